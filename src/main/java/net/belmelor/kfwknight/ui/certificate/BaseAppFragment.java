/*
 * Base fragment that inflates the layout named by getLayoutId, binds its title bar and passes the
 * root view to initView. Between onAttach and onDetach it holds the host as a BaseActivity. That
 * host reference backs getApplication, title-bar back presses, finish and the
 * startActivityForResult helpers. onResume uses the resumedOnce flag, which is reset for each new
 * view and on destroy, to tell the first resume from later ones and route them to
 * onVisibilityChanged or onShown.
 */
package net.belmelor.kfwknight.ui.certificate;

import action.TitleBarAware;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.coding.base.ui.BaseActivity;
import com.coding.base.ui.BaseFragment;
import com.hjq.bar.TitleBar;

import com.hjq.bar.OnTitleBarListener;

public abstract class BaseAppFragment extends BaseFragment implements OnTitleBarListener, TitleBarAware {
    private TitleBar titleBar = null;
    private View rootView;
    private BaseActivity activity;
    private boolean resumedOnce;
    /**
     * Called from {@code onResume}: true on the first resume after the view was created,
     * false on a later resume while the host activity is not in the STARTED state.
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * Called on a later resume while the host activity is in the STARTED state.
     */
    protected void onShown() {

    }

    /**
     * Looks up the title bar inside the root view on first use and registers this fragment as its
     * listener. A found bar is cached; if none is found, the search runs again on the next call.
     */
    @Nullable
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = findTitleBar((ViewGroup) getView());
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
            }
        }
        return titleBar;
    }

    /**
     * Passes the title to the bar's setTitle only when a title bar exists, so pages without one ignore
     * it.
     */
    public void setTitle(String title) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * initialize view with resource `onCreateView` in framework.
     */
    protected abstract void initView(View rootView);

    /**
     * layout resource id
     */
    protected abstract int getLayoutId();

    public Application getApplication() {
        return activity != null ? activity.getApplication() : null;
    }

    /** Raises the soft keyboard for the view. */
    protected void showKeyboard(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    /**
     * 获取宿主Activity
     */
    public BaseActivity getBaseActivity() {
        return activity;
    }

    public boolean isResumedOnce() {
        return resumedOnce;
    }

    @Override
    public Bundle getArgs() {
        return getArguments();
    }

    /**
     * Because getTitleBar registers the listener, the bar's left button acts as the host's back
     * press.
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Returning false reports the key as not handled; subclasses override this to consume it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Searches only the inflated root view, so it works only between onCreateView and
     * onDestroyView.
     */
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw.
        activity = (BaseActivity) requireActivity();
    }

    /**
     * Returns the inflated root rather than the framework's view. It is null before onCreateView,
     * after onDestroyView, or when getLayoutId is not positive.
     */
    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-positive layout id creates no view, and then neither the title bar lookup nor
        // initView runs.
        if (getLayoutId() > 0) {
            // Clearing the flag here makes the first resume after every new view report
            // onVisibilityChanged(true), even when the view is recreated on the same fragment
            // instance.
            resumedOnce = false;
            rootView = inflater.inflate(getLayoutId(), container, false);
            // The title bar is bound before initView so that subclasses can call setTitle from
            // there.
            getTitleBar();
            initView(rootView);
            return rootView;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        titleBar = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumedOnce = false;
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onVisibilityChanged(true);
        } else {
            if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
                onShown();
            } else {
                onVisibilityChanged(false);
            }
        }
    }

    /**
     * Skips a host that is already finishing or destroyed, so repeated calls do nothing.
     */
    public void finish() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * These helpers delegate to the host and need the fragment attached, because the reference is
     * cleared in onDetach.
     */
    public void startActivityForResult(Intent intent, BaseActivity.ActivityResultListener listener) {
        getBaseActivity().startActivityForResult(intent, null, listener);
    }

    public void startActivityForResult(Intent intent, Bundle options, BaseActivity.ActivityResultListener listener) {
        getBaseActivity().startActivityForResult(intent, options, listener);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.ActivityResultListener listener) {
        getBaseActivity().startActivityForResult(clazz, listener);
    }
}
