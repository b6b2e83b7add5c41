/*
 * Compound bar that lets the user choose how a list of ISortData entries is ordered, and remembers
 * that choice per category. Tapping the distance or time header opens a popup of that group's
 * SortItems. Picking one highlights its header, marks it selected, saves it as JSON under the
 * category key, drops any saved drag order and runs a SortedFactory strategy that reports through
 * OnSortListener. Callers set the category, items, data and listener before
 * preOrderByLastSaveItem.
 */
package net.belmelor.kfwknight.view.sortview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * @ClassName: SortView
 */
public class SortView extends LinearLayout {

    private TextView textDistance;
    private TextView textTime;
    private OnSortListener listener;
    /**
     * Every sort option of both groups; the popup shows a subset, and the selection flags live on
     * these objects.
     */
    private final List<SortItem> sortItems = new ArrayList<>();

    /**
     * One list object reused across groups: filterSortItemsByGroupId clears and refills it, and it
     * is the list handed to the PopItemAdapter constructor.
     */
    private List<SortItem> popItems = new ArrayList<>();
    private SortPopupWindow popupWindow;
    private PopItemAdapter itemAdapter;
    private OnSortPlanListener planListener;
    private View sortAnchor;
    private List<? extends ISortData> data;

    /**
     * Last sort item applied, kept so the public doSort() can rerun it on new data.
     */
    SortItem item;


    private static final int DISTANCE = 1;
    private static final int TIME = 2;

