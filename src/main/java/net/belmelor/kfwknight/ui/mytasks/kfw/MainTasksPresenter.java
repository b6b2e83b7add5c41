/*
 * Drives the rider's task-list screen. It loads the fetch and delivery orders from the network,
 * copies them into the local order table, stores their total in preferences and passes the list to
 * the view. Row button presses arrive as MyTaskCommand objects and lead to a phone call, the
 * money-agency dialog or an OrderManager action whose listener refreshes or repaints the view.
 * While the camera is open, isChoosingPhoto makes resume skip its refresh; the photo listener or a
 * non-OK activity result clears it. start must run before destroy, because destroy unregisters the
 * receiver that start creates.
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
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderCategory;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderManageListener;
import net.belmelor.net.util.MD5Util;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.QRCodeUtil;
import net.belmelor.kfwknight.utils.StatisticsHelper;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;

public class MainTasksPresenter implements MainTasksContract.Presenter
{
    /**
     * Request codes for screens the view starts for a result; result reloads the list when any of
     * these three returns RESULT_OK.
     */
    private static final int REQUEST_CODE_ORDER_DETAIL = 17;
    private static final int REQUEST_CODE_SUBMIT_PACKET_NO = 18; //取包单条填写订单包单号
    private static final int REQUEST_CODE_ADD_ORDER_INFO = 19;

    private MainTasksContract.IView mView;
    /**
     * True from openTakePhoto until the photo listener reports a photo or an error, or until
     * result sees a non-OK code; while it is set, resume neither reloads nor clears the list.
     */
    private boolean isChoosingPhoto;
    /**
     * Set before the list request goes out and cleared in onBeforeHandleResult; calls to
     * getCourierOrderList made while it is true are ignored.
     */
    private boolean isLoading;
    private BroadcastReceiver rushOrderReceiver;

    public MainTasksPresenter(MainTasksContract.IView view)
    {
        mView = view;
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }

    @Override
    public void start()
    {
        // Every broadcast that matches the rush-success action reloads the list, provided the page
        // is visible.
        rushOrderReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                mView.refreshIfVisible();
            }
        };
        mView.registerReceiver(rushOrderReceiver, new IntentFilter("net.belmelor.kfwknight.action.order.rush.success"));
        mView.refreshIfVisible();
    }

    @Override
    public void resume(boolean currentFrgVisible, boolean userLogined)
    {
        // Coming back from the photo picker also resumes the fragment, so the list is left
        // untouched while a photo-based order action is still pending.
        if (!isChoosingPhoto)
        {
            // A logged-out user gets an empty list and no request is made.
            if (userLogined)
                mView.refreshIfVisible();
            else
                mView.showOrderList(null);
        }

        // Page timing starts here and is ended in pause or onHiddenChanged under the same
        // visibility check.
        if (currentFrgVisible)
        {
            StatisticsHelper.onPageStart("task_page");
        }
    }

    @Override
    public void pause(boolean currentFrgVisible)
    {
        if (currentFrgVisible)
                StatisticsHelper.onPageEnd("task_page");
    }

    @Override
    public void destroy()
    {
        // 反注册广播
        mView.unregisterReceiver(rushOrderReceiver);
    }

    @Override
    public void onHiddenChanged(boolean currentFrgResumed, boolean currentFrgVisible, boolean userLogined)
    {
        // Hidden-state changes act only while the fragment is resumed; page timing starts or ends
        // to follow the new visibility.
        if (currentFrgResumed)
        {
            if (userLogined)
                mView.refreshIfVisible();
            else
                mView.showOrderList(null);

            if (currentFrgVisible)
                StatisticsHelper.onPageStart("task_page");
            else
                StatisticsHelper.onPageEnd("task_page");
        }
    }

    @Override
    public void getCourierOrderList(Context context)
    {
        if (!isLoading)
        {
            isLoading = true;

            NetApi.getCourierOrderList(
                    new BaseHttpListener<DataResponse<OrderListBean>>(context)
            {
                @Override
                protected void onHttpStart()
                {
                    // The list is cleared and the spinner started before the response arrives.
                    mView.showOrderList(null);
                    mView.startLoadingAnim();
                }

                @Override
                protected void onBeforeHandleResult()
                {
                    // Runs before the outcome-specific handler, so the guard is released and the
                    // spinner stopped before success or failure is handled.
                    isLoading = false;
                    mView.stopLoadingAnim();
                }

                @Override
                protected void onSuccess(DataResponse<OrderListBean> result, String rawJsonResponse)
                {
                    // The order lists are nested two levels deep in the response; when they are
                    // null, nothing is stored and the view keeps the list cleared in onHttpStart.
                    OrderListBean.DataBean listData = result.getData().getData();
                    if (listData != null)
                    {
                        ArrayList<Order> data_fetch = listData.getFetch();
                        ArrayList<Order> data_delivery = listData.getDelivery();
                        // A null list counts as 0; for example, 3 fetch and 2 delivery orders
                        // store a count of 5.
                        int fetchSize = data_fetch == null ? 0 : data_fetch.size();
                        int deliverySize = data_delivery == null ? 0 : data_delivery.size();
                        PrefUtil.applyInt("count", fetchSize + deliverySize );

                        OrderTaskDao dao = new OrderTaskDao();
                        // Both lists share one DAO; an order already in the table only has its
                        // delivery status updated.
                        updateOrders(data_fetch, dao);
                        updateOrders(listData.getDelivery(), dao);

                        mView.showOrderList(listData);

                        // Runs after the list is shown, so the warning dialog appears over the
                        // filled list.
                        warningIfHasAssignOrder(listData);

                    }
                }

                @Override
                protected void onSuccessButNotOk(DataResponse<OrderListBean> root)
                {
                    // Not-ok and failed responses both reset the stored count to 0 and clear the
                    // list.
                    PrefUtil.applyInt("count", 0);
                    mView.showOrderList(null);
                }

                @Override
                protected void onFailure()
                {
                    PrefUtil.applyInt("count", 0);
                    mView.showOrderList(null);
                }

                @Override
                protected String getHttpTaskName()
                {
                    return "获取骑士任务订单";
                }
            });
        }
    }

    /**
     * Scans only the fetch list. On the first unconfirmed assigned order it shows a one-button
     * dialog, and dismissing that dialog switches the view to page 0; delivery orders never
     * trigger the dialog.
     */
    private void warningIfHasAssignOrder(OrderListBean.DataBean listData)
    {
            // 弹窗提示用户 待分配 订单存在 立即确认
            if (listData != null)
            {
                boolean hasOrder = false;
                ArrayList<Order> data_fetch = listData.getFetch();
                if (data_fetch != null && !data_fetch.isEmpty())
                {
                    for(Order o : data_fetch)
                    {
                        if (o.isUnconfirmedAssignOrderCompat())
                        {
                            hasOrder = true;
                            break;
                        }
                    }
                    if (hasOrder)
                    {
                        mView.showSingleButtonDialog("提示",
                                "您当前有待确认的派单，超时未确认将被系统默认判定为拒绝，请尽快确认！",
                                "我知道了",false,
                                new DialogInterface.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialog)
                                    {
                                        mView.switchPage(0);
                                    }
                                });
                    }
                }
            }
    }

    /**
     * Upserts by order id: an existing row only gets its delivery status updated, a new one is
     * inserted whole; a null or empty list does nothing.
     */
    private void updateOrders(List<Order> data_arr, OrderTaskDao dao)
    {
        if (data_arr == null || data_arr.size() == 0)
            return ;

        for (Order o : data_arr)
        {
            String curOrderId = o.getOrder_id();
            if  (dao.hasOrder(curOrderId)) {
                dao.updateDeliveryStatus(curOrderId, o.getDelivery_status());
            } else {
                dao.insert(o);
            }
        }
    }

    /**
     * Requests the payment QR content for this order and ship id. A non-empty code becomes a
     * cached PNG that the view displays; a not-ok response closes the agency dialog instead.
     */
    @Override
    public void getPaymentQRCode(Order order, final Context context, final int QRCodeSize)
    {
        NetApi.paymentQRCode(order.getOrder_id(), order.getShip_id(),
                new BaseHttpListener<PaymentQRCodeBean>(context)
        {

            @Override
            protected void onSuccess(PaymentQRCodeBean result, String rawJsonResponse)
            {
                PaymentQRCodeBean.PaymentQRCode pay = result.getData();

                if (pay != null)
                {
                    // this.context is the context held by the HTTP listener, which was passed in
                    // as context.
                    File file = createQrFile(pay.getQrcode(), QRCodeSize, this.context);
                    if (file != null)
                        mView.displayQRCode(file);
                }
            }

            @Override
            protected void onSuccessButNotOk(PaymentQRCodeBean result)
            {
                mView.dismissAgencyDialog();
            }

            @Override
            protected String getHttpTaskName()
            {
                return "paymentQRCode - 收款二维码";
            }
        });
    }

    /**
     * The PNG is named by the MD5 of the QR content, so the same content reuses an existing
     * non-empty file without regenerating it. Returns null after a toast when the content is
     * empty, the file cannot be created or image generation fails.
     */
    @Nullable
    private File createQrFile(String qrCodeContent, int QRCodeSize, Context context)
    {
        if (TextUtils.isEmpty(qrCodeContent))
        {
            mView.toast("不能通过扫码收款");
            return null;
        }

        String destPath = AppEnvUtils.getCacheFilePath(MD5Util.encryptToMD5(qrCodeContent) + ".png");

        File f1 = new File(destPath);
        // A zero-length file is treated as missing, so an empty file left by an earlier failed
        // generation is regenerated.
        if (!f1.exists() || f1.length() == 0)
        {
            try {
                // A missing file is created empty first. createQRImage then writes the image to
                // destPath.
                if (!f1.exists() && !f1.createNewFile())
                {
                    mView.toast("收款码生成失败");
                    Logger.d("创建文件...:" + f1.getPath() + " ：失败");
                    return null;
                }
                Logger.d("创建文件...:" + f1.getPath() + "：成功");
            } catch (IOException e) {
                e.printStackTrace();
                mView.toast("收款码生成失败");
                return null;
            }

            Logger.d("收款二维码不存在，开始生成...");
            //  收款二维码  中间的Logo图片
            Bitmap QRCodeLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_logo);

            // Width and height are both QRCodeSize, so the image is square.
            if (QRCodeUtil.createQRImage(qrCodeContent, QRCodeSize, QRCodeSize, QRCodeLogo, destPath))
            {
                Logger.d("收款码生成成功");
            } else {
                mView.toast("收款码生成失败");
                return null;
            }

        } else {
            Logger.d("收款二维码已存在，直接显示...");
        }

        return f1;
    }

    @Override
    public void dispatchOpenOrderDetail(OrderCategory category, int page, int position,
                                        Order order)
    {
        // FETCH and DELIVERY orders go through OrderManager.findCurrentAction, then open detail
        // for a result so an OK return reloads the list; DONE orders open a plain detail view.
        // Null orders and other categories do nothing.
        if (order != null)
        {
            switch (category)
            {
                case FETCH:
                case DELIVERY:
                    OrderManager.findCurrentAction(order);
                    mView.showOrderDetailForResult(0, order, false, REQUEST_CODE_ORDER_DETAIL);
                    break;

                case DONE:
                    mView.showOrderDetail(order.getGet_type(), order.getOrder_id(), order.getShip_id());
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void dispatchChildPageButtonClick(final Context context, MyTaskCommand command)
    {
        // Does nothing on a null command or order, or when checkLogin returns false.
        if (command == null || command.order == null || !mView.checkLogin())
            return ;

        final Order order = command.order;

        switch (command.button)
        {
            case CALL:
                if (command.orderCategory == OrderCategory.FETCH)
                {
                    // Fetch calls dial the first l_dist entry and delivery calls the second. A
                    // call listener is attached only when the order needs a photo; a completed
                    // call then writes call status 1 for fetch or 2 for delivery into the local
                    // table.
                    mView.callDirectly(order.getL_dist().get(0).getMobile(),
                            isNeedTakePhoto(order) ? new OnCallPhoneListener(){

                                @Override
                                public void onPhoneCall(boolean called)
                                {
                                    if (called)
                                    {
                                        OrderTaskDao dao = new OrderTaskDao();
                                        int rs = dao.updateCallStatus(order.getOrder_id(), 1);
                                        Logger.i("updated %s call status to 1 result = %d",
                                                order.getOrder_id(), rs);
                                    }
                                }
                            } : null);
                }
                else if (command.orderCategory == OrderCategory.DELIVERY)
                {
                    mView.callDirectly(order.getL_dist().get(1).getMobile(),
                            isNeedTakePhoto(order) ? new OnCallPhoneListener(){

                                @Override
                                public void onPhoneCall(boolean called)
                                {
                                    if (called)
                                    {
                                        OrderTaskDao dao = new OrderTaskDao();
                                        int rs = dao.updateCallStatus(order.getOrder_id(), 2);
                                        Logger.i("updated %s call status to 2 result = %d",
                                                order.getOrder_id(), rs);
                                    }
                                }
                            } : null);
                }
                break;


            case SUBMIT:
            {
                performOrderAction(command.action, order, context);
            }
            break;

            case AGENCY:
                // Only delivery orders open the money-agency dialog; AGENCY presses on other
                // categories are ignored.
                if (command.orderCategory == OrderCategory.DELIVERY)
                {
                    mView.showMoneyAgencyDialog(order);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds an OrderManager for the order and runs the action. The listener maps outcomes to the
     * view: phone calls, photo uploads and partial add-info results repaint the rows, while
     * confirmed operations show a toast and reload the list.
     */
    private void performOrderAction(final int action, final Order order, Context context)
    {
        final OrderManager manager = OrderManager.newInstance(context, order);

        manager.performAction(action, new OrderManageListener()
        {
            @Override
            public void onFetchPhoneCalled(final OrderCompat order)
            {
                mView.notifyListView();
            }

            @Override
            public void onDeliveryPhoneCalled(OrderCompat order)
            {
                mView.notifyListView();
            }

            @Override
            public void startTakePhoto(final OrderCompat order)
            {
                // Kept so that the action run again after the photo reports to this same listener.
                final OrderManageListener listener = this;
                openTakePhoto(new TakePhotoCallback()
                {
                    @Override
                    public void onImageChosen(String imagePath)
                    {
                        // Action 5 saves the photo path as the fetch picture and action 14 as the
                        // finish picture; any other action saves nothing before it runs again.
                        if (action == 5)
                        {
                            new OrderTaskDao().updateFetchPic(order.getOrderIdCompat(),
                                    imagePath, null);
                        } else if (action == 14) {
                            new OrderTaskDao().updateFinishPic(order.getOrderIdCompat(),
                                    imagePath, null);
                        }
                        // 以当前订单的动作 重新发起验证以及接口调用
                        manager.performAction(action, listener);
                    }
                });
            }

            @Override
            public void onPickupSuccess(CompleteFetchBean response)
            {
                final CompleteFetchBean.CompleteFetchData res = response.getData();

                // A response with null data shows no toast and does not reload.
                if (res != null)
                {
                    Tips.tipShort("操作成功");
                    mView.refreshIfVisible();
                }
            }


            @Override
            public void onFetchOrderSuccess(DataResponse<Data<FinishFetchBean>> response)
            {
                Tips.tipShort("操作成功");
                mView.refreshIfVisible();
            }

            @Override
            public void startAddOrderInfo(OrderCompat order)
            {
                mView.startAddOrderInfoForResult(order, REQUEST_CODE_ADD_ORDER_INFO);
            }

            @Override
            public void onFinishSuccess(SubmitOrderCodeBean response)
            {
                // The count returned by the server replaces the stored count.
                if (response.getData() != null)
                    PrefUtil.applyInt("count", response.getData().getCount());

                Tips.tipShort("操作成功");
                mView.refreshIfVisible();
            }

            @Override
            public void onPhotoUploadedToNotifyView(OrderCompat order)
            {
                mView.notifyListView();
            }

            @Override
            public void onAppeal()
            {
            }

            @Override
            public void onAddOrderPhotoResult(boolean allCompleted)
            {
                // Reloads only once every added photo is complete; otherwise it just repaints the
                // rows.
                if (allCompleted)
                    mView.refreshIfVisible();
                else
                    mView.notifyListView();
            }

            @Override
            public void onConfirmed(boolean isConfirm)
            {
                if (isConfirm)
                {
                    Tips.tipShort("操作成功");
                    mView.refreshIfVisible();
                }
            }
        });
    }

    private void openTakePhoto(final TakePhotoCallback callback)
    {
        // Set before the camera opens so that resume, which runs on return, skips its refresh.
        isChoosingPhoto = true;
        final PhotoChooserListener listener = new PhotoChooserListener()
        {
            @Override
            public void onPhotoChosen(ChosenPhoto chosenImage, int which)
            {
                isChoosingPhoto = false;
                // A null photo clears the flag but never calls the callback, so the order action
                // is not run again.
                if (chosenImage != null)
                {
                    chosenImage.deleteVerboseFile();
                    if (callback != null)
                    {
                        // Only the small thumbnail path is passed on, after deleteVerboseFile has
                        // run.
                        String chosenImagePath = chosenImage.getThumbnailSmallPath();
                        callback.onImageChosen(chosenImagePath);
                    }
                }
            }

            @Override
            public void onError(String errorMsg)
            {
                isChoosingPhoto = false;
            }
        };

        mView.startTakePhoto(listener);
    }

    /**
     * @param order  当前的订单对象
     * @return 是否需要拍照
     */
    private boolean isNeedTakePhoto(Order order)
    {
        return OrderManager.isNeedTakePhoto(order);
    }

    @Override
    public void result(int requestCode,int resultCode,Intent data) {
        Logger.d("handle result request code = %d",requestCode);

        // Any non-OK result, whatever its request code, clears isChoosingPhoto and skips the
        // reload.
        if (resultCode != Activity.RESULT_OK)
        {
            isChoosingPhoto = false;
            return;
        }

        // All three known request codes reload the list; unknown codes do nothing.
        switch (requestCode)
        {
            case REQUEST_CODE_ORDER_DETAIL:
                mView.refreshIfVisible();
                break;

            case REQUEST_CODE_SUBMIT_PACKET_NO:
                mView.refreshIfVisible();
                break;

            case REQUEST_CODE_ADD_ORDER_INFO:
                mView.refreshIfVisible();
                break;
        }

    }
}
