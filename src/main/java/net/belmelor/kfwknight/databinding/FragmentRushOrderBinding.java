/*
 * Declares the abstract binding for the fragment_rush_order layout. It keeps one final reference
 * per view, each handed in once through the constructor, plus two @Bindable variables: a
 * RushOrderFragment.ClickProxy and a RushOrderFragment.MyState. The getters return those fields
 * directly, while the setters are abstract, so a subclass decides how a new value marks views for
 * rebinding. Callers obtain an instance through the static inflate and bind methods, which all end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_rush_order.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.MapLayout;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.ui.RushOrderFragment;
import net.belmelor.kfwknight.view.LongPressCloseView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.kfwknight.view.VoiceProgressView;

public abstract class FragmentRushOrderBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected RushOrderFragment.ClickProxy mClick;
    /**
     * mClick above and mVm here are protected so a subclass setter can assign them; each stays
     * null until its setter is called.
     */
    @Bindable
    protected RushOrderFragment.MyState mVm;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
     * subclass may register. Every other argument is stored unchanged in the public field of the
     * same name, and this is the only place those final fields are set.
     */
    protected FragmentRushOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView beizhu, ConstraintLayout containerOrderDetail, ImageView imgOrderChips, LinearLayout juliEndRoot, LinearLayout juliMidRoot, LinearLayout juliStartRoot, LinearLayout llIncome, LinearLayout llRoot, ImageView mapBack, MapLayout mapLayoutRush, TextView mapTips, NestedScrollView orderDetailScroll, TextView renwu, ShapeRelativeLayout rlHandleBtnContainer, ConstraintLayout rushConstraintLayout, LongPressCloseView rushDialogClose, ShapeLinearLayout rushLlContainer, SlideLockView slideView, AppCompatTextView tvClose, TextView tvDeliveryAddr, AppCompatTextView tvDeliveryDist, TextView tvErrorMessage, TextView tvIncome, TextView tvMerchantName, AppCompatTextView tvNextOrder, ExpandableTextView tvOrderInfo, TextView tvOrderSetInfo, ExpandableTextView tvOtherInfo, TextView tvPickupAddr, AppCompatTextView tvPickupDist, TextView tvPickupTime, TextView tvPickupTimeNote, AppCompatTextView tvPrevOrder, ImageView tvShowMap, TextView tvXiaofei, VoiceProgressView voiceView, TextView xiaopiao, TextView yuyin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beizhu = beizhu;
        this.containerOrderDetail = containerOrderDetail;
        this.imgOrderChips = imgOrderChips;
        this.juliEndRoot = juliEndRoot;
        this.juliMidRoot = juliMidRoot;
        this.juliStartRoot = juliStartRoot;
        this.llIncome = llIncome;
        this.llRoot = llRoot;
        this.mapBack = mapBack;
        this.mapLayoutRush = mapLayoutRush;
        this.mapTips = mapTips;
        this.orderDetailScroll = orderDetailScroll;
        this.renwu = renwu;
        this.rlHandleBtnContainer = rlHandleBtnContainer;
        this.rushConstraintLayout = rushConstraintLayout;
        this.rushDialogClose = rushDialogClose;
        this.rushLlContainer = rushLlContainer;
        this.slideView = slideView;
        this.tvClose = tvClose;
        this.tvDeliveryAddr = tvDeliveryAddr;
        this.tvDeliveryDist = tvDeliveryDist;
        this.tvErrorMessage = tvErrorMessage;
        this.tvIncome = tvIncome;
        this.tvMerchantName = tvMerchantName;
        this.tvNextOrder = tvNextOrder;
        this.tvOrderInfo = tvOrderInfo;
        this.tvOrderSetInfo = tvOrderSetInfo;
        this.tvOtherInfo = tvOtherInfo;
        this.tvPickupAddr = tvPickupAddr;
        this.tvPickupDist = tvPickupDist;
        this.tvPickupTime = tvPickupTime;
        this.tvPickupTimeNote = tvPickupTimeNote;
        this.tvPrevOrder = tvPrevOrder;
        this.tvShowMap = tvShowMap;
        this.tvXiaofei = tvXiaofei;
        this.voiceView = voiceView;
        this.xiaopiao = xiaopiao;
        this.yuyin = yuyin;
    }

    /**
     * Returns whatever the last setClick stored, or null if none; reading it triggers no binding
     * work.
     */
    @Nullable
    public RushOrderFragment.ClickProxy getClick() {
        return mClick;
    }

    /**
     * Abstract so the implementing class can record the change and request a rebind in addition to
     * storing the value.
     */
    public abstract void setClick(@Nullable RushOrderFragment.ClickProxy Click);

    @Nullable
    public RushOrderFragment.MyState getVm() {
        return mVm;
    }

    /**
     * Each public view field from here on is final and assigned only in the constructor, so the
     * same view instance is referenced for the life of the binding.
     */
    @NonNull
    public final TextView beizhu;
    @NonNull
    public final ConstraintLayout containerOrderDetail;
    @NonNull
    public final ImageView imgOrderChips;
    @NonNull
    public final LinearLayout juliEndRoot;
    @NonNull
    public final LinearLayout juliMidRoot;
    @NonNull
    public final LinearLayout juliStartRoot;

    public abstract void setVm(@Nullable RushOrderFragment.MyState Vm);

    @NonNull
    public final LinearLayout llIncome;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final ImageView mapBack;
    @NonNull
    public final MapLayout mapLayoutRush;
    @NonNull
    public final TextView mapTips;

    /**
     * Forwards to the four-argument inflate with the default component; root and attachToRoot are
     * passed through unchanged to inflateInternal.
     */
    @NonNull
    public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Binds an already inflated view through the two-argument bind with the default component; the
     * view has to come from fragment_rush_order, since that layout id is what ViewDataBinding.bind
     * is given.
     */
    public static FragmentRushOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets the generic result of inflateInternal come back as this
        // binding type without a cast.
        return ViewDataBinding.<FragmentRushOrderBinding>inflateInternal(inflater, R.layout.fragment_rush_order, root, attachToRoot, component);
    }
    @NonNull
    public final NestedScrollView orderDetailScroll;
    @NonNull
    public final TextView renwu;
    @NonNull
    public final ShapeRelativeLayout rlHandleBtnContainer;
    @NonNull
    public final ConstraintLayout rushConstraintLayout;
    @NonNull
    public final LongPressCloseView rushDialogClose;
    @Deprecated
    @NonNull
    public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false, so the
        // returned root view is attached nowhere.
        return ViewDataBinding.<FragmentRushOrderBinding>inflateInternal(inflater, R.layout.fragment_rush_order, null, false, component);
    }
    @NonNull
    public final ShapeLinearLayout rushLlContainer;
    @NonNull
    public final SlideLockView slideView;
    @NonNull
    public final AppCompatTextView tvClose;
    @NonNull
    public final TextView tvDeliveryAddr;
    @NonNull
    public final AppCompatTextView tvDeliveryDist;

    @Deprecated
    public static FragmentRushOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns a general ViewDataBinding, hence the cast to this type.
        return (FragmentRushOrderBinding)ViewDataBinding.bind(component, view, R.layout.fragment_rush_order);
    }
    @NonNull
    public final TextView tvErrorMessage;
    @NonNull
    public final TextView tvIncome;
    @NonNull
    public final TextView tvMerchantName;
    @NonNull
    public final AppCompatTextView tvNextOrder;
    /**
     * tvOrderInfo and tvOtherInfo are the only ExpandableTextView fields; the other text fields
     * are TextView or AppCompatTextView.
     */
    @NonNull
    public final ExpandableTextView tvOrderInfo;
    @NonNull
    public final TextView tvOrderSetInfo;
    @NonNull
    public final ExpandableTextView tvOtherInfo;
    @NonNull
    public final TextView tvPickupAddr;
    @NonNull
    public final AppCompatTextView tvPickupDist;
    @NonNull
    public final TextView tvPickupTime;
    @NonNull
    public final TextView tvPickupTimeNote;
    @NonNull
    public final AppCompatTextView tvPrevOrder;
    @NonNull
    public final ImageView tvShowMap;
    @NonNull
    public final TextView tvXiaofei;
    @NonNull
    public final VoiceProgressView voiceView;
    @NonNull
    public final TextView xiaopiao;
    @NonNull
    public final TextView yuyin;

    /**
     * Shortest entry point: goes through inflate(inflater, component) with the default component
     * and ends in inflateInternal with no parent and attachToRoot false.
     */
    @NonNull
    public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

}
