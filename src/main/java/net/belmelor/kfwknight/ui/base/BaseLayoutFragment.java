/*
 * Fragment base whose interface methods mostly hand this fragment to static helpers in d5
 * (ArgumentsUtil, ClickHelper, HandlerHelper, StatusLayoutHelper and others), so their behavior
 * lives there. The inflated root is kept in rootView and backs findViewById and getView until
 * onDestroyView. Key events enter through dispatchKeyEvent, which offers them to resumed child
 * BaseLayoutFragments before routing down-presses to dispatchKeyDown and releases to onKeyUp. A
 * resumed flag, reset in onCreateView and onDestroy, makes the first onResume report
 * onVisibilityChanged2(true) and sends later ones to onResumeVisible or
 * onVisibilityChanged2(false) by the host's lifecycle state.
 */
package net.belmelor.kfwknight.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import d5.ActivityHelper;
import d5.ArgumentAccessor;
import d5.ArgumentsUtil;
import d5.ClickHelper;
import d5.HandlerHelper;
import d5.ActivityStarter;
import d5.ListAccessor;
import d5.ResourceHelper;
import d5.StatusAccessor;
import d5.StatusLayoutHelper;
import d5.ResourceAccessor;
import d5.HandlerAccessor;
import d5.ViewAccessor;
import d5.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;

import net.belmelor.baselib.widget.StatusLayout;
import net.belmelor.kfwknight.ui.FragmentHost;
import net.belmelor.kfwknight.ui.FullScreenCallback;
import net.belmelor.kfwknight.ui.Toggleable;

/**
 * Base for fragments that inflate getLayoutResId() into a root view and hand it to bindViews().
 * The activity must be a BaseActivity, and host is held only between onAttach and onDetach.
 */
