/*
 * Static helpers used across the app to open screens, dial numbers, start chats, payments, maps
 * and web pages through Intents. Many of them open NewPageActivity with a fragment class name
 * under "fragmentName" and fragment-specific extras. chat, updateUser and updateUserByMessage keep
 * the cached chat User in step: each loads it through UserUtils.getUserInfo, copies in only
 * non-empty values that differ, and saves at most once. Login state is read from the "user_id"
 * preference. Work is handed to other threads through AppState's executor and handler, and
 * readContacts and tryBindAliasOrTurnOff depend on that handler.
 */
package net.belmelor.kfwknight.utils;

import net.belmelor.kfwknight.drd.utils.PrefUtil;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FriendContact;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.UserConfig;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.ui.CommonWebFragment;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.impl.OnEnterAgencyOrderChatListener;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;
import net.belmelor.kfwknight.ui.interf.OnProgressChangeListener;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.fragment.CourierWebPageFragment;
import net.belmelor.kfwknight.ui.profile.fragment.ImagePreviewFragment;
import net.belmelor.kfwknight.ui.profile.fragment.ServiceDetailFragment;
import net.belmelor.kfwknight.ui.rushorder.map.MapFragment;

/**
 * 公共工具类
 */
public class FdUtils {
	/**
	 * Private, so the class is reached only through its static members.
	 */
	private FdUtils() {

	}

