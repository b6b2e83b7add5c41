/*
 * Maps an order's state to one next action, labels the action button for it and runs it.
 * getActionStatus reads the delay status first, then the delivery status. For photo orders it also
 * reads the cached photo path and URL from a shared OrderTaskDao. bindActionView passes that code
 * to setActionText, and performAction turns the same code into one BaseOrderAction or a chain
 * linked through setNext. A code of -1 hides the button and is only logged when performed. The
 * static lookups share one weakly held DAO, and instances made by create carry the context and
 * order used for every action they build.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;

import db.order.OrderTaskDao;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.ForwardOrderTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.LocationFinishFetchTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.NotifyFetchTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.PhoneFetchTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.PickupFinishTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.ShipFetchTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch.WlanUploadTask;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.AgencyPaymentFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.DeliveryCallFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.FinishCodeFinisher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.FinishConfirmAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish.PicUploadFinisher;

import cyvimex.CyviMex;

public class OrderActionDispatcher {
    /**
     * Action codes returned by getActionType and accepted by setActionText and performAction; they
     * are numbered independently of OrderActionCode, and some values coincide.
     */
    public static final int TYPE_CONFIRM_ASSIGN = 2;
    public static final int TYPE_FORWARD = 3;
    public static final int TYPE_PHONE_FETCH = 4;
    public static final int TYPE_WLAN_UPLOAD = 5;
    public static final int TYPE_LOCATION_FETCH = 10;
    public static final int TYPE_PICKUP_FINISH = 11;
    public static final int TYPE_DELIVERY_CALL = 13;
    public static final int TYPE_FINISH_CONFIRM = 14;
    public static final int TYPE_AGENCY_PAYMENT = 19;
    public static final int TYPE_FINISH_CODE = 20;
    public static final int TYPE_PHOTO_UPLOAD_A = 21;
    public static final int TYPE_PHOTO_UPLOAD_B = 22;
    public static final int TYPE_PHOTO_UPLOAD_C = 23;
    public static final int TYPE_DELAY_PENDING = 25;
    public static final int TYPE_DELAY_SUCCESS = 26;
    public static final int TYPE_DELAY_FAILED = 27;

    /**
     * Values compared against the DAO's per-order call status; a match makes the matching
     * isNeed...Call check return false.
     */
    public static final int CALL_STATUS_FETCH = 1;
    public static final int CALL_STATUS_DELIVERY = 2;
    /**
     * Weakly held so the DAO can be garbage collected between uses; cacheHelper rebuilds it when
     * the reference has been cleared.
     */
    private static WeakReference<OrderTaskDao> cachedHelper;
    private Context context;
    private OrderInfo orderInfo;

    /**
     * Private; instances come from create, and the stored context and order are passed to every
     * action performAction builds.
     */
    private OrderActionDispatcher(Context context, OrderInfo orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    /**
     * Delay status wins over delivery status: a delayStatus of 2, 3 or 4 returns the matching
     * delay code whatever the delivery state, e.g. 3 gives TYPE_DELAY_SUCCESS (26); any other
     * delay value falls through to the delivery switch.
     */
    private static int getActionStatus(OrderInfo orderInfo) {
        int delayStatus = orderInfo.getDelayStatusCompat();
        if (delayStatus == 2) {
            return TYPE_DELAY_PENDING;
        } else if (delayStatus == 3) {
            return TYPE_DELAY_SUCCESS;
        } else if (delayStatus == 4) {
            return TYPE_DELAY_FAILED;
        }
        // Every case returns, so none falls through; a delivery status not listed leaves the
        // switch and yields -1.
        switch (orderInfo.getDeliveryStatusCompat()) {
            case DeliveryStatus.GRABBED: {
                // A grabbed order still awaiting assignment confirmation must be accepted first;
                // otherwise the next step is the location fetch.
                return orderInfo.isUnconfirmedAssignOrderCompat() ? OrderActionDispatcher.TYPE_CONFIRM_ASSIGN : TYPE_LOCATION_FETCH;
            }

            case DeliveryStatus.PICKED: {
                // Payment/finish-code is next when no photo is required, when a finish photo URL
                // is already cached, or when the cached local finish photo still exists on disk;
                // only when all three fail is TYPE_FINISH_CONFIRM (14) returned.
                if (!needTakePhoto(orderInfo)) {
                    return OrderActionDispatcher.TYPE_AGENCY_PAYMENT;
                } else if (!TextUtils.isEmpty(getFinishPicUrl(orderInfo))) {
                    return OrderActionDispatcher.TYPE_AGENCY_PAYMENT;
                } else {
                    String finishPicPath = getFinishPic(orderInfo);
                    // An empty path counts as no file without touching the file system; a
                    // non-empty path whose file is gone also counts as missing.
                    boolean fileExists = !TextUtils.isEmpty(finishPicPath) && new File(finishPicPath).exists();
                    return fileExists ? OrderActionDispatcher.TYPE_AGENCY_PAYMENT : OrderActionDispatcher.TYPE_FINISH_CONFIRM;
                }
            }
            case DeliveryStatus.SUPPLEMENT: {
                return OrderActionDispatcher.TYPE_FORWARD;
            }

            case DeliveryStatus.FINISHED_NO_PIC:
                return OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C;

            case DeliveryStatus.FETCHED:
                // Same three-step test as PICKED but on the fetch photo, e.g. photo required,
                // empty fetch URL and a cached path with no file gives TYPE_WLAN_UPLOAD (5), which
                // performAction runs as upload then pickup finish.
                if (!needTakePhoto(orderInfo)) {
                    return OrderActionDispatcher.TYPE_PICKUP_FINISH;
                } else if (!TextUtils.isEmpty(getFetchPicUrl(orderInfo))) {
                    return OrderActionDispatcher.TYPE_PICKUP_FINISH;
                } else {
                    String cachedPic = getFetchPic(orderInfo);
                    boolean fileExists = !TextUtils.isEmpty(cachedPic) && new File(cachedPic).exists();
                    return fileExists ? OrderActionDispatcher.TYPE_PICKUP_FINISH : OrderActionDispatcher.TYPE_WLAN_UPLOAD;
                }

        }
        // -1 matches no declared type: setActionText hides the button for it and performAction
        // only logs it.
        return -1;
    }

    /**
     * Public entry point; returns exactly what getActionStatus computes.
     */
    public static int getActionType(OrderInfo orderInfo) {
        return OrderActionDispatcher.getActionStatus(orderInfo);
    }

    /**
     * The call status and all four photo lookups below are read from the DAO by order id, so each
     * reflects whatever is stored for that order at call time.
     */
    public static int getCallStatus(OrderInfo orderInfo) {
        return cacheHelper().getCallStatus(orderInfo.getOrderIdCompat());
    }

    public static String getFetchPic(OrderInfo orderInfo) {
        return cacheHelper().getFetchPic(orderInfo.getOrderIdCompat());
    }

    public static String getFetchPicUrl(OrderInfo orderInfo) {
        return cacheHelper().getFetchPicUrl(orderInfo.getOrderIdCompat());
    }

    public static String getFinishPic(OrderInfo orderInfo) {
        return cacheHelper().getFinishPic(orderInfo.getOrderIdCompat());
    }

    public static String getFinishPicUrl(OrderInfo orderInfo) {
        return cacheHelper().getFinishPicUrl(orderInfo.getOrderIdCompat());
    }

    /**
     * True only for photo orders whose stored call status is not CALL_STATUS_DELIVERY (2);
     * isNeedFetchCall makes the same test against CALL_STATUS_FETCH (1).
     */
    private static boolean isNeedDeliveryCall(OrderInfo orderInfo) {
        return needTakePhoto(orderInfo) && getCallStatus(orderInfo) != CALL_STATUS_DELIVERY;
    }

    private static boolean isNeedFetchCall(OrderInfo orderInfo) {
        return needTakePhoto(orderInfo) && getCallStatus(orderInfo) != CALL_STATUS_FETCH;
    }

    public static boolean needTakePhoto(OrderInfo orderInfo) {
        return orderInfo.needTakePhotoCompat();
    }

    public static OrderActionDispatcher create(Context context, OrderInfo orderInfo) {
        return new OrderActionDispatcher(context, orderInfo);
    }

    /**
     * Sets the label for actionType, with different wording for freight orders in several types,
     * and shows the text and, if given, the bar. Any unlisted code, including -1, hides both and
     * returns early. Types 4, 13, 20, 21 and 22 are never produced by getActionStatus, so their
     * labels appear only when a caller passes those codes directly.
     */
    public static void setActionText(TextView textView, LinearLayout actionBar, int actionType, OrderInfo orderInfo) {
        switch (actionType) {

            case OrderActionDispatcher.TYPE_CONFIRM_ASSIGN:
                textView.setText("接受派单");
                break;
            case OrderActionDispatcher.TYPE_FORWARD:
                textView.setText("补全信息");
                break;

            case OrderActionDispatcher.TYPE_WLAN_UPLOAD:
                textView.setText(orderInfo.isFreight() ? "出发" : "拍照取货");
                break;
            case OrderActionDispatcher.TYPE_LOCATION_FETCH:
                textView.setText(orderInfo.isFreight() ? "已到达出发地点" : "已上门");
                break;
            case OrderActionDispatcher.TYPE_PICKUP_FINISH:
                textView.setText(orderInfo.isFreight() ? "出发" : "取货");
                break;
            //联系类
            case OrderActionDispatcher.TYPE_DELIVERY_CALL:
            case OrderActionDispatcher.TYPE_PHONE_FETCH:
                textView.setText("联系");
                break;
            //拍照类
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C:
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_B:
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_A:
                textView.setText("上传暂存照片");
                break;
            case OrderActionDispatcher.TYPE_FINISH_CONFIRM:
                textView.setText(orderInfo.isFreight() ? "完成" : "拍照完成");
                break;
            case OrderActionDispatcher.TYPE_FINISH_CODE:
            case OrderActionDispatcher.TYPE_AGENCY_PAYMENT:
                textView.setText(orderInfo.isFreight() ? "完成" : "完成");
                break;
            //延时单状态
            case OrderActionDispatcher.TYPE_DELAY_SUCCESS:
                textView.setText("超时申诉成功 (点击查看)");
                break;

            case OrderActionDispatcher.TYPE_DELAY_PENDING:
                textView.setText("超时申诉中 (点击查看)");
                break;

            case OrderActionDispatcher.TYPE_DELAY_FAILED:
                textView.setText("超时申诉失败 (点击查看)");
                break;
            default:
                if (actionBar != null)
                    actionBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                return;
        }
        // Reached for every labelled type, so a view hidden by an earlier call with -1 is made
        // visible again.
        if (actionBar != null)
            actionBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Argument order differs from setActionText: the text view comes first and the bar, which may
     * be null, last.
     */
    public static void bindActionView(TextView actionText, OrderInfo orderInfo, LinearLayout actionBar) {
        setActionText(actionText, actionBar, getActionType(orderInfo), orderInfo);
    }

    /**
     * The first branch creates a DAO held only weakly, so it may already be collected by the get
     * below; the else branch then creates another and stores a fresh reference. The caller's
     * returned reference keeps the DAO alive while in use.
     */
    public static OrderTaskDao cacheHelper() {
        if (cachedHelper == null) {
            cachedHelper = new WeakReference<>(new OrderTaskDao());
        }
        OrderTaskDao orderTaskDao = cachedHelper.get();
        if (orderTaskDao != null) {
            return orderTaskDao;
        } else {
            orderTaskDao = new OrderTaskDao();
            cachedHelper = new WeakReference<>(orderTaskDao);
            return orderTaskDao;
        }
    }

    /**
     * Builds fresh action objects for actionType on every call and starts only the first; later
     * links run only if an action calls runNext. callbacks goes to each action whose constructor
     * takes it.
     */
    public void performAction(int actionType, CyviMex callbacks) {
        Logger.i("perform order action = %d", actionType);
        switch (actionType) {

            case OrderActionDispatcher.TYPE_CONFIRM_ASSIGN: {
                ShipFetchTask fetchTask = new ShipFetchTask(context, orderInfo, callbacks);
                fetchTask.execute();
                break;
            }

            case OrderActionDispatcher.TYPE_FORWARD: {
                ForwardOrderTask forwardTask = new ForwardOrderTask(orderInfo, callbacks);
                forwardTask.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_PHONE_FETCH: {
                PhoneFetchTask phoneFetchTask = new PhoneFetchTask(context, orderInfo, callbacks);
                phoneFetchTask.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_WLAN_UPLOAD: {
                WlanUploadTask wlanUploadTask = new WlanUploadTask(context, orderInfo, callbacks);
                // Photo upload first, then the same pickup finish that TYPE_PICKUP_FINISH runs on
                // its own.
                wlanUploadTask.setNext(new PickupFinishTask(context, orderInfo, callbacks));
                wlanUploadTask.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_LOCATION_FETCH: {
                LocationFinishFetchTask locationFetchTask = new LocationFinishFetchTask(context, orderInfo, callbacks);
                locationFetchTask.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_PICKUP_FINISH: {
                PickupFinishTask pickupFinishTask = new PickupFinishTask(context, orderInfo, callbacks);
                pickupFinishTask.execute();
                break;
            }

            // Three-link chain: confirm, then agency payment (built without callbacks), then
            // finish code; the last two links are the same pair TYPE_AGENCY_PAYMENT runs.
            case OrderActionDispatcher.TYPE_FINISH_CONFIRM: {
                FinishConfirmAction finishConfirmAction = new FinishConfirmAction(context, orderInfo, callbacks);
                BaseOrderAction agencyPayment = new AgencyPaymentFinisher(context, orderInfo);
                agencyPayment.setNext(new FinishCodeFinisher(context, orderInfo, callbacks));
                finishConfirmAction.setNext(agencyPayment);
                finishConfirmAction.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_DELIVERY_CALL: {
                DeliveryCallFinisher finisher = new DeliveryCallFinisher(context, orderInfo, callbacks);
                finisher.execute();
                break;
            }
            //完成处理
            case OrderActionDispatcher.TYPE_AGENCY_PAYMENT: {
                AgencyPaymentFinisher agencyPayment = new AgencyPaymentFinisher(context, orderInfo);
                agencyPayment.setNext(new FinishCodeFinisher(context, orderInfo, callbacks));
                agencyPayment.execute();
                break;
            }
            case OrderActionDispatcher.TYPE_FINISH_CODE:
                FinishCodeFinisher finishCodeFinisher = new FinishCodeFinisher(context, orderInfo, callbacks);
                finishCodeFinisher.execute();
                break;
            /*拍照流程*/
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_A:
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_B:
            case OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C:
                // The three photo types share one finisher, which receives actionType to tell them
                // apart.
                PicUploadFinisher picUploadFinisher = new PicUploadFinisher(context, orderInfo, actionType, callbacks);
                picUploadFinisher.execute();
                break;
            /*延时单流程*/
            case OrderActionDispatcher.TYPE_DELAY_PENDING:
            case OrderActionDispatcher.TYPE_DELAY_SUCCESS:
            case OrderActionDispatcher.TYPE_DELAY_FAILED:
                // All three delay states run the same task; only the label set in setActionText
                // differs.
                NotifyFetchTask notifyOrderTask = new NotifyFetchTask(context, orderInfo, callbacks);
                notifyOrderTask.execute();
                break;
            default: {
                Logger.log("unknown order action : %d", actionType);
            }
        }
    }
}
