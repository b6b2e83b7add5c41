/*
 * Wraps the Easemob chat SDK for the app as a lazily created singleton on top of HXSDKHelper.
 * onInit runs the base setup once, then sets up EaseUI, the avatar and nickname provider and the
 * app-wide event and connection listeners. login() takes the chat password from preferences, or
 * fetches and stores it from the server, and signs in with the stored user_id. On success it loads
 * groups and conversations, builds currentUser from preferences and seeds two system contacts into
 * the contactList cache. The global listener refreshes user info from incoming messages and sends
 * notifications only while EaseUI has no foreground activity; the connection listener can force a
 * full local logout.
 */
package net.belmelor.kfwknight.huanxin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.bean.EasemobSPWBean;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.global.UserConfig;
import net.belmelor.kfwknight.huanxin.applib.controller.HXSDKHelper;
import net.belmelor.kfwknight.huanxin.applib.model.HXNotifier;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * Easemob IM Sdk Helper
 */
public class FdHxSdkHelper extends HXSDKHelper {

    /**
     * Static so every caller shares one helper; volatile so the double-checked locking in
     * getInstance never hands out a partly built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile FdHxSdkHelper instance;

    private FdHxSdkHelper() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static FdHxSdkHelper getInstance() {
        if (instance == null)
            synchronized (FdHxSdkHelper.class) {
                if (instance == null) {
                    instance = new FdHxSdkHelper();
                }
            }
        return instance;
    }

    /**
     * contact list in cache
     */
    private Map<String, User> contactList;

    /**
     * Set only after the base init succeeds, so a failed attempt can be retried while later calls
     * after a success return true at once.
     */
    private boolean isHxSdkInitiated = false;

    private User currentUser;

    /**
     * Assigned in onInit before registerEventListener runs, so the global event listener can
     * always ask it whether any activity is in the foreground.
     */
    private EaseUI easeUI;

    /**
     * init huanxin sdk
     * return huanxin sdk init result
     */
    @Override
    public synchronized boolean onInit(Context context) {
        // The method is synchronized, so concurrent callers see the flag consistently and the
        // setup below runs at most once.
        if (isHxSdkInitiated) {
            return true;
        }
        // EaseUI, the profile provider and the listeners are set up only when the base SDK init
        // reports success; otherwise false is returned and the flag stays false.
        if (super.onInit(context)) {
            easeUI = EaseUI.getInstance();
            easeUI.init(context);
            setEaseUserProfileProvider();
            registerEventListener();
            Logger.d("init hx sdk true -------");
            isHxSdkInitiated = true;
            return true;
        } else {
            Logger.e("init hx sdk false ----");
            return false;
        }
    }

