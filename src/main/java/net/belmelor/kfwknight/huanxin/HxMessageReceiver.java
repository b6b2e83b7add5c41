/*
 * Handles incoming Easemob messages for the app. Command messages become KMessage objects that are
 * handed to ProcessorManager, and ordinary messages drive sound, vibration and notification text.
 * handleCmdMessage picks a parser by command action: notice messages carry flat attributes, while
 * push messages carry a nested detail JSON object. Processing happens on the UI thread and is
 * skipped while the saved phone state shows a call. vibrateAndPlayTone checks the settings model,
 * a one-second throttle and the ringer mode before vibrating or playing a cached notification
 * ringtone, and HxNotificationProvider builds the notification text and the intent that opens the
 * chat screen.
 */
package net.belmelor.kfwknight.huanxin;

import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.JsonException;
import app.json.JsonUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DateFormatUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.huanxin.applib.model.HxNotifierBase;
import net.belmelor.kfwknight.huanxin.applib.model.HxSettingsModel;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import userinfo.DbUserCache;

public class HxMessageReceiver extends HxNotifierBase {
    private static final String ACTION_NOTICE = "notice";
    private static final String ACTION_PUSH = "push";
    /**
     * Shared by all instances, created lazily in getRingtone, and keyed by ringtone Uri.
     */
    private static HashMap<Uri, Ringtone> ringtoneCache;

