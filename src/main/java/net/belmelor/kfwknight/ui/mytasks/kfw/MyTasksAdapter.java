/*
 * Drives a five-page ViewPager of order tabs for fetch, delivery, done, arrear and cancel, in that
 * index order. setData stores a DataBean, and notifyDataSetChanged copies each of its lists into
 * the matching MyTaskOrderAdapter, creating the five adapters on the first call. The constructor
 * already goes through that path, so the adapters exist before any page is built. instantiateItem
 * stacks an optional sort bar, a search box and the tab's RecyclerView inside a
 * ContentSwitchLayout and keeps that layout per position, so later refreshes can reset the search
 * box and toggle the empty view. Typing in a search box reaches searchTab through
 * SearchTextWatcher and SearchRunnable on the shared handler, and an emptied box calls fillTab to
 * rebuild the tab from data.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.ui.map.activity.RoadPlanActivity;
import net.belmelor.kfwknight.ui.rushorder.OrderDragCallback;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.view.ContentSwitchLayout;
import net.belmelor.kfwknight.view.sortview.SortConstant;
import net.belmelor.kfwknight.view.sortview.SortView;
import order.OrderStatus;
import task.TaskActionListener;

public class MyTasksAdapter extends androidx.viewpager.widget.PagerAdapter {

    private Context context;

    /**
     * Shared handler from AppState. SearchTextWatcher posts delayed searches on it and, on every
     * text change, removes everything pending on it.
     */
    final Handler handler = AppState.getHandler();
    /**
     * Five adapters, where the list index equals the pager position. Each adapter owns the list
     * that the fill, search and drag code change in place.
     */
    private ArrayList<MyTaskOrderAdapter> tabAdapters;
    /**
     * Last DataBean passed to setData. fillTab rebuilds a tab from it, so it stays the unfiltered
     * source after a search has narrowed a tab's list.
     */
    private OrderListBean.DataBean data;
    /**
     * May be null; each forwarding callback checks it first.
     */
    private OrderActionListener listener;

    /**
     * 对于复用的view,每次调用notifyDataSetChanged都应更新
     */
    private SparseArray<ContentSwitchLayout> layouts;

    /**
     * setData runs notifyDataSetChanged, which builds tabAdapters; instantiateItem reads them by
     * position and relies on them existing.
     */
    public MyTasksAdapter(Context context,
                          OrderListBean.DataBean data) {
        this.context = context;
        setData(data);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ContentSwitchLayout returned by instantiateItem, so removing it undoes
        // the addView done there.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Vertical stack: the sort bar if there is one, then the search box, then the list.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final MyTaskOrderAdapter taskAdapter = tabAdapters.get(position); //订单适配器

        // Reports the tab's page type, the pager position and the row position, and reads the
        // order from the adapter at click time.
        taskAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object view, int itemPosition) {
                if (listener != null) {
                    listener.onOrderItemAction(taskAdapter.getPageType(),
                            position,
                            itemPosition,
                            taskAdapter.getItem(itemPosition));
                }
            }
        });

        // Row-level task actions from the adapter are passed up as onSortChanged events.
        taskAdapter.setListener(new TaskActionListener() {
            @Override
            public void onTaskAction(OrderActionEvent event) {
                if (listener != null) {
                    listener.onSortChanged(event);
                }
            }
        });

        SortView sortView = createSortView(taskAdapter.getPageType(), taskAdapter.getDataList());  //排序控件

        if (sortView != null) {
            sortView.preOrderByLastSaveItem();
            // Sorting only triggers a redraw; see refreshTab.
            sortView.setOnSortListener(list -> refreshTab(taskAdapter, list));
            sortView.setPlanListener(v -> {
                planRoute(taskAdapter, v);
            });
            ll.addView(sortView);
        }

        OrderDragCallback callback = new OrderDragCallback(taskAdapter);  //拖动工具类
        // Only the fetch and delivery tabs can be reordered by dragging.
        if (taskAdapter.getPageType() == OrderStatus.FETCH ||
                taskAdapter.getPageType() == OrderStatus.DELIVERY) {
            callback.setDragEnabled(true);    //支持拖动
        } else {
            callback.setDragEnabled(false);
        }
        callback.setOnDragFinishedListener(new OrderDragCallback.OnDragFinishedListener() {     //拖动完成回调,拖动监听
            @Override
            public void onDragFinished() {
                //保存用户手动拖动方案
                List<Order> list = taskAdapter.getDataList();
                // Maps each order id to its new index. For example, ids 7 then 9 are saved as
                // {"7":0,"9":1}. If two orders share an id, the later index wins. The key includes
                // the page type, so the two draggable tabs keep separate orders.
                Map<Object, Integer> map = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    map.put(list.get(i).getOrder_id(), i);
                }
                String str = new Gson().toJson(map);
                SharedPrefsUtils.putString("drag_order_" + taskAdapter.getPageType(), str);
            }
        });
        ll.addView(createSearchView(taskAdapter));
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(taskAdapter);
        ll.addView(recyclerView);
        // Created on the first page build. Until then notifyDataSetChanged skips the per-page
        // reset.
        if (layouts == null) {
            layouts = new SparseArray<>();
        }

        ContentSwitchLayout layout = new ContentSwitchLayout(context) {
            @Override
            public View setContentView() {
                return ll;
            }
        };  //填充空数据列表View
        // Overwrites any earlier layout for this position, so refreshes reach the page built most
        // recently.
        layouts.put(position, layout);

        // Shows the list when the tab has rows, otherwise the empty text set below.
        layout.setContentViewVisibility(taskAdapter.getItemCount() > 0);
        layout.setEmptyViewText("没有此类订单");
        container.addView(layout);
        return layout;
    }

    /**
     * Returns 0 for a negative or too large index, or before the adapters exist. With five tabs
     * the valid indices are 0 to 4.
     */
    public int getTabItemCount(int tabIdx) {
        if (tabAdapters != null) {
            if (tabIdx >= 0) {
                if (tabIdx <= tabAdapters.size()-1) {
                    return tabAdapters.get(tabIdx).getItemCount();
                }
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        // Fixed at five to match the five adapters built in notifyDataSetChanged.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The first call builds the five adapters with empty lists. Later calls keep those
        // adapters and only clear their lists, so RecyclerViews that are already bound keep
        // working.
        if (tabAdapters == null) {
            ArrayList<Order> mDrawList = new ArrayList<>();   //待取货
            ArrayList<Order> mDrawedList = new ArrayList<>();  //待配送
            ArrayList<Order> mDoneList = new ArrayList<>();   //已完成
            ArrayList<Order> mDebtList = new ArrayList<>();   //欠款
            ArrayList<Order> mCancleList = new ArrayList<>(); //已取消

            MyTaskOrderAdapter drawadapter = new MyTaskOrderAdapter(context, mDrawList, OrderStatus.FETCH);
            MyTaskOrderAdapter drawededadapter = new MyTaskOrderAdapter(context, mDrawedList, OrderStatus.DELIVERY);
            MyTaskOrderAdapter doneadapter = new MyTaskOrderAdapter(context, mDoneList, OrderStatus.DONE);
            MyTaskOrderAdapter debtadapter = new MyTaskOrderAdapter(context, mDebtList, OrderStatus.ARREAR);
            MyTaskOrderAdapter cancleadapter = new MyTaskOrderAdapter(context, mCancleList, OrderStatus.CANCEL);

            tabAdapters = new ArrayList<>();
            tabAdapters.add(drawadapter);
            tabAdapters.add(drawededadapter);
            tabAdapters.add(doneadapter);
            tabAdapters.add(debtadapter);
            tabAdapters.add(cancleadapter);
        } else {
            for (MyTaskOrderAdapter adapter : tabAdapters) {
                adapter.getDataList().clear();
            }
        }

        // With null data every tab stays empty. The order of these calls fixes tab index to page
        // type, the same pairing fillTab uses.
        if (data != null) {
            tabAdapters.get(0).getDataList().addAll(data.getFetch());
            tabAdapters.get(1).getDataList().addAll(data.getDelivery());
            tabAdapters.get(2).getDataList().addAll(data.getDone());
            tabAdapters.get(3).getDataList().addAll(data.getArrear());
            tabAdapters.get(4).getDataList().addAll(data.getCancel());
        }

        for (MyTaskOrderAdapter adapter : tabAdapters) {
            adapter.release();
            adapter.notifyDataSetChanged();
        }

        // Only pages already built are touched. Setting empty text fires SearchTextWatcher, whose
        // empty-key branch calls fillTab for that tab; then the empty view is re-evaluated.
        if (layouts != null) {
            for (int i = 0; i < tabAdapters.size(); i++) {
                ContentSwitchLayout layout = layouts.get(i);
                if (layout != null) {
                    final EditText input = (EditText) (layout.findViewById(R.id.et_search));
                    if (input != null) {
                        input.setText("");
                        input.clearFocus();
                    }

                    layout.setContentViewVisibility(tabAdapters != null
                            && i < tabAdapters.size()
                            && tabAdapters.get(i) != null
                            && tabAdapters.get(i).getItemCount() > 0
                    );
                }
            }
        }
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the source data and refreshes every tab at once; null empties all tabs.
     */
    public void setData(OrderListBean.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    // Only the fetch and delivery tabs get a sort bar.
    private SortView createSortView(OrderStatus pageType, List<Order> list) {
        SortView sortView = null;
        if (pageType == OrderStatus.FETCH) {
            sortView = new SortView(context);
            sortView.setOrderCategory(OrderStatus.FETCH.name());
            // Receives the adapter's live list object, the same one that fill, search and drag
            // change.
            sortView.setItemData(list);
            sortView.setSortItems(SortConstant.createSortItemsForStateWaitStart());
        } else if (pageType == OrderStatus.DELIVERY) {
            sortView = new SortView(context);
            sortView.setOrderCategory(OrderStatus.DELIVERY.name());
            sortView.setItemData(list);
            sortView.setSortItems(SortConstant.createSortItemsForStateOnGoing());
        }

        return sortView;
    }

    private View createSearchView(final MyTaskOrderAdapter taskAdapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rushorder_search, null);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils2.dp2px(5); //排序控件到搜索控件间的间隔
        layoutParams.bottomMargin = DensityUtils2.dp2px(5);
        layoutParams.leftMargin = DensityUtils2.dp2px(16);
        layoutParams.rightMargin = DensityUtils2.dp2px(16);
        view.setLayoutParams(layoutParams); //wrap_content
        final EditText input = (EditText) (view.findViewById(R.id.et_search));
        // Each tab gets its own watcher bound to its adapter, but all watchers share this pager's
        // handler.
        input.addTextChangedListener(new SearchTextWatcher(this, input, taskAdapter));
        return view;
    }

    /**
     * The list argument is ignored; the tab redraws from its own data list.
     */
    private static void refreshTab(MyTaskOrderAdapter adapter, List<Order> list) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the tab's current rows as JSON, including any search narrowing or drag order.
     */
    private void planRoute(MyTaskOrderAdapter taskAdapter, View v) {
        List<Order> list = taskAdapter.getDataList();
        Gson gson = new Gson();
        RoadPlanActivity.start(context, gson.toJson(list));
    }

    /**
     * Restores one tab from data by its page type and skips null lists. Null data leaves the tab
     * unchanged. Exceptions are printed, and the tab keeps whatever state it had reached.
     */
    @SuppressLint("NotifyDataSetChanged")
    final void fillTab(MyTaskOrderAdapter adapter) {
        if (data == null) {
            return;
        }
        try {
            adapter.getDataList().clear();
            if (adapter.getPageType() == OrderStatus.FETCH) {
                if (data.getFetch() != null) {
                    adapter.getDataList().addAll(data.getFetch());
                }
            } else if (adapter.getPageType() == OrderStatus.DELIVERY) {
                if (data.getDelivery() != null) {
                    adapter.getDataList().addAll(data.getDelivery());
                }
            } else if (adapter.getPageType() == OrderStatus.DONE) {
                if (data.getDone() != null) {
                    adapter.getDataList().addAll(data.getDone());
                }
            } else if (adapter.getPageType() == OrderStatus.ARREAR) {
                if (data.getArrear() != null) {
                    adapter.getDataList().addAll(data.getArrear());
                }
            } else if (adapter.getPageType() == OrderStatus.CANCEL) {
                if (data.getCancel() != null) {
                    adapter.getDataList().addAll(data.getCancel());
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the orders containing the key, best fuzzy matches first, off the main thread.
    final void searchTab(final String key, final MyTaskOrderAdapter adapter) {
        // An empty tab returns at once. So after a search that matched nothing, further searches
        // do nothing until fillTab restores the tab.
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
            return;
        }
        // Iterates a copy on the io thread, so the live list can change on the main thread
        // meanwhile. Because the result replaces the live list, the next key searches only what
        // this search left.
        io.reactivex.Observable.fromIterable(new ArrayList<>(adapter.getDataList()))
                .filter(order -> {
                    return matchesSearch(key, order); //过滤
                })
                .toSortedList((order1, order2) -> {
                    return compareSearchRelevance(key, order1, order2); //排序
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Order>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(@NotNull List<Order> searchedOrders) {
                        if (context == null) {
                            return;
                        }
                        adapter.getDataList().clear();
                        if (!searchedOrders.isEmpty()) {
                            adapter.getDataList().addAll(searchedOrders);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A failed filter or sort leaves the list untouched.
                    @Override
                    public void onError(@NotNull Throwable e) {
                    }
                });
    }

    /**
     * Case-sensitive substring test on the order's search text.
     */
    private static boolean matchesSearch(String key, Order order) throws Exception {
        String searchString = order.getSearchText();
        return searchString.contains(key);
    }

    /**
     * Compares in descending order of relevance. Both scores lie between 0 and 100, so the
     * difference cannot overflow.
     */
    private static int compareSearchRelevance(String key, Order order1, Order order2) {
        return me.xdrop.fuzzywuzzy.FuzzySearch.partialRatio(key, order2.getSearchText())
                - me.xdrop.fuzzywuzzy.FuzzySearch.partialRatio(key, order1.getSearchText());
    }

    /**
     * Implemented by the screen and supplied through setOrderActionListener.
     */
    public interface OrderActionListener {
        void onOrderItemAction(OrderStatus pageType, int tabIdx, int pos, Order order);

        void onSortChanged(OrderActionEvent event);
    }
}
