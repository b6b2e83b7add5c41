/*
 * Turns an OrderParam into an intent for the rush popup and starts it from the application
 * context. The popup is named by a class-name string, so if that activity is renamed the failure
 * shows only at run time. The extras use the key_* strings the popup reads.
 */
package net.belmelor.kfwknight.kmessage;

import android.content.Context;
import android.content.Intent;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.ui.rushorder.OrderParam;

/**
 * Opens the rush popup (ui.rushorder.activity.RushOrderDialogActivity, named by class name and
 * read through its KEY_* extras) for a pushed order: grab for a new order, accept or refuse for an
 * assigned one.
 */
public class OrderDispatcher {
    static final String RUSH_DIALOG = "net.belmelor.kfwknight.ui.rushorder.activity.RushOrderDialogActivity";
    private static final OrderDispatcher INSTANCE = new OrderDispatcher();

    public static OrderDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(OrderParam param) {
        Context context = KfwApplication.getApp();
        Intent intent = new Intent().setClassName(context, RUSH_DIALOG);
        intent.putExtra("key_message_id", param.msgId);
        intent.putExtra("key_gt_message_id", param.gtMessageId);
        intent.putExtra("key_gt_task_id", param.gtTaskId);
        intent.putExtra("key_order_type", param.status);
        intent.putExtra("key_is_assign", param.assign);
        // The refuse countdown is sent only for assigned orders; a grab popup never receives it.
        if (param.assign) {
            intent.putExtra("key_assign_refuse_time_sec", param.refuseSeconds);
        }
        // When a full order detail is present it is sent instead of the three identifying fields;
        // otherwise the popup gets only the ids and the type.
        if (param.orderDetail != null) {
            intent.putExtra("key_order_detail", param.orderDetail);
        } else {
            intent.putExtra("key_order_id", param.orderId);
            intent.putExtra("key_ship_id", param.shipId);
            intent.putExtra("key_type", param.type);
        }
        // Needed because the activity is started from the application context, not from an
        // activity; without this flag startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
