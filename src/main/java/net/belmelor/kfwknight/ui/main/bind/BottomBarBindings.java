/*
 * Data binding calls these static adapters from layout attributes. bottomState copies a
 * BottomState onto a BottomActionBar and wires its two clicks to a TaskClickCallback. initTab
 * connects a ViewPager to the MagicIndicator with id magic_indicator: on the first call it builds
 * a CommonNavigator and TabAdapter and stores the adapter in the pager's tag, and on every call it
 * swaps in the new tab list and callback and redraws the titles. TabAdapter reads the tabs and
 * callback that initTab last stored.
 */
package net.belmelor.kfwknight.ui.main.bind;

import android.content.Context;
import android.graphics.Color;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.coding.base.DensityUtils2;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.TaskClickCallback;
import net.belmelor.kfwknight.view.BottomActionBar;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import state.BottomState;
import tab.MainTab;

/** Binding adapters of the main screen's bottom bar: the task lists' action bar shows its BottomState. */
public final class BottomBarBindings {

    private BottomBarBindings() {
    }

    /** Shows the state's text, colours and icon (spinning while animate); the button and the setting text go to click. */
    @BindingAdapter({"bottomState", "click"})
    public static void bottomState(BottomActionBar bar, BottomState state, TaskClickCallback click) {
        // A null state leaves the bar's current look, but the click wiring below still runs.
        if (state != null) {
            bar.setButtonText(state.getText());
            // 0 means unset, so the earlier colour stays; a state can't set a fully transparent
            // colour (0) through this.
            if (state.getTextColor() != 0) {
                bar.setButtonTextColor(state.getTextColor());
            }
            if (state.getBackgroundColor() != 0) {
                // Besides the two background colours, the bar gets 8dp, the light_gray colour and
                // 1dp, all fixed here.
                bar.applyShapeStyle(state.getBackgroundColor(), state.getBackgroundColorDark(), DensityUtils2.dp2px(8),
                        bar.getResources().getColor(R.color.light_gray), DensityUtils2.dp2px(1));
            }
            if (state.getIconRes() != 0) {
                bar.updateLeftIcon(state.getAnimate(), state.getIconRes());
            }
        }
        // A null callback sets null listeners, so rebinding without one also removes the clicks of
        // an earlier binding.
        bar.getShapeButton().setOnClickListener(click == null ? null : v -> click.clickButton());
        bar.getSettingView().setOnClickListener(click == null ? null : v -> click.clickSetting());
    }

    /** What the main screen's tabs report: a tap on the open tab toggles its filter, a page change selects it. */
    public interface TabCallback {
        void toggleFilter(int tabPosition);

        void onTaskTabSelected(int position);
    }

    /**
     * Puts the tabs (title and count, marked when filtered) into the screen's magic_indicator over
     * the pager; built once, later calls refresh the titles.
     */
    @BindingAdapter({"tabs", "click"})
    public static void initTab(ViewPager pager, List<MainTab> tabs, TabCallback click) {
        // Searched from the root view, so the indicator can sit anywhere in the same window; if
        // it's missing or tabs is null, nothing is set up.
        MagicIndicator indicator = pager.getRootView().findViewById(R.id.magic_indicator);
        if (indicator == null || tabs == null) {
            return;
        }
        // The tag keyed by R.id.magic_indicator keeps one adapter per pager, so the navigator and
        // listeners below are created only once even when binding runs again.
        TabAdapter adapter = (TabAdapter) pager.getTag(R.id.magic_indicator);
        if (adapter == null) {
            adapter = new TabAdapter(pager);
            pager.setTag(R.id.magic_indicator, adapter);
            adapter.navigator = new CommonNavigator(pager.getContext());
            adapter.navigator.setAdjustMode(true);
            adapter.navigator.setAdapter(adapter);
            indicator.setNavigator(adapter.navigator);
            ViewPagerHelper.bind(indicator, pager);
            TabAdapter current = adapter;
            // Reads current.click when a page is selected, so a callback replaced by a later
            // binding is the one called.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (current.click != null) {
                        current.click.onTaskTabSelected(position);
                    }
                }
            });
        }
        adapter.click = click;
        // A copy: the caller's list can change without affecting the titles until the next
        // binding.
        adapter.tabs = new ArrayList<>(tabs);
        // Makes the navigator build its title views again from the new tabs and their count.
        adapter.navigator.onAttachToMagicIndicator();
    }

    private static final class TabAdapter extends CommonNavigatorAdapter {
        private final ViewPager pager;
        private List<MainTab> tabs = new ArrayList<>();
        private TabCallback click;
        private CommonNavigator navigator;

        TabAdapter(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            MainTab tab = tabs.get(index);
            ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
            title.setNormalColor(Color.GRAY);
            title.setSelectedColor(Color.BLACK);
            // For example, title "Pending" with count 3 and filtered gives "Pending 3 ▾"; count 0
            // drops the number, and a null title shows as empty.
            title.setText((tab.title == null ? "" : tab.title) + (tab.count > 0 ? " " + tab.count : "") + (tab.filtered ? " ▾" : ""));
            title.setOnClickListener(v -> {
                // With no callback, a tap on the open tab just sets the same page again.
                if (pager.getCurrentItem() == index && click != null) {
                    click.toggleFilter(index);
                } else {
                    pager.setCurrentItem(index);
                }
            });
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            return indicator;
        }
    }
}