	/**
	 * 启动拨号界面
	 * @param context       上下文
	 * @param phoneNumber   接收拨打电话的号码
	 */
	public static void call(Context context, String phoneNumber) {
		Logger.e("start call phoneNumber = " + phoneNumber);
		// ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
		// permission. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context such as the
		// application.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			// When no app can handle the dial intent, the number is shown in a dialog so the user
			// can dial it by hand.
			DialogHelper.showSingleButtonDialog(context, "提示", "您的设备不能直接跳转拨号，请手动拨号:" + phoneNumber);
		}
	}

	/**
	 * Places a call only after a confirmation dialog. The listener gets false on cancel. It gets
	 * true after the confirm button is pressed, including when the call fell back to the dialer
	 * through call().
	 */
	public static void callDirectly(final Context context, final String phoneNumber,
	                                final OnCallPhoneListener onCallPhoneListener) {
		DialogHelper.showWarningDialog(context, "拨号确认", "确认拨打：" + phoneNumber + " 吗？", true,
				"取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCallPhoneListener != null) {
							onCallPhoneListener.onPhoneCall(false);
						}
					}
				}, "确定拨打", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.e("start call phoneNumber = " + phoneNumber);
						try {
							// ACTION_CALL needs the CALL_PHONE permission, and a denial arrives as
							// SecurityException. The dial screen from call() opens only when the
							// call cannot be placed.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Logger.e(e); // 抛出是会Activity找不到的异常
							call(context, phoneNumber);
						} catch (SecurityException e) {
							Logger.e(e); // 抛出是会Permission安全权限的异常，需要弹出提示引导用户打开该权限
							Tips.tipLong("拨号权限未打开，请打开权限以提高体验");
							call(context, phoneNumber);
						}
						// Reached after either fallback as well, so true means the user confirmed,
						// not that a call was placed.
						if (onCallPhoneListener != null) {
							onCallPhoneListener.onPhoneCall(true);
						}
					}
				});
	}

	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 */
	public static void chat(Context context, String toChatUserId, String userNick) {
		// Delegates with no avatar, no default message, auto-send off and no listener.
		chat(context, toChatUserId, userNick, null, null, false, null);
	}

	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 * @param onEnterOrderChatListener      进入订单聊天的监听
	 */
	public static void chat(Context context, String toChatUserId, String userNick,
	                        OnEnterOrderChatListener onEnterOrderChatListener) {
		chat(context, toChatUserId, userNick, null, null, false, onEnterOrderChatListener);
	}
	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 * @param avatar              接收消息的用户头像URL
	 */
	public static void chat(Context context, String toChatUserId, String userNick, String avatar) {
		// Goes through the five-argument overload, so the default message stays empty and
		// auto-send is off.
		chat(context, toChatUserId, userNick, avatar, null);
	}

	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 * @param avatar              接收消息的用户头像URL
	 * @param onEnterOrderChatListener      进入订单聊天的监听
	 */
	public static void chat(Context context, String toChatUserId, String userNick,
	                        String avatar, OnEnterOrderChatListener onEnterOrderChatListener) {
		chat(context, toChatUserId, userNick, avatar, null, false, onEnterOrderChatListener);
	}

	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 * @param defaultMessage      带快捷语的聊天内容
	 * @param autoSendDefaultMsg  是否自动发送默认消息
	 */
	public static void chat(Context context, String toChatUserId, String userNick,
	                        String defaultMessage, boolean autoSendDefaultMsg) {
		chat(context, toChatUserId, userNick, null, defaultMessage, autoSendDefaultMsg, null);
	}

	/**
	 * 启动聊天
	 * @param context             上下文
	 * @param toChatUserId        接收消息的用户id
	 * @param userNick            接收消息的用户昵称
	 * @param avatar              接收消息的用户头像URL
	 * @param defaultMessage      带快捷语的聊天内容
	 * @param autoSendDefaultMsg  是否自动发送默认消息
	 * @param onEnterOrderChatListener      进入订单聊天的监听
	 */
	public static void chat(Context context, String toChatUserId, String userNick, String avatar,
	                         String defaultMessage, boolean autoSendDefaultMsg,
	                         OnEnterOrderChatListener onEnterOrderChatListener) {
		// A stored id of 0 counts as not logged in: the login screen opens and no chat starts.
		int currentUserId = PrefUtil.getInt("user_id");
		Logger.i("currentUserId = " + currentUserId);
		if (currentUserId == 0) {
			context.startActivity(new Intent(context, LoginActivity.class));
			Tips.tipShort("未登录，请先登录");
		} else if (TextUtils.isEmpty(toChatUserId)) {
			Logger.e("toChatUserId is empty");
		} else if ((currentUserId + "").equals(toChatUserId)) {
			Tips.tipShort("不能与自己聊天");
		} else {
			// 保存到本地
			User user = UserUtils.getUserInfo(toChatUserId);
			// Only non-empty values that differ from the cache are copied in, so null or empty
			// arguments never clear a stored nick or avatar, and the user is saved at most once.
			boolean needSave = false;
			if (!TextUtils.isEmpty(avatar) && !avatar.equals(user.getAvatar())) {
				user.setAvatar(avatar);
				needSave = true;
			}

			if (!TextUtils.isEmpty(userNick) && !userNick.equals(user.getNick())) {
				user.setNick(userNick);
				needSave = true;
			}
			if (needSave) {
				UserUtils.saveUserInfo(user);
			}
			Logger.i("go to chat activity , toChatUserId = " + toChatUserId
					+ ", userNick = " + userNick);
			Intent intent = new Intent(context, FdChatActivity.class);
			// 带入chat id参数
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", toChatUserId + "");
			// The auto-send flag is sent only together with a non-empty default message; otherwise
			// neither extra is set.
			if (!TextUtils.isEmpty(defaultMessage)) {
				intent.putExtra("key_default_msg", defaultMessage);
				intent.putExtra("key_auto_send", autoSendDefaultMsg);
			}
            // The chat screen reads the listener back under this key; a null listener is stored as
            // a null extra.
            intent.putExtra("key_on_enter_order_chat_listener", onEnterOrderChatListener);
			context.startActivity(intent);
		}
	}

	@NonNull
	public static String nonNullString(String content, String valueIfEmpty) {
		// Returns content unless it is null or empty; in that case valueIfEmpty, with null mapped
		// to "". Example: (null, null) gives "", ("", "-") gives "-", ("a", "-") gives "a".
		return TextUtils.isEmpty(content) ? valueIfEmpty == null ? "" : valueIfEmpty : content;
	}

	@NonNull
	public static String nonNullString(String content){
		return nonNullString(content, "");
	}

	@NonNull
	public static String fixLineString(String src, String replacement) {
		// Replaces the two-character text backslash-n, not a real line break, with replacement. A
		// null src becomes "" first, and the outer call keeps the result non-null. A null
		// replacement makes String.replace throw NullPointerException.
		return nonNullString(nonNullString(src).replace("\\n", replacement));
	}

	@NonNull
	public static String fixLineString(String src){
		// With the default replacement, the text a, backslash, n, b becomes a, line break, b.
		return fixLineString(src, "\n");
	}

	/**
	 * 判断当前线程是否是主线程
	 * @return true:是主线程，false:不是主线程
	 */
	public static boolean isMainThread() {
		// Looper.myLooper() is null on a thread without a looper, so such threads return false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * 在线程池上运行任务
	 * @param runnable
	 */
	public static void runOnThreadPool(Runnable runnable) {
		AppState.getExecutor().execute(runnable);
	}

	/**
	 * 在主线程运行任务
	 * @param runnable
	 */
	public static void runOnUIThread(Runnable runnable) {
		// Same as post(). Both queue on AppState's handler, so even a caller already on that
		// handler's thread gets the task later, not inline.
		AppState.getHandler().post(runnable);
	}

	/**
	 * 在主线程Handler运行任务
	 * @param runnable
	 */
	public static void post(Runnable runnable) {
		AppState.getHandler().post(runnable);
	}

	/**
	 * 在主线程Handler以延时方式运行任务
	 * @param runnable         任务
	 * @param delayMillis      延时毫秒数
	 */
	public static void postDelayed(Runnable runnable, long delayMillis) {
		// delayMillis is in milliseconds; tryBindAliasOrTurnOff uses this to retry a failed alias
		// bind.
		AppState.getHandler().postDelayed(runnable, delayMillis);
	}

	@DrawableRes
	public static int getGenderIcon(int gender) {
		// Only 2 maps to the girl icon; 1, 0 and any other value give the boy icon. getGenderHead,
		// by contrast, has a separate image for values other than 1 and 2.
		return gender == 2 ? R.drawable.girl : R.drawable.boy;
	}

	public static void sendPayment(String charge, Activity activity, int requestCode) {
        // Hands the charge string straight to the Ping++ SDK, which runs its payment flow from
        // this activity.
        Pingpp.createPayment(activity, charge);
	}

	public static void sendPayment(String charge, Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        // The fragment must be attached, since getActivity() returns null otherwise.
        String packageName = fragment.getActivity().getPackageName();
        ComponentName componentName =
                new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据环信消息更新本地用户信息显示
	 * @param message
	 */
	public static void updateUserByMessage(EMMessage message) {
		if (message == null) {
			// A null message leaves the cache untouched.
			return;
		}
		// The recipient and the chat type are only logged; the update concerns the sender.
		String to = message.getTo();
		Logger.d("message to = " + to);
		EMMessage.ChatType chatType = message.getChatType();
		Logger.d("message chat type = " + chatType);
		String userName = message.getFrom();
		// The sender's cached User is refreshed from the custom attributes msg_avatar,
		// msg_nickname, msg_city and msg_status. A missing string attribute defaults to "" and is
		// skipped.
		User user = UserUtils.getUserInfo(userName);
		boolean needSave = false;

		String imgUrl = message.getStringAttribute("msg_avatar", "");
		if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(user.getAvatar())) {
			user.setAvatar(imgUrl);
			needSave = true;
		}
		String nickName = message.getStringAttribute("msg_nickname", "");
		if (!TextUtils.isEmpty(nickName) && !nickName.equals(user.getNick())) {
			user.setNick(nickName);
			needSave = true;
		}
		String city = message.getStringAttribute("msg_city", "");
		if (!TextUtils.isEmpty(city) && !city.equals(user.getCity())) {
			user.setCity(city);
			needSave = true;
		}

		// 0 is the default for a missing attribute, so it never overwrites a stored status; any
		// other value that differs does.
		int status = message.getIntAttribute("msg_status", 0);
		if (status != 0 && user.getStatus() != status) {
			user.setStatus(status);
			needSave = true;
		}

		if (needSave) {
			// One save covers all changed fields, and only changed values lead to a write and a
			// log line.
			UserUtils.saveUserInfo(user);
			Logger.i("updateUserByMessage username = " + userName + ",avatar = " + imgUrl + ",nick = " + nickName
					+ ",city = " + city + ",status = " + status);
		}
	}

	/**
	 * 将double数值按照小数点后两位有效数字进行格式化
	 * @param value 要格式化的数值
	 * @return  格式化后的取值显示
	 */
	public static String to2DecimalString(double value) {
		// Always prints exactly two decimals, using DecimalFormat's default HALF_EVEN rounding and
		// the default locale's separator. Example: 1.5 gives "1.50" and 0.125 gives "0.12".
		DecimalFormat f = new DecimalFormat("0.00");
		return f.format(value);
	}

	/**
	 * 检查输入是否为固定两位有效数字
	 * @param s
	 */
	public static void check2DecimalNumber(Editable s) {
		// Edits s in place and removes at most one leading character and one trailing character
		// per call.
		if (null == s) {
			return;
		}
		String temp = s.toString();
		// 删除开头的小数点
		if (temp.startsWith(".")) {
			// A leading dot is dropped: ".5" becomes "5".
			s.delete(0, 1);
		} else if (temp.startsWith("0")) {
			// 如果是0开头的，只能输入小数点
			if (temp.length() > 1 && !temp.startsWith("0.")) {
				// A leading 0 followed by anything but a dot loses the 0: "05" becomes "5". A lone
				// "0" and "0.x" are kept.
				s.delete(0, 1);
			}
		}

		// The index comes from the text as it is after any leading character was deleted above.
		// A dot at position 0, or no dot at all, leaves nothing to trim.
		temp = s.toString();
		int posDot = temp.indexOf(".");
		if (posDot <= 0) {
			return;
		}
		// Only the character right after the second decimal is removed. "1.234" becomes "1.23",
		// while "1.2345" becomes "1.235" on this call.
		if (temp.length() - posDot > 3) {
			s.delete(posDot + 3, posDot + 4);
		}
	}

	/**
	 * 将环信聊天类型转为标准的chat_type值
	 * @param chatType  环信参数
	 * @return
	 */
	public static int getChatTypeValue(EMMessage.ChatType chatType) {
		// Starts at 1, so null or any type not listed below is reported as single chat.
		int hxChatType = 1;
		if (chatType == EMMessage.ChatType.Chat) {
			hxChatType = 1;
		} else if (chatType == EMMessage.ChatType.GroupChat) {
			hxChatType = 2;
		} else if (chatType == EMMessage.ChatType.ChatRoom) {
			hxChatType = 3;
		}
		return hxChatType;
	}

	/**
	 * 根据订单相关参数启动订单详情
	 * @param context
	 * @param get_type
	 * @param order_id
	 */
	public static void startCourierOrderDetail(Context context,
	                                           int get_type,
	                                           String order_id,
	                                           int ship_id) {
		// Uses 0 as the order type.
		startCourierOrderDetail(context, 0, get_type, order_id, ship_id);
	}

	/**
	 * 根据订单相关参数启动订单详情
	 * @param context
	 * @param order_type
	 * @param get_type
	 * @param order_id
	 */
	public static void startCourierOrderDetail(Context context,
	                                           int order_type,
	                                           int get_type,
	                                           String order_id,
	                                           int ship_id) {
		// Treats the order as not taken externally.
		startCourierOrderDetail(context, order_type, get_type, order_id, ship_id, false);
	}

	/**
	 * 根据订单相关参数启动订单详情
	 * @param context
	 * @param type
	 * @param get_type
	 * @param order_id
	 * @param isFromExternal    是否是外部接单
	 */
	public static void startCourierOrderDetail(Context context,
	                                           int type,
	                                           int get_type,
	                                           String order_id,
	                                           int ship_id,
	                                           boolean isFromExternal) {
		context.startActivity(createOrderDetailIntent(context, type, get_type, order_id, ship_id, isFromExternal));
	}
    /**
     * Builds the detail intent without starting it; startCourierOrderDetail starts it. The extras
     * are read back under these keys by NewOrderDetatlActivity.
     */
    public static Intent createOrderDetailIntent(Context context,
                                               int type,
                                               int get_type,
                                               String order_id,
                                               int ship_id,
                                               boolean isFromExternal) {
        Intent intent = new Intent(context, NewOrderDetatlActivity.class);
        intent.putExtra("key_order_type", type);
        intent.putExtra("order_id", order_id);
        intent.putExtra("ship_id", ship_id);
        intent.putExtra("key_is_from_external", isFromExternal);
        return intent;
    }
	/**
	 * 一行代码实现推广员个人主页功能
	 * @param context   上下文
	 * @param user_id   推广员id
	 * @param name      推广员姓名
	 * @param head_pic  推广员头像url
	 */
	public static void startCourierWebPage(Context context,
	                                       String user_id,
	                                       String name,
	                                       String head_pic) {
		startCourierWebPage(context, user_id, name, head_pic, true);
	}

	/**
	 * 一行代码实现推广员个人主页功能，根据需要显示聊天按钮
	 * @param context   上下文
	 * @param user_id   推广员id
	 * @param name      推广员姓名
	 * @param avatar  推广员头像url
	 * @param showChatButton   是否显示聊天按钮
	 */
	public static void startCourierWebPage(Context context,
	                                       String user_id,
	                                       String name,
	                                       String avatar,
                                           boolean showChatButton) {
		// Wraps the target user in a ChatController, whose constructor receives showChatButton.
		ChatController chatController = new ChatController(showChatButton);
		chatController.setToChatUserId(user_id);
		chatController.setToChatUserName(name);
		chatController.setToChatAvatar(avatar);
		startCourierWebPage(context, chatController);
	}

	public static void startCourierWebPage(Context context,
	                                       ChatController chatController) {
		// A null controller or an empty user id is only logged, and no screen opens.
		if (chatController == null) {
			Logger.e("chatController is null , cannot start courier web page");
		} else if (TextUtils.isEmpty(chatController.getToChatUserId())) {
			Logger.e("the user_id is empty , cannot start courier web page");
		} else {
			// 设置加入订单的监听器
			chatController.setOnEnterOrderChatListener(new OnEnterAgencyOrderChatListener());
			Intent intent = new Intent(context, NewPageActivity.class);
			// NewPageActivity opens with its bar hidden and hosts the fragment named by class
			// name; the controller travels as an extra.
			intent.putExtra("intent_show_bar", false);
			intent.putExtra("fragmentName", CourierWebPageFragment.class.getName());
			intent.putExtra("key_chat_controller", chatController);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开一个一般WebView界面
	 * @param context    上下文
	 * @param title      标题
	 * @param url        网页地址
	 * @param showTitleBar
	 */
	public static void startSimpleWeb(Context context,
	                                  String title,
	                                  String url,
	                                  boolean showTitleBar) {
		// Wraps title, url and the title-bar flag in a WebPageController with no share controller,
		// so startCommonWeb adds no share extra.
		WebPageController webContent = new WebPageController(title, url, showTitleBar);
		startCommonWeb(context, webContent);
	}


	/**
	 * 打开一个分享WebView界面
	 * @param context   上下文
	 * @param title     页面标题
	 * @param url       页面路径
	 * @param shareTitle    分享标题
	 * @param content      分享内容
	 * @param shareUrl      分享地址
	 * @param imagUrl       分享的图片URL【目前暂时不支持网络上图片分享，请使用应用内置图标】
	 */
	public static void startShareWeb(Context context, String title, String url,
									 String shareTitle, String content,
			String shareUrl, String imagUrl) {
		// The share image is always the bundled R.drawable.share resource.
		ShareController share = new ShareController(true);
		share.setTitle(shareTitle);
		share.setContent(content);
		share.setTargetUrl(shareUrl);
		share.setImageResId(R.drawable.share);
		WebPageController webContent = new WebPageController(title, url);
		webContent.setShareController(share);
		// Share pages are opened with JavaScript needs turned on in the controller.
		webContent.setNeedJs(true);
		startCommonWeb(context, webContent);
	}

	/**
	 * 根据分享的目的方式的不同，决定是否分享以及的启动
	 * @param context
	 * @param webContent
	 */
	public static void startCommonWeb(Context context, WebPageController webContent) {
		if (webContent == null) {
			Logger.e("the webContent cannot be null to show a new web page");
		} else {
			// The title bar is always requested. The right-hand share action is set only when a
			// ShareController is attached, and then from its isShowShare().
			Intent intent = new Intent(context, NewPageActivity.class);
			intent.putExtra("intent_title", webContent.getTitle());
			intent.putExtra("fragmentName", CommonWebFragment.class.getName());
			intent.putExtra("intent_show_title", true);
			ShareController shareController = webContent.getShareController();
			if (shareController != null) {
				intent.putExtra("intent_show_right", shareController.isShowShare());
			}
			intent.putExtra("key_web_content", webContent);
			try {
				// context must be an Activity, because the page is started for a result with
				// request code 0.
				Activity activity = (Activity) context;
				activity.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				Logger.e("Activity was not found to start common web activity ");
				e.printStackTrace();
			}
		}
	}
	/**
	 * 根据分享的目的方式的不同，决定是否分享以及的启动
	 * @param context
	 * @param webContent
	 */
	public static void startSpecialCommonWeb(Context context, WebPageController webContent) {
		if (webContent == null) {
			Logger.e("the webContent cannot be null to show a new web page");
		} else {
			Intent intent = new Intent(context, NewPageActivity.class);
			intent.putExtra("intent_title", webContent.getTitle());
			intent.putExtra("fragmentName", CommonWebFragment.class.getName());
			intent.putExtra("intent_show_title", true);
			ShareController shareController = webContent.getShareController();
			if (shareController != null) {
				intent.putExtra("intent_show_right", shareController.isShowShare());
			}
			intent.putExtra("key_web_content", webContent);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				Activity activity = (Activity) context;
				activity.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				Logger.e("Activity was not found to start common web activity ");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将TextView中符合URL格式的文字设置为站内URL页面点击
	 * @param textView          TextView
	 * @param content           要显示的文字
	 */
	public static void setTextUrlSpan(final TextView textView, final CharSequence content) {
		setTextUrlSpan(textView, content, null);
	}

	/**
	 * 将TextView中符合URL格式的文字设置为站内URL页面点击
	 * @param textView          TextView
	 * @param content           要显示的文字
	 * @param shareContent      如果需要分享的内容
	 */
	public static void setTextUrlSpan(final TextView textView, final CharSequence content, final ShareController shareContent) {
		if (textView == null) {
			Logger.e("the textView for set url span is null.");
		} else {
			// Each match of Android's WEB_URL pattern gets its own ClickableSpan, and each span
			// captures its own normalised url.
			SpannableString spanText = SpannableString.valueOf(content);
			Matcher matcher = Patterns.WEB_URL.matcher(content);
			// Passed to makeUrl, where the first entry becomes the default scheme for links
			// written without one.
			String[] protocols = {"http://", "https://", "rtsp://"};
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				final String url = makeUrl(matcher.group(0), protocols);
				spanText.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						WebPageController webContent = new WebPageController("返回", url);
						if (shareContent != null) {
							// The shared controller is changed on every click, so its target url
							// is always the last link tapped.
							shareContent.setTargetUrl(url);
							webContent.setShareController(shareContent);
						}
						startCommonWeb(textView.getContext(), webContent);
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(spanText);
			// Without LinkMovementMethod the ClickableSpans would not receive taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	public static String makeUrl(String url, String[] prefixes) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		boolean hasPrefix = false;

		for (String prefix : prefixes) {
			if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
				hasPrefix = true;

				// Checked again case-sensitively, so the string is rebuilt only when the case
				// differs.
				if (!url.regionMatches(false, 0, prefix, 0, prefix.length())) {
					url = prefix + url.substring(prefix.length());
				}
				break;
			}
		}

		if (!hasPrefix) {
			url = prefixes[0] + url;
		}

		return url;
	}

    /**
     * 根据图片标识判断是否需要主体host进行拼接
     * @param imgUrl　图片URL
     * @return　按照适配后的值返回，为空则返回空字符串
     */
	public static String fixUrl(String imgUrl) {
	    // Null or empty becomes "". A value starting with "http", which includes "https", is kept
	    // as is. Anything else, such as "/img/a.png", is appended to NetHelper.getHostUrl() with
	    // no separator added.
	    if (TextUtils.isEmpty(imgUrl)) {
	        imgUrl = "";
        } else {
	        if (!imgUrl.startsWith("http")) {
                imgUrl = NetHelper.getHostUrl() + imgUrl;
            }
        }
		return imgUrl;
    }

	/**
	 * 获取性别头像预览资源id
	 * @param gender 性别
	 * @return    根据性别返回对应的性别头像
	 */
	public static int getGenderHead(int gender) {
		// Every value other than 1 and 2, not only 0, gets the generic head image.
		int img;
		// 类型	1男2女0未知
		switch (gender) {
			case 1:
				img = R.drawable.head_men;
				break;
			case 2:
				img = R.drawable.head_women;
				break;
			default:
				img = R.drawable.head;
				break;
		}
		return img;
	}

	/**
	 * 启动应用市场，跳转到本市场
	 * @param activity      基类Activity（保险起见尽量传入MainActivity）
	 */
	public static void startAppStore(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// resolveActivity returns null when no store is installed, so the user sees a tip instead
		// of an ActivityNotFoundException.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			Tips.tipShort("您的系统中没有安装应用市场");
		}
	}

	/**
	 * 启动应用市场，跳转到本市场
	 * @param fragment      基类Fragment（保险起见尽量传入MainFragment）
	 */
	public static void startAppStore(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The fragment must be attached, since getActivity() is used for the package name and the
		// package manager.
		intent.setData(Uri.parse("market://details?id=" + fragment.getActivity().getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
			fragment.startActivity(intent);
		} else {
			Tips.tipShort("您的系统中没有安装应用市场");
		}
	}

	/**
	 * Follows the same rule as chat(): only non-empty values that differ from the cache are
	 * written, with at most one save.
	 */
	public static void updateUser(String userName, String userNick, String avatar) {
		User user = UserUtils.getUserInfo(userName);
		boolean needSave = false;
		if (!TextUtils.isEmpty(avatar) && !avatar.equals(user.getAvatar())) {
			user.setAvatar(avatar);
			needSave = true;
		}

		if (!TextUtils.isEmpty(userNick) && !userNick.equals(user.getNick())) {
			user.setNick(userNick);
			needSave = true;
		}
		if (needSave) {
			UserUtils.saveUserInfo(user);
		}
	}

	/**
	 * Reads every contact and runs a second query per contact for its phone numbers, all on the
	 * calling thread. Progress is posted through runOnUIThread. Returns null when the contacts
	 * cursor is null. Otherwise it returns one FriendContact per contact whose phone cursor was
	 * not null, possibly with an empty phone list.
	 */
	public static List<FriendContact> readContacts(Context context, final OnProgressChangeListener listener) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		// Its fields can be changed so one instance can be reused across posts.
		class ProgressTask implements Runnable {
			int max;
			int progress;

			ProgressTask(int max, int progress) {
				this.max = max;
				this.progress = progress;
			}

			@Override
			public void run() {
				if (listener != null) {
					listener.onProgress(max, progress);
				}
			}
		}
		if (cursor != null) {
			List<FriendContact> resultContactsList = new ArrayList<FriendContact>();
			int curIndex = 0;
			int countTotal = cursor.getCount();
			Logger.i("count total = " + countTotal);
			ProgressTask task = null;
			while (cursor.moveToNext()) {
				curIndex++;
				if (listener != null) {
					// One task is reused and its fields are updated before each post. Because
					// posting is asynchronous, a queued run reports the values at the time it
					// runs, and the same Runnable may be queued many times.
					if (task == null) {
						task = new ProgressTask(countTotal, curIndex);
					} else {
						task.max = countTotal;
						task.progress = curIndex;
					}
					runOnUIThread(task);
				}
				// 联系人的ID号(connectionsID)
				int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				String connectionsID = cursor.getString(columnIndex);

				// Builds the selection CONTACT_ID=<id> by concatenating the contact id.
				Cursor phone = cr.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
								+ connectionsID, null, null);
				if (phone != null) {
					FriendContact content = new FriendContact();
					String name = cursor.getString(
							cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// A contact with no display name gets "" rather than null.
					if (name == null) {
						name = "";
					}
					content.setName(name);
					List<String> phoneList = new ArrayList<>();
					while (phone.moveToNext()) {
						int phoneFieldColumnIndex = phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						String phoneNumber = phone.getString(phoneFieldColumnIndex);
						if (phoneNumber != null) {
							// Numbers are normalised before the duplicate check: spaces and dashes
							// are removed and a leading +86 is stripped, so "+86 12-34" and "1234"
							// count as one entry.
							phoneNumber = phoneNumber.replace(" ", "");
							phoneNumber = phoneNumber.replace("-", "");
							if (phoneNumber.startsWith("+86")) {
								phoneNumber = phoneNumber.substring(3);
							}
							if (!phoneList.contains(phoneNumber)) {
								phoneList.add(phoneNumber);
							}
						}
					}
					content.setPhoneList(phoneList);
					Logger.d("read contact = " + content);
					resultContactsList.add(content);
					// Each phone cursor is closed right after its contact is built; the outer
					// cursor is closed after the loop.
					phone.close();
				}
			}
			cursor.close();
			return resultContactsList;
		} else {
			// Shows a failure tip, then super.run() reports progress 0 of 0 to the listener, if
			// there is one.
			runOnUIThread(new ProgressTask(0,0) {
				@Override
				public void run() {
					Tips.tipShort("读取通讯录失败");
					super.run();
				}
			});
			Logger.e("read contact failed , contactCursor is null");
			return null;
		}
	}

	/**
	 * Fixed offsets that the conversion methods below subtract from or add to latitude and
	 * longitude.
	 */
	private static final double delta_y = 0.006;
	private static final double delta_x = 0.0065;

	/**
	 * 百度坐标系转高德坐标系 : y"=y'-0.006 ; x"=x'-0.0065
	 * @param baiduLat  百度坐标系纬度值
	 * @return  高德坐标系纬度值
	 */
	public static double baiduToGaoDeLat(double baiduLat) {
		// Example: a latitude of 39.915 gives about 39.909.
		return baiduLat - delta_y;
	}

	/**
	 * 百度坐标系转高德坐标系 : y"=y'-0.006 ; x"=x'-0.0065
	 * @param baiduLng   百度坐标系经度值
	 * @return  高德坐标系经度值
	 */
	public static double baiduToGaoDeLng(double baiduLng) {
		// Example: a longitude of 116.404 gives about 116.3975.
		return baiduLng - delta_x;
	}

	/**
	 * 高德坐标系转百度坐标系 : y'=y"+0.006 ; x'=x"+0.0065
	 * @param gaoDeLat   高德坐标系纬度值
	 * @return  百度坐标系纬度值
	 */
	public static double gaoDeToBaiduLat(double gaoDeLat) {
		// Inverse of baiduToGaoDeLat, so a round trip returns the input apart from floating-point
		// rounding.
		return gaoDeLat + delta_y;
	}

	/**
	 * 高德坐标系转百度坐标系 : y'=y"+0.006 ; x'=x"+0.0065
	 * @param gaoDeLng     高德坐标系经度值
	 * @return  百度坐标系经度值
	 */
	public static double gaoDeToBaiduLng(double gaoDeLng) {
		// Inverse of baiduToGaoDeLng, with the same round-trip property.
		return gaoDeLng + delta_x;
	}

	public static void startImagePreviewActivity(Activity activity,
	                                             ArrayList<String> data,
	                                             int position) {
		Intent intent = new Intent(activity, NewPageActivity.class);
		intent.putExtra("intent_show_bar", false);
		intent.putExtra("fragmentName", ImagePreviewFragment.class.getName());
		intent.putStringArrayListExtra("key_photo_data", data);
		intent.putExtra("key_index", position);
		activity.startActivity(intent);
		// Called right after startActivity so that the scale-in and fade-out animation applies to
		// this transition.
		activity.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
	}

	public static void startImagePreviewActivity(Activity activity,
	                                             int curPosition, String... photoData) {
		Intent intent = new Intent(activity, NewPageActivity.class);
		intent.putExtra("intent_show_bar", false);
		intent.putExtra("fragmentName", ImagePreviewFragment.class.getName());
		// The varargs are copied into a new ArrayList, because the extra must be an ArrayList of
		// strings.
		intent.putStringArrayListExtra("key_photo_data", new ArrayList<String>(Arrays.asList(photoData)));
		intent.putExtra("key_index", curPosition);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
	}
	/**
	 * 一行代码实现服务订单下单页面功能
	 * @param context   上下文
	 * @param user_id   推广员id
	 * @param name      推广员姓名
	 * @param avatar  推广员头像url
	 * @param showChatButton   是否显示聊天按钮
	 * @param service_id   服务id
	 */
	public static void startServiceDetail(Context context,
	                                       int user_id,
	                                       String name,
	                                       String avatar,
	                                       boolean showChatButton,
	                                      int service_id) {
		ChatController chatController = new ChatController(showChatButton);
		// The int id is turned into text for the controller; startServiceDetail treats an empty id
		// as invalid.
		chatController.setToChatUserId(user_id + "");
		chatController.setToChatUserName(name);
		chatController.setToChatAvatar(avatar);
		startServiceDetail(context, chatController, service_id);
	}
	public static void startServiceDetail(Context context,
	                                      ChatController chatController,
	                                      int service_id) {
		// Same checks as startCourierWebPage: a null controller or an empty user id is only
		// logged.
		if (chatController == null) {
			Logger.e("chatController is null , cannot start courier web page");
		} else if (TextUtils.isEmpty(chatController.getToChatUserId())) {
			Logger.e("the user_id is empty , cannot start courier web page");
		} else {
			// 设置加入订单的监听器
			chatController.setOnEnterOrderChatListener(new OnEnterAgencyOrderChatListener());
			Intent intent = new Intent(context, NewPageActivity.class);
			// Sets the back label, turns on the right-hand button with empty text, and passes the
			// service id alongside the controller.
			intent.putExtra("intent_back", "服务详情");
			intent.putExtra("intent_show_right", true);
			intent.putExtra("intent_right", "");
			intent.putExtra("fragmentName", ServiceDetailFragment.class.getName());
			intent.putExtra("key_chat_controller", chatController);
			intent.putExtra("key_service_id", service_id);
			context.startActivity(intent);
		}
	}
	/**
	 * 设置文本下划线
	 * @param textView
	 */
	public static void setUnderLineText(TextView textView,CharSequence cs){
		SpannableString ss = SpannableString.valueOf(cs);
		// Underlines the whole text; empty text gets a zero-length span.
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}

	/**
	 * 启动地图功能
	 * @param context
	 */
	public static void startMap(Context context,
	                            LatLng courierLatLng,
	                            CharSequence courierAddr){
		// Single-location map: there is no end point, so the title is "我的位置", courier id -1 is not
		// added, and the route type is 0.
		startMap(context, courierLatLng, null, -1, courierAddr,0);

	}
	public static void startMap(Context context,
	                            LatLng startLatLng,
	                            LatLng endLatLng){
		startMap(context, startLatLng,endLatLng,0);
	}
	public static void startMap(Context context,
	                            LatLng startLatLng,
	                            LatLng endLatLng,
	                            int route_type){
		startMap(context, startLatLng,endLatLng,-1,null,route_type);
	}
	public static void startMap(Context context,
	                            LatLng startLatLng,
	                            LatLng endLatLng,
								int courier_id,
								CharSequence courier_addr,
								int route_type){
		Intent intent = new Intent(context, NewPageActivity.class);
		// The title depends only on whether an end point exists.
		intent.putExtra("intent_back", endLatLng == null ? "我的位置": "服务路线");
		intent.putExtra("fragmentName", MapFragment.class.getName());
		intent.putExtra("key_lat_lng_start",startLatLng);
		intent.putExtra("key_lat_lng_end",endLatLng);
		// Only a positive courier id is added, so -1 from the overloads above is left out.
		if (courier_id> 0){
			intent.putExtra("key_courier_id",courier_id);
		}
		if (!TextUtils.isEmpty(courier_addr)){
			intent.putExtra("key_courier_addr",courier_addr);
		}
		context.startActivity(intent);
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Any failure, including null
	 * or text in another layout, returns 0.
	 */
	public static long parseTime(String sendTime) {
		long time = 0;
		try {
			Logger.d("try parse time = " + sendTime);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = f.parse(sendTime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 根据是否在隐藏登录模式尝试第三方推送服务
	 */
	public static void tryBindAliasOrTurnOff() {
		// In hide-login mode push is turned off. Otherwise push is turned off when there is no
		// client id or no logged-in user, and for a logged-in user the user id is bound as the
		// push alias.
		if (UserConfig.isHideLoginMode()) {
			Logger.v("is hide login mode, skip bind GT alias.");
			if (PushManager.getInstance().isPushTurnedOn(KfwApplication.getApp())) {
				PushManager.getInstance().turnOffPush(KfwApplication.getApp());
			}
		} else {
			String cid = PushManager.getInstance().getClientid(KfwApplication.getApp());
			LogUtil.d("cid为：" + cid);
			if (TextUtils.isEmpty(cid)) {
				PushManager.getInstance().turnOffPush(KfwApplication.getApp());
			} else {
				int user_id = PrefUtil.getInt("user_id");
				if (user_id <= 0) {
					PushManager.getInstance().turnOffPush(KfwApplication.getApp());
				} else {
					boolean isSuccess = PushManager.getInstance().bindAlias(KfwApplication.getApp(), user_id + "");
					Logger.d("bind ge tui alias user_id = %d : " + isSuccess, user_id);
					// A failed bind reruns the whole check after 8000 ms. This repeats until the
					// bind succeeds or a condition above turns push off.
					if (!isSuccess) {
						FdUtils.postDelayed(new Runnable() {
							@Override
							public void run() {
								tryBindAliasOrTurnOff();
							}
						}, 8000);
					} else {
						// Push is turned on only after a successful bind.
						if (!PushManager.getInstance().isPushTurnedOn(KfwApplication.getApp())) {
							PushManager.getInstance().turnOnPush(KfwApplication.getApp());
						}
					}
				}
			}
		}
	}

	public static boolean isLogined() {
		// Only ids greater than 0 count as logged in, whereas chat() tests for exactly 0.
		return PrefUtil.getInt("user_id") > 0;
	}

	public static String getTodayStr() {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Joins year, month and day with no padding or separators, and Calendar.MONTH counts from
		// 0. Different days can therefore give the same string, for example month 1 with day 11
		// and month 11 with day 1.
		return nowYear + "" + nowMonth + "" + nowDay;
	}

	public static boolean isSetOrder(OrderDetailBean.DataBean data) {
		// True only for a non-null order with a set id other than 0 and an l_dist list of at least
		// three entries.
		return data != null && data.getOrder_set_id() != 0
				&& data.getL_dist() != null && data.getL_dist().size() > 2;
	}

	public static boolean isNotWorkingStatus(int courierStatus) {
		// Only statuses 6 and 2 count as working; every other value returns true.
		return courierStatus != 6
				&& courierStatus != 2;
	}

	public static boolean isNotWorkingStatus() {
		// Reads the status from the "courier_status" preference.
		return isNotWorkingStatus(PrefUtil.getInt("courier_status"));
	}

	public static void showSnackBar(View view, CharSequence text, int duration) {
		showSnackBar(view, text, duration, null, null);
	}

	public static void showSnackBar(View view, CharSequence text, int duration,
	                                CharSequence actionText, View.OnClickListener listener) {
		// When actionText is empty or the listener is null, Snackbar shows no action button.
		Snackbar snackbar = Snackbar.make(view, text, duration).setAction(actionText, listener);
		//获取view
		View snackbarView = snackbar.getView();
		//获取textView
		View textView = snackbarView.findViewById(R.id.snackbar_text);
		// The dark background and white text are applied only when snackbar_text resolves to a
		// TextView.
		if (textView instanceof TextView) {
			snackbarView.setBackgroundResource(R.color.qf_bg_black_b0);
			((TextView) textView).setTextColor(ResUtil.getColor(R.color.white));
		}
		snackbar.show();
	}


	/**
	 * 检测Camera权限是否开启
	 * @return  true:已开启,可以使用；false:已禁用，需要手动开启
	 */
	public static boolean isCameraEnable() {
		// Probes by opening the default camera and writing its parameters back. Any exception
		// gives false, for example a denied permission, a camera in use, or a null from
		// Camera.open() on a device without a back-facing camera.
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			canUse = false;
		}

		if(mCamera != null) {
			// Released in both cases so that the camera stays free for other code.
			mCamera.release();
		}
		return canUse;
	}
}
