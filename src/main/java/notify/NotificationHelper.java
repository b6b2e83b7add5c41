/*
 * Builds and posts Android notifications for incoming messages. showOrderNotification creates the
 * order channel once on Android O and later. It then asks a per-message helper instance for the
 * id, text, title and tap intent; these can throw MessageException for missing detail or unhandled
 * codes. showNotification posts reminders on a channel chosen by the sound and vibration flags.
 * Both share the static nextNotificationId counter, so ids other than the fixed order id grow with
 * every post.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import androidx.annotation.NonNull;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.MessageException;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.AppUtils;

/**
 * 通知栏消息处理
 **/
public class NotificationHelper {

  /**
   * Every MO_001 notification posts under this one id, so a new order replaces the previous one,
   * and cancelOrderNotification removes it.
   */
  public static final int ORDER_NOTIFICATION_ID = 30_000;
  private KMessage message;

  /**
   * Starts one above the fixed order id and is incremented before use, so the first id handed out
   * is 30002.
   */
  private static int nextNotificationId = ORDER_NOTIFICATION_ID + 1;


  private NotificationHelper(KMessage message) {
    this.message = message;
  }

  /**
   * 取消订单通知
   */
  public static void cancelOrderNotification() {
    getNotificationManager().cancel(ORDER_NOTIFICATION_ID);
  }

  private String getContentText() throws MessageException {
    try {
      // A missing message detail throws NullPointerException here, which is caught and turned into
      // a MessageException. A null notify_content is simply returned.
      return message.messageDetail.notify_content;
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    // throwNoInfoError always throws, so callers get a no_info_ error carrying the code.
    throwNoInfoError(message);
    throw new MessageException("unknownCode");
  }

  private String getContentBody() throws MessageException {
    // The ticker shows the same text as the content.
    return getContentText();
  }

  private Intent createContentIntent() throws MessageException {
    try {

      // A null code makes the string switch throw NullPointerException, which the catch below
      // handles like a missing detail.
      switch (message.code) {

        case "MO_001":
        case "MO_012":
        case "MO_013":
        case "MO_017":
        case "MO_011":
        case "MO_015":
        case "MO_033":
        case "MO_0012":
        case "MO_0020":
          // Order codes open the order detail screen with the type and ids from the message
          // detail.
          MessageDetail detail = message.messageDetail;
          return AppUtils.buildOrderDetailIntent(KfwApplication.getApp(),
              detail.type,
              detail.get_type,
              detail.order_id,
              detail.ship_id, true);

        case "SPIDER_001":
          // SPIDER_001 opens the main screen instead.
          return new Intent(KfwApplication.getApp(), MainActivity.class);
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
      throwNoInfoError(message);
    }

    // Codes not listed above end in MessageException unknownCode, so no notification is posted for
    // them.
    throw new MessageException("unknownCode");
  }

  private int getNotificationId() {
    String code = message.code;
    switch (code) {

      case "MO_001":
        // 新订单通知复用一个通知 id 30000
        return ORDER_NOTIFICATION_ID;
    }

    // 使用自增的 id;
    return ++nextNotificationId;
  }

  /**
   * 显示订单的通知;
   */
  public static boolean showOrderNotification(
      @NonNull KMessage message)
      throws MessageException {

    NotificationHelper nh = new NotificationHelper(message);
    NotificationManager nm = getNotificationManager();

    // create channel
    String KFW_CHANNEL_ID_ORDER = "kfw_channel_id_order";
    // Channel settings take effect only when the channel is first created. Later calls find the
    // channel and skip this block.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (nm.getNotificationChannel(KFW_CHANNEL_ID_ORDER) == null) {
        NotificationChannel channel = new NotificationChannel(
            KFW_CHANNEL_ID_ORDER,
            "橙鹿订单通知",
            NotificationManager.IMPORTANCE_HIGH);

        channel.setDescription("橙鹿重要通知，包含新订单通知，订单状态变更通知等");

        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        channel.enableVibration(true);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build();
        channel.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            audioAttributes);

        nm.createNotificationChannel(channel);
      }
    }

