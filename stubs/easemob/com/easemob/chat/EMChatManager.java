/*
 * Stand-in for the Easemob 2.x chat client: the chat manager. The chat server is the app's own
 * host (api.ApiRequests, the courier server stand-in): login checks the account there, a sent
 * message is kept in its conversation and posted to /easemob/send, and while logged in a
 * background poll of /easemob/receive brings in what others sent, which is kept and handed to the
 * registered event listeners (EventNewMessage / EventNewCMDMessage).
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import api.ApiRequests;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EMChatManager {

    private static final long POLL_MS = 1000;
    private static EMChatManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;
    private volatile String password;
    private Thread poller;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * Checks the account with a POST to the app's own host, not an Easemob server. A respcd other
     * than 0000 reports -1005 with resperr, and an exception reports -1001. Only a success starts
     * the poll and tells the connection listeners.
     */
    public void login(final String username, final String pwd, final EMCallBack callback) {
        new Thread(() -> {
            try {
                JSONObject answer = post("/easemob/login", new FormBody.Builder()
                        .add("username", username).add("password", pwd).build());
                if (!"0000".equals(answer.optString("respcd"))) {
                    callback.onError(-1005, answer.optString("resperr"));
                    return;
                }
                currentUser = username;
                password = pwd;
                startPolling();
                for (EMConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(-1001, String.valueOf(e.getMessage()));
            }
        }, "easemob-login").start();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void logout() {
        currentUser = null;
        password = null;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        synchronized (conversations) {
            conversations.clear();
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Does nothing here, so conversations live only in memory and start empty, while the library
     * loads them from its local database.
     */
    public void loadAllConversations() {
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMConversation getConversation(String username) {
        return conversation(username, EMMessage.ChatType.Chat);
    }

    private EMConversation conversation(String username, EMMessage.ChatType chatType) {
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c == null) {
                c = new EMConversation(username, EMConversation.EMConversationType.values()[chatType.ordinal()]);
                conversations.put(username, c);
            }
            return c;
        }
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new Hashtable<>(conversations);
        }
    }

    public boolean clearConversation(String username) {
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c != null) {
                c.clear();
            }
            return c != null;
        }
    }

    public boolean deleteConversation(String username) {
        synchronized (conversations) {
            return conversations.remove(username) != null;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                count += c.getUnreadMsgCount();
            }
        }
        return count;
    }

    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /** Keeps the message in its conversation and posts it to the chat server. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        // Posted to the app's host with the account's name and password. CMD messages are not kept
        // in a conversation. The status goes to INPROGRESS, then to SUCCESS or FAIL on the send
        // thread.
        if (message.from == null) {
            message.from = currentUser;
        }
        if (message.type != EMMessage.Type.CMD) {
            conversation(message.to, message.chatType).addMessage(message);
        }
        message.status = EMMessage.Status.INPROGRESS;
        new Thread(() -> {
            try {
                JSONObject answer = post("/easemob/send", new FormBody.Builder()
                        .add("username", String.valueOf(currentUser)).add("password", String.valueOf(password))
                        .add("msg", toJson(message).toString()).build());
                if ("0000".equals(answer.optString("respcd"))) {
                    message.status = EMMessage.Status.SUCCESS;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(-1, answer.optString("resperr"));
                    }
                }
            } catch (Exception e) {
                message.status = EMMessage.Status.FAIL;
                if (callback != null) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        }, "easemob-send").start();
    }

    /**
     * Stands in for the messages the library gets pushed: while someone is logged in, this daemon
     * thread asks /easemob/receive every POLL_MS (1000 ms). A failed request only waits and
     * retries, and the interrupt from logout ends the thread.
     */
    private synchronized void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted() && currentUser != null) {
                try {
                    receive();
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "easemob-receive");
        poller.setDaemon(true);
        poller.start();
    }

    private void receive() throws Exception {
        String user = currentUser;
        if (user == null) {
            return;
        }
        JSONObject answer = post("/easemob/receive", new FormBody.Builder()
                .add("username", user).add("password", String.valueOf(password)).build());
        JSONArray list = answer.optJSONArray("data");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            EMMessage message = fromJson(list.getJSONObject(i));
            boolean cmd = message.type == EMMessage.Type.CMD;
            if (!cmd) {
                conversation(message.getUserName(), message.chatType).addMessage(message);
            }
            EMNotifierEvent event = new EMNotifierEvent(cmd ? EMNotifierEvent.Event.EventNewCMDMessage
                    : EMNotifierEvent.Event.EventNewMessage, message);
            for (EMEventListener l : eventListeners) {
                l.onEvent(event);
            }
        }
    }

    private JSONObject post(String path, FormBody body) throws Exception {
        Request request = new Request.Builder().url(ApiRequests.getHost() + path).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static JSONObject toJson(EMMessage m) throws Exception {
        JSONObject o = new JSONObject();
        o.put("msg_id", m.msgId);
        o.put("from", m.from);
        o.put("to", m.to);
        o.put("time", m.msgTime);
        o.put("type", m.type.name());
        o.put("chat_type", m.chatType.name());
        o.put("body", m.body instanceof TextMessageBody ? ((TextMessageBody) m.body).getMessage()
                : m.body instanceof CmdMessageBody ? ((CmdMessageBody) m.body).action : "");
        JSONObject ext = new JSONObject();
        for (Map.Entry<String, Object> e : m.attributes.entrySet()) {
            ext.put(e.getKey(), e.getValue());
        }
        o.put("ext", ext);
        return o;
    }

    /**
     * An unknown type or chat_type name makes valueOf throw out of receive, so the rest of that
     * reply goes unhandled. A missing name falls back to TXT or Chat.
     */
    static EMMessage fromJson(JSONObject o) throws Exception {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.valueOf(o.optString("type", "TXT")));
        m.msgId = o.optString("msg_id", m.msgId);
        m.from = o.optString("from");
        m.to = o.optString("to", m.to);
        m.msgTime = o.optLong("time", m.msgTime);
        m.chatType = EMMessage.ChatType.valueOf(o.optString("chat_type", "Chat"));
        m.body = m.type == EMMessage.Type.CMD ? new CmdMessageBody(o.optString("body"))
                : new TextMessageBody(o.optString("body"));
        JSONObject ext = o.optJSONObject("ext");
        if (ext != null) {
            for (Iterator<String> it = ext.keys(); it.hasNext(); ) {
                String key = it.next();
                m.attributes.put(key, ext.get(key));
            }
        }
        return m;
    }
}
