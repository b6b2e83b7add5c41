/*
 * Drives the courier's task page: it loads the fetch and delivery order lists, mirrors them into
 * the local order table, and routes taps and order actions to dialogs, calls, screens or an
 * OrderActionDispatcher. start registers a broadcast receiver that reloads the list, and destroy
 * unregisters it, so start must come first. The isRequesting flag lets only one list request run
 * at a time. isPhotoPicking keeps page resumes from reloading while the photo picker is open.
 * OrderActionListener and TraceListener use the view and traceClient fields directly.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import app.callback.ConfirmCallback;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

import db.order.OrderTaskDao;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import order.OrderStatus;
import order.OrderStep;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.HashUtils;
import net.belmelor.kfwknight.utils.QrCodeUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;

public class TaskPagePresenter implements MyTasksContract.Presenter {

    final MyTasksContract.IView view;
    private BroadcastReceiver orderRushReceiver;
    private boolean isRequesting;

    /**
     * Set by OrderActionListener when a finished fetch turns tracking on; TraceListener uses it to
     * start gathering.
     */
    LBSTraceClient traceClient;
    /**
     * True from pickPhoto until the picker reports a photo or an error, or a non-OK activity
     * result arrives.
     */
    private boolean isPhotoPicking;

    public TaskPagePresenter(MyTasksContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Returns a PNG of the payment QR code, cached under the MD5 of its content so the same code
     * is drawn only once; a file that exists with nonzero length is reused as is. Otherwise the
     * file is created and the code is drawn at size by size, with the weixin_logo drawable as its
     * logo. Empty content, an IOException or a failed save shows a message, and null means there
     * is nothing to show.
     */
    @Nullable
    private File generateQrCode(String choseQrCode, int size, Context context) {
        if (TextUtils.isEmpty(choseQrCode)) {
            view.showMessage("不能通过扫码收款");
            return null;
        }
        String md5 = HashUtils.md5(choseQrCode);
        String path = AppEnvUtils.getCacheFilePath(md5 + ".png");
        File file = new File(path);
        if (file.exists() && file.length() != 0L) {
            Logger.debug("收款二维码已存在，直接显示...");
            return file;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                view.showMessage("收款码生成失败");
                Logger.debug("" + file.getPath() + "");
                return file;
            }
            Logger.debug("" + file.getPath() + "");
        } catch (IOException e) {
            e.printStackTrace();
            view.showMessage("收款码生成失败");
            return null;
        }
        Logger.debug("收款二维码不存在，开始生成...");
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_logo);
        if (QrCodeUtils.saveQrCode(choseQrCode, size, size, logo, path)) {
            Logger.debug("收款码生成成功");
            return file;
        }
        view.showMessage("收款码生成失败");
        return null;
    }

    /**
     * Request codes passed to startOrderActivity and openAddOrder; onActivityResult reloads the
     * list for each of them.
     */
    private static final int REQUEST_FETCH_ORDER = 17;
    private static final int REQUEST_DELIVERY_ORDER = 18;
    private static final int REQUEST_COMPLETE_ORDER = 19;

    /**
     * Picks the phone of the relevant stop: the first l_dist entry for FETCH, the second for
     * DELIVERY when there are at least two, and the first in every other case. For example, a
     * DELIVERY order with one entry gets entry 0's mobile. Null is returned when the order or its
     * list is missing or empty.
     */
    private String getContactPhone(OrderStatus kind, Order order) {
        if (order == null || order.getL_dist() == null || order.getL_dist().isEmpty()) {
            return null;
        }
        if (kind == OrderStatus.FETCH) {
            return order.getL_dist().get(0).getMobile();
        } else if (kind == OrderStatus.DELIVERY) {
            if (order.getL_dist().size() > 1) {
                return order.getL_dist().get(1).getMobile();
            }
        }
        return order.getL_dist().get(0).getMobile();
    }

    /**
     * A call is recorded exactly for the orders that the dispatcher says need a photo.
     */
    private boolean canRecordCall(Order order) {
        return OrderActionDispatcher.needTakePhoto(order);
    }

    private void resetTab(DialogInterface dialog) {
        view.setTab(0);
    }

    /**
     * Sets isPhotoPicking before the picker opens so that onPageResumed skips its reload, and both
     * outcomes clear it. A missing photo or callback ends quietly; otherwise the original path
     * goes to the callback.
     */
    final void pickPhoto(final PhotoResultCallback callback) {
        isPhotoPicking = true;
        // This PhotoCallback is the photopicker type, because its single-type import shadows the
        // PhotoCallback class of this package.
        view.takePhoto(new PhotoCallback() {

            @Override
            public void onPhotoChosen(ChosenPhoto photo, int reqCode) {
                isPhotoPicking = false;
                if (photo == null || callback == null) {
                    return;
                }
                String path = photo.getOriginalPath();
                callback.onResult(path);
            }

            @Override
            public void onError(String msg) {
                isPhotoPicking = false;
            }
        });
    }

    /**
     * Each operation gets a fresh dispatcher for its order, and the listener keeps that dispatcher
     * so a photo step can repeat the action on it.
     */
    private void startOrderOperation(int operation, Order order, Context context) {
        OrderActionDispatcher dispatcher = OrderActionDispatcher.create(context, order);
        dispatcher.performAction(operation, new OrderActionListener(this, context, order, operation, dispatcher));
    }

    /**
     * Upserts by order id: a known order only has its delivery status updated, and an unknown one
     * is inserted whole. Null or empty lists are skipped.
     */
    private void saveOrders(List<Order> orders, OrderTaskDao dao) {
        if (orders == null || orders.size() == 0) {
            return;
        }
        for (Order o : orders) {
            String id = o.getOrder_id();
            if (dao.hasOrder(id)) {
                dao.updateDeliveryStatus(id, o.getDelivery_status());
            } else {
                dao.insert(o);
            }
        }
    }

    /**
     * Shows at most one dialog, for the first fetch order still awaiting confirmation of its
     * assignment; closing the dialog switches the view back to tab 0.
     */
    private void promptUnconfirmedOrders(OrderListBean.DataBean data) {
        final ArrayList<Order> fetch = data.getFetch();
        if (fetch == null || fetch.isEmpty()) {
            return;
        }
        for (Order o : fetch) {
            if (o.isUnconfirmedAssignOrderCompat()) {
                final TaskPagePresenter presenter = this;
                view.showDialog("",
                        "您当前有待确认的派单，超时未确认将被系统默认判定为拒绝，请尽快确认！",
                        "",
                        false,
                        d -> presenter.resetTab(d));
                return;
            }
        }
    }

    @Override
    public void onPageResumed(boolean isPageVisible, boolean isLoggedIn) {
        // While the photo picker is open a resume leaves the list alone; otherwise a logged-in
        // user gets a reload and a logged-out one an empty list.
        if (!isPhotoPicking) {
            if (isLoggedIn) {
                view.refreshList();
            } else {
                view.setData(null);
            }
        }
        if (isPageVisible) {
            AnalyticsUtils.noOpReportA("task_page");
        }
    }

    @Override
    public void handleOrderAction(Context context, OrderActionEvent event) {
        // Nothing happens without an event, an order or an active view.
        if (event == null) {
            return;
        }
        final OrderStatus kind = event.kind;
        final Order order = event.order;
        if (order == null) {
            return;
        }
        if (!view.isViewActive()) {
            return;
        }
        final OrderStep operation = event.operation;
        switch (operation) {
            case CALL:
                final String phone = getContactPhone(kind, order);
                // A completed order with no phone shows a hint to check the receipt or contact the
                // sender instead of dialling.
                if (order.isCompleteOrder() && TextUtils.isEmpty(phone)) {
                    view.showMessage("请查看小票电话或联系发件人");
                    return;
                }
                ConfirmCallback cb;
                // When the call is confirmed, the local call status becomes 1 for FETCH and 2 for
                // any other kind; for orders that need no photo, no callback is passed.
                if (canRecordCall(order)) {
                    cb = new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean confirmed) {
                            if (confirmed) {
                                int res = new OrderTaskDao().updateCallStatus(order.getOrder_id(), kind == OrderStatus.FETCH ? 1 : 2);
                                Logger.i("updated %s call status to 1 result = %d", order.getOrder_id(), res);
                            }
                        }
                    };
                } else {
                    cb = null;
                }
                view.confirmAndCall(phone, cb);
                break;
            case COMPLETION:
                view.openAddOrder(order, REQUEST_COMPLETE_ORDER);
                break;
            case AGENCY:
                // The payment QR dialog is offered only on delivery; AGENCY on any other kind does
                // nothing.
                if (kind == OrderStatus.DELIVERY) {
                    view.showPaymentQrCodeDialog(order);
                }
                break;
            case SUBMIT:
                // The event code, not the step, is the operation number that the dispatcher runs.
                startOrderOperation(event.code, order, context);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("handle result request code = %d", requestCode);
        // A cancelled or failed result also ends any photo pick, so later resumes reload again.
        if (resultCode != Activity.RESULT_OK) {
            isPhotoPicking = false;
            return;
        }
        switch (requestCode) {
            case REQUEST_FETCH_ORDER:
                view.refreshList();
                break;
            case REQUEST_DELIVERY_ORDER:
                view.refreshList();
                break;
            case REQUEST_COMPLETE_ORDER:
                view.refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPagePaused(boolean isPageVisible) {
        if (isPageVisible) {
            AnalyticsUtils.noOpReportB("task_page");
        }
    }

    @Override
    public void destroy() {
        view.unregisterReceiver(orderRushReceiver);
    }

    @Override
    public void onOrderClick(OrderStatus kind, int tab, int position, Order order) {
        if (order == null) {
            return;
        }
        // Fetch and delivery orders open the order screen for a result, so onActivityResult
        // reloads the list; done and arrear orders open the detail view and return no result.
        switch (kind) {
            case FETCH:
            case DELIVERY:
                view.startOrderActivity(0, order, false, REQUEST_FETCH_ORDER);
                break;
            case DONE:
            case ARREAR:
                view.openOrderDetail(order.getGet_type(), order.getOrder_id(), order.getShip_id());
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        // Any broadcast of the rush-success action reloads the list, and the first load follows
        // straight after registration.
        orderRushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                view.refreshList();
            }
        };
        view.registerReceiver(orderRushReceiver,
                new IntentFilter("net.belmelor.kfwknight.action.order.rush.success"));
        view.refreshList();
    }

    @Override
    public void loadOrders(final Context context) {
        // Only one list request runs at a time; the flag is cleared in onBeforeHandleResult.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        ApiService.getCourierOrderList(new BaseResponseCallback<DataResponse<OrderListBean>>(context) {

            @Override
            protected void onBeforeHandleResult() {
                isRequesting = false;
                view.onDataLoaded();
            }

            @Override
            protected void onHttpStart() {
                // The old list is cleared as soon as the request starts.
                view.setData(null);
                view.showLoading();
            }

            @Override
            protected void onFailure() {
                // Failure and a not-ok reply both zero the stored count and empty the list.
                SharedPrefsUtils.putInt("count", 0);
                view.setData(null);
            }

            @Override
            protected void onSuccess(DataResponse<OrderListBean> response, String originResponse) {
                OrderListBean data = response.getData();
                OrderListBean.DataBean dataBean = data.getData();
                if (dataBean == null) {
                    return;
                }
                ArrayList<Order> fetch = dataBean.getFetch();
                ArrayList<Order> delivery = dataBean.getDelivery();
                // The stored count is the number of fetch plus delivery orders, so 3 fetch and 2
                // delivery store 5; a missing list counts as 0.
                int count = 0;
                if (fetch != null) {
                    count += fetch.size();
                }

                if (delivery != null) {
                    count += delivery.size();
                }
                SharedPrefsUtils.putInt("count", count);
                OrderTaskDao dao = new OrderTaskDao();
                // Local rows are written before the view gets the data and before the
                // unconfirmed-order dialog.
                saveOrders(fetch, dao);
                saveOrders(dataBean.getDelivery(), dao);
                view.setData(dataBean);
                promptUnconfirmedOrders(dataBean);
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<OrderListBean> response) {
                SharedPrefsUtils.putInt("count", 0);
                view.setData(null);
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }
        });
    }

    @Override
    public void loadPaymentQrCode(Order order, final Context context, final int qrSize) {
        // The QR content comes from the server and generateQrCode turns it into a cached image,
        // which is shown only when a file is returned; a not-ok reply closes the dialog.
        ApiService.getPaymentQrCode(order.getOrder_id(), order.getShip_id(), new BaseResponseCallback<PaymentQRCodeBean>(context) {
            @Override
            protected void onSuccess(PaymentQRCodeBean netDiskBeanDataResponse, String originResponse) {
                PaymentQRCodeBean.PaymentQRCode qrCode = netDiskBeanDataResponse.getData();
                if (qrCode == null) {
                    return;
                }
                File file = generateQrCode(qrCode.getQrcode(), qrSize, context);
                if (file != null) {
                    view.showQrCode(file);
                }
            }

            @Override
            protected void onSuccessButNotOk(PaymentQRCodeBean dataResponse) {
                view.dismissDialog();
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isResumed, boolean isVisible, boolean isLoggedIn) {
        // Ignored until the page is resumed. It then reloads or clears like onPageResumed, but
        // without checking isPhotoPicking, and reports the page as visible or hidden.
        if (!isResumed) {
            return;
        }
        if (isLoggedIn) {
            view.refreshList();
        } else {
            view.setData(null);
        }
        if (isVisible) {
            AnalyticsUtils.noOpReportA("task_page");
        } else {
            AnalyticsUtils.noOpReportB("task_page");
        }
    }

    /**
     * Inner class so it can reach the presenter's traceClient; OrderActionListener creates it with
     * presenter.new.
     */
    class TraceListener implements OnTraceListener {

        @Override
        public void onBindServiceCallback(int i, String s) {

        }

        @Override
        public void onStartTraceCallback(int i, String s) {
            // 尝试开启采集
            if (traceClient != null) {
                // Gathering starts once tracing has started, whatever code and message the
                // callback carries.
                traceClient.startGather(null);
            }
        }

        @Override
        public void onStopTraceCallback(int i, String s) {

        }

        @Override
        public void onStartGatherCallback(int i, String s) {

        }

        @Override
        public void onStopGatherCallback(int i, String s) {

        }

        @Override
        public void onPushCallback(byte b, PushMessage pushMessage) {

        }

        @Override
        public void onInitBOSCallback(int i, String s) {

        }
    }

}
