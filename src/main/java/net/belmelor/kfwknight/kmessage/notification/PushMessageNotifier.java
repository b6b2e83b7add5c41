/*
 * Turns one push message into a system notification. send builds a notifier around the message and
 * picks a notification id. It then asks the message's code for the text, the title and a tap
 * intent. A missing detail or an unhandled code raises PushMessageException before anything is
 * posted. New-order messages all share one fixed id, so each replaces the last and
 * cancelNewOrderNotification can remove it, while every other message gets a fresh id from a
 * static counter.
 */
package net.belmelor.kfwknight.kmessage.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.PushMessageException;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.FdUtils;

public class PushMessageNotifier {
    public static final int ID_NEW_ORDER = 30000;
    /**
     * Shared by all instances and only ever increased; because the increment comes first, the
     * first non-new-order notification gets 30002 and the next gets 30003.
     */
    private static int notificationID = ID_NEW_ORDER + 1;
    private KMessage message;

    private PushMessageNotifier(KMessage message) {
        this.message = message;
    }

    public static boolean send(@NonNull KMessage message) throws PushMessageException {
        PushMessageNotifier me = new PushMessageNotifier(message);
        // The id is taken before the text is built, so a message that later fails still advances
        // the counter.
        int id = me.getNotificationID();

        // The builder arguments are evaluated in order, so the content text is fetched first and
        // any PushMessageException it throws stops the build. The id is also the PendingIntent
        // request code, so FLAG_UPDATE_CURRENT replaces only the intent of the notification that
        // shares that id.
        Notification notification = new NotificationCompat.Builder(KfwApplication.getApp())
                .setContentText(me.getContentText())
                .setTicker(me.getDisplayedText())
                .setContentTitle(me.getTitle())
                .setContentIntent(PendingIntent.getActivity(KfwApplication.getApp(), id, me.getLaunchIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(me.getSmallIcon())
                .setColor(ResUtil.getColor(R.color.qf_green))
                .setAutoCancel(true)
                .build();

        NotificationManager manager = getNotificationManager();
        manager.notify(id, notification);

        // Failure is reported only by exception, so a normal return is always true.
        return true;
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) KfwApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private int getNotificationID() {
        int id;
        // A null code makes this switch throw NullPointerException, which is not caught here and
        // leaves send.
        switch (message.getCode()) {
            case KMessageManager.MO_001:
                id = ID_NEW_ORDER;
                break;
            default:
                // generate new id
                id = ++notificationID;
                break;
        }
        return id;
    }

    /**
     * Removes only the shared new-order notification; notifications with counter ids stay.
     */
    public static void cancelNewOrderNotification() {
        getNotificationManager().cancel(ID_NEW_ORDER);
    }

    private String getDisplayedText() throws PushMessageException {
        return getContentText();
    }

    private String getContentText() throws PushMessageException {
        // Order codes read their text from the detail info, and SPIDER_001 reads it from the
        // spider detail. A missing detail or info shows up as a NullPointerException, which
        // becomes reason no_info_ plus the code, for example no_info_MO_011. Any other code, such
        // as ASSIGN_001, ends in unknownCode.
        try {
            MessageDetail messageDetail = message.getMessageDetail();
            switch (message.getCode()) {
                case KMessageManager.MO_001:
                    // 新订单
                case KMessageManager.MO_011:
                    // 客户加钱
                case KMessageManager.MO_012:
                    // 派单
                case KMessageManager.MO_013:
                    // 改派
                case KMessageManager.MO_015:
                    // 系统加价
                case KMessageManager.MO_017:
                    // 用户指定订单
                case KMessageManager.MO_0012:
                    // 订单-取消 通知
                    return messageDetail.getDetailInfo().getContent();
                case KMessageManager.SPIDER_001:
                    return messageDetail.getSpiderDetail().getContent();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // This call always throws, so the final throw below is reached only for codes the
            // switch does not list.
            throwNoInfoException(message);
        }
        throw new PushMessageException(KMessageManager.REASON_UNKNOWN_CODE);
    }

    /**
     * The default title covers codes without a case, but send fetches the content text first, so
     * those codes have already thrown before this runs.
     */
    private String getTitle() {
        String title;
        switch (message.getCode()) {
            case KMessageManager.MO_001:
                // 新订单
                title = "新订单通知";
                break;
            case KMessageManager.MO_011:
                // 客户加钱
                title = "用户加价提醒";
                break;
            case KMessageManager.MO_012:
                // 派单通知
                title = "派单通知";
                break;
            case KMessageManager.MO_013:
                // 改派通知
                title = "改派通知";
                break;
            case KMessageManager.MO_015:
                // 系统加价提醒
                title = "系统加价提醒";
                break;
            case KMessageManager.MO_0012:
                // 订单-取消 通知
                title = "订单取消通知";
                break;
            case KMessageManager.MO_017:
                // 用户指定订单
                title = "用户指定订单通知";
                break;
            case KMessageManager.SPIDER_001:
                // 外卖订单
                title = "外卖订单提醒";
                break;
            default:
                title = "快服务 - 新消息";
                break;
        }
        return title;
    }

    private int getSmallIcon() {
        return R.mipmap.small_icon;
    }

    /**
     * 点击Notification时跳转的Activity
     *
     * @return activity的Intent
     */
    private Intent getLaunchIntent() throws PushMessageException {
        try {
            Intent intent;
            switch (message.getCode()) {
                case KMessageManager.MO_001:
                    // 新订单
                case KMessageManager.MO_012:
                    // 派单通知
                case KMessageManager.MO_013:
                    // 改派通知
                case KMessageManager.MO_017:
                    // 用户指定订单通知
                case KMessageManager.MO_011:
                    // 客户加钱
                case KMessageManager.MO_015:
                    // 系统加价提醒
                case KMessageManager.MO_0012:
                    // 订单-取消 通知
                    MessageDetailInfo info = message.getMessageDetail().getDetailInfo();
                    // The order detail screen is opened from these fields of the detail info. If
                    // the detail or info is absent, the read above throws and the catch turns it
                    // into the no-info exception.
                    int type = info.getType();
                    int order_type = info.getOrder_type();
                    int get_type = info.getGet_type();
                    String orderID = info.getOrder_id();
                    int ship_id = info.getShip_id();
                    if (KMessageManager.MO_001.equals(message.getCode())) {
                        intent = FdUtils.createOrderDetailIntent(KfwApplication.getApp(), type, get_type, orderID, ship_id, true);
                    } else {
                        intent = FdUtils.createOrderDetailIntent(KfwApplication.getApp(), type, get_type, orderID, ship_id, true);
                    }
                    return intent;
                // Spider orders open MainActivity instead of an order detail screen.
                case KMessageManager.SPIDER_001:
                    // 外卖订单
                    intent = new Intent(KfwApplication.getApp(), MainActivity.class);
                    return intent;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            throwNoInfoException(message);
        }
        throw new PushMessageException(KMessageManager.REASON_UNKNOWN_CODE);
    }


    /**
     * Always throws; it is declared void, so callers still need their own throw afterwards to
     * satisfy the compiler.
     */
    private void throwNoInfoException(@NonNull KMessage message) throws PushMessageException {
        throw new PushMessageException(KMessageManager.REASON_NO_INFO + message.getCode());
    }

}
