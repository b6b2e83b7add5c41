/*
 * Turns incoming chat SDK messages into notification text, launch intents and alert sounds, and
 * converts command messages into KMessage objects for the app's message processor. The inner
 * provider supplies the title, ticker, icon and an intent that opens FdChatActivity for the
 * conversation. onNewCmdMsg picks a parser by command action, builds a KMessage from the message
 * attributes, and hands it to KMessageManager on the UI thread unless a phone call is ringing or
 * active. vibrateAndPlayTone applies the user's notification, vibration and sound settings with a
 * one-second throttle, and plays the system notification sound from a static cache.
 */
package net.belmelor.kfwknight.huanxin;

import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.exceptions.EaseMobException;

import java.util.Date;
import java.util.HashMap;

import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DateFormatUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.push.bean.PushDetailAssign;
import net.belmelor.kfwknight.huanxin.applib.model.HXNotifier;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

import org.json.JSONObject;

/**
 * kfwknight消息通知栏提示类
 */
public class FdHXNotifier extends HXNotifier {

    /**
     * Shared by all instances and created on first use by getCachedRingtone; keyed by ringtone
     * Uri, so each sound is loaded once.
     */
    private static HashMap<Uri, Ringtone> ringtoneMap;
    /**
     * Command actions recognised by onNewCmdMsg; a message with any other action is logged and
     * dropped.
     */
    private static final String CMD_ACTION_PUSH = "push";
    private static final String CMD_ACTION_NOTICE = "notice";

    @Override
    public HXNotificationInfoProvider createNotificationListener() {
        return new FdHXNotificationInfoProvider();
    }

    /**
     * Supplies per-message notification content to the inherited notifier; appContext is the base
     * class's context.
     */
    private class FdHXNotificationInfoProvider implements HXNotificationInfoProvider {

        @Override
        public String getDisplayedText(EMMessage message) {
            if (null == message) {
                return "收到新消息";
            }
            // Reads the msg_nickname extension attribute, defaulting to empty, so a message
            // without it gets the generic text.
            String msgNickname = message.getStringAttribute("msg_nickname", "");
            if (TextUtils.isEmpty(msgNickname)) {
                return "收到新消息";
            }
            return msgNickname + "发来1条新消息";
        }

        @Override
        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
            String ticker;
            if (fromUsersNum <= 0 || messageNum <= 0 || message == null) {
                ticker = "收到新消息";
            } else {
                boolean isNew = false;
                // The nickname comes from the local user-info lookup keyed by the sender id. An
                // empty nickname is replaced with generic wording and sets isNew, so the fallback
                // case below does not produce "新消息发来1条消息".
                String nick = UserUtils.getUserInfo(message.getFrom()).getNick();
                if (TextUtils.isEmpty(nick)) {
                    nick = "新消息";
                    isNew = true;
                }
                switch (message.getType()) {
                    case LOCATION:
                        ticker = nick + "：" + "[位置]";
                        break;
                    case IMAGE:
                        ticker = nick + "：" + "[图片]";
                        break;
                    case VOICE:
                        ticker = nick + "：" + "[语音]";
                        break;
                    case VIDEO:
                        ticker = nick + "：" + "[视频]";
                        break;
                    case TXT:
                        // Text bodies go through the smiley converter so emoji codes resolve, and
                        // the result is turned back into a plain string for the ticker.
                        ticker = nick + "：" + EaseSmileUtils.getSmiledText(appContext, ((TextMessageBody) message.getBody()).getMessage()).toString();
                        break;
                    case FILE:
                        ticker = nick + "：" + "[文件]";
                        break;
                    default:
                        // Handles types not listed above: generic text when no nickname was found,
                        // otherwise the nickname phrasing.
                        ticker = isNew ? "收到1条新消息" : (nick + "发来1条消息");
                        break;
                }
            }
            return ticker;
        }

