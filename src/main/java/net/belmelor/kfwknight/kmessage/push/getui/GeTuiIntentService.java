/*
 * Handles Getui push SDK callbacks for this app. A transmitted payload is decoded to a string,
 * parsed from JSON into a KMessage by parsePushMessage and passed to ProcessorManager. While
 * UserConfig reports hide-login mode, both message handling and the client-id step are skipped. An
 * online-state change triggers a network check that shows a toast when neither mobile nor Wi-Fi is
 * connected, and onDestroy starts the service again.
 */
package net.belmelor.kfwknight.kmessage.push.getui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Date;

import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DateFormatUtils;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.global.UserConfig;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Getui SDK callbacks. Transmitted payloads are parsed into KMessage and handed to
 * ProcessorManager.
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d("onReceiveServicePid = %d", pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage data) {
        LogUtil.d( "收到派单消息");
        if (UserConfig.isHideLoginMode()) {
            Logger.v("is hide login mode, skip handle GT message.");
            return;
        }

        // The byte payload is decoded with the platform default charset, because no charset is
        // passed.
        String payload = new String(data.getPayload());
        LogUtil.d( "收到透传消息" + payload);
        Logger.d("receive GT message data : " + payload);
        // A malformed payload still yields a KMessage here, so process is called even when parsing
        // stopped part way.
        KMessage message = parsePushMessage(payload);

        Logger.i("push message from GT");
        ProcessorManager.getInstance().process(message);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        if (UserConfig.isHideLoginMode()) {
            Logger.v("is hide login mode, skip bind GT.");
            return;
        }

        LogUtil.d( "服务成功接收cid" + clientId);
        FdUtils.tryBindAliasOrTurnOff();
    }

    /**
     * 连接服务器, 即上或下线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d("ReceiveOnlineState : " + online);
        LogUtil.d("离线上线通知" + online);
        //根据网络状态判断
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, as on a device without that network type, counts as disconnected;
        // the toast shows only when mobile and Wi-Fi are both down.
        if ((mobNetInfo == null || !mobNetInfo.isConnected())
                && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            Toast.makeText(context, "网络不可以用", Toast.LENGTH_SHORT)
                    .show();
            LogUtil.d( "网络不可用");
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.d("ReceiveCommandResult getAction = " + gtCmdMessage.getAction());
    }

    /**
     * 解析推送消息
     *
     * @param pushStr 推送消息的json字符串
     * @return KMessage model
     */
    private KMessage parsePushMessage(String pushStr) {
        KMessage message = new KMessage();
        try {
            // Receipt time is set before parsing, so it is present even when the JSON turns out to
            // be invalid.
            message.setReceipt_time(DateFormatUtils.formatDateTime(new Date()));

            JSONObject json = new JSONObject(pushStr);
            // A missing or mistyped key throws and jumps to the catch. Fields set before that key
            // keep their values and the rest stay at KMessage defaults; for example, a payload
            // lacking r_url keeps msg_id, code and time but gets no report URL and no detail.
            message.setMsg_id(json.getInt("msg_id"));
            message.setCode(json.getString("code"));
            message.setTime_sec(json.getLong("time"));
            message.setReport_url(json.getString("r_url"));

            // The detail object is serialised back to a string and parsed by JsonUtil into
            // MessageDetail, rather than read field by field.
            String detailJson = json.getJSONObject("detail").toString();
            MessageDetail messageDetail = JsonUtil.parse(detailJson, MessageDetail.class);
            message.setMessageDetail(messageDetail);
        } catch (JSONException | JsonParseException e) {
            Logger.e(e);
        }
        return message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starts this same service again by explicit class intent right after it is destroyed; any
        // failure to start is swallowed.
        try {
            Intent intent = new Intent();
            intent.setClass(this, GeTuiIntentService.class);
            this.startService(intent);
        } catch (Exception e) {

        }
    }

}
