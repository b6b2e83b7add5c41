/*
 * Holds an ordered list of fragments, with a title for each, for a ViewPager, using the behavior
 * that resumes only the visible page. Pages are appended with addFragment. The adapter learns its
 * ViewPager only when the pager first calls startUpdate. From then on, each addition notifies the
 * pager and resizes its offscreen limit; pages added earlier are picked up on that first update.
 * The fragment last passed to setPrimaryItem is kept so callers can reach the visible page.
 */
package net.belmelor.kfwknight.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 方便操作Fragment的PagerAdapter
 */
public final class SimpleFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final List<F> fragments = new ArrayList<>();
    /**
     * Kept parallel to fragments: index i in both lists describes the same page, because
     * addFragment appends to both together.
     */
    private final List<CharSequence> titles = new ArrayList<>();
    /**
     * When true the offscreen limit equals the page count, so no page is torn down. When false
     * only one neighbour on each side of the current page is kept.
     */
    private boolean keepAllPages = true;
    // 当前的 Fragment 对象
    private F primaryFragment;
    /**
     * Null until the pager calls startUpdate; until then addFragment only records pages.
     */
    private ViewPager viewPager;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public SimpleFragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public SimpleFragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and look up fragments it already added, so
        // basing it on the instance ties the lookup to the fragment rather than its position.
        return getItem(position).hashCode();
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A page added through the one-argument addFragment returns null here.
        return titles.get(position);
    }

    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        if (viewPager == null) {
            return;
        }
        notifyDataSetChanged();
        if (keepAllPages) {
            // Example: after a third page is added the limit becomes 3, enough to keep every page
            // alive.
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    public int indexOfFragment(Class<? extends Fragment> cls) {
        if (cls == null) {
            return -1;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Compares exact class names, so a subclass of cls does not match; the first matching
            // index wins.
            if (cls.getName().equals(fragments.get(i).getClass().getName())) {
                return i;
            }
        }

        return -1;
    }

    public F getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * 设置是否需要保存所有的页面
     * 默认值为：true
     */
    public void setKeepAllPages(boolean keepAllPages) {
        this.keepAllPages = keepAllPages;
        updateOffscreenLimit();
    }

    private void updateOffscreenLimit() {
        if (viewPager == null) {
            return;
        }
        if (keepAllPages) {
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // 保存当前 Fragment 对象
        if (getPrimaryFragment() != object) {
            // The cast is unchecked; object is the fragment the base adapter created from getItem
            // for this position.
            primaryFragment = (F) object;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);

        // startUpdate is the first hook where the adapter sees its pager, so the reference and the
        // offscreen limit are set here. Later calls just reapply the limit.
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            updateOffscreenLimit();
        }
    }
}
