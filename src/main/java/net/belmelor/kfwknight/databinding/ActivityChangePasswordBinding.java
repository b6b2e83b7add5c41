/*
 * Declares the typed view handles and bindable variables for the change-password layout, plus
 * static factories that inflate or bind that layout. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call the base
 * class with R.layout.activity_change_password. A concrete subclass supplies setVm and setClick.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.changepassword.ChangePasswordActivity;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {

    /**
     * Set once by the subclass constructor after mapping, and never null afterwards.
     */
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etPwdNew;
    @NonNull
    public final EditText etPwdOld;


    /**
     * Returns whatever setVm last stored, or null before any call.
     */
    @Nullable
    public ChangePasswordActivity.PageState getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable ChangePasswordActivity.PageState vm);


    @Nullable
    public ChangePasswordActivity.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setClick(@Nullable ChangePasswordActivity.ClickProxy click);

    /**
     * Protected so the implementing subclass can assign it in setVm.
     */
    @Bindable
    protected ChangePasswordActivity.PageState mVm;

    @Bindable
    protected ChangePasswordActivity.ClickProxy mClick;

    /**
     * _localFieldCount is the number of observable fields the subclass will register; it goes
     * straight to ViewDataBinding.
     */
    protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , EditText etPwdNew
        , EditText etPwdOld
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etPwdNew = etPwdNew;
        this.etPwdOld = etPwdOld;
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to a view that has already been inflated; the cast expects that view to come from
     * activity_change_password.
     */
    public static ActivityChangePasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Every inflate path ends here, so every instance comes from the same layout id.
        return androidx.databinding.ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
    }
    @Deprecated
    public static ActivityChangePasswordBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
    }
}
