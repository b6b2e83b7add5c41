/*
 * Turns an order's state into one UI action and runs it. findCurrentAction combines the delay
 * status, the delivery status, the photo requirement, and the call and photo records read by order
 * id through a shared OrderTaskDao, and yields an ORDER_ACTION code or -1. setActionButtonText
 * maps that code to a button label, or hides the button. performAction builds the handler or chain
 * of OrderHandler links for the code and starts it.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;

import net.belmelor.baselib.log.Logger;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderManageListener;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.AddOrderInfoOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.ConfirmAssignOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.FetchCallOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.FetchOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.OrderAppealer;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.PickupOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.PickupPhotoOrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.AddOrderPhotoFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.OrderAgencyMoneyFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.OrderCallFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.OrderCodeFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.OrderPhotoFinisher;

public class OrderManager {

    private Context context;
    private OrderCompat order;

    /**
     * Action codes shared by findCurrentAction, setActionButtonText and performAction; -1, used
     * for no action, lies outside this set.
     */
    public static final int ORDER_ACTION_CONFIRM_ASSIGN = 2,
            ORDER_ACTION_FETCH_CALL = 4,
            ORDER_ACTION_ADD_INFO = 3,
            ORDER_ACTION_FETCH_PHOTO = 5,
            ORDER_ACTION_FETCH = 10,
            ORDER_ACTION_PICK = 11,

            ORDER_ACTION_DELIVERY_CALL = 13,
            ORDER_ACTION_DELIVERY_PHOTO = 14,
            ORDER_ACTION_DELIVERY_FINISH_CODE = 19,
            ORDER_ACTION_DELIVERY_FINISH = 20,

            ORDER_ACTION_ADD_PHOTO_FETCH = 21, //补录照片
            ORDER_ACTION_ADD_PHOTO_DELIVERY = 22,
            ORDER_ACTION_ADD_PHOTO_BOTH = 23,

            ORDER_APPEALING = 25,
            ORDER_APPEAL_SUCCESS = 26,
            ORDER_APPEAL_FAIL = 27;

    /**
     * Stored call-status values: a stored value other than 1 makes the fetch call needed, and a
     * value other than 2 makes the delivery call needed.
     */
    public static final int CALL_STATUS_FETCH = 1,
            CALL_STATUS_DELIVERY = 2;

    private OrderManager(Context context, OrderCompat order) {
        this.context = context;
        this.order = order;
    }

    public static OrderManager newInstance(Context context, OrderCompat order) {
        return new OrderManager(context, order);
    }


    /**
     * Builds fresh handlers on every call and starts the first one. Unknown codes, including the
     * -1 that findCurrentAction returns for no action, are only logged.
     */
    public void performAction(final int action, final OrderManageListener callback) {
        Logger.i("perform order action = %d", action);
        switch (action) {
            case ORDER_ACTION_CONFIRM_ASSIGN: // 接受派单
                new ConfirmAssignOrderHandler(context, order, callback).handleOrder();
                break;

            case ORDER_ACTION_ADD_INFO: // 补全信息
                new AddOrderInfoOrderHandler(order, callback).handleOrder();
                break;

            case ORDER_ACTION_FETCH_CALL://联系
                new FetchCallOrderHandler(context, order, callback).handleOrder();
                break;

            case ORDER_ACTION_FETCH_PHOTO://拍照，然后取货
                // The next link is set before handleOrder because the chain is walked from the
                // first handler. PickupOrderHandler runs only if the photo handler calls
                // runNextHandlerIfExist.
                PickupPhotoOrderHandler fetcher = new PickupPhotoOrderHandler(context, order, callback);
                fetcher.setNextHandler(new PickupOrderHandler(context, order, callback));
                fetcher.handleOrder();
                break;

            case ORDER_ACTION_FETCH: //已上门
                new FetchOrderHandler(context, order, callback).handleOrder();
                break;

            case ORDER_ACTION_PICK: // 取货
                new PickupOrderHandler(context, order, callback).handleOrder();
                break;


            case ORDER_ACTION_DELIVERY_CALL:  //联系用户
                new OrderCallFinisher(context, order, callback).handleOrder();
                break;

            case ORDER_ACTION_DELIVERY_PHOTO: //照片，代垫付，完成码
                // The chain is photo, then agency money, then finish code. Only the photo and code
                // links receive the callback.
                OrderPhotoFinisher photoFinisher = new OrderPhotoFinisher(context, order, callback);
                OrderAgencyMoneyFinisher agencyMoneyFinisher = new OrderAgencyMoneyFinisher(context, order);
                agencyMoneyFinisher.setNextHandler(new OrderCodeFinisher(context, order, callback));
                photoFinisher.setNextHandler(agencyMoneyFinisher);
                photoFinisher.handleOrder();
                break;
            case ORDER_ACTION_DELIVERY_FINISH_CODE://代垫付，完成码
                // Same chain without the photo step; findActionByDeliveryStatus picks this code
                // when no photo is required or one is already recorded.
                OrderAgencyMoneyFinisher agencyMoneyFinisher2 = new OrderAgencyMoneyFinisher(context, order);
                agencyMoneyFinisher2.setNextHandler(new OrderCodeFinisher(context, order, callback));
                agencyMoneyFinisher2.handleOrder();
                break;

            case ORDER_ACTION_DELIVERY_FINISH: // 完成
                new OrderCodeFinisher(context, order, callback).handleOrder();
                break;

            case ORDER_ACTION_ADD_PHOTO_FETCH:
            case ORDER_ACTION_ADD_PHOTO_DELIVERY:
            case ORDER_ACTION_ADD_PHOTO_BOTH:
                // The three add-photo codes share one finisher, which receives the code itself.
                new AddOrderPhotoFinisher(context, order, action, callback).handleOrder();
                break;

            case ORDER_APPEALING:
            case ORDER_APPEAL_SUCCESS:
            case ORDER_APPEAL_FAIL:
                // All three appeal states open the same OrderAppealer, and the code is not passed
                // to it.
                new OrderAppealer(context, order, callback).handleOrder();
                break;

            default:
                Logger.e("unknown order action : %d", action);
                break;
        }
    }

    public static int findCurrentAction(final OrderCompat order) {
        return findActionByDeliveryStatus(order);
    }


    /**
     * Returns the action for the order's current state, or -1 when nothing should be offered.
     */
    private static int findActionByDeliveryStatus(OrderCompat order) {
        int status;

        //delay status
        int delayed = order.getDelayStatusCompat();
        // Delay status overrides delivery status: a PICKED order with delay status 3 yields
        // ORDER_APPEAL_SUCCESS. Values other than 2, 3 and 4 fall through to the switch.
        if (delayed == 2) return ORDER_APPEALING;
        else if (delayed == 3) return ORDER_APPEAL_SUCCESS;
        else if (delayed == 4) return ORDER_APPEAL_FAIL;

        // Statuses with no case, such as PICKED_NO_PIC and UNCONFIRMED, reach default and give -1.
        switch (order.getDeliveryStatusCompat()) {
            case DeliveryStatus.NEW_ORDER:
                status = -1;
                break;

            case DeliveryStatus.GRABBED: // 上门取货， 配送单
                // An unconfirmed assignment must be accepted first. Otherwise a photo-requiring
                // order whose stored call status is 2 gives FETCH_CALL, and with call status 1 it
                // gives FETCH.
                if (order.isUnconfirmedAssignOrderCompat()) { //接受拒绝
                    status = ORDER_ACTION_CONFIRM_ASSIGN;
                } else {
                    if (isNeedFetchCall(order)) { // 联系用户
                        status = ORDER_ACTION_FETCH_CALL;
                    } else {
                        status = ORDER_ACTION_FETCH;
                    }
                }
                break;

            case DeliveryStatus.PICKED: // 完成， 联系用户，代垫付
                // Without a photo requirement, both the delivery call and the photo are skipped,
                // and the order goes straight to agency money and finish code.
                if (!isNeedTakePhoto(order)) {
                    status = ORDER_ACTION_DELIVERY_FINISH_CODE; //如果不需要拍照， 跳过照片
                    break;
                } else {
                    // isNeedTakePhoto is already true here, so this check reduces to the stored
                    // call status being anything but 2.
                    if (isNeedDeliveryCall(order)) {
                        status = ORDER_ACTION_DELIVERY_CALL;
                    } else {//照片代垫付
                        // An uploaded URL is checked first. Only without one is the local file
                        // checked, and a stored path whose file no longer exists still asks for a
                        // new photo.
                        String finishPicUrl = getFinishPicUrl(order);
                        if (!TextUtils.isEmpty(finishPicUrl)) {
                            status = ORDER_ACTION_DELIVERY_FINISH_CODE;
                        } else {
                            String finishPicPath = getFinishPic(order);
                            if (TextUtils.isEmpty(finishPicPath) || !new File(finishPicPath).exists()) { // 没有照片则拍照
                                status = ORDER_ACTION_DELIVERY_PHOTO;
                            } else status = ORDER_ACTION_DELIVERY_FINISH_CODE;
                        }
                    }
                }
                break;

            case DeliveryStatus.FINISHED_NO_PIC: //补录照片
                status = ORDER_ACTION_ADD_PHOTO_BOTH;
                break;

            case DeliveryStatus.SUPPLEMENT: //补全信息
                status = ORDER_ACTION_ADD_INFO;
                break;

            // These statuses, like NEW_ORDER, offer no action.
            case DeliveryStatus.FINISHED:
                status = -1;
                break;

            case DeliveryStatus.CANCELED: //withdrawn order[tab]
                status = -1;
                break;

            case DeliveryStatus.REFUSED: //rejected order[tab]
                status = -1;
                break;

            case DeliveryStatus.ACCEPTED:
                status = -1;
                break;

            case DeliveryStatus.FETCHED: //已上门取货
                // Same URL-then-local-file check as PICKED, but for the fetch photo. A required
                // photo with no URL and a missing file gives FETCH_PHOTO, which takes the photo
                // and then picks up.
                if (!isNeedTakePhoto(order)) {
                    status = ORDER_ACTION_PICK;
                } else {
                    String pickPhotoUrl = getFetchPicUrl(order);
                    if (!TextUtils.isEmpty(pickPhotoUrl)) {
                        status = ORDER_ACTION_PICK;
                    } else {
                        String photoName = getFetchPic(order);
                        if (TextUtils.isEmpty(photoName) || !new File(photoName).exists()) {
                            status = ORDER_ACTION_FETCH_PHOTO;
                        } else status = ORDER_ACTION_PICK;
                    }
                }
                break;

            default:
                status = -1;
                break;
        }

        return status;
    }


    /**
     * Derives the action from the order and passes it to the overload below.
     */
    public static void setActionButtonText(final TextView btn_status, final OrderCompat order, LinearLayout ll_my_task_action) {
        setActionButtonText(btn_status, ll_my_task_action, findCurrentAction(order));
    }

    /**
     * root_view may be null and is then skipped; action_button is always used. Both call actions
     * share a label, as do both finish actions and the three add-photo actions.
     */
    public static void setActionButtonText(TextView action_button, LinearLayout root_view, int action) {
        String text;

        switch (action) {

            case OrderManager.ORDER_ACTION_FETCH_CALL:
                text = "联系";
                break;
            case OrderManager.ORDER_ACTION_FETCH_PHOTO:
                text = "拍照取货";
                break;
            case OrderManager.ORDER_ACTION_FETCH:
                text = "已上门";
                break;
            case OrderManager.ORDER_ACTION_PICK:
                text = "取货";
                break;
            case OrderManager.ORDER_ACTION_DELIVERY_FINISH:
            case OrderManager.ORDER_ACTION_DELIVERY_FINISH_CODE:
                text = "完成";
                break;

            case OrderManager.ORDER_ACTION_DELIVERY_PHOTO:
                text = "拍照完成";
                break;

            case OrderManager.ORDER_ACTION_DELIVERY_CALL:
                text = "联系";
                break;

            case OrderManager.ORDER_ACTION_CONFIRM_ASSIGN:
                text = "接受派单";
                break;

            case OrderManager.ORDER_ACTION_ADD_INFO:
                text = "补全信息";
                break;

            case ORDER_ACTION_ADD_PHOTO_FETCH:
            case ORDER_ACTION_ADD_PHOTO_DELIVERY:
            case ORDER_ACTION_ADD_PHOTO_BOTH:
                text = "上传暂存照片";
                break;

            case ORDER_APPEALING:
                text = "超时申诉中 (点击查看)";
                break;

            case ORDER_APPEAL_SUCCESS:
                text = "超时申诉成功 (点击查看)";
                break;

            case ORDER_APPEAL_FAIL:
                text = "超时申诉失败 (点击查看)";
                break;

            default:
                // -1 and unknown codes hide the button and its container and return before
                // setText, so the previous text stays on the hidden button.
                if (root_view != null) root_view.setVisibility(View.GONE);
                action_button.setVisibility(View.GONE);
                return;
        }

        action_button.setText(text);
        if (root_view != null) root_view.setVisibility(View.VISIBLE);
        action_button.setVisibility(View.VISIBLE);
    }


    /**
     * Held weakly so the DAO can be collected between calls; taskDao recreates it on demand.
     */
    private static WeakReference<OrderTaskDao> orderTaskDao;
    public static OrderTaskDao taskDao() {
        if (orderTaskDao == null)
            orderTaskDao = new WeakReference<>(new OrderTaskDao());
        // The first DAO created above is reachable only through the weak reference, so get may
        // already return null; the check below covers that case as well as later collection.
        OrderTaskDao taskDao = orderTaskDao.get();
        if (taskDao == null) {
            taskDao = new OrderTaskDao();
            orderTaskDao = new WeakReference<>(taskDao);
        }
        return taskDao;
    }

    public static int getCallStatus(OrderCompat order) { // local 1 联系揽件 2 拨打收件人
        // Read through taskDao by order id, so each call may create a new DAO if the cached one
        // was collected.
        return taskDao().getCallStatus(order.getOrderIdCompat());
    }

    public static String getFinishPic(final OrderCompat order) {
        // findActionByDeliveryStatus treats getFinishPic and getFetchPic results as file paths,
        // and checks the Url variants only for emptiness.
        return taskDao().getFinishPic(order.getOrderIdCompat());
    }

    public static String getFinishPicUrl(final OrderCompat order) {
        return taskDao().getFinishPicUrl(order.getOrderIdCompat());
    }

    public static String getFetchPic(final OrderCompat order) {
        return taskDao().getFetchPic(order.getOrderIdCompat());
    }

    public static String getFetchPicUrl(final OrderCompat order) {
        return taskDao().getFetchPicUrl(order.getOrderIdCompat());
    }

    private static boolean isNeedFetchCall(OrderCompat order) {
        // Fetch call is needed only for photo-requiring orders whose stored call status is not 1:
        // photo required with status 2 gives true, and status 1 gives false.
        return isNeedTakePhoto(order) && getCallStatus(order) != CALL_STATUS_FETCH;
    }

    private static boolean isNeedDeliveryCall(OrderCompat order) {
        return isNeedTakePhoto(order) && getCallStatus(order) != CALL_STATUS_DELIVERY;
    }

    public static boolean isNeedTakePhoto(OrderCompat order) {
        // Gates the photo steps and both call checks.
        return order.needTakePhotoCompat();
    }
}
