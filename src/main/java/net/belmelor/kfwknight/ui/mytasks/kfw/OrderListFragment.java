/*
 * Shows one status tab of a courier's orders. The fragment reads a status code and an OrderStatus
 * category from its arguments, pages the list from ApiService into the shared orders list, and
 * hands that list to MyTaskOrderAdapter. Pull-to-refresh resets pageNumber and clears orders,
 * load-more appends the next page, and requestSeq makes stale responses be ignored. Row actions
 * arrive through TaskActionListener and go to OrderActionDispatcher, whose CyviMex callbacks
 * reload the whole list or a single order. Camera photos, route planning and a payment QR-code
 * dialog branch off those actions, and typed searches filter and rank the loaded orders locally.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.hjq.permissions.XXPermissions;
import com.monch.lbase.orm.Log;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import androidx.annotation.NonNull;


import api.ApiRequests;
import app.callback.ConfirmCallback;

import image.ImageLoader2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.baselib.widget.StatusLayout;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBeanV2;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.OrderDetail.CostConfirmActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.ui.impl.SimpleTextWatcher;
import net.belmelor.kfwknight.ui.mytasks.OrderCountdownManager;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.HashUtils;
import net.belmelor.kfwknight.utils.QrCodeUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.TraceUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.view.sortview.SortConstant;
import net.belmelor.kfwknight.view.sortview.SortView2;

import order.OrderStatus;

import db.order.OrderTaskDao;

import cyvimex.CyviMex;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import task.TaskActionListener;

/**
 * 任务 - 各种状态订单列表
 */
