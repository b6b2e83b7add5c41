/*
 * Stand-in for Strict-DataBinding's ViewModelScope (com.kunminx.architecture.ui.scope): hands out
 * ViewModels scoped to a fragment, to its activity, or to the application (one store for the whole
 * process).
 */
package com.kunminx.architecture.ui.scope;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.Utils;

public class ViewModelScope {

    private static final ViewModelStore APPLICATION_STORE = new ViewModelStore();
    private static final ViewModelStoreOwner APPLICATION_OWNER = () -> APPLICATION_STORE;

    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;

    public <T extends ViewModel> T getFragmentScopeViewModel(Fragment fragment, Class<T> modelClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(fragment);
        }
        return mFragmentProvider.get(modelClass);
    }

    public <T extends ViewModel> T getActivityScopeViewModel(ComponentActivity activity, Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(activity);
        }
        return mActivityProvider.get(modelClass);
    }

    public <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        if (mApplicationProvider == null) {
            mApplicationProvider = new ViewModelProvider(APPLICATION_OWNER,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp()));
        }
        return mApplicationProvider.get(modelClass);
    }
}
