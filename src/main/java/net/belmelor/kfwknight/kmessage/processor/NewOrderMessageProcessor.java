/*
 * Handles new-order pushes (code MO_001). If the rider is working and the message has detail info,
 * it either shows a grab dialog or only posts a notification, depending on a per-account
 * preference. The dialog path fetches order details from the server. A shared alerting flag in
 * KMessageManager lets only one order alert run at a time. Messages that arrive while an alert is
 * running, or while the top activity refuses alerts, wait in a static queue. resume() takes one
 * message from that queue per call, other calls drop entries by order id or clear the queue with a
 * reason, and each dropped message is reported as not played.
 */
package net.belmelor.kfwknight.kmessage.processor;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.kmessage.PushMessageException;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.OrderAlertGuarder;
import net.belmelor.kfwknight.ui.rushorder.activity.RushOrderDialogActivity;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

class NewOrderMessageProcessor extends OrderMessageProcessor {

    /**
     * Static FIFO of MO_001 messages waiting for their turn to alert. It is shared by all
     * instances and guarded by synchronizing on the list itself.
     */
    private static final ArrayList<KMessage> UNHANDLED_ORDER_LIST = new ArrayList<>();
    // ship ids of orders that should not be alerted
    private static final ArrayList<Integer> IGNORE_ORDER_LIST = new ArrayList<>();


    @Override
    protected boolean processable(KMessage message) {
        return "MO_001".equals(message.getCode());
    }

    @Override
    protected void process(KMessage message) {
        // Off-duty riders get nothing shown; the message is only reported.
        if (FdUtils.isNotWorkingStatus()) {
            report(message, false, "notWorking");
            return;
        }
        // The detail and its info may each be absent. Either case is reported as no_info_ plus the
        // code, e.g. no_info_MO_001.
        MessageDetailInfo detailInfo = message.getMessageDetail() == null ? null : message.getMessageDetail().getDetailInfo();
        if(detailInfo == null){
            report(message, false, "no_info_" + message.getCode());
            return;
        }
        // With the preference on (the default) the message goes through the grab-dialog path; with
        // it off, only a notification is posted.
        if (isSettingNeedAlert()) {
            tryAlert(message);
        } else {
            processByNotification(message, detailInfo, false);
        }
    }

    /**
     * With vibrate false, the notification is posted and the message is reported as not played
     * with settingSilence. With true, it also vibrates and plays TTS or a ringtone. A failed
     * notification is reported as no_info_ plus the code, and nothing is played.
     */
    private void processByNotification(KMessage message, MessageDetailInfo detailInfo, boolean vibrate) {

        try {
            sendNotification(message);
            if (vibrate) {
                processSoundAndReport(message, detailInfo.getTts(), detailInfo.getTts_flag(), detailInfo.getOrder_id(), true);
            }else{
                report(message, false, "settingSilence");
            }
        } catch (PushMessageException e) {
            e.printStackTrace();
            report(message, false, "no_info_" + message.getCode());
        }
    }

    /**
     * An alert may start only when none is running and the top activity is either absent, not an
     * OrderAlertGuarder, or a guarder whose allowOrderAlert() returns true.
     */
    private static boolean nowCanAlert() {
        boolean alertingOrder = KMessageManager.getInstance().isAlertingOrder();
        boolean can = false;
        if (!alertingOrder) {
            Activity curr = AppState.getTopActivity();
            if (curr == null) {
                can = true;
            } else {
                can = !(curr instanceof OrderAlertGuarder) || ((OrderAlertGuarder) curr).allowOrderAlert();
                Logger.v("'%s' alert new order in current activity : " + curr, "" + can);
            }
        }
        return can;
    }

    /**
     * Queued messages are not retried here; they wait until resume() is called.
     */
    private void tryAlert(KMessage message) {
        if (nowCanAlert()) {
            processByAlert(message);
        } else {
            //save message to waiting list.
            synchronized (UNHANDLED_ORDER_LIST) {
                UNHANDLED_ORDER_LIST.add(message);
            }
        }
    }

