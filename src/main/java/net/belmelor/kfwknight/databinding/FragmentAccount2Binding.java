/*
 * Holds typed references to the views of the fragment_account2 layout, together with the two
 * bindable variables that the layout's expressions read: a click proxy and a page state. Every
 * static inflate and bind method funnels into ViewDataBinding and passes
 * R.layout.fragment_account2, so the library builds the concrete subclass for that layout. That
 * subclass supplies setClick and setVm, which store into mClick and mVm and schedule a rebind.
 * Callers inflate or bind first, then set the variables, and reach views through the public final
 * fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coding.widget.view.RoundFrameLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.youth.banner.Banner;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.AccountFragment;

public abstract class FragmentAccount2Binding extends ViewDataBinding {

    /**
     * Set only through the subclass's setClick and null until then; getClick returns it unchanged.
     */
    @Bindable
    protected AccountFragment.ClickProxy mClick;

    /**
     * Page state read by layout expressions, assigned by the subclass's setVm and null before the
     * first call.
     */
    @Bindable
    protected AccountFragment.PageState mVm;

    @NonNull
    public final LinearLayout accountTopContainer;

    @NonNull
    public final ShapeButton btnContactService;

    @NonNull
    public final CardView cardCommon;

    @NonNull
    public final CardView cardMore;

    @NonNull
    public final ShapeConstraintLayout cardStats;

    @NonNull
    public final CardView cardWork;

    @NonNull
    public final ImageView imgBaoxian;

    @NonNull
    public final ImageView imgFuli;

    @NonNull
    public final TextView imgFuliTv;

    @NonNull
    public final ShapeImageView imgHead;

    @NonNull
    public final ImageView imgJiankangzheng;

    @NonNull
    public final Banner ivBanner;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final LinearLayout llBaozhang;

    @NonNull
    public final ConstraintLayout llFuli;

    @NonNull
    public final LinearLayout llPaihang;

    @NonNull
    public final LinearLayout llYaoqing;

    @NonNull
    public final RoundFrameLayout rflBanner;

    @NonNull
    public final RecyclerView rvMenuList;

    @NonNull
    public final TextView tvCountBtn;

    @NonNull
    public final TextView tvCountHint;

    @NonNull
    public final TextView tvCountNumber;

    @NonNull
    public final TextView tvFuwuBtn;

    @NonNull
    public final TextView tvFuwuHint;

    @NonNull
    public final TextView tvFuwuNumber;

    @NonNull
    public final TextView tvMoneyBtn;

    @NonNull
    public final TextView tvMoneyHint;

    @NonNull
    public final TextView tvMoneyNumber;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final ImageView tvPhoneBtn;

    /**
     * Receives every view already resolved by the subclass from the inflated hierarchy, in the
     * same order as the fields; _localFieldCount tells ViewDataBinding how many observable slots
     * to reserve for change listeners.
     */
    protected FragmentAccount2Binding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout accountTopContainer, ShapeButton btnContactService,
        CardView cardCommon, CardView cardMore, ShapeConstraintLayout cardStats, CardView cardWork,
        ImageView imgBaoxian, ImageView imgFuli, TextView imgFuliTv, ShapeImageView imgHead,
        ImageView imgJiankangzheng, Banner ivBanner, ImageView ivSetting, LinearLayout llBaozhang,
        ConstraintLayout llFuli, LinearLayout llPaihang, LinearLayout llYaoqing,
        RoundFrameLayout rflBanner, RecyclerView rvMenuList, TextView tvCountBtn,
        TextView tvCountHint, TextView tvCountNumber, TextView tvFuwuBtn, TextView tvFuwuHint,
        TextView tvFuwuNumber, TextView tvMoneyBtn, TextView tvMoneyHint, TextView tvMoneyNumber,
        TextView tvName, TextView tvPhone, ImageView tvPhoneBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountTopContainer = accountTopContainer;
        this.btnContactService = btnContactService;
        this.cardCommon = cardCommon;
        this.cardMore = cardMore;
        this.cardStats = cardStats;
        this.cardWork = cardWork;
        this.imgBaoxian = imgBaoxian;
        this.imgFuli = imgFuli;
        this.imgFuliTv = imgFuliTv;
        this.imgHead = imgHead;
        this.imgJiankangzheng = imgJiankangzheng;
        this.ivBanner = ivBanner;
        this.ivSetting = ivSetting;
        this.llBaozhang = llBaozhang;
        this.llFuli = llFuli;
        this.llPaihang = llPaihang;
        this.llYaoqing = llYaoqing;
        this.rflBanner = rflBanner;
        this.rvMenuList = rvMenuList;
        this.tvCountBtn = tvCountBtn;
        this.tvCountHint = tvCountHint;
        this.tvCountNumber = tvCountNumber;
        this.tvFuwuBtn = tvFuwuBtn;
        this.tvFuwuHint = tvFuwuHint;
        this.tvFuwuNumber = tvFuwuNumber;
        this.tvMoneyBtn = tvMoneyBtn;
        this.tvMoneyHint = tvMoneyHint;
        this.tvMoneyNumber = tvMoneyNumber;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvPhoneBtn = tvPhoneBtn;
    }

    /**
     * Abstract so that the concrete binding can mark its own dirty flag and request a rebind when
     * the proxy changes.
     */
    public abstract void setClick(@Nullable AccountFragment.ClickProxy click);

    @Nullable
    public AccountFragment.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable AccountFragment.PageState vm);

    @Nullable
    public AccountFragment.PageState getVm() {
        return mVm;
    }

    /**
     * Inflates with the default binding component; when attachToRoot is true the new hierarchy is
     * added to root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentAccount2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent layout
     * parameters until a caller adds it somewhere.
     */
    @NonNull
    public static FragmentAccount2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccount2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the one-argument inflate but with an explicit component; the null root and false
        // flag are fixed here.
        return ViewDataBinding.<FragmentAccount2Binding>inflateInternal(inflater, R.layout.fragment_account2, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAccount2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here; inflateInternal inflates R.layout.fragment_account2 and
        // returns the binding the library creates for that layout id.
        return ViewDataBinding.<FragmentAccount2Binding>inflateInternal(inflater, R.layout.fragment_account2, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from fragment_account2, using the default component.
     */
    public static FragmentAccount2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccount2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding class the library constructs for this view, and the
        // cast to FragmentAccount2Binding relies on that.
        return (FragmentAccount2Binding)bind(component, view, R.layout.fragment_account2);
    }
}
