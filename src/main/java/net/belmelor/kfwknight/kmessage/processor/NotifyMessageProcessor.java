/*
 * Handles SPIDER_001 order notices. It posts a notification, speaks notify_content once, and shows
 * a warning dialog on the top activity. Dismissing the dialog tells the queue the order was shown,
 * via markDismissed.
 */
package net.belmelor.kfwknight.kmessage.processor;

import android.app.Activity;
import android.content.DialogInterface;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.utils.DialogUtils;

public class NotifyMessageProcessor extends AlertMessageProcessor {
    private void showOrderNotice(final KMessage message) {
        final Activity topActivity = AppState.getTopActivity();
        // With no top activity no dialog appears, so markDismissed is never called for this
        // message.
        if (topActivity == null) {
            return;
        }
        DialogUtils.setDismissListener(DialogUtils.showWarningDialog(topActivity, "订单提醒", message.messageDetail.notify_content, "我知道了", false), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                markDismissed(message.msg_id);
            }
        });
    }

    @Override
    protected void process(KMessage message) {
        super.process(message);
        final MessageDetail messageDetail = message.messageDetail;
        if (messageDetail == null) {
            notifyResult(message, false, ProcessorManager.UNKNOWN_DETAIL);
            AlertMessageProcessor.finishMessage(message.msg_id);
            return;
        }

        reportMessage(message);

        // Speech is requested before the dialog opens, and the dialog still opens when a voice
        // setting silenced the speech.
        speak(message, messageDetail.notify_content, TtsMode2.SPEAK_ONCE, messageDetail.order_no);
        showOrderNotice(message);
    }

    @Override
    protected boolean accepts(KMessage message) {
        return "SPIDER_001".equals(message.code);
    }
}
