/*
 * Hosts five order list pages in a ViewPager under a MagicIndicator strip whose titles each carry
 * a count badge. initTabs builds the pages and a CommonNavigator whose title views also fill
 * badgeViews. EventBus events drive the rest: TaskCountEvent updates the badges, PageSelectEvent
 * switches page, and a message holder event opens a cancel dialog that refreshes all lists.
 * Registration happens in bindViews and is undone in onDestroyView.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hjq.shape.view.ShapeTextView;
import com.monch.lbase.orm.Log;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.SimpleFragmentPagerAdapter;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.ThrottledClickListener;
import net.belmelor.kfwknight.view.OrderCancelDialog;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import order.OrderStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单状态选择Tab
 */
public class OrderTabsFragment extends BaseLayoutFragment {

    public static final int INITIAL_TAB_INDEX = 3;
    @SuppressLint("StaticFieldLeak")
    private static OrderTabsFragment instance;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Order is fetch, delivery, done, arrear, cancel; onOrderCountEvent builds its counts in the
     * same order and matches them by index.
     */
    private final ArrayList<TabItem> tabItems = new ArrayList<>();
    /**
     * Filled in the order the navigator asks for title views, so index i of this list is the badge
     * paired with counts.get(i).
     */
    private final List<ShapeTextView> badgeViews = new ArrayList<>();

    private void initTabs() {
        // Both lists are cleared so a rebuilt view does not keep the previous pages or badges.
        tabItems.clear();
        badgeViews.clear();
        tabItems.add(new TabItem("", OrderListFragment.newInstance(1, OrderStatus.FETCH)));
        tabItems.add(new TabItem("", OrderListFragment.newInstance(2, OrderStatus.DELIVERY)));
        tabItems.add(new TabItem("", OrderListFragment.newInstance(4, OrderStatus.DONE)));
        tabItems.add(new TabItem("", OrderListFragment.newInstance(0, OrderStatus.ARREAR)));
        tabItems.add(new TabItem("", OrderListFragment.newInstance(7, OrderStatus.CANCEL)));
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter<>(this);
        for (TabItem tabItem : tabItems) {
            adapter.addFragment(tabItem.fragment, tabItem.title);
        }
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full strip width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabItems.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(R.color.qf_green));
                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
                view.setPadding(UIUtil.dip2px(context, 4), 0, UIUtil.dip2px(context, 4), 0);
                view.setNormalColor(Color.GRAY);
                view.setSelectedColor(context.getResources().getColor(R.color.qf_green));
                // Titles come from tabItems at the same position as the page, so strip and pager
                // stay aligned.
                view.setText(tabItems.get(position).title);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                view.setOnClickListener(new ThrottledClickListener() {

                    @Override
                    public void onTimeClick(View v) {
                        // Tapping a title moves the pager to that title's page; the indicator
                        // follows through ViewPagerHelper.bind below.
                        viewPager.setCurrentItem(position);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(view);

                @SuppressLint("InflateParams")
                ShapeTextView badgeTv = (ShapeTextView) LayoutInflater.from(context)
                        .inflate(R.layout.simple_count_badge_layout, null);
                badgeViews.add(badgeTv);
                // Hidden until onOrderCountEvent receives a non-zero count for this tab.
                badgeTv.setVisibility(View.GONE);
                // Negative offsets push the badge past the top-right corner of the title text,
                // which is why clipping is disabled on the title container below.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT,
                        -UIUtil.dip2px(context, 6)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP,
                        -UIUtil.dip2px(context, 6)));
                // don't cancel badge when tab selected
                badgePagerTitleView.setBadgeView(badgeTv);
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Without this the badges placed outside each title's bounds would be cut off.
        navigator.getTitleContainer().setClipChildren(false);
        viewPager.setAdapter(adapter);
        // Links pager scrolling to the indicator so the strip animates with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void refreshAllTabs() {
        Log.e("", "");
        // The cast holds because initTabs puts only OrderListFragment pages into tabItems.
        for (TabItem tab : tabItems) {
            ((OrderListFragment) tab.fragment).onRefresh();
        }
    }

    public static OrderTabsFragment getInstance() {
        if (instance == null) {
            instance = new OrderTabsFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_tasks;
    }

    @Override
    protected void bindViews(View rootView) {
        // Registration here is paired with unregistering in onDestroyView, so events only arrive
        // while the view exists.
        EventBus.getDefault().register(this);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        initTabs();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelDialogEvent(MessageDetailHolder holder) {
        // Events without a holder or message detail are ignored; EventBus delivers on the main
        // thread, so the dialog can be shown directly.
        if (holder == null || holder.messageDetail == null) {
            return;
        }
        Log.e("", "弹出订单取消弹窗");
        // Closing the dialog through its callback reloads every tab via refreshAllTabs.
        new OrderCancelDialog(getActivity(), R.style.dialog, holder.messageDetail.notify_title, holder.messageDetail.notify_content,
                this::refreshAllTabs)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCountEvent(TaskCountEvent event) {
        if (event == null) {
            return;
        }
        List<Integer> counts = new ArrayList<>();
        // 状态顺序要关联TabItem数组，直接匹配不要进行位置修改
        counts.add(event.fetchCount);
        counts.add(event.deliveryCount);
        counts.add(event.doneCount);
        counts.add(event.arrearCount);

        counts.add(event.cancelCount);

        // Before the title views exist badgeViews is empty and the loop does nothing; a zero count
        // hides the badge, any other count shows it as text.
        for (int i = 0; i < badgeViews.size(); i++) {
            ShapeTextView badgeView = badgeViews.get(i);
            if (counts.get(i) == 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(counts.get(i)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(PageSelectEvent event) {
        // viewPager is null until bindViews runs, so events before that are dropped.
        if (viewPager != null) {
            viewPager.setCurrentItem(event.page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setCurrentTab(int position) {
        // Same guard as onSwitchTabEvent, for callers holding the fragment directly.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