public abstract class BaseLayoutFragment extends BaseFragment
        implements ArgumentAccessor, ListAccessor,
        ViewAccessor, ResourceAccessor, HandlerAccessor,
        StatusAccessor, ActivityStarter,
        FullScreenCallback, Toggleable, FragmentHost {
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById and getView read it, so
     * neither reaches views outside that span.
     */
    private View rootView;
    /**
     * getApp, finishHost and the wait-dialog methods null-check it before use.
     */
    private BaseActivity host;
    /**
     * False until the first onResume after a view is created; read by hasResumed.
     */
    private boolean resumed;

    /**
     * Called on each onCreateView with the freshly inflated root, before that root is returned to
     * the framework.
     */
    protected abstract void bindViews(View rootView);

    /**
     * A value of zero or less makes onCreateView return null, giving a fragment with no view.
     */
    protected abstract int getLayoutResId();

    @Override
    public float getFloatOr(final String key, final int defaultValue) {
        return ArgumentsUtil.getFloatOr(this, key, defaultValue);
    }

    @Override
    public boolean postDelayed(final Runnable runnable, final long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public boolean isReady() {
        // True only while attached to an activity and in the resumed state.
        return (this.getActivity() != null) && this.isResumed();
    }

    @Override
    public Bundle getArgumentBundle() {
        return getArguments();
    }

    @Override
    public void onLoad() {
        StatusLayoutHelper.onLoad(this);
    }

    @Override
    public void onUnload() {
        StatusLayoutHelper.onUnload(this);
    }

    @Override
    public Serializable getSerializable(final String key) {
        return ArgumentsUtil.getSerializable(this, key);
    }

    @Override
    public void bindClickView(final View view) {
        ViewHelper.bindClickView(this, view);
    }

    @Override
    public boolean dispatchKeyDown(final int keyCode, final KeyEvent event) {
        // Returns false, so key-down events reaching this class go unhandled unless a subclass
        // overrides this; BaseFragment's child-first key dispatch is not reached from here.
        return false;
    }

    /**
     * Offers the event to resumed child fragments first, then handles
     * key down and key up here.
     */
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Children are visited in FragmentManager order; only BaseLayoutFragments in RESUMED state
        // are offered the event, and the first true return ends the walk.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseLayoutFragment
                    && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                    && ((BaseLayoutFragment) fragment).dispatchKeyEvent(event)) {
                return true;
            }
        }
        int action = event.getAction();
        // Example: ACTION_DOWN goes to dispatchKeyDown, ACTION_UP to onKeyUp, and any other
        // action, such as ACTION_MULTIPLE, returns false.
        if (action != KeyEvent.ACTION_DOWN) {
            if (action != KeyEvent.ACTION_UP) {
                return false;
            }
            return this.onKeyUp(event.getKeyCode(), event);
        }
        return this.dispatchKeyDown(event.getKeyCode(), event);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this.getActivity();
    }

    public void finishHost() {
        // Skips finish when no host is attached or the activity is already finishing or destroyed,
        // so repeated calls do nothing extra.
        if ((this.host != null) && !this.host.isFinishing() && !this.host.isDestroyed()) {
            this.host.finish();
        }
    }

    public Application getApp() {
        return (this.host != null) ? this.host.getApplication() : null;
    }

    public BaseActivity getHostActivity() {
        return this.host;
    }

    @Override
    public void setVisibleIds(final int... ids) {
        ClickHelper.setVisibleIds(this, ids);
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        return false;
    }

    public void dismissHostWaitDialog() {
        // Wait-dialog calls are silently skipped while detached; isHostWaitDialogShowing then
        // reports false.
        if (this.host == null) {
            return;
        }
        this.host.dismissWaitDialog();
    }

    @Override
    public boolean isStatusBarHidden() {
        // True whenever attached to an activity that is not finishing; isHomeVisible applies the
        // same test.
        return (this.getActivity() != null) && !this.getActivity().isFinishing();
    }

    public boolean hasResumed() {
        return this.resumed;
    }

    public boolean isHostWaitDialogShowing() {
        if (this.host == null) {
            return false;
        }
        return this.host.isWaitDialogShowing();
    }

    /**
     * Hook for a repeat onResume while the host's lifecycle state is STARTED; see onResume.
     */
    protected void onResumeVisible() {
    }

    /**
     * Receives true on the first onResume after a view is created, and false on a repeat onResume
     * when the host is missing or not in STARTED state.
     */
    protected void onVisibilityChanged2(final boolean visible) {
    }

    @Override
    public void showStatus(final int level, final int resId, final StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showStatus(this, level, resId, listener);
    }

    public void showHostWaitDialog() {
        if (this.host == null) {
            return;
        }
        this.host.showWaitDialog();
    }

    @Override
    public void showEmptyStatus(final Drawable drawable, final CharSequence charSequence, final StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showEmptyStatus(this, drawable, charSequence, listener);
    }

    @Override
    public ArrayList getStringArrayList(final String key) {
        return ArgumentsUtil.getStringArrayList(this, key);
    }

    @Override
    public void setClickListeners(final View.OnClickListener listener, final int... ids) {
        ClickHelper.setClickListeners(this, listener, ids);
    }

    @Override
    public boolean postWithDelay(final Runnable runnable, final long delayMillis) {
        return HandlerHelper.postWithDelay(this, runnable, delayMillis);
    }

    @Override
    public void setOnClickViews(final View... views) {
        ClickHelper.setOnClickViews(this, views);
    }

    @Override
    public long getLong(final String key, final int defaultValue) {
        return ArgumentsUtil.getLong(this, key, defaultValue);
    }

    @Override
    public <V extends View>V findViewById(@IdRes final int id) {
        // Searches only this fragment's root; with rootView null, before onCreateView or after
        // onDestroyView, the call throws NullPointerException.
        return this.rootView.findViewById(id);
    }

    @Override
    public double getDouble(final String key, final int defaultValue) {
        return ArgumentsUtil.getDouble(this, key, defaultValue);
    }

    @Override
    public boolean getBoolean(final String key) {
        return ArgumentsUtil.getBoolean(this, key);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public int getInt(final String key) {
        return ArgumentsUtil.getInt(this, key);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Returns null unless a subclass overrides it; the status methods pass this fragment to
        // StatusLayoutHelper.
        return null;
    }

    @Override
    public String getString(final String key) {
        return ArgumentsUtil.getString(this, key);
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the root stored in onCreateView rather than the framework's own view reference;
        // it is null after onDestroyView.
        return this.rootView;
    }

    @Override
    public void post(final Runnable runnable) {
        HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean isHomeVisible() {
        return (this.getActivity() != null) && !this.getActivity().isFinishing();
    }

    @Override
    public boolean cancelPost(final Runnable runnable) {
        return HandlerHelper.cancelPost(this, runnable);
    }

    @Override
    public void setOnClick(final View.OnClickListener listener, final View... views) {
        ClickHelper.setOnClick(this, listener, views);
    }

    @Override
    public Parcelable getParcelable(final String key) {
        return ArgumentsUtil.getParcelable(this, key);
    }

    @Override
    public int getColor(final int resId) {
        return ResourceHelper.getColor(this, resId);
    }

    @Override
    public float getFloat(final String key) {
        return ArgumentsUtil.getFloat(this, key);
    }

    @Override
    public Drawable getDrawable(final int resId) {
        return ResourceHelper.getDrawable(this, resId);
    }

    @Override
    public void setupBackground(final View view) {
        ViewHelper.setupBackground(this, view);
    }

    @Override
    public void hideStatus(final StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.hideStatus(this, listener);
    }

    @Override
    public ArrayList getIntegerArrayList(final String key) {
        return ArgumentsUtil.getIntegerArrayList(this, key);
    }

    @Override
    public void setupToolbar(final View view) {
        ViewHelper.setupToolbar(this, view);
    }

    @Override
    public void startActivity(final Class clazz) {
        ActivityHelper.startActivity(this, clazz);
    }

    @Override
    public double getDouble(final String key) {
        return ArgumentsUtil.getDouble(this, key);
    }

    @Override
    public long getLongValue(final String key) {
        return ArgumentsUtil.getLongValue(this, key);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return ArgumentsUtil.getBoolean(this, key, defaultValue);
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        return ArgumentsUtil.getInt(this, key, defaultValue);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the activity is a BaseActivity.
        this.host = (BaseActivity)this.requireActivity();
    }

    @Override
    public void onClick(final View view) {
        // Replaces BaseFragment's empty onClick by handing each click to ClickHelper together with
        // this fragment.
        ClickHelper.onClick(this, view);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // No layout means no view: returns null without calling bindViews or touching rootView.
        if (this.getLayoutResId() <= 0) {
            return null;
        }
        // Resetting here makes the next onResume after a new view count as the first one.
        this.resumed = false;
        // Inflates without attaching to the container, stores the root and binds it before
        // returning, so subclasses find their views ready.
        this.bindViews(this.rootView = layoutInflater.inflate(this.getLayoutResId(), viewGroup, false));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resumed = false;
        // Drops every runnable posted through HandlerHelper for this fragment, so none runs after
        // destruction.
        this.cancelAllPosts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here findViewById and getView no longer reach the old views.
        this.rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, getHostActivity() returns null and getApp() returns null.
        this.host = null;
    }

    @Override
    public void onResume() {
        // super.onResume runs BaseFragment's visibility update before the checks below.
        super.onResume();
        // First resume since the view was created: sets the flag and reports true in one step.
        if (!this.resumed) {
            this.onVisibilityChanged2(this.resumed = true);
        }
        else if ((this.host != null) && (this.host.getLifecycle().getCurrentState() == Lifecycle.State.STARTED)) {
            this.onResumeVisible();
        }
        else {
            this.onVisibilityChanged2(false);
        }
    }

    @Override
    public void cancelAllPosts() {
        // Also called from onDestroy, so posts made through this fragment end with it.
        HandlerHelper.cancelAllPosts(this);
    }

    /**
     * All three overloads need an attached fragment, because getHostActivity() is null after onDetach.
     */
    public void startActivityForResult(final Intent intent, final BaseActivity.ActivityResultCallback activityResultCallback) {
        final BaseActivity host = this.getHostActivity();
        // Same as the overload with a Bundle, passing null for it.
        host.startActivityForResult(intent, null, activityResultCallback);
    }

    public void startActivityForResult(final Intent intent, final Bundle bundle, final BaseActivity.ActivityResultCallback activityResultCallback) {
        this.getHostActivity().startActivityForResult(intent, bundle, activityResultCallback);
    }

    public void startActivityForResult(final Class<? extends Activity> clazz, final BaseActivity.ActivityResultCallback activityResultCallback) {
        // Lets the host build the Intent from the activity class.
        this.getHostActivity().startActivityForResult(clazz, activityResultCallback);
    }
}
