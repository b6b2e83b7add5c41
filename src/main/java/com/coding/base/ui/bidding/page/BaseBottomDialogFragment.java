/*
 * Bottom sheet base built on DataBindingBottomDialogFragment that adds ViewModel lookup at three
 * scopes, a navigation controller getter, URL opening and a show method that tolerates repeated or
 * failing calls. The helpers that use activity rely on onAttach having run.
 */
package com.coding.base.ui.bidding.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.coding.base.ui.bidding.DataBindingBottomDialogFragment;
import com.kunminx.architecture.ui.scope.ViewModelScope;

abstract public class BaseBottomDialogFragment extends DataBindingBottomDialogFragment {
    private final ViewModelScope viewModelScope = new ViewModelScope();

    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Activity scope shares the instance with the host activity and its other fragments.
        return viewModelScope.getActivityScopeViewModel(activity, modelClass);
    }

    protected <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getApplicationScopeViewModel(modelClass);
    }

    protected <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getFragmentScopeViewModel(this, modelClass);
    }

    protected Context getAppContext() {
        return activity.getApplicationContext();
    }

    /**
     * Unlike findNavControllerOrNull in BaseBindingFragment, this lets the IllegalStateException
     * through when there is no navigation host.
     */
    protected NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    protected void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Returns early for a null manager, even though the parameter is marked non-null.
        if (null == manager) return;
        // Skips the call while this dialog is already on screen, so a double tap does not add it
        // twice.
        if (null != getDialog() && getDialog().isShowing()) return;
        // Any exception from show, such as one thrown after the manager has saved its state, is
        // printed and swallowed, and the caller gets no signal.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