public class OrderListFragment extends BaseLayoutFragment implements OnRefreshLoadMoreListener,
        TaskActionListener, BaseRecyclerAdapter.OnItemClickListener<Order> {

    /**
     * onActivityResult reloads the whole list when any of these three request codes comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = 17;
    public static final int REQUEST_CODE_ORDER_ACTION = 18;
    public static final int REQUEST_CODE_ORDER_INFO = 19;

    /**
     * Drawable decoded and passed as the logo to QrCodeUtils.saveQrCode each time a payment QR
     * image is generated.
     */
    private static final int PAYMENT_QRCODE_LOGO = R.drawable.weixin_logo;

    RecyclerView recyclerView;
    MyTaskOrderAdapter adapter;
    SmartRefreshLayout refreshLayout;
    SortView2 sortView;
    PhotoChooser photoChooser;

    /**
     * Next page to request; onRefresh resets it to 1, and handleOrderList increments it after each
     * page-mode response, so it always points one past the last page handled.
     */
    int pageNumber = 1;
    /**
     * Sort mode from SortView2, sent as the model argument of getOrderList; receipt mode sends 4
     * in its place.
     */
    int sortType = 0;
    /**
     * Used only to debounce the search box: each text change clears everything pending on this
     * handler and posts the next search 500 ms later.
     */
    Handler handler = AppState.getHandler();
    StatusLayout statusLayout;
    /**
     * Status sent to getOrderList; values 1 and 2 show the search box, and a CounterHolder event
     * whose value equals it refreshes this tab.
     */
    int statusCode = 0;
    OrderStatus category;
    /**
     * Set while a list request is outstanding, so loadOrders drops further calls; onRefresh clears
     * it, so a refresh always gets through.
     */
    boolean isLoading = false;
    /**
     * Incremented by every request and by onRefresh; callbacks compare the seq they captured with
     * it and ignore themselves on a mismatch, e.g. a slow page-2 response that arrives after a
     * refresh.
     */
    int requestSeq = 0;
    /**
     * 订单本地缓存
     */
    OrderTaskDao orderDao;
    /**
     * Empty list given to the adapter when it is created; rows are supplied later through
     * replaceOrders.
     */
    List<Order> initialOrders = new ArrayList<>();
    /**
     * One-shot flag: loadOrders copies and clears it first, so only the next request is routed to
     * handleReceiptOrders, even if that request is then dropped.
     */
    private boolean isReceiptMode = false;
    /**
     * Created when a finished fetch reports is_track == 1; TraceCallback starts gathering on it
     * once tracing has started.
     */
    LBSTraceClient traceClient;
    /**
     * Every order loaded since the last refresh, each tagged with the page it came from so a
     * single order can later be reloaded from that page.
     */
    List<Order> orders = new ArrayList<>();
    /**
     * Reused list that the adapter shows while the search text is not empty.
     */
    List<Order> searchResults = new ArrayList<>();
    /**
     * handleOrderList advances pageNumber only when one of these two flags is set; isRefreshing
     * starts true, so the very first load also advances the page.
     */
    boolean isRefreshing = true;
    boolean isLoadingMore = false;
    private EditText searchEdit;
    private ImageView qrCodeImage;
    private AlertDialog qrDialog;

    private void navigateToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Creates the adapter only once and registers the fragment as its action and click listener;
     * only the first-load call fetches data, so later calls just reuse the existing adapter.
     */
    private void setupAdapter(boolean isFirstLoad) {
        if (adapter == null) {//避免重复创建适配器
            adapter = new MyTaskOrderAdapter(getContext(), initialOrders, category);
            adapter.setListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        if (isFirstLoad) {//首次加载
            loadOrders(sortType, pageNumber, null);
        }
    }

    /**
     * FETCH and DELIVERY tabs show the sort bar with their own sort items; other categories keep
     * the layout's visibility but still get both listeners.
     */
    private void setupSortView() {
        if (category == OrderStatus.FETCH) {
            sortView.setVisibility(View.VISIBLE);
            sortView.setOrderCategory(category.name());
            sortView.setSortItems(SortConstant.createSortItemsForStateWaitStart());
        } else if (category == OrderStatus.DELIVERY) {
            sortView.setVisibility(View.VISIBLE);
            sortView.setOrderCategory(category.name());
            sortView.setSortItems(SortConstant.createSortItemsForStateOnGoing());
        }

        sortView.setOnSortListener(this::onSortChanged);
        sortView.setPlanListener(this::onPlanClick);
    }


    /**
     * A user counts as logged in only while the stored user_id is greater than 0.
     */
    private boolean isLoggedIn() {
        int userId = SharedPrefsUtils.getInt("user_id");
        return userId > 0;
    }

    /**
     * 拨打了电话
     */
    private static void updateCallStatus(Order order, OrderStatus status, boolean isCalled) {
        if (isCalled) {
            final int callStatus = status == OrderStatus.FETCH ? 1 : 2;
            int count = new OrderTaskDao().updateCallStatus(order.getOrder_id(), callStatus);
            Logger.info("updated %s call status to 1 result = %d", order.getOrder_id(), count);
        }
    }

    /**
     * 切换排序
     */
    private void onSortChanged(int sortType) {
        // Stores the new sort, then performs a full refresh, so paging restarts at page 1 in the
        // new order.
        this.sortType = sortType;
        this.onRefresh(refreshLayout);
    }


    /**
     * 规划路径
     */
    private void onPlanClick(View view) {
        // Does not open the planner directly: it starts a receipt-mode fetch, and the planner
        // opens only if that fetch returns orders.
        startReceiptMode();
    }

    private void onQrCloseClick(View v) {
        DialogUtils.dismissDialog(qrDialog);
    }

    private static void onUnconfirmedConfirmClick(View view) {
        // Asks EventBus subscribers to select page 0 once the user acknowledges the
        // unconfirmed-assignment warning.
        EventBus.getDefault().post(new PageSelectEvent(0));
    }

    /**
     * bindViews reads both values back from the arguments and stops before binding any views if
     * the arguments are missing.
     */
    public static OrderListFragment newInstance(int status, OrderStatus category) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void postOrderCounts(OrderListBeanV2 model) {
        // Broadcasts the response's five per-status counters on every handled response, including
        // single-order reloads.
        EventBus.getDefault().post(new TaskCountEvent(model.getCcnt(), model.getWcnt(), model.getDcnt(), model.getJcnt(), model.getUcnt()));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void handleOrderList(OrderListBeanV2 model, String orderId) {
        // A response without a data list changes nothing, not even the counters.
        if (model.getData() == null) return;
        if (orders == null) orders = new ArrayList<>();

        // 更新订单数量
        postOrderCounts(model);

        if (!TextUtils.isEmpty(orderId)) {
            Order result = null;

            for (Order item : model.getData()) {
                if (TextUtils.equals(orderId, item.getOrder_id())) {
                    result = item;
                    break;
                }
            }

            if (result != null) {
                for (int i = 0; i < orders.size(); i++) {
                    Order order = orders.get(i);

                    if (TextUtils.equals(result.getOrder_id(), order.getOrder_id())) {
                        result.page = order.nowPage();
                        orders.set(i, result);
                        break;
                    }
                }
            }
        } else {
            for (Order data : model.getData()) {
                data.page = this.pageNumber;
                orders.add(data);
            }
        }

        // The countdown manager gets the whole accumulated list, including when it is empty.
        OrderCountdownManager.getInstance().updateOrders(orders, category);

        if (orders.isEmpty()) {
            // 展示空布局
            onUnload();
        } else {
            // 隐藏空布局
            onLoad();

            if (adapter != null) {
                adapter.replaceOrders(orders);
            }

            // Only the orders in this response are written to the local cache, not the whole
            // accumulated list.
            cacheOrders(model.getData());
        }

        // Compares the page just requested with the server's page count, before pageNumber is
        // advanced below.
        refreshLayout.setEnableLoadMore(pageNumber < model.getPage_count());

        if (TextUtils.isEmpty(orderId) && (this.isRefreshing || this.isLoadingMore)) {
            this.pageNumber++;
        }

        // Checked on every response, so the warning can appear again after each refresh or
        // single-order reload.
        if (model.isUnconfirmedAssignOrder()) {
            showUnconfirmedDialog(model.isUnconfirmedAssignOrder());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If the camera permission is already granted, the picker opens at once. Otherwise a rationale
     * dialog names the feature, "取货" for TYPE_WLAN_UPLOAD and "送达" for any other operation, and
     * agreeing continues through CameraPermissionCallback.
     */
    private void requestCameraPermission(int operation, PhotoResultCallback callback) {
        if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
            openCameraPicker(callback);
            return;
        }

        String name;

        if (operation == OrderActionDispatcher.TYPE_WLAN_UPLOAD) {
            name = "取货";
        } else {
            name = "送达";
        }

        String permission = String.format("拍照%s功能将调用系统相机，需要授予相机权限，是否去开启权限？", name);
        PermissionDialogs.createRationaleDialog(getActivity(), permission,
                new CameraPermissionCallback(this, callback));
    }

    /**
     * Strips the session prefix and path suffix from the cookie so only its value remains, e.g.
     * "QFUSERSESSION=abc; path=/" becomes "abc". That value is URL-encoded into the query, and
     * version and coordinates are appended after the host prefix is added.
     */
    private void openRoutePlanning() {
        String cookie = ApiRequests.getCookie();
        cookie = cookie.replace("QFUSERSESSION=", "");
        cookie = cookie.replace("; path=/", "");

        String url = "/f/PathPlanning?device=android_knight&cookie=" + Uri.encode(cookie) + "&courier_id=" + ApiService.getCourierId();
        url = ApiRequests.prefixHost(url);
        url += "&version=" + ApiService.getAppVersion() + "&lng=" + ApiService.getLng() + "&lat=" + ApiService.getLat();
        AppUtils.openWebPage(getActivity(), "路径规划", url, true);
    }


    /**
     * 任务操作响应
     */
    private void submitOrderAction(int action, Order order, Context context) {
        OrderActionDispatcher dispatcher = OrderActionDispatcher.create(context, order);

        dispatcher.performAction(action, new CyviMex() {
            @Override
            public void dismissDialog() {

            }

            @Override
            public void onFinishFetched(DataResponse<Data<FinishFetchBean>> response) {
                ToastHelper.showDefault("操作成功");

                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    Data<FinishFetchBean> resp = response.getData();
                    FinishFetchBean finishFetchBean = resp.getData();
                    int isTrack = finishFetchBean.getIs_track();
                    int service_id = finishFetchBean.getService_id();
                    String entity_name = finishFetchBean.getEntity_name();

                    if (isTrack == 1) {
                        traceClient = TraceUtils.createTraceClient(service_id, entity_name);
                        traceClient.setOnTraceListener(new TraceCallback());
                        TraceUtils.startTracing();
                    }
                }

                reloadOrderItem(order.getOrder_id());
            }

            @Override
            public void onOrderUpdated(OrderInfo orderInfo) {
                // 拍照上传
                requestCameraPermission(action, photoPath -> {
                    applyOperation(action, orderInfo, dispatcher, this, photoPath);
                });
            }

            @Override
            public void onSubmitOrder(OrderInfo info) {
                notifyAdapterChanged();
            }

            @Override
            public void onSubmitCode(SubmitOrderCodeBean datas) {
                if (datas == null || datas.getData() == null) return;

                if (datas.getData().getIs_track() == 1) {
                    TraceUtils.stopTracing();
                    Intent intent = new Intent(context, CostConfirmActivity.class);
                    intent.putExtra("order_expense", order.getCourier_income());
                    intent.putExtra("ship_distance", datas.getData().getShip_distance());
                    intent.putExtra("order_id", order.getOrder_id());
                    intent.putExtra("ship_id", order.getShip_id());
                    context.startActivity(intent);
                }
                SharedPrefsUtils.putInt("count", datas.getData().getCount());

                ToastHelper.showDefault("操作成功");
                OrderListFragment.this.reloadOrders();
            }

            @Override
            public void onOrderChanged(OrderInfo info) {
                notifyAdapterChanged();
            }

            @Override
            public void onCallOrder(OrderInfo info) {
                notifyAdapterChanged();
            }

            @Override
            public void onActionDone(boolean success) {
                if (success) {
                    ToastHelper.showDefault("操作成功");
                }
                // 重新拉取列表
                reloadOrders();
            }

            @Override
            public void onCompleteFetched(CompleteFetchBean response) {
                // A response without data gives neither a toast nor a reload.
                if (response.getData() == null) return;

                ToastHelper.showDefault("操作成功");
                reloadOrders();
            }

            @Override
            public void setLoading(boolean loading) {
                if (loading) {
                    reloadOrders();
                } else {
                    notifyAdapterChanged();
                }
            }

            @Override
            public void onAgencyOrder(OrderInfo orderInfo) {
                navigateToOrderInfo(orderInfo, REQUEST_CODE_ORDER_INFO);
            }
        });
    }

    /**
     * Writes the photo path into the local order row, as the fetch photo for TYPE_WLAN_UPLOAD or
     * the finish photo for TYPE_FINISH_CONFIRM; other operations store nothing. The action is then
     * performed again.
     */
    private static void applyOperation(int operation, OrderInfo orderInfo, OrderActionDispatcher dispatcher,
                                       CyviMex callbacks, String photoPath) {
        if (operation == OrderActionDispatcher.TYPE_WLAN_UPLOAD) {
            new OrderTaskDao().updateFetchPic(orderInfo.getOrderIdCompat(), photoPath, null);
        } else if (operation == OrderActionDispatcher.TYPE_FINISH_CONFIRM) {
            new OrderTaskDao().updateFinishPic(orderInfo.getOrderIdCompat(), photoPath, null);
        }
        // 开始执行操作
        dispatcher.performAction(operation, callbacks);
    }

    /**
     * 拉取某个订单
     */
    private void reloadOrderItem(String orderId) {
        if (refreshLayout != null) {
            loadOrdersByKeyword(orderId);
        }
    }

    /**
     * 从网络加载数据源
     */
    private void loadOrders(int model, int pageNumber, final String id) {
        final boolean receipt = isReceiptMode;
        isReceiptMode = false;
        if (!isLoggedIn()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastHelper.showDefault("请先登录");
            return;
        }

        if (isLoading) return;

        isLoading = true;
        final int seq = ++requestSeq;
        ApiService.getOrderList(statusCode, pageNumber, model, new BaseResponseCallback<DataResponse<OrderListBeanV2>>(getContext()) {

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                if (seq != requestSeq) return;
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            protected void onSuccess(DataResponse<OrderListBeanV2> response, String responseJson) {
                if (seq != requestSeq) return;
                if (response == null || response.getData() == null) return;
                if (receipt) {
                    handleReceiptOrders(response.getData());
                } else {
                    handleOrderList(response.getData(), id);
                }
            }
        });
    }

    /**
     * Restores the full accumulated list once the search text is cleared.
     */
    private void showAllOrders() {
        if (adapter != null) {
            adapter.replaceOrders(orders);
        }
    }

    /**
     * 搜索订单
     */
    private void searchOrders(final String q) {
        if (orders == null || orders.isEmpty()) return;

        Observable.fromIterable(new ArrayList<>(this.orders))
                .filter(order -> matchesKeyword(q, order))
                .toSortedList((o1, o2) -> compareByKeyword(q, o1, o2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Order>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showDefault("搜索失败");
                    }

                    @Override
                    public void onSuccess(@NonNull List<Order> list) {
                        if (getActivity() == null) return;
                        searchResults.clear();

                        if (!list.isEmpty()) {
                            searchResults.addAll(list);
                        }

                        adapter.replaceOrders(searchResults);
                    }
                });
    }

    /**
     * Declared to throw Exception so it fits RxJava's filter predicate.
     */
    private static boolean matchesKeyword(String q, Order order) throws Exception {
        return order.getSearchText().contains(q);
    }

    /**
     * Puts higher partialRatio scores first: with o1 scoring 90 and o2 scoring 60, it returns 60 -
     * 90 = -30, so o1 sorts ahead.
     */
    private static int compareByKeyword(String q, Order o1, Order o2) {
        int pr1 = FuzzySearch.partialRatio(q, o1.getSearchText());
        int pr2 = FuzzySearch.partialRatio(q, o2.getSearchText());
        return pr2 - pr1;
    }

    /**
     * Keeps the chooser in photoChooser so onActivityResult can forward the camera result to it.
     * The callback receives the original file path only when a photo came back; onError does
     * nothing, so a failed capture never reaches the callback.
     */
    final void openCameraPicker(PhotoResultCallback callback) {
        this.photoChooser = new PhotoChooser.Builder(this)
                .setSource(PhotoSource.CAMERA)
                .setFileDirectory("kk_orders")
                .build(new PhotoCallback() {
                    @Override
                    public void onPhotoChosen(ChosenPhoto photo, int orientation) {
                        if (photo != null && callback != null) {
                            String path = photo.getOriginalPath();
                            callback.onResult(path);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }).start();
    }

    /**
     * Caches only in the FETCH and DELIVERY tabs. An order already stored gets just its delivery
     * status updated, and an unknown order is inserted whole; the DAO is created on first use.
     */
    private void cacheOrders(List<Order> data) {
        boolean isFetchingOrDelivery = this.category == OrderStatus.FETCH || this.category == OrderStatus.DELIVERY;
        if (!isFetchingOrDelivery) return;
        if (data == null || data.size() == 0) return;
        if (orderDao == null) {
            orderDao = new OrderTaskDao();
        }

        for (Order order : data) {
            String orderId = order.getOrder_id();

            if (orderDao.hasOrder(orderId)) {
                orderDao.updateDeliveryStatus(orderId, order.getDelivery_status());
            } else {
                orderDao.insert(order);
            }
        }
    }


    private void showUnconfirmedDialog(boolean showDialog) {
        if (!showDialog) return;
        String msg = "您当前有待确认的派单，超时未确认将被系统默认判定为拒绝，请尽快确认！";
        DialogUtils.showWarningDialogWithCallback(getContext(), "提示", msg, "我知道了",
                false, OrderListFragment::onUnconfirmedConfirmClick);
    }

    /**
     * Full refresh through onRefresh; skipped until the views are bound.
     */
    private void reloadOrders() {
        if (refreshLayout != null) {
            this.onRefresh(refreshLayout);
        }
    }

    /**
     * The file name is a hash of the QR content, so the same content reuses an existing non-empty
     * PNG, while a zero-length file is regenerated. Empty content, a file that cannot be created,
     * or a failed save each show a toast and return null.
     */
    private File generateReceiptQrCode(String qrCode, int qrCodeSize, Context context) {
        if (TextUtils.isEmpty(qrCode)) {
            ToastHelper.showDefault("不能通过扫码收款");
            return null;
        }

        String hashName = HashUtils.hash(qrCode);
        String fileName = hashName + ".png";
        String qrCodePath = AppEnvUtils.getCacheFilePath(fileName);
        File qrCodeFile = new File(qrCodePath);

        if (qrCodeFile.exists()&& qrCodeFile.length() != 0) {
            Logger.debug("收款二维码已存在，直接显示...");
            return qrCodeFile;
        }

        try {
            if (!qrCodeFile.exists() && !qrCodeFile.createNewFile()) {
                ToastHelper.showDefault("收款码生成失败");
                Logger.debug("创建文件..." + ":" + qrCodeFile.getPath() + " ：失败");
                return null;
            }
            Logger.debug("创建文件..." + ":" + qrCodeFile.getPath() + "：成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.showDefault("收款码生成失败");
            return null;
        }

        Logger.debug("收款二维码不存在，开始生成...");
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), PAYMENT_QRCODE_LOGO);
        boolean result = QrCodeUtils.saveQrCode(qrCode, qrCodeSize, qrCodeSize,
                logo, qrCodePath);

        if (!result) {
            ToastHelper.showDefault("收款码生成失败");
            return null;
        }

        Logger.debug("收款码生成成功");
        return qrCodeFile;
    }

    /**
     * Opens route planning only when the receipt-mode fetch returned at least one order; the
     * accumulated list and paging are left untouched.
     */
    private void handleReceiptOrders(OrderListBeanV2 data) {
        this.isReceiptMode = false;

        if (data.getData() == null || data.getData().size() <= 0) {
            ToastHelper.showDefault("没有订单");
            return;
        }

        this.openRoutePlanning();
    }

    /**
     * Requests page 1 with model 4 in place of sortType. The call goes through loadOrders, so if a
     * load is already in flight the flag is consumed and nothing happens.
     */
    private void startReceiptMode() {
        this.isReceiptMode = true;
        this.loadOrders(4, 1, null);
    }

    /**
     * Returns null for a null order or an empty l_dist. FETCH uses the first entry, and DELIVERY
     * uses the second entry when there are at least two, otherwise the first; e.g. a DELIVERY
     * order with two entries returns entry 1's mobile. Every other status uses the first entry.
     */
    private String getMobileByStatus(OrderStatus status, Order order) {
        if (order == null
                || order.getL_dist() == null
                || order.getL_dist().isEmpty())
            return null;

        if (status == OrderStatus.FETCH) {
            return order.getL_dist().get(0).getMobile();
        } else if (status == OrderStatus.DELIVERY) {
            if (order.getL_dist().size() > 1) {
                return order.getL_dist().get(1).getMobile();
            } else {
                return order.getL_dist().get(0).getMobile();
            }
        }
        return order.getL_dist().get(0).getMobile();
    }

    @SuppressLint("SetTextI18n")
    public void showReceiptDialog(final Order order) {
        View view = View.inflate(getActivity(), R.layout.dialog_money_agency, null);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvNote = view.findViewById(R.id.tv_note);
        qrCodeImage = view.findViewById(R.id.iv_qrcode);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        float orderPrice = order.getOrder_price() / 100f;
        tvMoney.setText("￥" + AppUtils.formatFloatTwoDecimals(orderPrice));
        tvNote.setText(String.format("微信扫二维码向商家(%s)付款", order.getCustomer_name()));

        ivClose.setOnClickListener(this::onQrCloseClick);

        qrDialog = DialogUtils.showViewDialog(getActivity(), view);
        qrCodeImage.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        qrCodeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = qrCodeImage.getWidth();
                        loadPaymentQrCode(order, getActivity(), width);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_tasks_list;
    }

    @Override
    protected void bindViews(View v) {
        // 注册订阅者
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle == null) return;

        statusCode = bundle.getInt("status");
        category = (OrderStatus) bundle.getSerializable("category");

        searchEdit = v.findViewById(R.id.et_search);
        if (statusCode == 1 || statusCode == 2) {
            searchEdit.setVisibility(View.VISIBLE);
        } else {
            searchEdit.setVisibility(View.GONE);
        }

        refreshLayout = v.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(
                new MaterialHeader(v.getContext()).setColorSchemeColors(
                        ContextCompat.getColor(v.getContext(), R.color.qf_green)));
        refreshLayout.setRefreshFooter(new ClassicsFooter(v.getContext()));

        recyclerView = v.findViewById(R.id.order_recycler);
        statusLayout = v.findViewById(R.id.state_layout);
        sortView = v.findViewById(R.id.sort_view);
        setupSortView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                // Clears every callback and message pending on this handler, cancelling the
                // previous debounced search; non-empty text searches after 500 ms, and empty text
                // restores the full list at once.
                handler.removeCallbacksAndMessages(null);
                final String q = searchEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(q)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OrderListFragment.this.searchOrders(q);
                        }
                    }, 500);
                } else {
                    OrderListFragment.this.showAllOrders();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.isRefreshing = true;
        this.isLoadingMore = false;
        this.pageNumber = 1;
        this.isLoading = false;
        this.requestSeq++;
        this.orders.clear();
        this.loadOrders(this.sortType, this.pageNumber, null);
    }

    @Override
    protected void onVisibilityChanged2(boolean isFisrtLoad) {
        super.onVisibilityChanged2(isFisrtLoad);
        // 加载数据
        setupAdapter(isFisrtLoad);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(Order data, int position) {
        handleOrderAction(category, data);
    }


    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                onRefresh(refreshLayout);
            }
        }
    }

    /**
     * Started for a result, so a RESULT_OK return reloads the list.
     */
    public void navigateToDetail(int type, Order order, boolean isComplete, int requestCode) {
        Intent intent = AppUtils.buildOrderDetailIntent(getActivity(),
                type, order.getGet_type(), order.getOrder_id(), order.getShip_id(), isComplete);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only the start-trace callback acts: it starts gathering on the current traceClient whatever
     * errorNo it receives. The other callbacks do nothing.
     */
    class TraceCallback implements OnTraceListener {

        // 绑定服务回调接口
        @Override
        public void onBindServiceCallback(int errorNo, String message) {
        }

        // 开启服务回调接口
        @Override
        public void onStartTraceCallback(int errorNo, String message) {
            if (traceClient != null) {
                traceClient.startGather(null);
            }
        }

        // 停止服务回调接口
        @Override
        public void onStopTraceCallback(int errorNo, String message) {
        }

        // 开启采集回调接口
        @Override
        public void onStartGatherCallback(int errorNo, String message) {
        }

        // 停止采集回调接口
        @Override
        public void onStopGatherCallback(int errorNo, String message) {
        }

        // 推送回调接口
        @Override
        public void onPushCallback(byte messageNo, PushMessage message) {

        }

        @Override
        public void onInitBOSCallback(int status, String responseBody) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCounterEvent(CounterHolder holder) {
        if (holder.value == statusCode) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Asks for the page the order came on (the page counter for an order not listed). The order id
     * makes the response replace a single row.
     */
    public void loadOrdersByKeyword(String orderId) {
        int page = pageNumber;
        // The loop does not break, so the last matching entry decides the page. Because orderId is
        // non-null, handleOrderList replaces one row and leaves pageNumber as it is.
        for (Order order : orders) {
            if (TextUtils.equals(orderId, order.getOrder_id())) page = order.nowPage();
        }
        loadOrders(sortType, page, orderId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Public entry point with no arguments; it skips the refresh while the refresh indicator is
     * already running.
     */
    public void onRefresh() {
        Log.e("我的消息", "刷新列表");
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.isRefreshing = false;
        this.isLoadingMore = true;
        this.loadOrders(this.sortType, this.pageNumber, null);
    }


    @Override
    public void onTaskAction(OrderActionEvent actionEvent) {
        handleTaskAction(getContext(), actionEvent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * @return 登录返回true
     */
    public boolean checkLoginOrNavigate() {
        // If not logged in, it opens the login screen, shows a toast and returns false.
        if (isLoggedIn()) return true;
        this.navigateToLogin();
        ToastHelper.showDefault("请先登录");
        return false;
    }

    /**
     * Opens AddOrderFragment inside NewPageActivity with the order and ship ids; a RESULT_OK
     * return with REQUEST_CODE_ORDER_INFO reloads the list.
     */
    public void navigateToOrderInfo(OrderInfo order, int requestCode) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "补全信息");
        intent.putExtra("fragmentName", AddOrderFragment.class.getName());
        intent.putExtra("key_order_id", order.getOrderIdCompat());
        intent.putExtra("key_ship_id", order.getShipIdCompat());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode = %d , resultCode = %d ,data = " + data, requestCode, resultCode);
        if (photoChooser != null) {
            photoChooser.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_ORDER_DETAIL
                || requestCode == REQUEST_CODE_ORDER_ACTION
                || requestCode == REQUEST_CODE_ORDER_INFO) {
            reloadOrders();
        }
    }

    /**
     * Not started for a result, so returning from this detail screen does not reload the list.
     */
    public void openOrderDetail(int getType, String orderId, int shipId) {
        AppUtils.openOrderDetail(getActivity(), getType, orderId, shipId);
    }

    /**
     * Needs an event, an order and a logged-in user. CALL shows a toast and stops when a completed
     * order has no phone number; it records the call status only for orders that need a photo, and
     * passes no callback otherwise. AGENCY shows the payment dialog only in the DELIVERY state.
     * SUBMIT passes the event's code to the dispatcher, and COMPLETION opens the info form.
     */
    public void handleTaskAction(Context context, OrderActionEvent actionEvent) {
        if (actionEvent == null) return;
        Order order = actionEvent.order;

        if (order == null) return;
        if (!this.checkLoginOrNavigate()) return;
        final OrderStatus state = actionEvent.kind;

        switch (actionEvent.operation) {
            case CALL:
                String mobile = getMobileByStatus(state, order);
                if (order.isCompleteOrder() && TextUtils.isEmpty(mobile)) {
                    ToastHelper.showDefault("请查看小票电话或联系发件人");
                    return;
                }
                boolean needTakePhone = OrderActionDispatcher.needTakePhoto(order);
                AppUtils.confirmAndCall(getActivity(), mobile,
                        needTakePhone ? new ConfirmCallback() {
                            @Override
                            public void onResult(boolean isCalled) {
                                updateCallStatus(order, state, isCalled);
                            }
                        } : null);
                break;
            case AGENCY:
                // 代收货款
                if (state == OrderStatus.DELIVERY) {
                    showReceiptDialog(order);
                }
                break;
            case SUBMIT:
                submitOrderAction(actionEvent.code, order, context);
                break;
            case COMPLETION:
                OrderListFragment.this.navigateToOrderInfo(actionEvent.order, REQUEST_CODE_ORDER_INFO);
                break;
            default:
                break;
        }
    }

    /**
     * FETCH and DELIVERY open the detail screen for a result; DONE and ARREAR open the plain
     * detail; any other status does nothing.
     */
    public void handleOrderAction(OrderStatus status, Order order) {
        if (order == null) return;

        switch (status) {
            case FETCH:
            case DELIVERY:
                this.navigateToDetail(0, order, false, REQUEST_CODE_ORDER_DETAIL);
                break;
            case DONE:
            case ARREAR:
                this.openOrderDetail(order.getGet_type(), order.getOrder_id(), order.getShip_id());
                break;
        }
    }

    /**
     * 获取收款二维码
     */
    public void loadPaymentQrCode(final Order order, Context context, final int qrCodeSize) {
        ApiService.getPaymentQrCode(order.getOrder_id(), order.getShip_id(),
                new BaseResponseCallback<PaymentQRCodeBean>(context) {
                    @Override
                    protected String getHttpTaskName() {
                        return "paymentQRCode - 收款二维码";
                    }

                    @Override
                    protected void onSuccess(PaymentQRCodeBean body, String responseJson) {
                        PaymentQRCodeBean.PaymentQRCode data = body.getData();
                        if (data == null) return;

                        File file = generateReceiptQrCode(data.getQrcode(), qrCodeSize, context);
                        if (file != null) {
                            ImageLoader2.display(qrCodeImage, "file://" + file);
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(PaymentQRCodeBean response) {
                        DialogUtils.dismissDialog(qrDialog);
                    }
                });
    }
}