    private static void processByAlert(final KMessage message) {
        // Set before the request so that messages arriving while it is in flight are queued
        // instead of starting a second alert. Each early exit below clears it again; the paths
        // that start RushOrderDialogActivity leave it set.
        KMessageManager.getInstance().setIsAlertingOrder(true);
        MessageDetailInfo detailInfo = message.getMessageDetail().getDetailInfo();
        // Queued copies of the same order are dropped and each is reported with sameOrder, so one
        // order is not alerted twice.
        removeOrderMessage(detailInfo.getOrder_id(), "sameOrder");
        NetApi.getOrderDetail(detailInfo.getType(), detailInfo.getOrder_id(), detailInfo.getShip_id(), new BaseHttpListener<DataResponse<OrderDetailBean>>(KfwApplication.getApp()) {
            @Override
            protected void onSuccess(DataResponse<OrderDetailBean> response, String responseJson) {
                OrderDetailBean detailBean = response.getData();
                OrderDetailBean.DataBean data = response.getData().getData();
                // Ignoring is decided by ship id through KMessageManager, not by
                // IGNORE_ORDER_LIST. A null data is never ignored and falls through to the
                // orderEmpty check.
                boolean result = isIgnoredOrder(data, message);
                // 判断是否在忽略的集合里面
                if (result) {
                    // An ignored order ends quietly: the flag is cleared but no report is made.
                    KMessageManager.getInstance().setIsAlertingOrder(false);
                } else {
                    if (data == null) {
                        report(message, false, "orderEmpty");
                        KMessageManager.getInstance().setIsAlertingOrder(false);
                        return;
                    }
                    if ("grabed".equals(detailBean.getStatus())) {
                        //订单已抢，不提示
                        report(message, false, "orderGrabed");
                        KMessageManager.getInstance().setIsAlertingOrder(false);
                        return;
                    }
                    else if (data.getDelivery_status() == 7) {
                        // Delivery status 7 ends the alert with orderCanceled.
                        report(message, false, "orderCanceled");
                        KMessageManager.getInstance().setIsAlertingOrder(false);
                        return;
                    } else {
                        Activity currentActivity = AppState.getTopActivity();
                        // Only delivery status 1 shows the dialog. With an activity in front, the
                        // dialog opens directly. With no activity in front, it is opened from the
                        // application context and a notification is posted too. Any other status
                        // ends with no report.
                        if (currentActivity == null || data.getDelivery_status() != 1) {
                            if (data.getDelivery_status() == 1) {
                                Intent intent = new Intent(KfwApplication.getApp(), RushOrderDialogActivity.class);
                                intent.putExtra("key_order_detail", data);
                                intent.putExtra("key_order_type", detailBean.getStatus());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                KfwApplication.getApp().startActivity(intent);

                                // Records the message id, as a string, as one that opened a rush
                                // dialog.
                                KfwApplication.getInstance().addRushMessageId(message.getMsg_id() + "");
                                try {
                                    sendNotification(message);
                                } catch (PushMessageException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Status other than 1: the flag is cleared, no report is made and
                                // no sound plays.
                                KMessageManager.getInstance().setIsAlertingOrder(false);
                                return;
                            }
                        }
                        else {
                            Intent intent = new Intent(KfwApplication.getApp(), RushOrderDialogActivity.class);
                            intent.putExtra("key_order_detail", data);
                            intent.putExtra("key_order_type", detailBean.getStatus());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            KfwApplication.getApp().startActivity(intent);
                            KfwApplication.getInstance().addRushMessageId(message.getMsg_id() + "");
                        }
                        // Reached only after the dialog was started. It vibrates, then speaks or
                        // rings, and reports the outcome.
                        processSoundAndReport(message, detailInfo.getTts(), detailInfo.getTts_flag(), detailInfo.getOrder_id(), true);
                    }
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<OrderDetailBean> response) {
                // The server's response code is appended to errorRespcd in the report.
                report(message, false, "errorRespcd" + response.getRespcd());
                KMessageManager.getInstance().setIsAlertingOrder(false);
            }

            @Override
            protected void onModelDataEmpty() {
                report(message, false, "emptyData");
                KMessageManager.getInstance().setIsAlertingOrder(false);
            }

            @Override
            protected void onFailure() {
                // A transport failure only releases the flag; the message is not reported.
                KMessageManager.getInstance().setIsAlertingOrder(false);
            }

            @Override
            protected String getHttpTaskName() {
                return "获取订单详情";
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });

    }

    /**
     * The message argument is not consulted; the answer depends only on the ship id in data.
     */
    private static boolean isIgnoredOrder(OrderDetailBean.DataBean data, KMessage message){
        boolean ignored = false;
        if (data != null) {
            //判断是否在忽略的订单id中
            ignored = KMessageManager.getInstance().queryIgnoreOrderId(data.getShip_id());
        }
        return ignored;
    }

    /**
     * Drops queued messages for this order and reports each with userCleared.
     */
    static void clearCachedNewOrderById(String order_id) {
        removeOrderMessage(order_id, "userCleared");
    }

    /**
     * A null order id does nothing. A queued entry whose detail chain is missing throws
     * NullPointerException, which is caught, so that entry stays and the scan continues. Removal
     * goes through the iterator so the list can shrink during the loop.
     */
    private static void removeOrderMessage(String order_id, String reason) {
        if (order_id != null) {
            synchronized (UNHANDLED_ORDER_LIST) {
                Iterator<KMessage> it = UNHANDLED_ORDER_LIST.iterator();
                while (it.hasNext()) {
                    KMessage msg = it.next();
                    try {
                        if ("MO_001".equals(msg.getCode()) &&
                                order_id.equals(msg.getMessageDetail().getDetailInfo().getOrder_id())) {
                            Logger.i("remove new order message by user , message id = " + msg.getMsg_id());
                            report(msg, false, reason);
                            it.remove();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Each call dequeues at most one message, the oldest, and starts its alert. If alerting is not
     * allowed now, the queue is left unchanged.
     */
    static void resume() {
        if (nowCanAlert()) {
            synchronized (UNHANDLED_ORDER_LIST) {
                if (!UNHANDLED_ORDER_LIST.isEmpty()) {
                    processByAlert(UNHANDLED_ORDER_LIST.remove(0));
                }
            }
        } else {
            Logger.e("resume alert new order , but not allowed now.");
        }
    }

    static boolean hasMore() {
        synchronized (UNHANDLED_ORDER_LIST) {
            return !UNHANDLED_ORDER_LIST.isEmpty();
        }
    }

    /**
     * Each queued message is reported as not played with the given reason before the queue is
     * emptied.
     */
    static void clear(String reason) {
        synchronized (UNHANDLED_ORDER_LIST) {
            if (!UNHANDLED_ORDER_LIST.isEmpty()) {
                for (KMessage message : UNHANDLED_ORDER_LIST) {
                    report(message, false, reason);
                }
                UNHANDLED_ORDER_LIST.clear();
            }
        }
    }

    private boolean isSettingNeedAlert() {
        // The key is the stored mobile value followed by a resource string, so the setting is per
        // account; a missing value means true.
        boolean autoShow = PrefUtil.getBoolean(PrefUtil.getString("mobile") + ResUtil.getString(R.string.auto_show_order_detail_to_grab), true);

        Logger.d("autoShow = " + autoShow);
        return autoShow;
    }

    /**
     * Duplicates are added again, so the list only grows.
     */
    public static void saveIgnoreOrderId(int shipId) {
        IGNORE_ORDER_LIST.add(shipId);
        LogUtil.d("并不播放订单的集合是" + IGNORE_ORDER_LIST.size());
    }

    /**
     * Looks up the autoboxed ship id by value.
     */
    public static boolean queryIsSameOrderId(int shipId) {
        return IGNORE_ORDER_LIST.contains(shipId);
    }
}
