/*
 * Declares the views and bindable variables for a layout with a submit button, an image and two
 * text views. It also supplies the inflate and bind entry points that create its binding. All
 * inflate overloads reach ViewDataBinding.inflateInternal with layout activity_health_card, and
 * bind works on an existing tree; a concrete subclass must provide setVm, setClick and the view
 * updates. The getters return the last stored variables.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHealthCardBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ImageView healthImg;
    @NonNull
    public final TextView healthTime;
    @NonNull
    public final TextView healthTv;
    @Bindable
    protected net.belmelor.kfwknight.ui.account.health.HealthCardActivity.PageState mVm;
    @Bindable
    protected net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy mClick;
    /**
     * The four views are stored final in the order the subclass passes them. _localFieldCount
     * sizes the observable slots that subclass may register.
     */
    protected ActivityHealthCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , ImageView healthImg
        , TextView healthTime
        , TextView healthTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.healthImg = healthImg;
        this.healthTime = healthTime;
        this.healthTv = healthTv;
    }
    public abstract void setVm(@Nullable net.belmelor.kfwknight.ui.account.health.HealthCardActivity.PageState Vm);
    @Nullable
    public net.belmelor.kfwknight.ui.account.health.HealthCardActivity.PageState getVm() {
        return mVm;
    }
    public abstract void setClick(@Nullable net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy Click);
    @Nullable
    public net.belmelor.kfwknight.ui.account.health.HealthCardActivity.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityHealthCardBinding)ViewDataBinding.inflateInternal(inflater, net.belmelor.kfwknight.R.layout.activity_health_card, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityHealthCardBinding)ViewDataBinding.inflateInternal(inflater, net.belmelor.kfwknight.R.layout.activity_health_card, root, attachToRoot, bindingComponent);
    }
    public static ActivityHealthCardBinding bind(@NonNull View view) {
        // Uses the default component; view must be the root of an activity_health_card layout
        // already in place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHealthCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityHealthCardBinding)bind(bindingComponent, view, net.belmelor.kfwknight.R.layout.activity_health_card);
    }
}
