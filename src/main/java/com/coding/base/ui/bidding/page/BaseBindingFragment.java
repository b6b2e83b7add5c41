/*
 * Fragment base that adds ViewModel lookup at fragment, activity and application scope, navigation
 * helpers, URL opening and a keyboard toggle to the data-bound content from DataBindingFragment.
 * Activity-scoped lookups and the context helpers use the activity that DataBindingFragment stores
 * in onAttach, so they only work while the fragment is attached.
 */
package com.coding.base.ui.bidding.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.kunminx.architecture.ui.scope.ViewModelScope;

abstract public class BaseBindingFragment<VB extends ViewDataBinding> extends DataBindingFragment<VB> {
    private final ViewModelScope viewModelScope = new ViewModelScope();

    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Passes the stored activity, so this fails before onAttach has run.
        return viewModelScope.getActivityScopeViewModel(activity, modelClass);
    }

    protected <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getApplicationScopeViewModel(modelClass);
    }

    protected <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        return viewModelScope.getFragmentScopeViewModel(this, modelClass);
    }

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a navigation
     * host; this turns that case into null.
     */
    @Nullable
    protected NavController findNavControllerOrNull() {
        try {
            return NavHostFragment.findNavController(this);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * When no controller is found, the host activity is finished rather than leaving the action
     * undone; if activity is also null, nothing happens.
     */
    protected void withNavController(@NonNull Consumer<NavController> onFound) {
        NavController controller = findNavControllerOrNull();
        if (controller != null) {
            onFound.accept(controller);
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    protected Context getAppContext() {
        return activity.getApplicationContext();
    }


    protected void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws if no installed app handles the ACTION_VIEW intent.
        startActivity(intent);
    }

    protected void toggleKeyboard() {
        // toggleSoftInput flips the keyboard: it shows it when hidden and hides it when shown, and
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown explicitly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