    /**
     * Returns a cached ringtone or loads one from RingtoneManager. A null result is not cached, so
     * a later call tries again; a freshly created map is not searched because it is empty.
     */
    private Ringtone getRingtone(Uri ringUri) {
        Ringtone ringtone = null;
        if (ringtoneCache == null) {
            ringtoneCache = new HashMap<>();
        } else {
            ringtone = ringtoneCache.get(ringUri);
        }

        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(appContext, ringUri);
            if (ringtone != null) {
                ringtoneCache.put(ringUri, ringtone);
            }
        }
        return ringtone;
    }

    /**
     * 环信消息转应用消息
     */
    private KMessage parseNoticeMessage(@NonNull EMMessage emMessage) {
        // Fields are filled in order. If an attribute read throws, the fields set so far remain,
        // and the partly filled message is still returned after logging.
        KMessage kMessage = new KMessage();
        try {
            // receipt_time is the local time of parsing, not a value carried by the message.
            kMessage.receipt_time = currentTimeString();
            kMessage.msg_id = emMessage.getIntAttribute("msg_id", 0);
            kMessage.code = emMessage.getStringAttribute("code", "");
            kMessage.report_url = emMessage.getStringAttribute("r_url", "");
            MessageDetail detail = new MessageDetail();
            detail.get_type = emMessage.getIntAttribute("get_type", 0);
            detail.order_id = emMessage.getStringAttribute("order_id", "");
            detail.order_type = emMessage.getIntAttribute("order_type", 0);
            detail.ship_id = emMessage.getIntAttribute("ship_id", 0);
            detail.tts = emMessage.getStringAttribute("tts", "");
            detail.tts_flag = emMessage.getIntAttribute("tts_flag", 0);
            detail.type = emMessage.getIntAttribute("type", 0);
            detail.notify_content = emMessage.getStringAttribute("notify_content", "");
            detail.notify_title = emMessage.getStringAttribute("notify_title", "");
            detail.grab_time = emMessage.getIntAttribute("grab_time", 0);
            kMessage.messageDetail = detail;
        } catch (Exception e) {
            Logger.error(e);
        }
        return kMessage;
    }

    private String currentTimeString() {
        return DateFormatUtils.formatDateTime(new Date());
    }

    /**
     * 解析消息详情对象
     */
    @Nullable
    private MessageDetail parseDetail(@NonNull EMMessage message) {
        MessageDetail detail;
        try {
            // getJSONObjectAttribute throws when the detail attribute is missing, and the JSON
            // conversion throws on a bad body. Both cases give null, so callers must allow a
            // missing detail.
            detail = JsonUtils.fromJson(message.getJSONObjectAttribute("detail").toString(), MessageDetail.class);
        } catch (EaseMobException | JsonException e) {
            e.printStackTrace();
            return null;
        }
        return detail;
    }

    /**
     * Reads the same top-level fields as parseNoticeMessage plus play_type, but takes the detail
     * from the nested JSON through parseDetail, so messageDetail may be null.
     */
    private KMessage parsePushMessage(@NonNull EMMessage message) {
        KMessage kMessage = new KMessage();
        try {
            kMessage.receipt_time = currentTimeString();
            kMessage.msg_id = message.getIntAttribute("msg_id", 0);
            kMessage.code = message.getStringAttribute("code", "");
            kMessage.report_url = message.getStringAttribute("r_url", "");
            kMessage.play_type = message.getStringAttribute("play_type", "");
            long now;
            try {
                // This overload has no default and throws when time is absent. The message's own
                // timestamp, in milliseconds, is then divided by 1000 so time_sec stays in
                // seconds; for example, 12345 ms gives 12.
                now = message.getIntAttribute("time");
            } catch (Exception e) {
                e.printStackTrace();
                now = message.getMsgTime() / 1000;
            }
            kMessage.time_sec = now;
            kMessage.messageDetail = parseDetail(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kMessage;
    }

    @Override
    public void vibrateAndPlayTone(EMMessage message) {
        // 静默消息不提醒
        if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }

        HxSettingsModel model = HuanxinManager.getInstance().getHxModel();
        if (!model.isNotificationEnabled()) {
            return;
        }

        // Throttle: any message within 1000 ms of the last alert is ignored. lastNotifyTime is
        // updated below before the ringer check, so messages arriving in silent mode still restart
        // the window.
        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            Logger.warn("received new messages within " + 1 + " seconds, skip play ringtone");
            return;
        }
        try {
            // 记录一下最近新消息时间
            lastNotifyTime = System.currentTimeMillis();

            // 检查是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ) {
                // in silent mode, skip the rest
                Logger.warn( "in silent mode now");
                return;
            }

            if (model.isVibrateEnabled()) {
                // Pattern: no initial wait, vibrate 180 ms, pause 80 ms, vibrate 120 ms; -1 plays
                // it once without repeating.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);

            }

            if(model.isSoundEnabled()){

                Uri notifiUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The ringtone is kept in the inherited field and reused from the cache; one that
                // is still playing is not restarted.
                ringtone = getRingtone(notifiUri);
                if (ringtone == null) {
                    Logger.warn( "cannot find ringtone at:" + notifiUri.getPath());
                    return;
                }
                if(!ringtone.isPlaying()) {
                    ringtone.play();
                } else {
                    Logger.verbose("ringtone is running , skip play");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MessageNotifier createNotificationProvider() {
        return new HxNotificationProvider();
    }

    /**
     * 通知栏事件处理
     */
    private class HxNotificationProvider implements MessageNotifier {
        @Override
        public String getDisplayedText(EMMessage message) {
            if (message == null) {
                return "收到新消息";
            } else {
                // The nickname comes from the message's msg_nickname attribute; without it, the
                // generic new-message text is shown.
                String nickname = message.getStringAttribute("msg_nickname", "");
                if (!TextUtils.isEmpty(nickname)) {
                    return nickname + "发来1条新消息";
                } else {
                    return "收到新消息";
                }
            }
        }

        @Override
        public String getLatestText(EMMessage message, int fromUserNum, int messageNum) {
            // A null message or zero counts give the generic text. Otherwise the nickname is
            // looked up in the local user cache by sender, and when it is empty a placeholder is
            // used; notSet then makes the default case show a generic sentence instead of naming
            // anyone.
            if (fromUserNum <= 0 ||messageNum <= 0 || message == null) {
                return "收到新消息";
            }

            String nickname = DbUserCache.getUser(message.getFrom()).getNick();
            boolean notSet = false;
            if (TextUtils.isEmpty(nickname)) {
                nickname = "新消息";
                notSet = true;
            }
            switch (message.getType()) {
                case TXT:
                    // Text bodies go through the emoji converter and are flattened back to a plain
                    // string; the other listed types show a bracketed label.
                    return nickname + "：" + EaseSmileUtils.getSmiledText(appContext, ((TextMessageBody) message.getBody()).getMessage()).toString();
                case IMAGE:
                    return nickname + "：" + "[图片]";
                case LOCATION:
                    return nickname + "：" + "[位置]";
                case FILE:
                    return nickname + "：" + "[文件]";
                case VIDEO:
                    return nickname + "：" + "[视频]";
                case VOICE:
                    return nickname + "：" + "[语音]";
                default:
                    return notSet ? "收到1条新消息" : nickname + "发来了1条消息";
            }
        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            if(message == null){
                return null;
            }

            // The intent carries the chat type as an int, the conversation id chosen below, and
            // key_is_from_external set to true.
            Intent intent = new Intent(appContext, FdChatActivity.class);

            EMMessage.ChatType chatType = message.getChatType();
            String from = message.getFrom();
            String to = message.getTo();
            Logger.debug("chatType = " + chatType + " ,from = " + from + " ,to = " + to);

            intent.putExtra("chatType", AppUtils.chatTypeToInt(chatType));

            // 单聊取发送方，其他取接收方
            String userId;
            if (chatType == EMMessage.ChatType.Chat) {
                userId = from;
            } else {
                userId = to;
            }
            intent.putExtra("userId", userId);
            intent.putExtra("key_is_from_external", true);
            return intent;
        }

        @Override
        public String getTitle(EMMessage message) {
            return "示例应用 - 新消息";
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return R.mipmap.small_icon;
        }
    }


    protected void handleCmdMessage(@NonNull EMMessage cmdMessage) {
        MessageBody cmdMsgBody = cmdMessage.getBody();
        // Bodies that are not command bodies are rejected, and unknown actions are logged and
        // dropped before anything reaches the UI thread.
        if (!(cmdMsgBody instanceof CmdMessageBody)) {
            Logger.warn("not HX cmd msg");
            return;
        }

        String action = ((CmdMessageBody) cmdMsgBody).action;
        Logger.debug("HX cmd message："
                + "action = '%s' , message = %s", action, cmdMessage.toString());

        KMessage message;
        switch (action) {
            case ACTION_NOTICE:
                Logger.info("on new cmd msg message = " + cmdMessage);
                message = parseNoticeMessage(cmdMessage);
                break;
            case ACTION_PUSH:
                message = parsePushMessage(cmdMessage);
                break;
            default:
                Logger.warn("unknown HX cmd message action : %s", action);
                return;
        }

        /// 收到环信
        LogUtils.log("环信消息接收成功" + "push message from HX");
        final KMessage captured = message;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // phoneState defaults to 3 when never stored, which matches neither call state, so
                // the message is processed. While it equals CALL_STATE_OFFHOOK or
                // CALL_STATE_RINGING, the message is only logged and dropped, not kept for later.
                int state = SharedPrefsUtils.getIntWithDefault("phoneState", 3);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    LogUtils.log("来电话了");
                } else {
                    LogUtils.log("KMessage : 环信-收到透传消息 = " + new Gson().toJson(captured));
                    ProcessorManager.getInstance().process(captured);
                }
            }
        });
    }
}