    public SortView(Context context) {
        super(context);
        init(context);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private String category;

    public void setOrderCategory(String category) {
        this.category = category;
    }

    /**
     * A saved drag order wins over a saved sort item; the saved sort item is used when data is
     * null or no drag record exists.
     */
    public void preOrderByLastSaveItem() {
        //拖动订单记录
        String json = SharedPrefsUtils.getString("drag_order_" + category);
        if(data != null && !TextUtils.isEmpty(json)){
            try {
                Map<String, Integer> beans = new Gson().fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
                // Entries missing from the saved map get 1001, 1002 and so on in list order; e.g.
                // with A saved as 2 and B, C unsaved, B gets 1001 and C 1002, so they follow saved
                // entries whose values are below 1001.
                int count = 1000;
                //按照拖动排序后的记录，赋值id以及排序值
                for (int i = 0; i < data.size(); i++) {
                    if (beans.containsKey(data.get(i).getOrder_id())) {
                        data.get(i).setDragOrder(beans.get(data.get(i).getOrder_id()));
                    } else {
                        data.get(i).setDragOrder(++count);
                    }
                }

                doSortByLastDragOrder();
            }catch (Exception e){
                // A malformed record or failed lookup is only printed, so the list keeps its order
                // and the listener is not called.
                e.printStackTrace();
            }
        } else {
            //筛选记录
            String json_compound = SharedPrefsUtils.getString(category);
            if(!TextUtils.isEmpty(json_compound)){
                try {
                    SortItem item = new Gson().fromJson(json_compound, SortItem.class);
                    if(item != null){
                        setTitleColorByGroupId(item.groupId);
                        //记录item的选中状态
                        for (SortItem listItem : sortItems) {
                            // Copies the saved selected flag onto the option with the same itemId
                            // and direction, so the popup shows it ticked.
                            if(listItem.itemId == item.itemId && listItem.positive == item.positive){
                                listItem.selected = item.selected;
                            }
                        }
                        // Sorts with the deserialized copy, not the matching entry in sortItems.
                        doSort(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }


    public void setPlanListener(OnSortPlanListener listener) {
        // The route plan control is shown only once a plan listener is set; hidePlan hides it
        // again.
        findViewById(R.id.route_plan).setVisibility(VISIBLE);
        this.planListener = listener;
    }

    public void setSortItems(List<SortItem> items) {
        // Null keeps the current options; a non-null list replaces them all, and later changes to
        // the caller's list are not seen.
        if (items != null) {
            sortItems.clear();
            sortItems.addAll(items);
        }
    }


    public void setItemData(List<? extends ISortData> data) {
        // Only stored; sorting happens on the next doSort, preOrderByLastSaveItem or popup pick.
        this.data = data;
    }


    public void setOnSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sort_layout, this);
        sortAnchor = findViewById(R.id.sort_anchor);

        textDistance = findViewById(R.id.sort_distance);
        findViewById(R.id.route_plan).setOnClickListener(view -> {
            if (planListener != null) {
                planListener.onClickPlan(view);
            }
        });

        textDistance.setOnClickListener(v -> {
            showPopWindow(DISTANCE);
        });

        textTime = findViewById(R.id.sort_time);
        textTime.setOnClickListener(v -> {
            showPopWindow(TIME);
        });
    }

    public void hidePlan() {
        findViewById(R.id.route_plan).setVisibility(GONE);
    }

    private void showPopWindow(int groupID) {
        // The popup, its RecyclerView and its adapter are built on the first open and reused;
        // later opens only refill popItems and refresh the adapter.
        if (popupWindow == null) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            recyclerView.setLayoutParams(params);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new ItemDecoration());
            itemAdapter = new PopItemAdapter(popItems);
            itemAdapter.setListener((item) -> {
                setTitleColorByGroupId(item.groupId);
                // Clears selection across both groups, so only one option is ticked in total.
                for (SortItem sortItem : sortItems) {
                    sortItem.selected = false;
                }

                // The clicked item is one of the sortItems objects, so this flag marks it there as
                // well.
                item.selected = true;

                SharedPrefsUtils.putString(this.category, new Gson().toJson(item));
                // A fresh pick discards the saved drag order, so preOrderByLastSaveItem will
                // replay this item instead.
                SharedPrefsUtils.removeKeys("drag_order_" + category);

                doSort(item);

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });

            recyclerView.setAdapter(itemAdapter);
            popupWindow = new SortPopupWindow(recyclerView);
            popupWindow.setOutsideTouchable(false);

            int[] viewLocations = new int[2];
            sortAnchor.getLocationOnScreen(viewLocations);

            popupWindow.setDarkStyle(-1);
            popupWindow.setFocusable(true);
            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
            popupWindow.resetDarkPosition();
            popupWindow.darkBelow(sortAnchor);
        }


        switch (groupID) {
            case DISTANCE:
                popItems = this.filterSortItemsByGroupId(SortConstant.GROUP_DISTANCE);
                break;

            case TIME:
                popItems = this.filterSortItemsByGroupId(SortConstant.GROUP_TIME);
                break;
            default:
                break;
        }
        itemAdapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(sortAnchor, 0, 0);

    }

    private List<SortItem> filterSortItemsByGroupId(int groupId) {
        if (popItems == null) {
            popItems = new ArrayList<>();
        }
        popItems.clear();
        for (SortItem item : sortItems) {
            if (item.groupId == groupId) {
                popItems.add(item);
            }
        }
        return popItems;
    }

    /**
     * Records the item even when nothing is sorted; with fewer than two entries, sorting is
     * skipped and the listener is not called.
     */
    private void doSort(SortItem item) {
        this.item = item;
        if (item != null) {
            if (data != null && data.size() >= 2) {
                AbsSortStrategy strategy = SortedFactory.getInstance().createStrategyByGroupID(item, data);
                strategy.sort(listener);
            }
        }
    }

    private void doSortByLastDragOrder() {
        if (data != null && data.size() >= 2) {
            SortedFactory.getInstance().createStrategyByLastDrag(data).sort(listener);
        }
    }

    /**
     * Reruns the last applied sort item, e.g. after setItemData; does nothing before any item has
     * been applied.
     */
    public void doSort(){
        if (item != null) {
            if (data != null && data.size() >= 2) {
                AbsSortStrategy strategy = SortedFactory.getInstance().createStrategyByGroupID(item, data);
                strategy.sort(listener);
            }
        }
    }

    /**
     * The active group's header gets qf_yellow and the other gets qf_title; a group id matching
     * neither leaves both in qf_title.
     */
    private void setTitleColorByGroupId(int groupId) {
        if (textDistance != null && textTime != null) {
            textDistance.setTextColor(getResources().getColor(groupId == SortConstant.GROUP_DISTANCE ? R.color.qf_yellow : R.color.qf_title));
            textTime.setTextColor(getResources().getColor(groupId == SortConstant.GROUP_TIME ? R.color.qf_yellow : R.color.qf_title));
        }
    }
}
