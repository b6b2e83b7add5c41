/*
 * Handles SPIDER_001 messages by showing their content in a one-button dialog over the top
 * activity and speaking it. With no activity in front, it posts a notification instead. Only one
 * dialog is shown at a time: the static showingOrderNo marks it, and messages arriving meanwhile
 * wait in a static queue. Dismissing the dialog drops queued messages with the same order number
 * and then starts the next ones.
 */
package net.belmelor.kfwknight.kmessage.processor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.SpiderDetail;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.kmessage.PushMessageException;
import net.belmelor.kfwknight.kmessage.notification.PushMessageNotifier;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.tts.TtsClient;

class SpiderMessageProcessor extends MessageProcessor {

    /**
     * Order number of the dialog on screen; null or empty means no dialog is showing.
     */
    private static String showingOrderNo;
    private static final List<KMessage> UNHANDLED_MESSAGE_LIST = new ArrayList<KMessage>();

    @Override
    protected boolean processable(KMessage message) {
        return "SPIDER_001".equals(message.getCode());
    }

    @Override
    protected void process(KMessage message) {
        // A missing detail or spider detail is reported as unknownDetail.
        MessageDetail messageDetail = message.getMessageDetail();
        if (messageDetail == null) {
            report(message, false, "unknownDetail");
        } else {
            SpiderDetail spiderDetail = messageDetail.getSpiderDetail();
            if (spiderDetail != null) {
                startProcess(message);
            } else {
                report(message, false, "unknownDetail");
            }
        }
    }

    private void startProcess(KMessage message) {
        Activity currentActivity = AppState.getTopActivity();
        // With no foreground activity, only a notification is posted and no report is made.
        if (currentActivity == null) {
            sendNotification(message);
        } else {
            tryProcessByShowDialog(currentActivity, message);
        }
    }

    private void tryProcessByShowDialog(Activity currentActivity, KMessage message) {
        if (nowCanAlert()) {
            processByAlertDialog(currentActivity, message);
        } else {
            // Queued while a dialog is open; the dismiss listener picks it up later.
            synchronized (UNHANDLED_MESSAGE_LIST) {
                UNHANDLED_MESSAGE_LIST.add(message);
            }
        }
    }

    private boolean nowCanAlert() {
        return TextUtils.isEmpty(showingOrderNo);
    }

    private void processByAlertDialog(Activity currentActivity, final KMessage message) {
        final SpiderDetail spiderDetail = message.getMessageDetail().getSpiderDetail();
        // Set before the dialog appears so that later messages are queued.
        showingOrderNo = spiderDetail.getOrder_no();
        Dialog dialog = DialogHelper.showSingleButtonDialog(currentActivity, "订单提醒", spiderDetail.getContent(), "我知道了", false);
        DialogHelper.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, queued messages with the same order number are reported as
                // "userCleared". Queued messages are then processed in turn until one shows the
                // next dialog; without an activity in front, each only notifies.
                clearCachedSameNoMessages(spiderDetail.getOrder_no());
                // Cleared before draining so the first queued message can show the next dialog.
                showingOrderNo = null;

                synchronized (UNHANDLED_MESSAGE_LIST) {
                    while (!UNHANDLED_MESSAGE_LIST.isEmpty() && nowCanAlert()) {
                        startProcess(UNHANDLED_MESSAGE_LIST.remove(0));
                    }
                }

            }
        });

        // Speech starts right after the dialog is shown.
        processTts(message, spiderDetail);
    }

    private void processTts(KMessage message, SpiderDetail spiderDetail) {
        // With the TTS switch off, the dialog still stays; the message is reported as
        // settingSilence.
        if (!PrefUtil.getBoolean("tts_sound_on_off", true)) {
            report(message, false, "settingSilence");
        } else {
            TtsClient.getInstance().speak(spiderDetail.getContent());
            report(message, true, "tts");
        }
    }

    /**
     * An empty order number does nothing. Each queued entry is expected to carry a spider detail,
     * which process checked before queueing.
     */
    static void clearCachedSameNoMessages(String targetOrderNo) {
        if (!TextUtils.isEmpty(targetOrderNo)) {
            synchronized (UNHANDLED_MESSAGE_LIST) {
                Iterator<KMessage> iterator = UNHANDLED_MESSAGE_LIST.iterator();
                while (iterator.hasNext()) {
                    KMessage next = iterator.next();
                    String order_no = next.getMessageDetail().getSpiderDetail().getOrder_no();
                    if (targetOrderNo.equals(order_no)) {
                        report(next, false, "userCleared");
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Reports each queued message with the reason, then empties the queue. showingOrderNo is left
     * unchanged.
     */
    static void clear(String reason) {
        synchronized (UNHANDLED_MESSAGE_LIST) {
            if (!UNHANDLED_MESSAGE_LIST.isEmpty()) {
                for (KMessage message : UNHANDLED_MESSAGE_LIST) {
                    report(message, false, reason);
                }
                UNHANDLED_MESSAGE_LIST.clear();
            }
        }
    }

    /**
     * Failures are only printed; the message gets no report.
     */
    private void sendNotification(KMessage message) {
        try {
            PushMessageNotifier.send(message);
        } catch (PushMessageException e) {
            e.printStackTrace();
        }
    }

}