    /**
     * EaseUI asks this provider for each username it displays, and UserUtils.getUserInfo supplies
     * the nickname and avatar.
     */
    private void setEaseUserProfileProvider(){
        //设置用户头像和nick
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return UserUtils.getUserInfo(username);
            }
        });
    }

    public boolean isHxSdkInitiated() {
        return isHxSdkInitiated;
    }

    /**
     * Called from onInit and not repeated, so the global listeners are added once per process;
     * notifyForReceivingEvents is called again after each successful login.
     */
    protected void registerEventListener() {
        EMChatManager.getInstance().registerEventListener(new FdHxEMEventListener());
        EMChatManager.getInstance().addConnectionListener(new FdHxConnectionListener());
        notifyForReceivingEvents();
    }

    /**
     * Per-screen registration, to be paired with unregisterEventListener, which undoes the two
     * steps in reverse order; in hide-login mode neither method touches the SDK.
     */
    public void registerEventListener(Activity activity,EMEventListener eventListener) {
        if (UserConfig.isHideLoginMode()) {
            Logger.v("is hide login mode, skip register HX EventListener.");
        } else {
            EaseUI.getInstance().pushActivity(activity);
            EMChatManager.getInstance().registerEventListener(eventListener);
        }
    }

    public void unregisterEventListener(Activity activity,EMEventListener listener) {
        if (UserConfig.isHideLoginMode()) {
            Logger.v("is hide login mode, skip register HX EventListener.");
        } else {
            EMChatManager.getInstance().unregisterEventListener(listener);
            EaseUI.getInstance().popActivity(activity);
        }
    }

    @Override
    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        return getNotifier().createNotificationListener();
    }

    @Override
    protected FdHXSDKModel createModel() {
        return new FdHXSDKModel(appContext);
    }

    @Override
    public FdHXSDKModel getModel() {
        return (FdHXSDKModel) hxModel;
    }

    /**
     * Creates the notifier only once and reuses it on later calls.
     */
    @Override
    protected FdHXNotifier createNotifier() {
        if (notifier == null) {
            notifier = new FdHXNotifier();
        }
        return (FdHXNotifier) notifier;
    }

    @Override
    public FdHXNotifier getNotifier() {
        return (FdHXNotifier) notifier;
    }

    /**
     * update IM sdk user info
     */
    public void updateCurrentUser() {
        // The user object is built from the Easemob current username only once; every call after
        // that just refreshes the avatar and nickname from preferences.
        if (currentUser == null) {
            String username = EMChatManager.getInstance().getCurrentUser();
            currentUser = new User(username);
        }
        updateCurrentUserAvatar();
        updateCurrentUserNick();
    }

    public void updateCurrentUserNick() {
        if (currentUser != null) {
            // The stored nickname and a fallback label are passed to FdUtils.nonNullString to
            // decide the displayed nick.
            String nick = FdUtils.nonNullString(PrefUtil.getString("user_nickname"), "匿名用户");
            currentUser.setNick(nick);
        }
    }

    /**
     * Called after a successful logout, so the next getCurrentUser builds the user again for
     * whichever account is signed in then.
     */
    public void resetCurrentUser() {
        currentUser = null;
    }

    public void updateCurrentUserAvatar() {
        if (currentUser != null) {
            currentUser.setAvatar(PrefUtil.getString("head_portrait_url"));
        }
    }

    public User getCurrentUser() {
        if (currentUser == null) {
            updateCurrentUser();
        }
        return currentUser;
    }

    /**
     * 获取内存中好友user list
     */
    public Map<String, User> getContactList() {
        // The map is loaded from the model once, and only when an HX id is present; until then it
        // returns null. Later calls return the same cached map, kept in step only through
        // saveContact.
        if (getHXId() != null && contactList == null) {
            contactList = getModel().getContactList();
        }
        return contactList;
    }

    /**
     * save contact to cache
     *
     * @param user
     */
    public void saveContact(User user) {
        // Requires contactList to be loaded already by getContactList; each contact is written
        // both to the in-memory map and to the model.
        contactList.put(user.getUsername(), user);
        getModel().saveContact(user);
    }

    // 在环信登录成功后初始化, 增加系统联系人
    private void initSystemUserInfo() {
        // For each of the two fixed system IDs, the nick and avatar are overwritten and saved only
        // when the stored nickname differs, so repeat logins don't rewrite contacts that are
        // already correct.
        User customer_services = UserUtils.getUserInfo(HxConstant.CUSTOMER_SERVICES_ID);
        String customerNick = "快服务客服";
        if (!customerNick.equals(customer_services.getNick())) {
            customer_services.setNick(customerNick);
            customer_services.setAvatar("http://cdn.example/@/flow//pic/head_portrait_pic/888888/51158131f84d48f78dd00f283a8ba92b");
            saveContact(customer_services);
        }
        User customer_system = UserUtils.getUserInfo(HxConstant.CUSTOMER_SYSTEM_ID);
        String systemNick = "系统消息";
        if (!systemNick.equals(customer_system.getNick())) {
            customer_system.setNick(systemNick);
            customer_system.setAvatar("http://cdn.example/@/flow//pic/head_portrait_pic/100001/700e5c0da3f55e358dc50e5c7dc4f28c");
            saveContact(customer_system);
        }
    }

    /**
     * 登录环信
     */
    public void login() {
        // Hide-login mode also ends any existing chat session, so no session stays open while the
        // app runs in that mode.
        if (UserConfig.isHideLoginMode()) {
            Logger.v("is hide login mode, skip login HX.");
            if (getInstance().isLogined()) {
                logout();
            }
            return;
        }

        // Once the password is stored under "spw", later logins skip the server request; the
        // server is asked only when the stored value is empty.
        String spw = PrefUtil.getString("spw");
        if (!TextUtils.isEmpty(spw)) {
            login(spw);
        } else {
            NetApi.getEasemobSPW(new BaseHttpListener<EasemobSPWBean>(appContext) {
                @Override
                protected void onSuccess(EasemobSPWBean response, String rawJsonResponse) {
                    EasemobSPWBean.DataEntity data = response.getData();
                    // With null data the login is simply abandoned after logging; nothing retries
                    // it.
                    if (data == null) {
                        Logger.e("getEasemobSPW response data is null");
                    } else {
                        String spwData = data.getData();
                        Logger.d("getEasemobSPW spwData received");
                        PrefUtil.applyString("spw", spwData);
                        FdHxSdkHelper.this.login(spwData);
                    }
                }

                @Override
                protected String getHttpTaskName() {
                    return "getEasemobSPW";
                }
            });
        }
    }

    private void login(String spw) {
        // Logs only whether the password is empty, never its value.
        Logger.e("spw is empty = " + TextUtils.isEmpty(spw));
        if (TextUtils.isEmpty(spw)) {
            Logger.e("login hx failed, easemob spw is null or empty");
        } else {
            // The Easemob username is the numeric user_id from preferences written as text, for
            // example 1234 becomes "1234".
            final String user_id = String.valueOf(PrefUtil.getInt("user_id"));
            EMChatManager.getInstance().login(user_id, spw, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After sign-in, groups and conversations are loaded before the current user
                    // is built and event delivery resumes, then the system contacts are seeded.
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    updateCurrentUser();
                    notifyForReceivingEvents();
                    Logger.d("login hx successfully");
                    initSystemUserInfo();
                }

                @Override
                public void onError(int code, String message) {
                    Logger.e("login hx failed");
                    Logger.e("onError code = " + code);
                    Logger.e("onError message:" + message);
                    // Only this error code shows a long tip telling the user that messaging is
                    // unavailable and to contact support; every other code is only logged.
                    if(code == -1005){
                        Tips.tipLong("聊天账号异常，消息功能暂无法使用，请联系客服");
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * A successful logout clears currentUser; a failure is only logged and leaves it in place.
     */
    public void logout() {
        logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.d("logout hx successfully");
                FdHxSdkHelper.getInstance().resetCurrentUser();
            }

            @Override
            public void onError(int code, String message) {
                Logger.d("logout hx failed : code = " + code + ", message= " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Every event whose data is a single EMMessage first updates the sender's stored user info;
     * for any other data, message stays null.
     */
    private class FdHxEMEventListener implements EMEventListener {
        @Override
        public void onEvent(EMNotifierEvent event) {
            EMMessage message = null;
            if (event.getData() instanceof EMMessage) {
                message = (EMMessage) event.getData();
                Logger.d("global receive the event = " + event.getEvent() + ",id = " + message.getMsgId());
                FdUtils.updateUserByMessage(message);
            } else {
                Logger.e("未知消息类型 ：event.getData() = " + event.getData());
            }
            Logger.d("global event listener receive event: event.getEvent() = " + event.getEvent());
            switch (event.getEvent()) {
                case EventNewMessage: //应用在后台，不需要刷新UI,通知栏提示新消息
                    // New messages raise a notification only when no activity is in the
                    // foreground; otherwise the registered screens handle them.
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().onNewMsg(message);
                    }
                    break;
                case EventOfflineMessage:
                    // Offline events carry a list of messages, so each one updates user info, and
                    // the whole list goes to the notifier when nothing is in the foreground.
                    @SuppressWarnings("unchecked")
                    List<EMMessage> messages = (List<EMMessage>) event.getData();
                    if (messages != null && messages.size() > 0) {
                        Logger.d("received offline messages ,size = " + messages.size());
                        for (EMMessage msg : messages) {
                            FdUtils.updateUserByMessage(msg);
                            Logger.i("updateUserByMessage : username = " + msg.getUserName());
                        }
                    }
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().onNewMsg(messages);
                    }
                    break;
                // Command messages always go to the notifier, whether or not an activity is in the
                // foreground.
                case EventNewCMDMessage:
                    if (message == null) {
                        Logger.e("NewCMDMessage is null");
                    } else {
                        LogUtil.d("收到环信透传消息" + message);
                        FdHxSdkHelper.getInstance().getNotifier().onNewCmdMsg(message);
                    }
                    break;
                // Delivery and read acks only set the matching flag on the message object when one
                // was decoded above.
                case EventDeliveryAck:
                    if (message != null) {
                        message.setDelivered(true);
                    }
                    break;
                case EventReadAck:
                    if (message != null) {
                        message.setAcked(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class FdHxConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The disconnect is handled on the UI thread through FdUtils.runOnUIThread.
            FdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Code -1023 is only logged. For -1014 the app signs out of chat, clears the
                    // saved login data and cookies, resets the first-splash flag to false and
                    // broadcasts the logout action with key_is_hx_mandatory set to true, so
                    // receivers can tell the chat layer forced it.
                    if (error == -1023) {
                        Logger.e("环信账号已被移除");
                    } else if (error == -1014) {
                        logout();
                        PrefUtil.cleanLoginData();
                        PrefUtil.applyBoolean(PrefKeys.FIRST_SPLASH_KEY, false);
                        NetHelper.cleanCookie();
                        Intent intent = new Intent("net.belmelor.kfwknight.action.user.logout");
                        intent.putExtra("key_is_hx_mandatory", true);
                        appContext.sendBroadcast(intent);
                    } else {
                        Logger.e("other error disconnected ... ");
                    }
                }
            });
        }
    }

}
