/*
 * Static helpers for the courier app, with no state of their own. They read login and courier
 * status from SharedPrefsUtils, format strings, numbers and durations, dispatch work through
 * AppState's handler and executor, and bind the push alias with timed retries. Most screen
 * launchers build an Intent for NewPageActivity whose "fragmentName" extra names the fragment to
 * host, plus keyed extras for that fragment. The chat and profile helpers share one rule for
 * UserCache: load the cached User, overwrite only fields whose incoming value is non-empty and
 * different, and save only when something changed.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import cache.UserCache;
import app.callback.ConfirmCallback;

import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMMessage;
import com.google.android.material.snackbar.Snackbar;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import api.ApiRequests;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.WebPageFragment;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.impl.OnEnterAgencyOrderChatListener;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.fragment.CourierHomeWebFragment;
import net.belmelor.kfwknight.ui.profile.fragment.ImagePreviewFragment;
import net.belmelor.kfwknight.ui.profile.fragment.ServiceDetailFragment;
import net.belmelor.kfwknight.ui.rushorder.map.MapFragment;

public class AppUtils {

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private AppUtils() {
    }

    public static boolean isLoggedIn() {
        // Any stored user id above zero counts as logged in; 0 or a negative id counts as logged
        // out. startChatActivity makes a related check by comparing the same stored id, as a
        // string, with "0".
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    public static boolean isMainThread() {
        // On a thread without a Looper, myLooper() returns null, so the comparison is false there
        // too.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isCourierOffWork() {
        return isOffWorkStatus(SharedPrefsUtils.getInt("courier_status"));
    }

    public static boolean isOffWorkStatus(int courierStatus) {
        // Statuses 2 and 6 are the only working ones. Keep this the exact negation of
        // isWorkingStatus.
        return courierStatus != 6 && courierStatus != 2;
    }

    /**
     * 订单属于一个订单集合且包含两个以上的距离段
     */
    public static boolean isMultiStopOrderSet(OrderDetailBean.DataBean bean) {
        // Needs a non-zero order set id and more than two distance entries, so three entries give
        // true and two give false. A null bean or a null list short-circuits to false before
        // size() is called.
        return bean != null && bean.getOrder_set_id() != 0 && bean.getL_dist() != null
                && bean.getL_dist().size() > 2;
    }

    public static boolean isWorkingStatus(int courierStatus) {
        // Exact complement of isOffWorkStatus: 2 and 6 are working, every other value is off work.
        return courierStatus == 6 || courierStatus == 2;
    }

    public static boolean isRushOrderStatus(int courierStatus) {
        // Narrower than isWorkingStatus: status 6 is working but is not the rush-order status.
        return courierStatus == 2;
    }

    /**
     * 给URL添加协议头
     *
     * @param url
     * @param schemes
     * @return
     */
    public static String prependScheme(String url, String[] schemes) {
        // Null or empty input yields "" rather than a bare scheme.
        if (TextUtils.isEmpty(url)) {
            return  "";
        }
        boolean matchedCase = false;
        // Schemes are tried in array order and the first case-insensitive prefix match wins, so
        // put longer schemes first when one could be a prefix of another.
        for (String scheme : schemes) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                matchedCase = true;
                if (!url.regionMatches(false, 0, scheme, 0, scheme.length())) {
                    // The scheme matches for given scheme but not its case
                    // (Eg: RTSP://one.url, HTTP://two.url, hTtPs://three.url).
                    // We should change its case to lower case.
                    url = scheme + url.substring(scheme.length());
                }

                break;
            }
        }
        return matchedCase ? url : schemes[0] + url;
    }

    public static boolean areNotificationsEnabled(Context context) {
        boolean notificationsEnabled = true;
        try {
            // From API 26 only IMPORTANCE_NONE counts as disabled. Older versions use the compat
            // areNotificationsEnabled() answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManagerCompat.from(context).getImportance();
                if (importance == NotificationManager.IMPORTANCE_NONE) {
                    notificationsEnabled = false;
                }
            } else {
                notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        } catch (Exception e) {
            // A failed query reports notifications as enabled, so callers never prompt on an
            // error.
            notificationsEnabled = true;
            e.printStackTrace();
        }
        return notificationsEnabled;
    }

    @NonNull
    public static String emptyIfNull(String text) {
        return defaultIfEmpty(text, "");
    }

    @NonNull
    public static String defaultIfEmpty(String text, String defaultValue) {
        // A null default is also turned into "", which keeps the @NonNull contract for any input.
        if (TextUtils.isEmpty(text)) {
            text = defaultValue == null ? "" : defaultValue;
        }
        return text;
    }

    @NonNull
    public static String normalizeNewlines(String origins) {
        // Null or empty input comes back as "".
        return replaceNewlines(origins, "\n");
    }

    @NonNull
    public static String replaceNewlines(String origins, String replace) {
        // Null is converted to "" first, so the replace call below cannot fail on a null receiver.
        String replacedStr = emptyIfNull(origins);
        replacedStr = replacedStr.replace("\n", replace);
        replacedStr = defaultIfEmpty(replacedStr, "");
        return replacedStr;
    }

    /**
     * 用于讲用户带到应用管理去设置是否接收推送
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();

            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

                context.startActivity(intent);

            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // The branch below API 26 uses the same action but passes the package name and uid
                // under the plain "app_package" and "app_uid" keys. Any failure in either branch
                // is caught and only printed.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);

            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("pushPermission error");
        }
    }

    public static long parseTimeMillis(String orderTime) {
        long ms = 0;
        try {
            Logger.debug("try parse time = " + orderTime);
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads. The pattern requires the exact "yyyy-MM-dd HH:mm:ss" layout and is
            // read in the default time zone.
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd "
                            + "HH:mm:ss");
            Date date = formatter.parse(orderTime);
            // Null input, unparseable text or a layout mismatch all end in the catch, so the
            // caller gets 0 and cannot tell it apart from the epoch.
            ms = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ms;
    }

    /**
     * 将runnable加入主线程队列执行
     *
     * @param runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // The runnable is always posted, even when the caller is already on the main thread, so it
        // runs after the current message rather than right away.
        AppState.getHandler().post(runnable);
    }

    /**
     * 在主线程中延迟执行一段代码
     *
     * @param runnable
     * @param delayMillis
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        AppState.getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 创建后台任务执行
     *
     * @param runnable
     */
    public static void runInBackground(Runnable runnable) {
        // Runs on the shared executor from AppState; callers must post UI work back with
        // runOnMainThread.
        AppState.getExecutor().execute(runnable);
    }

    /**
     * 将runnable加入主线程队列执行
     *
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // Same behavior as runOnMainThread: the runnable is posted to AppState's handler and never
        // run inline.
        AppState.getHandler().post(runnable);
    }

    /**
     * 开始支付
     *
     * @param charge
     * @param activity
     */
    public static void startPayment(String charge, Activity activity) {
        // The charge string goes unchanged to the payment SDK, with the activity as the host that
        // starts the payment screen.
        Pingpp.createPayment(activity, charge);
    }

    /**
     * 开始支付
     *
     * @param charge
     * @param fragment
     */
    public static void startPaymentFromFragment(String charge, Fragment fragment) {
        // Same as startPayment, but with the fragment as the host.
        Pingpp.createPayment(fragment, charge);
    }

    public static void setLinkifiedText(TextView textView, CharSequence text) {
        setLinkifiedTextWithShare(textView, text, null);
    }

    public static void setLinkifiedTextWithShare(final TextView textView, CharSequence text,
                                                 final ShareController shareController) {
        // A null TextView is logged and ignored, and no spans are built.
        if (textView == null) {
            Logger.warn("the textView for set url span is null.");
            return;
        }
        final SpannableString spannableString = SpannableString.valueOf(text);
        Matcher urlMatcher = Patterns.WEB_URL.matcher(text);
        String[] urlSchemes = new String[]{"http://", "https://", "rtsp://"};
        // Each WEB_URL match gets its own ClickableSpan over exactly its character range, [start,
        // end).
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            final String url = prependScheme(urlMatcher.group(0), urlSchemes);
            ClickableSpan urlSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebPageController web = new WebPageController("返回", url);
                    if (shareController != null) {
                        // One ShareController is shared by every span in this text, so each click
                        // overwrites its target URL with the URL just clicked.
                        shareController.setTargetUrl(url);
                        web.setShareController(shareController);
                    }
                    // This goes through startWebPage, which casts the context to Activity, so the
                    // TextView must belong to an Activity.
                    startWebPage(textView.getContext(), web);
                }
            };
            spannableString.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not get touch
        // events.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setUnderlinedText(TextView textView, CharSequence text) {
        SpannableString spannableString = SpannableString.valueOf(text);
        // One UnderlineSpan covers the whole text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void showSnackbar(android.view.View mRootView, CharSequence text, int duration) {
        showSnackbarWithAction(mRootView, text, duration, null, null);
    }

    public static void showSnackbarWithAction(android.view.View mRootView, CharSequence text,
                                              int duration, CharSequence actionText,
                                              android.view.View.OnClickListener listener) {
        // showSnackbar passes null for both actionText and listener, which leaves the snackbar
        // without an action button.
        Snackbar sb = Snackbar.make(mRootView, text,
                duration).setAction(actionText, listener);
        android.view.View sbView = sb.getView();
        android.view.View textView = sbView.findViewById(R.id.snackbar_text);
        // The dark background and white text are applied only when the snackbar's text view is
        // found as a TextView. Otherwise the default styling stays.
        if (textView instanceof TextView) {
            sbView.setBackgroundResource(R.color.qf_bg_black_b0);
            ((TextView) textView).setTextColor(ResourceUtils.getColor(R.color.white));
        }

        sb.show();
    }

    public static void openAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastHelper.showDefault("您的系统中没有安装应用市场");
        }
    }

    public static void openAppMarketFromFragment(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getActivity() is used without a null check, so the fragment must be attached when this
        // is called.
        intent.setData(Uri.parse("market://details?id=" + fragment.getActivity().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        } else {
            ToastHelper.showDefault("您的系统中没有安装应用市场");
        }
    }

    public static double baiduToGaoDeLng(double baiduLng) {
        // A fixed offset is subtracted, so 116.4065 becomes 116.4. gaoDeToBaiduLng adds the same
        // offset back.
        return baiduLng - 0.0065d;
    }

    public static double baiduToGaoDeLat(double baiduLat) {
        // Same idea for latitude with an offset of 0.006. gaoDeToBaiduLat is the inverse.
        return baiduLat - 0.006d;
    }

    public static void startWebPage(final Context context, WebPageController webController) {
        if (webController == null) {
            Logger.warn("the webContent cannot be null to show a new web page");
            return;
        }
        Intent intent = new android.content.Intent(context, NewPageActivity.class);
        intent.putExtra("intent_title", webController.getTitle());
        intent.putExtra("fragmentName", WebPageFragment.class.getName());
        intent.putExtra("intent_show_title", true);

        // The share button extra is set only when a ShareController is present. Otherwise the
        // host's default applies.
        ShareController share = webController.getShareController();
        if (share != null) {
            intent.putExtra("intent_show_right", share.isShowShare());
        }
        // The controller travels as an Intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("key_web_content", webController);
        // The context is cast to Activity for startActivityForResult with request code 0. Only
        // ActivityNotFoundException is caught, so a non-Activity context throws ClassCastException
        // to the caller.
        try {
            ((Activity) context).startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Logger.warn("Activity was not found to start common web activity ");
            e.printStackTrace();
        }
    }

    public static void startOrderDetail(Context context, int orderType, int getType, String orderId, int shipId) {
        startOrderDetailWithFlag(context, orderType, getType, orderId, shipId, false);
    }

    public static void confirmAndCall(final Context context, final String phoneNumber, final ConfirmCallback callback) {
        // An empty or null number is rejected with a toast, before any dialog is shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            com.sobot.chat.utils.ToastUtil.showToast(context, "电话号码为空");
            return;
        }
        DialogUtils.showActionDialog(context, "拨号确认",
                "确认拨打：" + phoneNumber + " 吗？", true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // Cancelling reports false to the callback. Confirming always reports
                            // true below, even when the direct call fell back to the dialer.
                            callback.onResult(false);
                        }
                    }
                }, "确定拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.warn("start call phoneNumber = " + phoneNumber);
                        try {
                            // ACTION_CALL dials at once and needs the call permission. Without it
                            // a SecurityException is thrown, and the code then falls back to
                            // call(), which only opens the dialer.
                            Intent intentPhone = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + phoneNumber));
                            intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentPhone);
                        } catch (ActivityNotFoundException e) {
                            Logger.error(e);
                            call(context, phoneNumber);
                        } catch (SecurityException e) {
                            Logger.error(e);
                            ToastHelper.show("拨号权限未打开，请打开权限以提高体验");
                            call(context, phoneNumber);
                        }
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                });
    }

    public static void startOrderDetailWithFlag(Context context, int orderType, int getType,
                                                String orderId, int shipId, boolean isFromPush) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike call() and openPhotoListFromContext.
        context.startActivity(buildOrderDetailIntent(context, orderType, getType, orderId,
                shipId, isFromPush));
    }

    public static void call(Context context, String phoneNumber) {
        Logger.warn("start call phoneNumber = " + phoneNumber);
        // ACTION_DIAL needs no permission: it opens the dialer with the number filled in. If no
        // dialer exists, a dialog shows the number for manual dialing.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            DialogUtils.showAcknowledgeDialog(context, "提示", "您的设备不能直接跳转拨号，请手动拨号:"+phoneNumber);
        }
    }

    public static void openChat(Context context, String toChatUserId, String userNick) {
        startChatActivity(context, toChatUserId, userNick, null, null, false, null);
    }

    public static void openOrderDetail(Context context, int getType, String orderId, int shipId) {
        // Always passes order type 0.
        startOrderDetail(context, 0, getType, orderId, shipId);
    }

    public static void openChatWithAvatar(Context context, String toChatUserId, String userNick, String avatar) {
        openChatWithListener(context, toChatUserId, userNick, avatar, null);
    }

    public static void openCourierWebPage(Context context, String toChatUserId, String userNick, String avatar) {
        openCourierWebPage(context, toChatUserId, userNick, avatar, true);
    }


    /**
     * 启动聊天界面
     *
     * @param context
     * @param toChatUserId
     * @param userNick
     * @param avatar
     * @param defaultMsg    默认消息
     * @param autoSendMsg   是否自动发送消息
     * @param enterListener
     */
    public static void startChatActivity(final Context context, final String toChatUserId,
                                         final String userNick, final String avatar,
                                         final String defaultMsg, final boolean autoSendMsg,
                                         final OnEnterOrderChatListener enterListener) {
        // The stored id is turned into a string, so an absent or zero id becomes "0". That is
        // treated as logged out and sends the user to LoginActivity.
        final String currentUserId = "" + SharedPrefsUtils.getInt("user_id");
        Logger.info("currentUserId = " + currentUserId);
        if (currentUserId.equals("0")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ToastHelper.showDefault("未登录，请先登录");
            return;
        }
        if (TextUtils.isEmpty(toChatUserId)) {
            Logger.warn("toChatUserId is empty");
            return;
        }
        // The string comparison blocks chatting with one's own account id.
        if (currentUserId.equals(toChatUserId)) {
            ToastHelper.showDefault("不能与自己聊天");
            return;
        }
        boolean needSaveUser = false;
        // Non-empty avatar and nickname arguments that differ from the cache overwrite the cached
        // User, so the chat screen can show them. Null or empty arguments leave the cache
        // untouched.
        User user = UserCache.getUser(toChatUserId);
        if (!TextUtils.isEmpty(avatar) && !avatar.equals(user.getAvatar())) {
            user.setAvatar(avatar);
            needSaveUser = true;
        }
        if (!TextUtils.isEmpty(userNick) && !userNick.equals(user.getNick())) {
            user.setNick(userNick);
            needSaveUser = true;
        }
        if (needSaveUser) {
            UserCache.saveUser(user);
        }
        Logger.info("go to chat activity , toChatUserId = " + toChatUserId + ", userNick = " + userNick);
        Intent chatIntent = new Intent(context, FdChatActivity.class);
        // Chat type 1 is the single-chat value, which matches what chatTypeToInt returns for
        // EMMessage.ChatType.Chat.
        chatIntent.putExtra("chatType", 1);
        chatIntent.putExtra("userId", toChatUserId + "");
        // The auto-send flag is added only together with a non-empty default message. Without a
        // message, autoSendMsg is ignored.
        if (!TextUtils.isEmpty(defaultMsg)) {
            chatIntent.putExtra("key_default_msg", defaultMsg);
            chatIntent.putExtra("key_auto_send", autoSendMsg);
        }
        // The listener is passed even when null, so the chat screen must handle a missing
        // listener.
        chatIntent.putExtra("key_on_enter_order_chat_listener", enterListener);
        context.startActivity(chatIntent);
    }

    public static void openCourierWebPage(Context context, String toChatUserId,
                                              String userNick, String avatar, boolean showChatButton) {
        // The constructor flag controls whether the chat button is shown. The fields set below
        // identify the chat partner for the hosted page.
        ChatController chatInfo = new ChatController(showChatButton);
        chatInfo.setToChatUserId(toChatUserId);
        chatInfo.setToChatUserName(userNick);
        chatInfo.setToChatAvatar(avatar);
        openCourierWebPage(context, chatInfo);
    }

    public static void openChatWithListener(Context context, String toChatUserId, String userNick, String avatar,
                                            OnEnterOrderChatListener listener) {
        startChatActivity(context, toChatUserId, userNick, avatar, null, false, listener);
    }

    public static void openChatWithOrderListener(Context context, String toChatUserId, String userNick,
                                                 OnEnterOrderChatListener listener) {
        startChatActivity(context, toChatUserId, userNick, null, null, false, listener);
    }

    public static void openCourierWebPage(Context context, ChatController chatInfo) {
        if (chatInfo == null) {
            Logger.warn("chatController is null , cannot start courier web page");
            return;
        }
        if (TextUtils.isEmpty(chatInfo.getToChatUserId())) {
            Logger.warn("the user_id is empty , cannot start courier web page");
            return;
        }
        // Any listener already on the controller is replaced before the controller is put into the
        // Intent.
        chatInfo.setOnEnterOrderChatListener(new OnEnterAgencyOrderChatListener());

        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("fragmentName", CourierHomeWebFragment.class.getName());
        intent.putExtra("key_chat_controller", chatInfo);
        context.startActivity(intent);
    }

    public static void openChatWithDefaultMsg(Context context, String toChatUserId,
                                              String userNick, String defaultMsg, boolean autoSend) {
        startChatActivity(context, toChatUserId, userNick, null, defaultMsg, autoSend, null);
    }

    public static void openPhotos(Activity context, int currentItem,
                                  String... photoUrls) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("fragmentName", ImagePreviewFragment.class.getName());
        // The varargs array is copied into an ArrayList, because putStringArrayListExtra needs an
        // ArrayList.
        intent.putStringArrayListExtra("key_photo_data", new ArrayList<String>(
                Arrays.asList(photoUrls)));
        intent.putExtra("key_index", currentItem);
        context.startActivity(intent);
        // overridePendingTransition has to follow startActivity to replace the default transition
        // with the scale-in and alpha-out animations.
        context.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
    }

    public static void openPhotoListActivity(Activity context, ArrayList<String> photoList, int currentItem) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("fragmentName", ImagePreviewFragment.class.getName());
        intent.putStringArrayListExtra("key_photo_data", photoList);
        intent.putExtra("key_index", currentItem);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
    }

    public static void openPhotoListFromContext(Context context, ArrayList<String> photoList, int currentItem) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_show_bar", false);
        intent.putExtra("fragmentName", ImagePreviewFragment.class.getName());
        intent.putStringArrayListExtra("key_photo_data", photoList);
        intent.putExtra("key_index", currentItem);
        // An Activity context starts the preview with the custom animation. Any other context
        // needs FLAG_ACTIVITY_NEW_TASK and gets no custom transition.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 保留两位小数，多余的丢弃
     *
     * @param s
     */
    public static void limitDecimalInput(Editable s) {
        if (s == null) {
            return;
        }
        String text = s.toString();
        // Each call fixes at most one leading character: a leading "." is removed, and a leading
        // "0" is removed when more text follows that is not "0.". For example, "05" becomes "5",
        // while "0.5" stays as it is.
        if (text.startsWith(".")) {
            s.delete(0, 1);
        } else if (text.startsWith("0")
                && text.length() > 1
                && !text.startsWith("0.")) {
            s.delete(0, 1);
        }
        text = s.toString();
        int dotIndex = text.indexOf(".");
        // No dot gives -1 and a dot at index 0 gives 0, so both return early with nothing to trim.
        if (dotIndex <= 0) {
            //没有小数，跳过
            return;
        }
        //整数部分不做限制
        //超过两位小数，做删除
        int cutLen = 3;
        // The fraction length counts the dot itself, so cutLen 3 allows the dot plus two digits.
        // For "1.234", dotIndex is 1 and fractionLen is 4, which is more than 3, so the character
        // at index 4 is deleted, giving "1.23".
        int fractionLen = text.length() - dotIndex;
        if (fractionLen > cutLen) {
            int start = dotIndex + cutLen;
            int end = dotIndex + cutLen + 1;
            s.delete(start, end);
        }
    }

    public static EMMessage applySystemNickname(EMMessage emMessage) {
        if (emMessage == null) {
            return null;
        }
        // Messages from this one fixed sender id get a fixed display nickname, written to the same
        // msg_nickname attribute that updateUserFromMessage reads.
        if ("666888".equals(emMessage.getUserName())) {
            emMessage.setAttribute("msg_nickname", "系统通知");
        }
        return emMessage;
    }

    public static void openRouteMap(Context context, LatLng fromPoint, LatLng toPoint) {
        openRouteMapWithType(context, fromPoint, toPoint, 0);
    }

    public static String formatDuration(long duration) {
        // The input is in milliseconds, so it is turned into whole seconds first, dropping the
        // remainder.
        duration /= 1000;
        long second;
        long minute;
        long hour;
        long day;
        // Each unit subtracts the larger units already taken out. For example, 90061000 ms is
        // 90061 s: 1 day, then 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute and 90061 - 86400 -
        // 3600 - 60 = 1 second.
        day = duration / (60 * 60 * 24);
        hour = (duration / (60 * 60) - day * 24);
        minute = ((duration / 60) - day * 24 * 60 - hour * 60);
        second = (duration - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);

        StringBuilder formatDuration = new StringBuilder();
        // The day count appears only when positive. Hours, minutes and seconds are always padded
        // to two digits, so the example above gives "1天01:01:01" and 5000 ms gives "00:00:05".
        if (day > 0) {
            formatDuration.append(day).append("天");
        }
        if (hour < 10) {
            formatDuration.append("0");
        }
        formatDuration.append(hour).append(":");
        if (minute < 10) {
            formatDuration.append("0");
        }
        formatDuration.append(minute).append(":");
        if (second < 10) {
            formatDuration.append("0");
        }
        formatDuration.append(second);
        return formatDuration.toString();
    }


    public static void openRouteMapWithType(Context context, LatLng fromPoint, LatLng toPoint, int orderStatus) {
        // A courier id of -1 and a null address mean no courier extras are added, because
        // startMapPage adds them only for a positive id and non-empty text.
        startMapPage(context, fromPoint, toPoint, -1, null, orderStatus);
    }

    public static double parseDoubleOrDefault(String text, double defaultVal) {
        double value = defaultVal;
        // Null or empty text returns the default without trying to parse.
        if (TextUtils.isEmpty(text)) {
            return value;
        }
        try {
            // Unparseable text is caught, so value keeps the default. For example, "abc" returns
            // defaultVal.
            value = Double.parseDouble(text);
        } catch (Exception e) {
        }
        return value;
    }

    public static void startMapPage(Context context, LatLng fromPoint, LatLng toPoint, int courierId, CharSequence courierAddr,
                                    int orderStatus) {
        Intent routeIntent = new Intent(context, NewPageActivity.class);
        // With no end point the page is labeled as the user's location, and with one it is labeled
        // as a service route.
        routeIntent.putExtra("intent_back", toPoint == null ? "我的位置" : "服务路线");
        routeIntent.putExtra("fragmentName", MapFragment.class.getName());
        // The LatLng objects are put as Parcelable extras, and either one may be null, as
        // openMapWithAddress shows.
        routeIntent.putExtra("key_lat_lng_start", fromPoint);
        routeIntent.putExtra("key_lat_lng_end", toPoint);
        if (courierId > 0) {
            routeIntent.putExtra("key_courier_id", courierId);
        }
        if (!TextUtils.isEmpty(courierAddr)) {
            routeIntent.putExtra("key_courier_addr", courierAddr);
        }
        context.startActivity(routeIntent);
    }

    public static void openMapWithAddress(Context context, LatLng latLng, CharSequence addr) {
        startMapPage(context, latLng, null, -1, addr, 0);
    }

    public static Intent buildOrderDetailIntent(Context context, int orderType, int getType, String orderId, int shipId, boolean isFromPush) {
        Intent intent = new Intent(context, NewOrderDetatlActivity.class);
        intent.putExtra("key_order_type", orderType);
        intent.putExtra("order_id", orderId);
        intent.putExtra("ship_id", shipId);
        // The push flag is stored under key_is_from_external. Order type, order id and ship id use
        // their own keys.
        intent.putExtra("key_is_from_external", isFromPush);
        return intent;
    }

    public static void disconnectSupportChannel(Context context) {
        if (context == null) {
            return;
        }
        // The support channel is disconnected before its stored configuration is cleared.
        com.sobot.chat.core.channel.SobotMsgManager.getInstance(context).getZhiChiApi().disconnChannel();
        com.sobot.chat.core.channel.SobotMsgManager.getInstance(context).clearAllConfig();
    }

    public static void openServiceDetail(Context context, int courierId, String userName, String avatar, boolean showChatButton,
                                       int serviceId) {
        ChatController chatInfo = new ChatController(showChatButton);
        // The numeric id is turned into a string, so any courier id, including 0, passes the
        // emptiness check in the overload below.
        chatInfo.setToChatUserId(courierId + "");
        chatInfo.setToChatUserName(userName);
        chatInfo.setToChatAvatar(avatar);
        openServiceDetail(context, chatInfo, serviceId);
    }

    public static void openServiceDetail(Context context, ChatController chatInfo, int serviceId) {
        if (chatInfo == null) {
            Logger.warn("chatController is null , cannot start courier web page");
            return;
        }
        if (TextUtils.isEmpty(chatInfo.getToChatUserId())) {
            Logger.warn("the user_id is empty , cannot start courier web page");
            return;
        }
        // As in openCourierWebPage, any listener set by the caller is replaced.
        chatInfo.setOnEnterOrderChatListener(new OnEnterAgencyOrderChatListener());

        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "服务详情");
        // The right-hand title button is enabled, with an empty label.
        intent.putExtra("intent_show_right", true);
        intent.putExtra("intent_right", "");
        intent.putExtra("fragmentName", ServiceDetailFragment.class.getName());
        intent.putExtra("key_chat_controller", chatInfo);
        intent.putExtra("key_service_id", serviceId);
        context.startActivity(intent);
    }


    public static int chatTypeToInt(EMMessage.ChatType type) {
        // Chat maps to 1, GroupChat to 2 and ChatRoom to 3. A null type or any other value falls
        // back to 1.
        int chatTypeInt = 1;
        if (type == EMMessage.ChatType.Chat) {
            chatTypeInt = 1;
        } else if (type == EMMessage.ChatType.GroupChat) {
            chatTypeInt = 2;
        } else if (type == EMMessage.ChatType.ChatRoom) {
            chatTypeInt = 3;
        }
        return chatTypeInt;
    }

    public static double gaoDeToBaiduLng(double gaoDeLng) {
        // Inverse of baiduToGaoDeLng: adds the same 0.0065 back, so 116.4 becomes 116.4065.
        return gaoDeLng + 0.0065d;
    }

    public static double gaoDeToBaiduLat(double gaoDeLat) {
        return gaoDeLat + 0.006d;
    }

    /**
     * 启动一个新的网页详情
     *
     * @param context
     * @param webController
     */
    public static void openWebPageInNewTask(final Context context, WebPageController webController) {
        if (webController == null) {
            Logger.warn("the webContent cannot be null to show a new web page");
            return;
        }
        Intent intent = new android.content.Intent(context, NewPageActivity.class);
        intent.putExtra("intent_title", webController.getTitle());
        intent.putExtra("fragmentName", WebPageFragment.class.getName());
        intent.putExtra("intent_show_title", true);

        ShareController share = webController.getShareController();
        if (share != null) {
            intent.putExtra("intent_show_right", share.isShowShare());
        }
        intent.putExtra("key_web_content", webController);
        // setFlags replaces every earlier flag with FLAG_ACTIVITY_CLEAR_TOP. If NewPageActivity is
        // already in the task, the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            ((Activity) context).startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Logger.warn("Activity was not found to start common web activity ");
            e.printStackTrace();
        }
    }

    public static String formatFloatOneDecimal(float f) {
        String fmt = "0.0";
        // DecimalFormat rounds half-even in the default locale, always writing one integer digit
        // and one decimal. For example, 2.25 gives "2.2", 2.35 gives "2.4" and 0.04 gives "0.0".
        DecimalFormat df1 = new DecimalFormat(fmt);

        return df1.format(f);
    }

    public static String formatOneDecimal(double f) {
        String fmt = "0.0";
        DecimalFormat df1 = new DecimalFormat(fmt);

        return df1.format(f);
    }

    @DrawableRes
    public static int getGenderAvatar(int gender) {
        // Only 2 selects the girl drawable. Every other value, including unknown ones, selects the
        // boy drawable.
        return gender == 2 ? R.drawable.girl : R.drawable.boy;
    }

    public static int getAvatarResource(final int gender) {
        // 1 and 2 select the gendered heads. Any other value selects the neutral head.
        return gender == 1 ? R.drawable.head_men : gender == 2 ? R.drawable
                .head_women : R.drawable.head;
    }

    public static String formatFloatTwoDecimals(float f) {
        // Two decimals with half-even rounding, so 0.125 gives "0.12" and 3 gives "3.00".
        String fmt = "0.00";
        DecimalFormat df1 = new DecimalFormat(fmt);

        return df1.format(f);
    }


    public static String formatTwoDecimals(double f) {
        String fmt = "0.00";
        DecimalFormat df1 = new DecimalFormat(fmt);

        return df1.format(f);
    }

    public static void shareWebPage(Context context, String title, String url, String shareTitle,
                                    String shareContent, String shareUrl,
                                    String shareImgUrl) {
        // The share controller gets the share title, content, URL and the bundled share icon. It
        // reaches the page through the web controller, and startWebPage turns on the right-hand
        // button from it.
        ShareController shareController = new ShareController(true);
        shareController.setTitle(shareTitle);
        shareController.setContent(shareContent);
        shareController.setTargetUrl(shareUrl);
        shareController.setImageResId(R.drawable.share);

        WebPageController web = new WebPageController(title, url);
        web.setShareController(shareController);

        // JavaScript is enabled for this page. Since startWebPage is used, the context must be an
        // Activity.
        web.setNeedJs(true);
        AppUtils.startWebPage(context, web);
    }

    /**
     * 每天变换字符串
     *
     * @return
     */
    public static String getDateKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields are joined with no separators, so the key changes when the day changes.
        // Calendar.MONTH is zero-based.
        return "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据url返回url的真实路径
     *
     * @param url
     * @return
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any URL starting with "http", including "https", is returned as it is. Anything else
        // gets the API host prepended, so "/img/a.png" becomes the host followed by "/img/a.png".
        if (url.startsWith("http")) {
            return url;
        } else {
            return ApiRequests.getHost() + url;
        }
    }

    public static void openWebPage(Context context, String title, String url,
                                   boolean showTitle) {
        WebPageController web = new WebPageController(title, url, showTitle);
        startWebPage(context, web);
    }

    public static void bindPushAlias() {
        int userId = SharedPrefsUtils.getInt("user_id");
        // Binding needs a logged-in user. Logging out also ends the retry loop below, because each
        // retry checks again.
        if (userId <= 0) {
            return;
        }
        String cid = PushManager.getInstance().getClientId(KfwApplication.getApp());
        LogUtils.log("cid为：" + cid);
        // The push client id may not exist yet, so this method is scheduled again on the main
        // thread after 3 s. There is no retry limit.
        if (TextUtils.isEmpty(cid)) {
            AppUtils.runOnMainThreadDelayed(AppUtils::bindPushAlias, 3000L);
            return;
        }
        boolean aliasResult = PushManager.getInstance().bindAlias(KfwApplication.getApp(), "" + userId);
        Logger.debug("bind ge tui alias user_id = %d : " + aliasResult, userId);
        if (!aliasResult) {
            // A failed bind retries after 8 s, with no limit. Only a successful bind calls
            // onAliasBound.
            AppUtils.runOnMainThreadDelayed(AppUtils::bindPushAlias, 8000L);
        }else{
            PushManager.getInstance().onAliasBound(KfwApplication.getApp());
        }
    }

    /**
     * 初始化网络聊天
     *
     * @param context
     */
    public static void initSupportChat(Context context) {
        com.sobot.chat.api.model.Information info = new com.sobot.chat.api.model.Information();
        //appkey
        info.setApp_key("YOUR_SOBOT_APP_KEY");
        // Partner id, phone and names come from ApiService, and the automatic assistant is turned
        // off so the user goes straight to a human agent.
        info.setPartnerid(ApiService.getCourierId() + "");
        info.setUser_tels(ApiService.getMobile());
        info.setUser_name(ApiService.getUserName());
        info.setUser_nick(ApiService.getUserNickname());
        info.setArtificialIntelligence(false);
        Map<String, String> customInfo = new HashMap<>();
        customInfo.put("city", ApiService.getCity());
        customInfo.put("district", ApiService.getDistrict());
        // Courier status and level are read with a default of 0, so a missing value is sent as
        // "0".
        customInfo.put("isCourier", SharedPrefsUtils.getIntWithDefault("courier_status", 0) + "");
        customInfo.put("c_level", SharedPrefsUtils.getIntWithDefault("courier_level", 0) + "");
        info.setCustomInfo(customInfo);
        com.sobot.chat.SobotApi.setChatTitleDisplayMode(context, com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode.Default, "", true);
        com.sobot.chat.SobotApi.setNotificationFlag(context, true, R.mipmap.icon, R.drawable.icon);
        // Title mode and notification icons are set before the chat screen opens, so they apply to
        // this session.
        com.sobot.chat.SobotApi.startSobotChat(context, info);
    }

    public static void updateUserProfile(String fromUserId, String userNick, String avatar) {
        // Same merge rule as startChatActivity: only non-empty fields that differ are written, and
        // the cache is saved only when one changed.
        User user = UserCache.getUser(fromUserId);
        boolean needUpdate = false;
        if (!TextUtils.isEmpty(avatar) && !avatar.equals(user.getAvatar())) {
            user.setAvatar(avatar);
            needUpdate = true;
        }
        if (!TextUtils.isEmpty(userNick) && !userNick.equals(user.getNick())) {
            user.setNick(userNick);
            needUpdate = true;
        }
        if (needUpdate) {
            UserCache.saveUser(user);
        }
    }

    /**
     * 判断相机相关权限是否开启
     *
     * @return
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Camera.open() returns null when there is no back-facing camera. The
            // NullPointerException that follows is caught, so that case reports false.
            camera = Camera.open();
            Camera.Parameters param = camera.getParameters();
            camera.setParameters(param);
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block releases the camera on both the success and failure paths, so
            // later users can open it. It runs before the false result is returned.
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }

    /**
     * 更新用户（通过聊天消息）
     *
     * @param emMessage
     */
    public static void updateUserFromMessage(EMMessage emMessage) {
        if (emMessage == null) {
            return;
        }
        Logger.debug("message to = " + emMessage.getTo());
        Logger.debug("message chat type = " + emMessage.getChatType());
        String fromUserId = emMessage.getFrom();
        User user = UserCache.getUser(fromUserId);
        boolean needUpdate = false;
        // Missing attributes read as "" or 0, and those defaults never overwrite cached values.
        String avatar = emMessage.getStringAttribute("msg_avatar", "");
        if (!TextUtils.isEmpty(avatar) && !avatar.equals(user.getAvatar())) {
            user.setAvatar(avatar);
            needUpdate = true;
        }
        String userNick = emMessage.getStringAttribute("msg_nickname", "");
        if (!TextUtils.isEmpty(userNick) && !userNick.equals(user.getNick())) {
            user.setNick(userNick);
            needUpdate = true;
        }
        String city = emMessage.getStringAttribute("msg_city", "");
        if (!TextUtils.isEmpty(city) && !city.equals(user.getCity())) {
            user.setCity(city);
            needUpdate = true;
        }
        int courierStatus = emMessage.getIntAttribute("msg_status", 0);
        // Status 0 means no status in the message, so only a non-zero status that differs from the
        // cache is applied.
        if (courierStatus != 0 && user.getStatus() != courierStatus) {
            user.setStatus(courierStatus);
            needUpdate = true;
        }

        if (needUpdate) {
            // The save and the log happen only when at least one of avatar, nickname, city or
            // status changed.
            UserCache.saveUser(user);
            Logger.info("updateUserByMessage username = " + fromUserId + ",avatar = " + avatar + ",nick = "
                    + userNick + ",city = " + city + ",status = " +
                    courierStatus);
        }
    }

}