        @Override
        public String getTitle(EMMessage message) {
            return "快服务 - 新消息";
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return R.mipmap.small_icon;
        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            Intent intent;
            if (null == message) {
                intent = null;
            } else {
                intent = new Intent(appContext, FdChatActivity.class);

                EMMessage.ChatType chatType = message.getChatType();
                String from = message.getFrom();
                String to = message.getTo();
                Logger.d("chatType = " + chatType + " ,from = " + from + " ,to = " + to);
                // The SDK chat type is converted to the app's int value via FdUtils before it is
                // put into the intent.
                intent.putExtra("chatType", FdUtils.getChatTypeValue(chatType));
                // A one-to-one chat is keyed by the sender, so the peer's id is used; for any
                // other chat type the message's to field is used instead. For example, a group
                // message from a to g gives userId g.
                if (chatType == EMMessage.ChatType.Chat) {
                    intent.putExtra("userId", from);
                } else {
                    intent.putExtra("userId", to);
                }
                // Every notification launch sets key_is_from_external to true.
                intent.putExtra("key_is_from_external", true);
            }
            return intent;
        }
    }

    /**
     * Only messages with a CmdMessageBody are handled. The action string chooses the parser, and
     * an unknown action returns before anything is queued.
     */
    @Override
    protected void onNewCmdMsg(@NonNull EMMessage emMessage) {
        final MessageBody messageBody = emMessage.getBody();
        if (!(messageBody instanceof CmdMessageBody)) {
            Logger.e("not HX cmd msg");
            return;
        }
        final CmdMessageBody cmdMsgBody = (CmdMessageBody) messageBody;
        final String action = cmdMsgBody.action;

        Logger.d("HX cmd message：action = '%s' , message = %s", action, emMessage.toString());

        KMessage message;
        switch (action) {
            case CMD_ACTION_PUSH:
                message = getPushMessageFromEMMessage(emMessage);
                break;

            case CMD_ACTION_NOTICE:
                Logger.i("on new cmd msg message = " + emMessage);
                message = getNoticePushMessageFromEMMessage(emMessage);
                break;

            default:
                Logger.e("unknown HX cmd message action : %s", action);
                return;
        }

        LogUtil.d("环信消息接收成功push message from HX");

        // Copied into a final local so the anonymous Runnable can capture it.
        final KMessage finalMessage = message;
        FdUtils.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                // 通话中（响铃或接听）时不处理消息
                int phoneState = PrefUtil.getInt("phoneState", 3);
                if (phoneState == TelephonyManager.CALL_STATE_RINGING || phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    LogUtil.d("来电话了");
                } else {
                    KMessageManager.getInstance().process(finalMessage);
                }
            }
        });

    }

    /**
     * Reads the detail attribute as JSON and maps it onto MessageDetail; returns null when the
     * attribute is missing or the JSON does not parse.
     */
    @Nullable
    private MessageDetail getPushDetailFromEMMessage(@NonNull EMMessage emMessage) {
        MessageDetail messageDetail;
        try {
            final JSONObject jsonObject = emMessage.getJSONObjectAttribute("detail");
            final String jsonString = jsonObject.toString();
            messageDetail = (MessageDetail) JsonUtil.parse(jsonString, MessageDetail.class);
        } catch (EaseMobException | JsonParseException e) {
            e.printStackTrace();
            messageDetail = null;
        }
        return messageDetail;
    }

    /**
     * Strict parser for push commands. msg_id, code and r_url use the throwing getters, so if one
     * is missing the rest is skipped and the KMessage keeps only the fields set before it.
     */
    private KMessage getPushMessageFromEMMessage(@NonNull EMMessage emMessage) {
        KMessage message = new KMessage();
        try {
            message.setReceipt_time(getNow());
            message.setMsg_id(emMessage.getIntAttribute("msg_id"));
            message.setCode(emMessage.getStringAttribute("code"));
            message.setReport_url(emMessage.getStringAttribute("r_url"));
            long msgTimeInSeconds;
            try {
                // time is in seconds. When it is absent, the SDK's millisecond timestamp is
                // divided by 1000, e.g. 1234567 ms becomes 1234 s.
                msgTimeInSeconds = emMessage.getIntAttribute("time");
            } catch (EaseMobException e) {
                e.printStackTrace();
                msgTimeInSeconds = emMessage.getMsgTime() / 1000;
            }
            message.setTime_sec(msgTimeInSeconds);
            final MessageDetail messageDetail = getPushDetailFromEMMessage(emMessage);
            message.setMessageDetail(messageDetail);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Lenient parser for notice commands. Every attribute except time has a default, so a missing
     * field becomes 0 or empty instead of stopping the parse.
     */
    private KMessage getNoticePushMessageFromEMMessage(@NonNull EMMessage emMessage) {
        KMessage message = new KMessage();
        try {
            message.setReceipt_time(getNow());
            message.setMsg_id(emMessage.getIntAttribute("msg_id", 0));
            message.setCode(emMessage.getStringAttribute("code", ""));
            final String reportUrl = emMessage.getStringAttribute("r_url", "");
            message.setReport_url(reportUrl);
            long msgTimeInSeconds;
            try {
                msgTimeInSeconds = emMessage.getIntAttribute("time");
            } catch (EaseMobException e) {
                e.printStackTrace();
                msgTimeInSeconds = emMessage.getMsgTime() / 1000;
            }
            message.setTime_sec(msgTimeInSeconds);
            final MessageDetail messageDetail = new MessageDetail();
            // Code ASSIGN_001 fills an assign detail; any other code fills a general detail that
            // also carries content. Both branches read the same order fields with the same
            // defaults.
            if (message.getCode().equals("ASSIGN_001")) {
                PushDetailAssign detail = new PushDetailAssign();
                detail.setGet_type(emMessage.getIntAttribute("get_type", 0));
                detail.setOrder_id(emMessage.getStringAttribute("order_id", ""));
                detail.setOrder_type(emMessage.getIntAttribute("order_type", 0));
                detail.setShip_id(emMessage.getIntAttribute("ship_id", 0));
                detail.setTts(emMessage.getStringAttribute("tts", ""));
                detail.setTts_flag(emMessage.getIntAttribute("tts_flag", 0));
                detail.setType(emMessage.getIntAttribute("type", 0));
                messageDetail.setAssignDetail(detail);
            } else {
                final MessageDetailInfo detailM = new MessageDetailInfo();
                detailM.setContent(emMessage.getStringAttribute("content", ""));
                detailM.setGet_type(emMessage.getIntAttribute("get_type", 0));
                detailM.setOrder_id(emMessage.getStringAttribute("order_id", ""));
                detailM.setOrder_type(emMessage.getIntAttribute("order_type", 0));
                detailM.setShip_id(emMessage.getIntAttribute("ship_id", 0));
                detailM.setTts(emMessage.getStringAttribute("tts", ""));
                detailM.setTts_flag(emMessage.getIntAttribute("tts_flag", 0));
                detailM.setType(emMessage.getIntAttribute("type", 0));
                messageDetail.setDetailInfo(detailM);
            }
            message.setMessageDetail(messageDetail);
        } catch (ClassCastException e) {
            Logger.e(e);
        }
        return message;
    }

    @Override
    public void vibrateAndPlayTone(EMMessage message) {
        if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }

        FdHXSDKModel model = FdHxSdkHelper.getInstance().getModel();
        if (!model.getSettingMsgNotification()) {
            return;
        }

        final long currentTimeMillis = System.currentTimeMillis();
        // A 1000 ms window against the inherited lastNotifyTime: a message 400 ms after the last
        // alert is skipped, while one 1200 ms after goes ahead.
        final long justTime = 1000;
        if (currentTimeMillis - lastNotifyTime < justTime) {
            Logger.e("received new messages within " + (justTime / 1000) + " seconds, skip play ringtone");
            return;
        }

        try {
            // The timestamp is updated before the silent-mode check, so an alert suppressed by
            // silent mode still restarts the window.
            lastNotifyTime = System.currentTimeMillis();
            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Logger.e("in silent mode now");
                return;
            }
            if (model.getSettingMsgVibrate()) {
                // The vibration pattern alternates off and on durations in milliseconds: no delay,
                // buzz 180, pause 80, buzz 120. -1 plays it once without repeating.
                long[] pattern = new long[]{0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }

            if (model.getSettingMsgSound()) {
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Stored in the inherited ringtone field, which therefore keeps the last sound
                // looked up.
                ringtone = getCachedRingtone(notificationSound);
                if (ringtone == null) {
                    Logger.e("cannot find ringtone at:" + notificationSound.getPath());
                    return;
                }
                // A sound that is already playing is not restarted.
                if (!ringtone.isPlaying()) {
                    ringtone.play();
                } else {
                    Logger.w("ringtone is running , skip play");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private Ringtone getCachedRingtone(final Uri notificationSound) {
        Ringtone ringtone = null;
        if (null == ringtoneMap) {
            ringtoneMap = new HashMap<>();
        } else {
            ringtone = ringtoneMap.get(notificationSound);
        }
        if (null == ringtone) {
            ringtone = RingtoneManager.getRingtone(appContext, notificationSound);
            if (null != ringtone) {
                ringtoneMap.put(notificationSound, ringtone);
            }
        }
        return ringtone;
    }

    private String getNow() {
        // Receipt time as text in the DateFormatUtils date-time format.
        return DateFormatUtils.formatDateTime(new Date());
    }

}
