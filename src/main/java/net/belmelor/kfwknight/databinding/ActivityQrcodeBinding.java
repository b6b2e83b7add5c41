/*
 * Declares the typed holder for the activity_qrcode layout, whose page state and click proxy types
 * come from InviteRecordActivity. It exposes a tab layout, title bar and view pager as final
 * fields and keeps the last page state and proxy for the layout to read. Static inflate and bind
 * methods delegate to ViewDataBinding with the activity_qrcode layout id. Subclasses supply setVm
 * and setClick.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.introduce.InviteRecordActivity;

public abstract class ActivityQrcodeBinding extends ViewDataBinding {

    @Bindable
    protected InviteRecordActivity.ClickProxy mClick;

    @Bindable
    protected InviteRecordActivity.PageState mVm;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager viewpager;

    /**
     * The views arrive already found by the subclass and are stored as given; the parameter order
     * must match the order the subclass passes them in.
     */
    protected ActivityQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout tablayout, TitleBar titleBar, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tablayout = tablayout;
        this.titleBar = titleBar;
        this.viewpager = viewpager;
    }

    public abstract void setClick(@Nullable InviteRecordActivity.ClickProxy click);

    @Nullable
    public InviteRecordActivity.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable InviteRecordActivity.PageState vm);

    @Nullable
    public InviteRecordActivity.PageState getVm() {
        return mVm;
    }

    /**
     * Inflates activity_qrcode under root with the default binding component; attachToRoot decides
     * whether the view is added to root.
     */
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityQrcodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_qrcode, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the resulting view is not attached.
     */
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ActivityQrcodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_qrcode, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_qrcode, using the default binding component.
     */
    public static ActivityQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQrcodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on bind returning the binding registered for activity_qrcode.
        return (ActivityQrcodeBinding)bind(bindingComponent, view, R.layout.activity_qrcode);
    }
}
