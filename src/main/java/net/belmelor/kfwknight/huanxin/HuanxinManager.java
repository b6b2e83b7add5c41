/*
 * Single shared controller that starts the chat SDK and its UI layer once, signs the app user into
 * chat, and keeps chat-side profile data for the current user and contacts. init must run first,
 * because it registers the profile provider and the global event and connection listeners.
 * fetchSpwAndLogin then logs in with a cached password or one fetched from the server. A
 * successful login loads groups and conversations, rebuilds the current user from preferences and
 * rewrites the two fixed accounts' profiles. In hide-login mode, login and per-activity listener
 * registration are skipped.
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

import api.ApiRequests;
import cache.UserCache;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.EasemobSPWBean;
import net.belmelor.kfwknight.global.UserConfig;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.huanxin.applib.controller.HxControllerBase;
import net.belmelor.kfwknight.huanxin.applib.model.HxNotifierBase;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class HuanxinManager extends HxControllerBase {

	@SuppressLint("StaticFieldLeak")
    private static HuanxinManager instance;

	// 环信UI
	private EaseUI easeUI;
	/**
	 * Filled lazily from HxModel contacts by getUserCache; until then it is null, and updateUser
	 * only writes into it once it has been filled.
	 */
	private Map<String, User> userCache;

	private User currentUser;
	/**
	 * Becomes true only after a successful init, so later init calls return early instead of
	 * registering the listeners a second time.
	 */
	private boolean initialized = false;

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two racing
	 * threads from each creating one.
	 */
	public static HuanxinManager getInstance() {
		if (instance == null) {
			synchronized (HuanxinManager.class) {
				if (instance == null) {
					instance = new HuanxinManager();
				}
			}
		}
		return instance;
	}

	private HuanxinManager() {
	}

	/**
	 * 更新客服、系统 用户资料
	 * */
	private void updateSystemUsers() {
		{
			// 更新客服资料
			User customerService = UserCache.getUser(HuanxinConstants.SERVICE_ACCOUNT_ID);
			// The nickname check makes this step a no-op once the profile has been stored, so
			// saveUser runs again only when the cached nick differs.
			if (!"在线客服".equals(customerService.getNick())) {
				customerService.setNick("在线客服");
				customerService.setAvatar("https://npic.example/kefu.png");
				updateUser(customerService);
			}
		}
		{
			// 更新系统消息资料
			User systemMsg = UserCache.getUser(HuanxinConstants.SYSTEM_ACCOUNT_ID);
			if (!"系统消息".equals(systemMsg.getNick())) {
				systemMsg.setNick("系统消息");
				systemMsg.setAvatar("http://cdn.example/@/flow//pic/head_portrait_pic/100001/700e5c0da3f55e358dc50e5c7dc4f28c");
				updateUser(systemMsg);
			}
		}
	}

	/**
	 * An empty password returns before any login attempt, so nothing reaches the SDK.
	 */
	private void loginEasemob(String spw) {

		Logger.error("spw is empty = " + TextUtils.isEmpty(spw));
		if (TextUtils.isEmpty(spw)) {
			Logger.error("login hx failed, easemob spw is null or empty");
			return;
		}
		// The chat username is the app's stored integer user_id turned into a string.
		String username = String.valueOf(SharedPrefsUtils.getInt("user_id"));
		EMChatManager.getInstance().login(username, spw, new EMCallBack() {
			@Override
			public void onSuccess() {
				// 登录成功后，刷新会话列表
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();

				loadCurrentUser();
				loadContacts();

				Logger.debug("login hx successfully");
				updateSystemUsers();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int i, String error) {
				Logger.error("login hx failed");
				Logger.error("onError code = " + i);
				Logger.error("onError message:" + error );
				// Only error code -1005 shows a message to the user; every other failure is just
				// logged.
				if (i == -1005) {
					ToastHelper.show("聊天账号异常，消息功能暂无法使用，请联系客服");
				}
			}
		});
	}

	/**
	 * The UI layer asks this provider for each username's display data, and it answers straight
	 * from UserCache.
	 */
	private void registerUserProfileProvider() {
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				return UserCache.getUser(username);
			}
		});
	}

	@Override
	public synchronized boolean init(Context context) {
		// The synchronized method and this flag together ensure the SDK and listeners are set up
		// once, even when several callers race.
		if (initialized) {
			return true;
		}

		// When the base init fails, nothing below runs and initialized stays false, so a later
		// call tries again.
		if (super.init(context)) {
			this.easeUI = EaseUI.getInstance();
			easeUI.init(context);

			registerUserProfileProvider();
			registerListeners();
			Logger.debug("init hx sdk true -------");
			initialized = true;
			return true;
		}
		Logger.error("init hx sdk false ----");
		return false;
	}

    @Override
	protected HxModel createDataProvider() {
		return new HxModel(context);
	}

	@Override
	protected HxMessageReceiver createNotifier() {
		// Reuses a notifier that already exists rather than replacing it, so repeated calls return
		// the same receiver.
		if (notifier == null) {
			notifier = new HxMessageReceiver();
		}
		return (HxMessageReceiver) notifier;
	}

	public Map<String, User> getUserCache() {
		// Returns null while getHxSettings is null; after the first fill, the same map is returned
		// and updateUser keeps it current.
		if (getHxSettings() != null && userCache == null) {
			userCache = getHxModel().getContacts();
		}
		return userCache;
	}

	public User getCurrentUser() {
		// Built on first access from the SDK's logged-in name, then filled from preferences.
		if (currentUser == null) {
			loadCurrentUser();
		}
		return currentUser;
	}

	@Override
	public HxModel getHxModel() {
		return (HxModel) dataProvider;
	}

	@Override
	public HxMessageReceiver getNotifier() {
		return (HxMessageReceiver) notifier;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void fetchSpwAndLogin() {
		// In hide-login mode, any existing chat session is logged out and no login is attempted.
		if (UserConfig.isHideLoginMode()) {
			Logger.warn("is hide login mode, skip login HX.");
			if (getInstance().isLoggedIn()) {
				logoutHx();
			}
			return;
		}

		// 本地保存环信spw，优先使用
		String spwCache = SharedPrefsUtils.getString("spw");
		// A cached password skips the network request; a fetched one is saved under the same key,
		// so the next call takes this branch.
		if (!TextUtils.isEmpty(spwCache)) {
			loginEasemob(spwCache);
		} else {
			ApiService.getEasemobPassword(new BaseResponseCallback<EasemobSPWBean>(context) {
				@Override
				protected void onSuccess(EasemobSPWBean bean, String responseJson) {
					// 获取环信spw，并登录
					EasemobSPWBean.DataEntity dataEntity = bean.getData();
					// A response without a data entity ends here, with nothing saved and no login.
					if (dataEntity == null) {
						Logger.error("getEasemobSPW response data is null");
						return;
					}
					String spw = dataEntity.getData();
					Logger.debug("getEasemobSPW spwData received, empty = " + TextUtils.isEmpty(spw));
					// 保存到sp
					SharedPrefsUtils.putString("spw", spw);
					loginEasemob(spw);
				}

				@Override
				protected String getHttpTaskName() {
					return "getEasemobSPW";
				}
			});
		}
	}

    /**
     * Logs out of Easemob only.
     */
    public void logoutHx() {
        // The cached current user is dropped only on success, so after a failed logout it stays in
        // memory.
        logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.debug("logout hx successfully");
                clearCurrentUser();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Logger.debug("logout hx failed : code = " + code + ", message= " + message);
            }
        });
    }

	/**
	 * Called once from init; the listeners live for the life of the process, and contacts load
	 * here as well as after each login.
	 */
	protected void registerListeners() {
		EMChatManager.getInstance().registerEventListener(new GlobalEventListener());

		EMChatManager.getInstance().addConnectionListener(new ConnectionListener());

		loadContacts();
	}

	/**
	 * Pair with unregisterEventListener. Both skip in hide-login mode, so push/pop on the
	 * activity stack stay balanced.
	 */
	public void registerEventListener(Activity activity, EMEventListener listener) {
		if (UserConfig.isHideLoginMode()) {
			Logger.warn("is hide login mode, skip register HX EventListener.");
			return;
		}

		// The activity is pushed before the listener is added; unregisterEventListener undoes the
		// two steps in the reverse order.
		EaseUI.getInstance().pushActivity(activity);
		EMChatManager.getInstance().registerEventListener(listener);
	}

	public void clearCurrentUser() {
		// clear current user, when logged out
		currentUser = null;
	}

	/**
	 * The in-memory map is updated only if it has already been filled, but the user is always
	 * persisted through HxModel.
	 */
	public void updateUser(User user) {
		if (userCache != null) {
			userCache.put(user.getUsername(), user);
		}
		getHxModel().saveUser(user);
	}

	public void unregisterEventListener(Activity activity, EMEventListener listener) {
		if (UserConfig.isHideLoginMode()) {
			Logger.warn("is hide login mode, skip register HX EventListener.");
			return;
		}

		// The listener is removed before the activity is popped, mirroring the push-then-register
		// order used on registration.
		EMChatManager.getInstance().unregisterEventListener(listener);
		EaseUI.getInstance().popActivity(activity);
	}

	public void loadCurrentUser() {
		// The user object is created once from the SDK's current name, but avatar and nickname are
		// re-read on every call, so calling this again refreshes them from preferences.
		if (currentUser == null) {
			String curUserName = EMChatManager.getInstance().getCurrentUser();
			currentUser = new User(curUserName);
		}

		loadAvatar();
		loadNickname();
	}

	/** The nickname the chat shows for the current user. */
	public void setUserNick(String nick) {
		if (currentUser != null) {
			currentUser.setNick(nick);
		}
	}

	public void loadAvatar() {
		if (currentUser != null) {
			currentUser.setAvatar(SharedPrefsUtils.getString("head_portrait_url"));
		}
	}

	@Override
	protected HxNotifierBase.MessageNotifier getNotificationProvider() {
		return getNotifier().createNotificationProvider();
	}

	public void loadNickname() {
		if (currentUser != null) {
			// An empty stored nickname falls back to a fixed anonymous label, so the chat never
			// shows a blank name.
			String nick = AppUtils.defaultIfEmpty(SharedPrefsUtils.getString("user_nickname"), "匿名用户");
			currentUser.setNick(nick);
		}
	}

	/**
	 * Receives every SDK event. It first updates user data from any single-message payload, then
	 * branches on the event type to notify, mark delivery or mark read.
	 */
	private class GlobalEventListener implements EMEventListener {
		@Override
		public void onEvent(EMNotifierEvent event) {
			EMMessage message = null;
			// Events whose data is not a single message leave message null and are logged here.
			// Offline batches are one such case, since their data is a list.
			if (event.getData() instanceof EMMessage) {
				message = (EMMessage) event.getData();
				Logger.debug("global receive the event = " + event.getEvent()
						+ ",id = " + message.getMsgId());
				// 更新user的用户数据
				AppUtils.updateUserFromMessage(message);
			} else {
				Logger.error("未知消息类型 ：event.getData() = " + event.getData());
			}

			Logger.debug("global event listener receive event: event.getEvent() = " + event.getEvent());

			switch (event.getEvent()) {
			case EventNewMessage: { // 普通消息，仅在后台时通知
				// New messages raise a notification only when no activity is in the foreground.
				if (!easeUI.hasForegroundActivies()) {
					getNotifier().handleMessage(message);
				}
				break;
			}
			case EventNewCMDMessage : { //环信透传消息
				// A pass-through command without a message payload stops the handler here.
				if (message == null) {
					Logger.error("NewCMDMessage is null");
					return;
				}
				LogUtils.debug("收到环信透传消息" + message);
				getNotifier().handleCmdMessage(message);
				break;
			}
			case EventOfflineMessage: { // 离线消息
				// Each offline message updates user data first, then the batch goes to the
				// notifier under the same foreground rule as new messages.
				List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
				if (offlineMessages != null && offlineMessages.size() > 0) {
					Logger.debug("received offline messages ,size = " + offlineMessages.size());
					for (EMMessage msg : offlineMessages) {
						// 更新user的用户数据
						AppUtils.updateUserFromMessage(msg);
						Logger.info("updateUserByMessage : username = " + msg.getUserName());
					}
				}
				if (!easeUI.hasForegroundActivies()) {
					getNotifier().handleOfflineMessages(offlineMessages);
				}
				break;
			}
			// 状态报告消息监听
			case EventDeliveryAck : {
				// Delivery and read receipts only set a flag on the message object the event
				// carries, and do nothing when that message is null.
				if (message != null) {
					// 已送达
					message.setDelivered(true);
				}
				break;
			}
			 // 已读回执
			 case EventReadAck : {
			 if (message != null) {
				 message.setAcked(true);
			 }
			 break;
			 }
			default:
				break;
			}
		}
	}

	// 环信 连接状态监听
	private class ConnectionListener implements EMConnectionListener {

		@Override
		public void onDisconnected(final int errorCode) {
			// Handling is posted to the UI thread, because this callback comes from the SDK.
			AppUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// -1023: 账号已被移除
					if (errorCode == -1023) {
						Logger.error("环信账号已被移除");
					// -1014: 账号在其他设备登录
					} else if (errorCode == -1014) {
						// Being logged in on another device forces a full sign-out: chat logout,
						// cleared user data and cookies, and a reset splash flag. A logout
						// broadcast with key_is_hx_mandatory set to true then tells receivers the
						// logout was forced.
						logoutHx();
						SharedPrefsUtils.clearUserData();
						SharedPrefsUtils.putBoolean(PrefKeys.FIRST_SPLASH_KEY, false);
						ApiRequests.clearCookie();
						Intent intent = new Intent("net.belmelor.kfwknight.action.user.logout");
						intent.putExtra("key_is_hx_mandatory", true);
						context.sendBroadcast(intent);
					} else {
						Logger.error("other error disconnected ... ");
					}
				}
			});
		}

		/**
		 * Reconnection needs no action here.
		 */
		@Override
		public void onConnected() {}
	}
}
