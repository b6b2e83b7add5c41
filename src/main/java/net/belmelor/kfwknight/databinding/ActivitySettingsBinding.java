/*
 * Declares the typed binding for the activity_settings layout. It holds one final field for each
 * view the layout exposes, plus two bindable variables: a click proxy and a page state. Instances
 * come from the static inflate and bind methods, which use the default binding component unless
 * one is passed in. Setting either variable is abstract and left to subclasses, which also apply
 * changes to the views. This class only holds the references and returns the stored variables.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.shape.PressedConstraintLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.SettingsActivity;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    /**
     * Every view field is assigned exactly once in the constructor and is final from then on.
     */
    @NonNull
    public final ImageView imgArrow1;

    @NonNull
    public final ImageView imgArrow10;

    @NonNull
    public final ImageView imgArrow3;

    @NonNull
    public final ImageView imgArrow4;

    @NonNull
    public final ImageView imgArrow5;

    @NonNull
    public final ImageView imgArrow7;

    @NonNull
    public final ImageView imgArrow8;

    @NonNull
    public final ImageView imgArrow9;

    @NonNull
    public final ImageView imgRenzheng;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final AppCompatImageView personCellOpenClose;

    @NonNull
    public final ShapeConstraintLayout rootGexing;

    @NonNull
    public final PressedConstraintLayout rootGuanyu;

    @NonNull
    public final PressedConstraintLayout rootHead;

    @NonNull
    public final PressedConstraintLayout rootHuancun;

    @NonNull
    public final PressedConstraintLayout rootMima;

    @NonNull
    public final ConstraintLayout rootName;

    @NonNull
    public final PressedConstraintLayout rootNicheng;

    @NonNull
    public final PressedConstraintLayout rootPhone;

    @NonNull
    public final PressedConstraintLayout rootQidong;

    @NonNull
    public final PressedConstraintLayout rootTuisong;

    @NonNull
    public final ConstraintLayout rootXingbie;

    @NonNull
    public final PressedConstraintLayout rootZhuxiao;

    @NonNull
    public final TextView tvGexing1;

    @NonNull
    public final TextView tvGuanyu1;

    @NonNull
    public final TextView tvHuancun1;

    @NonNull
    public final TextView tvMima1;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvNicheng;

    @NonNull
    public final TextView tvNicheng1;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPhone1;

    @NonNull
    public final TextView tvQidong1;

    @NonNull
    public final TextView tvTuichu;

    @NonNull
    public final TextView tvTuisong1;

    @NonNull
    public final TextView tvXingbie;

    @NonNull
    public final TextView tvXingbie1;

    @NonNull
    public final TextView tvZhuxiao;

    @NonNull
    public final TextView tvZhuxiao1;

    @Bindable
    protected SettingsActivity.ClickProxy mClick;

    /**
     * Page state, stored the same way as mClick and read back through getVm.
     */
    @Bindable
    protected SettingsActivity.PageState mVm;

    /**
     * _localFieldCount is passed to ViewDataBinding to size its table of observed fields. The view
     * arguments are assigned in declaration order. Many of them share a type, so swapped arguments
     * would still compile but would attach the wrong views.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgArrow1, ImageView imgArrow10, ImageView imgArrow3, ImageView imgArrow4, ImageView imgArrow5, ImageView imgArrow7, ImageView imgArrow8, ImageView imgArrow9, ImageView imgRenzheng, ImageView ivHead, AppCompatImageView personCellOpenClose, ShapeConstraintLayout rootGexing, PressedConstraintLayout rootGuanyu, PressedConstraintLayout rootHead, PressedConstraintLayout rootHuancun, PressedConstraintLayout rootMima, ConstraintLayout rootName, PressedConstraintLayout rootNicheng, PressedConstraintLayout rootPhone, PressedConstraintLayout rootQidong, PressedConstraintLayout rootTuisong, ConstraintLayout rootXingbie, PressedConstraintLayout rootZhuxiao, TextView tvGexing1, TextView tvGuanyu1, TextView tvHuancun1, TextView tvMima1, TextView tvName, TextView tvName1, TextView tvNicheng, TextView tvNicheng1, TextView tvPhone, TextView tvPhone1, TextView tvQidong1, TextView tvTuichu, TextView tvTuisong1, TextView tvXingbie, TextView tvXingbie1, TextView tvZhuxiao, TextView tvZhuxiao1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgArrow1 = imgArrow1;
        this.imgArrow10 = imgArrow10;
        this.imgArrow3 = imgArrow3;
        this.imgArrow4 = imgArrow4;
        this.imgArrow5 = imgArrow5;
        this.imgArrow7 = imgArrow7;
        this.imgArrow8 = imgArrow8;
        this.imgArrow9 = imgArrow9;
        this.imgRenzheng = imgRenzheng;
        this.ivHead = ivHead;
        this.personCellOpenClose = personCellOpenClose;
        this.rootGexing = rootGexing;
        this.rootGuanyu = rootGuanyu;
        this.rootHead = rootHead;
        this.rootHuancun = rootHuancun;
        this.rootMima = rootMima;
        this.rootName = rootName;
        this.rootNicheng = rootNicheng;
        this.rootPhone = rootPhone;
        this.rootQidong = rootQidong;
        this.rootTuisong = rootTuisong;
        this.rootXingbie = rootXingbie;
        this.rootZhuxiao = rootZhuxiao;
        this.tvGexing1 = tvGexing1;
        this.tvGuanyu1 = tvGuanyu1;
        this.tvHuancun1 = tvHuancun1;
        this.tvMima1 = tvMima1;
        this.tvName = tvName;
        this.tvName1 = tvName1;
        this.tvNicheng = tvNicheng;
        this.tvNicheng1 = tvNicheng1;
        this.tvPhone = tvPhone;
        this.tvPhone1 = tvPhone1;
        this.tvQidong1 = tvQidong1;
        this.tvTuichu = tvTuichu;
        this.tvTuisong1 = tvTuisong1;
        this.tvXingbie = tvXingbie;
        this.tvXingbie1 = tvXingbie1;
        this.tvZhuxiao = tvZhuxiao;
        this.tvZhuxiao1 = tvZhuxiao1;
    }

    /**
     * Subclasses store the proxy in mClick and decide when the views pick it up.
     */
    public abstract void setClick(@Nullable SettingsActivity.ClickProxy Click);

    @Nullable
    public SettingsActivity.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable SettingsActivity.PageState Vm);

    @Nullable
    public SettingsActivity.PageState getVm() {
        return mVm;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. attachToRoot decides whether the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflates R.layout.activity_settings into root with the given component and casts the
        // result to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Same as the overload above with a null parent and no attachment.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, null, false, _bindingComponent);
    }

    public static ActivitySettingsBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_settings layout, since binding is
        // checked against that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The base bind returns a general binding, which is cast here to this type.
        return (ActivitySettingsBinding) bind(_bindingComponent, view, R.layout.activity_settings);
    }
}