    // Each notification's id is its request code, so intents differing only in extras do not
    // share one PendingIntent and each keeps its own extras.
    int id = nh.getNotificationId();
    // The content text is built first, so a message without detail fails before the title and
    // intent are built. Any MessageException leaves before notify, and nothing is posted.
    // FLAG_UPDATE_CURRENT swaps in the new extras on a matching PendingIntent; FLAG_IMMUTABLE is
    // added only from M on, where the flag exists.
    Notification notification = new NotificationCompat
        .Builder(KfwApplication.getApp(), KFW_CHANNEL_ID_ORDER)
        .setContentText(nh.getContentText())

        .setTicker(nh.getContentBody())

        .setContentTitle(nh.getTitle())

        .setContentIntent(
            PendingIntent.getActivity(
                KfwApplication.getApp(), id,
                nh.createContentIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_IMMUTABLE : 0)))

        .setSmallIcon(nh.getSmallIconResId())

        .setColor(ResourceUtils.getColor(com.selveno.map.R.color.qf_green))

        .setAutoCancel(true)

        .build();

    // Posting with an id that is already shown replaces that notification, which is how MO_001
    // keeps one slot.
    nm.notify(id, notification);
    return true;
  }



  /**
   * 显示提醒通知 (the order time-out reminders), with sound and vibration as asked.
   */
  public static void showNotification(Context context, PendingIntent intent, String content,
      String title, boolean sound, boolean vibrate) {
    // Sound and vibration on keep the existing channel id, so a user's settings for it stay.
    String channelId = "kfw_channel_id_remind"
        + (sound && vibrate ? "" : "_" + (sound ? 1 : 0) + (vibrate ? 1 : 0));
    NotificationManager nm = getNotificationManager();
    // Each sound and vibration pair gets its own channel, because a channel's settings are fixed
    // once it is created. For example, sound on and vibration off uses kfw_channel_id_remind_10.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(channelId) == null) {
      NotificationChannel channel =
          new NotificationChannel(channelId, "橙鹿提醒通知", NotificationManager.IMPORTANCE_HIGH);
      if (!sound) {
        channel.setSound(null, null);
      }
      channel.enableVibration(vibrate);
      nm.createNotificationChannel(channel);
    }
    // These defaults matter before O, where there are no channels; from O on, the channel's
    // settings decide sound and vibration.
    Notification notification = new NotificationCompat.Builder(context, channelId)
        .setContentTitle(title)
        .setContentText(content)
        .setContentIntent(intent)
        .setSmallIcon(R.mipmap.small_icon)
        .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
        .setAutoCancel(true)
        .build();
    // Each reminder takes a fresh id from the shared counter, so reminders never replace one
    // another or the order notification.
    nm.notify(++nextNotificationId, notification);
  }

  private static NotificationManager getNotificationManager() {
    // Uses the application context, so callers need not pass one.
    return (NotificationManager) KfwApplication
        .getApp().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private int getSmallIconResId() {
    return R.mipmap.small_icon;
  }

  private String getTitle() {
    // A null message gives an empty title, and a non-empty notify_title in the detail wins over
    // the code-based titles below.
    if (message == null) return "";
    if (!TextUtils.isEmpty(message.messageDetail.notify_title)) {
      return message.messageDetail.notify_title;
    }
    String code = message.code;
    // Any code not listed here gets the generic title at the end.
    switch (code) {
      case "MO_001":
        return "新订单通知";

      case "MO_012":
        return "派单通知";

      case "MO_013":
        return "改派通知";

      case "MO_0012":
      case "DRD_002":
        return "订单取消通知";

      case "MO_015":
        return "系统加价提醒";

      case "MO_017":
        return "用户指定订单通知";

      case "MO_033":
        return "橙鹿消息通知";

      case "SPIDER_001":
        return "外卖订单提醒";
      case "MO_011":
        return "用户加价提醒";

      case "MO_0020":
        return "催单提醒";
    }

    return "橙鹿 - 新消息";
  }


  private void throwNoInfoError(@NonNull
                                    KMessage message) throws MessageException {
    // Always throws, with the code appended, so MO_001 gives no_info_MO_001.
    throw new MessageException(
        "no_info_" + message.code);
  }
}
