/*
 * Activity base that adds ViewModel lookup, URL opening and screen-size adaptation on top of the
 * data-bound content from DataBindingActivity. onCreate lets the parent build the binding first,
 * then keeps it as a typed binding2 and registers NetworkStateManager as a lifecycle observer.
 * getResources is overridden so that every resource lookup uses adapted metrics.
 */
package com.coding.base.ui.bidding.page;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.coding.base.data.response.manager.NetworkStateManager;
import com.kunminx.architecture.ui.scope.ViewModelScope;

abstract public class BaseBindingActivity<VB extends ViewDataBinding> extends DataBindingActivity {
    /**
     * One scope helper per activity, serving activity-wide and application-wide ViewModels.
     */
    private final ViewModelScope viewModelScope = new ViewModelScope();

    @Nullable
    protected VB binding2;

    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getActivityScopeViewModel(this, modelClass);
    }

    protected <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getApplicationScopeViewModel(modelClass);
    }

    protected void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // Sends the URL to any app that handles ACTION_VIEW; startActivity throws if no app
        // matches.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public Resources getResources() {
        // In portrait, resources are adapted to a 360-unit design width; in landscape, to a
        // 640-unit design height.
        if (ScreenUtils.isPortrait()) {
            return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
        } else {
            return AdaptScreenUtils.adaptHeight(super.getResources(), 640);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(NetworkStateManager.getInstance());
        // The parent's onCreate has already made the binding, so it must run before this line or
        // getBinding returns null.
        this.binding2 = getBinding();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the parent has unbound the binding, so subclasses see null from then on.
        this.binding2 = null;
    }
}
