/*
 * Base fragment that decides whether it is really shown on screen. It combines its own resumed
 * state, its visible hint and isVisible, and the same checks on every ancestor fragment. Whenever
 * that result flips, dispatchVisibility calls onShowChanged and then repeats the check in each
 * BaseFragment child. It runs on resume, pause, hidden changes, hint changes and every global
 * layout pass of the window. The fragment also forwards back presses from a BaseActivity host to
 * handleBack, and can register with EventBus from onStart until onDestroy.
 */
package com.coding.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.coding.base.ui.back.BackEvent;
import com.coding.base.ui.back.BackPressCallback;
import com.coding.me.common.log.AppLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import contract.ArgumentsHolder;
import contract.BackPressAware;
import action.ClickEventListener;
import action.ManagedTask;
import contract.VisibilityAware;
import contract.ViewFinder;

import stats.PageStats;

abstract public class BaseFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, BackPressAware, ArgumentsHolder, VisibilityAware, ManagedTask, ViewFinder, ClickEventListener {
    /**
     * Cached inputs to the shown state; isShowing reads these and does not recompute them.
     */
    protected boolean resumed = false;
    protected boolean visibleToUser = true;
    protected boolean parentVisible = true;
    /**
     * Last value passed to onShowChanged, kept so that only changes are reported.
     */
    protected boolean shown = false;

    @CallSuper
    protected void dispatchVisibility() {
        this.visibleToUser = isUserVisible();
        this.parentVisible = isParentVisible();
        // XOR is true only when the new state differs from shown. For example, with resumed and
        // visibleToUser true but a hidden parent, the new state is false, so a fragment that was
        // shown reports onShowChanged(false). Repeat calls with the same result do nothing.
        if (shown ^ (resumed && visibleToUser && parentVisible)) {
            shown = resumed && visibleToUser && parentVisible;
            onShowChanged(shown);

            // Children are only checked again when this fragment's state changed, because a
            // child's state depends on its parents.
            List<Fragment> childrenFragments = getChildFragmentManager().getFragments();
            if (!childrenFragments.isEmpty()) {
                for (int i = childrenFragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = childrenFragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).dispatchVisibility();
                    }
                }
            }
        }
    }

    protected boolean isUserVisible() {
        return getUserVisibleHint() && isVisible();
    }

    protected boolean needsEventBus() {
        return false;
    }

    /**
     * Walks up the ancestor chain and stops at the first parent that is not visible; a fragment
     * with no parent counts as visible.
     */
    protected boolean isParentVisible() {
        boolean result = true;
        Fragment p = getParentFragment();
        while (p != null && result) {
            result = p.getUserVisibleHint() && p.isVisible();
            p = p.getParentFragment();
        }
        return result;
    }

    public boolean isShowing() {
        return resumed && visibleToUser && parentVisible;
    }

    /**
     * Every change is logged, but only a change to shown is reported to PageStats, under the
     * simple class name.
     */
    @CallSuper
    protected void onShowChanged(boolean show) {
        AppLog.info("onShow ----- isShow = " + show + " name = " + getClass().getSimpleName());
        if (show) {
            PageStats.tracker.onPageShown(getClass().getSimpleName());
        }
    }

    @Override
    public <V extends View> V findViewById(int id) {
        // Returns null before onCreateView and after the view is destroyed.
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    @Override
    public Bundle getArgs() {
        return getArguments();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The back callback is only added when the host is a BaseActivity; with any other host,
        // handleBack is never called.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.getBackPressedDispatcher().addCallbackWithLifecycle(this, new BackPressCallback() {
                @Override
                public boolean handleBack(@NonNull BackEvent backEvent) {
                    return BaseFragment.this.handleBack(backEvent);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onStart, so the two stay paired across the whole fragment
        // life.
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Clearing the flags means isShowing reports false once the view is gone.
        this.resumed = false;
        this.visibleToUser = false;

        // Removes the window-wide layout listener that onViewCreated added, so that layout passes
        // stop calling into a fragment with no view.
        if (getActivity() != null) {
            ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        dispatchVisibility();
    }

    @Override
    @CallSuper
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard means a pause only reports a change if the fragment was marked resumed.
        if (resumed) {
            this.resumed = false;
            dispatchVisibility();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            this.resumed = true;
            dispatchVisibility();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needsEventBus()) {
            // onStart runs on every start, but unregistering happens only in onDestroy, so this
            // check stops EventBus from getting a second registration, which it rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Listens on the activity's decor view, not the fragment's own view, so changes
            // elsewhere in the window also trigger a visibility check.
            ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
            observer.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }


    /**
     * handle back press in Activity
     *
     * @param backEvent back event
     * @return return true if handled event, otherwise return false
     */
    protected boolean handleBack(BackEvent backEvent) {
        return false;
    }
}
