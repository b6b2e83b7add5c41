/*
 * Stand-in for iFlytek AIUI: the speech agent. A plain stand-in with no speech service behind it:
 * wake-up (7) moves it to working (state event 3/3, then wake-up event 4), reset-wakeup (8) back to
 * ready (3/2). Text written (2, data_type=text) is understood by a few words and answered with an
 * "nlp" result event: "不抢"/"抢" an order-grab answer, "导航" navigation, "打电话"/"拨打" a call, else
 * chat. Audio written gives no words (no recogniser here), so nothing is answered. Speech requests
 * (27, 1) are answered with a short silent "tts" result.
 */
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class AIUIAgent {
    private final AIUIListener listener;
    private int state = 2;
    private int sid;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(listener);
        agent.listener.onEvent(new AIUIEvent(3, 2, 0, "", null));
        return agent;
    }

    public void sendMessage(AIUIMessage msg) {
        switch (msg.msgType) {
            case 7:
                setState(3);
                listener.onEvent(new AIUIEvent(4, 0, 0, "", null));
                break;
            case 8:
                setState(2);
                break;
            case 2:
                if (msg.params != null && msg.params.contains("data_type=text") && msg.data != null) {
                    String text = new String(msg.data, StandardCharsets.UTF_8);
                    answer("nlp", "{\"intent\":{\"service\":\"" + service(text) + "\",\"text\":\"" + text.replace("\"", "") + "\"}}",
                            new byte[0], null);
                }
                break;
            case 27:
                if (msg.arg1 == 1) {
                    answer("tts", null, new byte[320], "{\"dts\":3}");
                }
                break;
            default:
                break;
        }
    }

    public void destroy() {
        setState(1);
    }

    private void setState(int next) {
        if (next != state) {
            state = next;
            listener.onEvent(new AIUIEvent(3, next, 0, "", null));
        }
    }

    private static String service(String text) {
        if (text.contains("不抢") || text.contains("抢")) {
            return "order_grab";
        }
        if (text.contains("导航")) {
            return "navigation";
        }
        if (text.contains("打电话") || text.contains("拨打")) {
            return "telephone";
        }
        return "chat";
    }

    private void answer(String sub, String json, byte[] audio, String extra) {
        String id = "sid" + (++sid);
        String content = "{\"cnt_id\":\"0\"" + (extra == null ? "" : "," + extra.substring(1, extra.length() - 1)) + "}";
        String info = "{\"data\":[{\"params\":{\"sub\":\"" + sub + "\"},\"content\":[" + content + "]}]}";
        Bundle data = new Bundle();
        data.putString("sid", id);
        data.putByteArray("0", json != null ? json.getBytes(StandardCharsets.UTF_8) : audio);
        listener.onEvent(new AIUIEvent(1, 0, 0, info, data));
    }
}
