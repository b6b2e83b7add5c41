/*
 * Dialog fragment base on top of DataBindingDialogFragment that adds ViewModel lookup at fragment,
 * activity and application scope, a navigation controller getter, URL opening, a keyboard toggle
 * and a guarded show. The activity-based helpers need onAttach to have set activity first.
 */
package com.coding.base.ui.bidding.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.coding.base.ui.bidding.DataBindingDialogFragment;
import com.kunminx.architecture.ui.scope.ViewModelScope;

abstract public class BaseDialogFragment extends DataBindingDialogFragment {
    private final ViewModelScope viewModelScope = new ViewModelScope();

    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Uses the activity stored at attach time, so the ViewModel is shared with the host and
        // its other fragments.
        return viewModelScope.getActivityScopeViewModel(activity, modelClass);
    }

    protected <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getApplicationScopeViewModel(modelClass);
    }

    protected <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        // Fragment scope ties the ViewModel to this dialog instance.
        return viewModelScope.getFragmentScopeViewModel(this, modelClass);
    }

    protected Context getAppContext() {
        return activity.getApplicationContext();
    }

    protected NavController getNavController() {
        // Throws IllegalStateException when the dialog is not reachable from a navigation host.
        return NavHostFragment.findNavController(this);
    }

    protected void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    protected void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS leaves a keyboard
        // that was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Tolerates a null manager even though the parameter is annotated non-null.
        if (null == manager) return;
        // A dialog that is already showing is not shown again.
        if (null != getDialog() && getDialog().isShowing()) return;
        // A failure in show is caught and printed instead of crashing, so callers cannot tell
        // whether the dialog appeared.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
