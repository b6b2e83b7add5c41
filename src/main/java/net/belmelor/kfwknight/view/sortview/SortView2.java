/*
 * Shows a sort bar whose distance and time tabs each open a drop-down list of the stored SortItems
 * from that group. Tapping an item makes it the only selected item, recolors the tabs and reports
 * a numeric server sort type to OnSortListener2. The popup and its adapter are built once, on the
 * first tap, and then reused; each later tap refills the shared popItems list the adapter was
 * given. The popup lists only what setSortItems last stored, so an unset list shows an empty
 * popup. A separate route-plan button forwards its clicks to OnSortPlanListener once
 * setPlanListener has made it visible.
 */
package net.belmelor.kfwknight.view.sortview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

public class SortView2 extends LinearLayout {

    private SortPopupWindow popupWindow;
    private TextView textDistance;
    private TextView textTime;
    private View sortAnchor;

    private PopItemAdapter itemAdapter;
    /**
     * Passed to PopItemAdapter when the popup is created; filterSortItemsByGroupId clears and
     * refills this same list object and returns it, so the reassignments in showPopWindow keep the
     * same instance.
     */
    private List<SortItem> popItems = new ArrayList<>();

    /**
     * Tab codes passed to showPopWindow, mapped to SortConstant group ids before filtering; any
     * other value leaves popItems unchanged.
     */
    private static final int DISTANCE = 1;
    private static final int TIME = 2;

    // 所有排序项目;
    private final List<SortItem> sortItems = new ArrayList<>();

    private OnSortListener2 listener;
    private OnSortPlanListener planListener;
    private String category;

    public SortView2(Context context) {
        super(context);
        init(context);
    }

    public SortView2(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 将点击事件回调出去;
    private void covert2ServerTypeAndCallback(SortItem item) {
        // Maps the tapped item to the number the listener receives: distance with positive true
        // gives 2 and false gives 3; time with positive true gives 0 and false gives 1; any other
        // group falls back to 0. For example, a time item with positive false yields 1.
        int serverType;
        switch (item.groupId){
            case SortConstant.GROUP_DISTANCE:
                serverType = item.positive? 2:3;
                break;
            case SortConstant.GROUP_TIME:
                serverType = item.positive? 0:1;
                break;
            default:serverType = 0;
        }

        if (listener != null) {
            listener.onSortItemSelect(serverType);
        }
    }

    private List<SortItem> filterSortItemsByGroupId(int groupId) {
        // Rebuilds the group's subset in place from sortItems, keeping the order those items were
        // stored in.
        if (this.popItems == null) this.popItems = new ArrayList<>();
        this.popItems.clear();
        for (SortItem item : this.sortItems) {
            if (item.groupId == groupId) this.popItems.add(item);
        }
        return this.popItems;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sort_layout, this);
        sortAnchor = findViewById(R.id.sort_anchor);

        textDistance = findViewById(R.id.sort_distance);
        findViewById(R.id.route_plan).setOnClickListener( v -> {
            if(planListener!=null){
                planListener.onClickPlan(v);
            }
        });
        textDistance.setOnClickListener( v -> {
            showPopWindow(DISTANCE);
        });

        textTime = findViewById(R.id.sort_time);
        textTime.setOnClickListener( v -> {
            showPopWindow(TIME);
        });
    }

    private void setTitleColorByGroupId(int groupId) {
        if (textDistance == null || textTime == null) {
            return;
        }
        // The chosen group's tab turns qf_yellow and the other tab returns to qf_title; a group id
        // matching neither sets both tabs to qf_title.
        int disColor = groupId == SortConstant.GROUP_DISTANCE ? R.color.qf_yellow : R.color.qf_title;
        int timeColor = groupId == SortConstant.GROUP_TIME ? R.color.qf_yellow : R.color.qf_title;
        textDistance.setTextColor(this.getResources().getColor(disColor));
        textTime.setTextColor(this.getResources().getColor(timeColor));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showPopWindow(int groupId) {
        // The click handler, dark overlay and focus are set up only on this first creation and are
        // reused on every later tap.
        if (popupWindow == null) {
            RecyclerView popView = new RecyclerView(getContext());
            popView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            popView.setBackgroundColor(getResources().getColor(R.color.white));
            popView.setLayoutManager(new LinearLayoutManager(getContext()));
            popView.addItemDecoration(new ItemDecoration());
            itemAdapter = new PopItemAdapter(popItems);
            itemAdapter.setListener(item -> {
                // 标题变色;
                setTitleColorByGroupId(item.groupId);
                // 状态改变;
                for (SortItem t : this.sortItems) t.selected = false;
                // The loop above has already cleared the flag on every stored item in both groups,
                // so only the tapped item stays selected.
                item.selected = true;
                covert2ServerTypeAndCallback(item);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
            popView.setAdapter(itemAdapter);
            popupWindow = new SortPopupWindow(popView);
            popupWindow.setOutsideTouchable(false);// 设置是否允许外部点击
            // 获取view在屏幕中的位置
            int[] location = new int[2];
            sortAnchor.getLocationOnScreen(location);
            popupWindow.setDarkStyle(-1);
            popupWindow.setFocusable(true);
            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
            popupWindow.resetDarkPosition();
            popupWindow.darkBelow(sortAnchor);
        }
        if (groupId == DISTANCE) {
            popItems = filterSortItemsByGroupId(SortConstant.GROUP_DISTANCE);
        } else if (groupId == TIME) {
            popItems = filterSortItemsByGroupId(SortConstant.GROUP_TIME);
        }
        // Refreshes after popItems has been refilled, so the popup shows the group just chosen
        // when it drops down below sortAnchor.
        this.itemAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(sortAnchor, 0, 0);
    }

    public void setOnSortListener(OnSortListener2 listener) {
        this.listener = listener;
    }

    public void setOrderCategory(String category) {
        this.category = category;
    }

    /**
     * The only place the route-plan button is made visible; a null listener still shows the
     * button, but its clicks then do nothing.
     */
    public void setPlanListener(OnSortPlanListener listener){
        findViewById(R.id.route_plan).setVisibility(View.VISIBLE);
        this.planListener = listener;
    }

    /**
     * A null argument keeps the previous items, while an empty list clears them; an open popup
     * shows the new items only after the next tab tap.
     */
    public void setSortItems(List<SortItem> items) {
        if (items != null) {
            sortItems.clear();
            sortItems.addAll(items);
        }
    }

}
