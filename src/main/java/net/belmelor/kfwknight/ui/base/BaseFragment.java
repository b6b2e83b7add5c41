/*
 * Tracks whether a fragment is really seen by the user and reports each change through
 * onVisibilityChanged. updateVisibility combines the resumed flag, the fragment's own hint and
 * isVisible, and the same test on every ancestor. It reruns on resume, pause, hidden change and
 * setUserVisibleHint, and on each global layout of the activity's decor view, whose listener is
 * held from onViewCreated to onDestroyView. Key presses go to fully visible BaseFragment children,
 * last added first, before this fragment's onKeyDown. It can also inflate and reuse a content
 * layout, and remove itself with a close transition.
 */
package net.belmelor.kfwknight.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BaseFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    public static final String TAG = "YL_BaseFrag";
    /**
     * Set in onResume and cleared in onPause and onDestroyView; the guards in onResume and onPause
     * keep one lifecycle step from triggering two updates.
     */
    protected boolean resumedFlag = false;
    protected boolean hintVisible = true;
    protected boolean parentVisible = true;
    /**
     * Last value passed to onVisibilityChanged; it starts false, so the first fully visible check
     * reports true.
     */
    protected boolean lastVisible = false;
    /**
     * Root view inflated from getContentLayoutID; kept and reused when the view is created again.
     */
    private View contentRootView;

    /**
     * Layout of a page that builds its views in onInitView; 0 when the subclass creates its view
     * itself.
     */
    protected int getContentLayoutID() {
        return 0;
    }

    protected void onInitView(View rootView) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero or less falls back to Fragment's default view, and onInitView is not called.
        if (getContentLayoutID() <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The root outlives onDestroyView, so a later onCreateView detaches it from its old parent
        // before reuse, since a view can have only one parent.
        if (contentRootView == null) {
            contentRootView = inflater.inflate(getContentLayoutID(), container, false);
        } else if (contentRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentRootView.getParent()).removeView(contentRootView);
        }
        // Runs on every onCreateView, including when the root is reused, so setup done here must
        // tolerate repeats.
        onInitView(contentRootView);
        return contentRootView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * resumedFlag == true && hintVisible == true && parentVisible == true;
     * <p>
     * Fragment 可见性标记 resumedFlag ：表示 该fragment是否显示(Resume)在 Host Activity 的顶层
     * Fragment 可见性标记 hintVisible ：表示 该fragment是否隐藏
     * <p>
     * Fragment 可见性回调 {@link #onVisibilityChanged(boolean)}
     * <p>
     * Fragment是否可见 {@link #isFullyVisible()}
     * <p>
     * 该属性为 true才是真正可见，包括
     * 1 fragment是否显示(Resume)在 Host Activity 的顶层
     * 2 fragment是否隐藏
     * 3 所有祖辈fragment 做同样的判断 ( 只要其中有一个不可见，则该Fragment就为不可见 )
     */
    @CallSuper
    protected void updateVisibility() {
        hintVisible = isHintVisible();
        parentVisible = isParentVisible();
        // Fires only on a change. Example: lastVisible false and all three flags true makes the
        // XOR true, so true is stored and reported; an identical second call sees true XOR true,
        // which is false, and stays silent.
        if (lastVisible ^ (resumedFlag && hintVisible && parentVisible)) {
            lastVisible = resumedFlag && hintVisible && parentVisible;
            onVisibilityChanged(lastVisible);
        }
    }

    /**
     * 检测该fragment自己 是否可见
     *
     * @return boolean 该fragment自己 是否可见
     * @TIPS Override 时需要加上父类的判断
     */
    protected boolean isHintVisible() {
        // Needs both the hint from setUserVisibleHint and Fragment.isVisible, which requires the
        // fragment to be added, not hidden, and its view attached and shown.
        return getUserVisibleHint() && isVisible();
    }

    /**
     * 检测 所有祖辈fragment 是否都可见，只要其中有一个不可见，则返回false
     *
     * @return 所有祖辈fragment 是否都可见
     */
    protected boolean isParentVisible() {
        boolean visible = true;
        Fragment fragment = getParentFragment();
        // Walks from the nearest parent outward and stops at the first ancestor whose hint or
        // isVisible is false.
        while (fragment != null && visible) {
            visible = fragment.getUserVisibleHint() && fragment.isVisible();
            fragment = fragment.getParentFragment();
        }
        return visible;
    }

    /**
     * Fragment是否可见，即 resumedFlag == true && hintVisible == true && parentVisible == true
     * 具体判断见 {@link #updateVisibility()} 中的说明
     *
     * @return Fragment是否可见
     */
    public boolean isFullyVisible() {
        return resumedFlag && hintVisible && parentVisible;
    }

    /**
     * 该Fragment的 所有后人中是否有 可见的Fragment
     *
     * @return 该Fragment的 所有后人中是否有 可见的Fragment
     */
    public boolean hasFullyVisibleDescendant() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (!fragments.isEmpty()) {
            // Checks children from last to first and recurses, so a fully visible BaseFragment at
            // any depth makes the result true; non-BaseFragment children and their subtrees are
            // skipped.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment child = fragments.get(i);
                if (!(child instanceof BaseFragment)) continue;
                BaseFragment fragment = (BaseFragment) child;
                if (fragment.isFullyVisible() || fragment.hasFullyVisibleDescendant()) return true;
            }
        }
        return false;
    }

    /**
     * 按键 处理分发
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (!fragments.isEmpty()) {
            // Last added child first: a fully visible BaseFragment child gets the whole dispatch,
            // its own children included, and the first true return ends it; otherwise this
            // fragment's onKeyDown decides.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (!(fragment instanceof BaseFragment)) continue;
                if (((BaseFragment) fragment).isFullyVisible() && ((BaseFragment) fragment).dispatchKeyDown(keyCode, event))
                    return true;
            }
        }
        return onKeyDown(keyCode, event);
    }

    /**
     * 按键：子Fragment未处理时交给本Fragment，已处理返回 true
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 宿主页面标题栏的点击（返回等）先交给Fragment，已处理返回 true
     */
    public boolean onInterceptActivityClick(View v) {
        return false;
    }

    /**
     * 回调Fragment可见性
     */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * 将该Fragment 从Fragment栈中移除
     */
    public void removeSelf() {
        // Without being added there is no manager to remove from, so the call does nothing.
        if (!isAdded() || getFragmentManager() == null) return;
        // commitAllowingStateLoss lets the removal run even after the host has saved its state, at
        // the cost of it being lost if that saved state is restored.
        getFragmentManager().beginTransaction().setTransition(8194/*TRANSIT_FRAGMENT_CLOSE*/).
                remove(this).commitAllowingStateLoss();
    }

    public void removeSelfWithAnim(@AnimRes @AnimatorRes int animRes) {
        if (!isAdded() || getFragmentManager() == null) return;
        // Enter animation 0 and exit animRes, so only the leaving fragment animates.
        getFragmentManager().beginTransaction().setTransition(8194/*TRANSIT_FRAGMENT_CLOSE*/).
                setCustomAnimations(0, animRes).remove(this).commitAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Clearing both flags makes isFullyVisible false once the view is gone; lastVisible keeps
        // its value, so no callback fires here.
        this.resumedFlag = false;
        this.hintVisible = false;
        // The listener must come off the same decor-view observer it was added to in
        // onViewCreated, so later window layouts stop calling updateVisibility.
        if (getActivity() != null)
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        // Runs on each layout pass of the activity window, which lets ancestor visibility changes
        // be picked up without a callback reaching this fragment.
        updateVisibility();
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.resumedFlag) {
            this.resumedFlag = false;
            updateVisibility();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.resumedFlag) {
            this.resumedFlag = true;
            updateVisibility();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the activity's decor view, so a layout pass anywhere in the window
        // triggers updateVisibility.
        if (getActivity() != null)
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Rechecks right after the hint changes, since isHintVisible reads it.
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }
}
