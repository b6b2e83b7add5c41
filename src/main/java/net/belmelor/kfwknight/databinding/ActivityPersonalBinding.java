/*
 * Declares the typed holder for the activity_personal layout. It exposes eleven views from that
 * layout as final fields, holds the click proxy and page state the layout reads, and offers static
 * inflate and bind entry points. Subclasses implement setClick and setVm, which store these fields
 * and flag the change. The getters return whatever was last set, which may be null.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.PersonalActivity;

public abstract class ActivityPersonalBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings to build click listeners; it is written through
     * setClick, which also flags the change.
     */
    @Bindable
    protected PersonalActivity.ClickProxy mClick;

    /**
     * Holds the page state whose user info fills the name, mobile and certification views. It is
     * null until setVm is called.
     */
    @Bindable
    protected PersonalActivity.PageState mVm;

    @NonNull
    public final ImageView ivCarSelect;

    @NonNull
    public final ImageView ivCertified;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final LinearLayout llCarAuthentication;

    @NonNull
    public final RelativeLayout rlHead;

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvCertificate;

    @NonNull
    public final AppCompatTextView tvModifyMobile;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPwd;

    /**
     * The views arrive already found and cast by the subclass. Their order must match the order
     * the subclass passes them in, since several share a type and a swap would still compile.
     */
    protected ActivityPersonalBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivCarSelect, ImageView ivCertified, ImageView ivHead,
        ImageView ivSelect, LinearLayout llCarAuthentication, RelativeLayout rlHead,
        AppCompatTextView tvAccount, AppCompatTextView tvCertificate,
        AppCompatTextView tvModifyMobile, AppCompatTextView tvName, AppCompatTextView tvPwd) {
        // _localFieldCount sets how many observable slots the base class keeps for
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCarSelect = ivCarSelect;
        this.ivCertified = ivCertified;
        this.ivHead = ivHead;
        this.ivSelect = ivSelect;
        this.llCarAuthentication = llCarAuthentication;
        this.rlHead = rlHead;
        this.tvAccount = tvAccount;
        this.tvCertificate = tvCertificate;
        this.tvModifyMobile = tvModifyMobile;
        this.tvName = tvName;
        this.tvPwd = tvPwd;
    }

    public abstract void setClick(@Nullable PersonalActivity.ClickProxy click);

    @Nullable
    public PersonalActivity.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable PersonalActivity.PageState vm);

    @Nullable
    public PersonalActivity.PageState getVm() {
        return mVm;
    }

    /**
     * Inflates activity_personal under root with the default binding component; attachToRoot
     * decides whether the new view is added to root.
     */
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding registered for
        // activity_personal.
        return (ActivityPersonalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new view is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityPersonalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_personal, using the default binding component.
     */
    public static ActivityPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityPersonalBinding)bind(bindingComponent, view, R.layout.activity_personal);
    }
}
