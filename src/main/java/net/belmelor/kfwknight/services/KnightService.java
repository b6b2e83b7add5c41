/*
 * Runs a foreground service whose ongoing notification shows today's income and three buttons for
 * the assign (6), grab (2) and rest (3) courier statuses. Button taps send package-scoped
 * broadcasts, which the receiver registered in onCreate turns into notifyStatusChanged calls;
 * these only inform the registered listeners. The stored status and the button colours change only
 * in setCourierStatus, which the binder exposes. onStartCommand starts location tracking and
 * rebuilds the notification, while setCourierStatus and setIncome build it lazily when it is
 * missing. Because setCourierStatus skips work when the status is unchanged, a rebuilt
 * notification must reset courierStatus first.
 */
package net.belmelor.kfwknight.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * desc   :  前台服务，常驻通知栏切换开工状态并显示当日收入
 */
public class KnightService extends Service {

    /**
     * The same id is used for startForeground and for manager.notify, so updates replace the
     * foreground notification rather than adding a second one.
     */
    private static final int NOTIFICATION_ID = 102;
    /**
     * A broadcast with this action resets the displayed daily income to 0 through setIncome(0).
     */
    private static final String DAY_INCOME_ACTION = "kfwknight.alarm.action.day.income";

    /**
     * Distinct request codes, together with distinct actions, keep the content PendingIntent and
     * the three button PendingIntents from overwriting each other under FLAG_UPDATE_CURRENT.
     */
    private static final int REQUEST_CODE_CONTENT = 153;
    private static final int REQUEST_CODE_GRAB = 257;
    private static final int REQUEST_CODE_ASSIGN = 258;
    private static final int REQUEST_CODE_REST = 259;


    /**
     * Holds the status currently painted on the notification buttons. -1 matches none of 2, 3 or
     * 6, so the first setCourierStatus call after a reset always repaints.
     */
    private int courierStatus = -1;

    private Notification notification;

    /**
     * Created on the first addListener call and may stay null, which notifyStatusChanged and
     * removeListener both check for.
     */
    private List<RushOrderController> listeners;
    /**
     * Holds the last income written into the notification. It starts at 0, so setIncome(0) before
     * any other value is a no-op.
     */
    float income;

    /**
     * Maps the notification button broadcasts to status codes: grabbing gives 2, and resting gives
     * 3. Assigning gives 6 only when autoDispatchStatus is not 0; otherwise a toast says automatic
     * dispatch is not open in the city. The day-income action zeroes the income.
     */
    private class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("receive broadcast action = %s", intent.getAction());
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.courier.status.grabbing":
                    notifyStatusChanged(2);
                    break;
                case "net.belmelor.kfwknight.action.courier.status.assigning":
                    if (autoDispatchStatus == 0) {
                        ToastHelper.showDefault("您所在的城市暂未开通自动派单功能，请联系当地咨询");
                    } else {
                        notifyStatusChanged(6);
                    }
                    break;
                case "net.belmelor.kfwknight.action.courier.status.resting":
                    notifyStatusChanged(3);
                    break;
                case DAY_INCOME_ACTION:
                    setIncome(0);
                    break;
            }
        }

    }

    /**
     * Builds the notification only while it is null; callers rely on this before they touch
     * notification.contentView.
     */
    private void ensureNotification() {
        if (notification == null) {
            createNotification();
        }
    }

    /**
     * Builds a fresh notification on every call and wires the three button taps to package-limited
     * broadcasts. It then fills in the income and the saved courier status, and finally promotes
     * the service to the foreground with it.
     */
    private void createNotification() {

         RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_service);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                REQUEST_CODE_CONTENT, new Intent(getApplicationContext(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // Android O以上创建通知渠道等（必须按需求给个通道ID）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "kfw_channel_id_foreground_service";
            NotificationManager mNotificationManager = (NotificationManager)KfwApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The channel is created only when it is missing, so changes to these settings do
                // not reach a channel that already exists on the device.
                if (mNotificationManager.getNotificationChannel(id) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(id,
                            "快服务常驻通知", NotificationManager.IMPORTANCE_HIGH);
                    // 配置通知渠道的属性
                    notificationChannel.setDescription("快服务常驻服务通知，开工状态操作");

                    //是否允许呼吸灯闪烁
                    notificationChannel.enableLights(true);
                    //呼吸灯颜色
                    notificationChannel.setLightColor(Color.RED);
                    //设置震动周期
                    notificationChannel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
                    //是否需要震动
                    notificationChannel.enableVibration(true);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build();
                    //使用系统默认通知铃声
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notificationChannel.setSound(uri, audioAttributes);
                    // 最后在 notificationmanager 中创建该通知渠道
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }

        // Custom RemoteViews replace the standard title and text. Being ongoing and not
        // auto-cancelled keeps the notification in the shade after the content or a button is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.small_icon)
                .setContent(remoteView)
                .setContentIntent(pendingIntent)
                .setChannelId("kfw_channel_id_foreground_service");
        notification = builder.build();

        Intent grabIntent = new Intent("net.belmelor.kfwknight.action.courier.status.grabbing");
        // setPackage addresses the broadcast to this app only, where the receiver registered in
        // onCreate listens for it.
        grabIntent.setPackage(getPackageName());
        PendingIntent grabPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE_GRAB,
                grabIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Click handlers are attached to the built notification's content view, which is the view
        // that setCourierStatus and setIncome later edit.
        notification.contentView.setOnClickPendingIntent(R.id.tv_grab, grabPendingIntent);


        Intent assignIntent = new Intent("net.belmelor.kfwknight.action.courier.status.assigning");
        assignIntent.setPackage(getPackageName());
        PendingIntent assignPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE_ASSIGN,
                assignIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(R.id.tv_assign, assignPendingIntent);

        Intent restIntent = new Intent("net.belmelor.kfwknight.action.courier.status.resting");
        restIntent.setPackage(getPackageName());
        PendingIntent restPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                REQUEST_CODE_REST, restIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(R.id.tv_rest, restPendingIntent);

        // notification is already assigned, so ensureNotification inside setCourierStatus does not
        // re-enter createNotification.
        notification.contentView.setTextViewText(R.id.tv_income_day, AppUtils.formatFloatTwoDecimals(income) + "元");
        // This reset stops setCourierStatus from skipping the repaint. For example, with saved
        // status 2 and courierStatus already 2 from an older notification, the early return would
        // leave the new views in their layout defaults.
        courierStatus = -1;
        setCourierStatus(SharedPrefsUtils.getInt("courier_status"));

        // startForeground posts this notification, so no separate notify call is needed after
        // building it.
        startForeground(NOTIFICATION_ID, notification);
    }


    /**
     * Null listeners are accepted; duplicates, judged by equals, are skipped.
     */
    void addListener(RushOrderController listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
        } else if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Re-posts the notification under the same id so that edits to its RemoteViews become visible.
     * It does nothing before the first build.
     */
    void updateNotification() {
        //更新通知
        if (notification != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, notification);
       }

    }



    /**
     * Coerces the status, returns early when it equals courierStatus, and otherwise recolours the
     * three buttons. It does not re-post the notification, so callers outside createNotification
     * must follow it with updateNotification.
     */
    void setCourierStatus(int status) {

        //更新通知
        ensureNotification();

        Logger.info("set notification courier status : " + status);
        // 只允许 6(派单)、2(抢单)、3(休息)
        switch (status) {
            case 6:
            case 2:
            case 3:
                break;
            // Any other value, such as 0 or -1, becomes 3 (rest).
            default:
                Logger.warn("not allowed '%d' , change to : '%s'", status, "3");
                status = 3;
        }


        if (status == courierStatus)
            return;

        courierStatus = status;

        // After coercion exactly one flag is true. The selected button gets a green background and
        // white text; the other two get white backgrounds and green text.
        boolean isGrabbing = status == 2;
        boolean isAssigning = status == 6;
        boolean isResting = status == 3;

        RemoteViews views = notification.contentView;
        views.setInt(R.id.tv_assign, "setBackgroundResource", isAssigning? R.drawable.notification_left_green: R.drawable.notification_left_white);
        views.setInt(R.id.tv_grab, "setBackgroundResource", isGrabbing? R.drawable.notification_mid_green : R.drawable.notification_mid_white);
        views.setInt(R.id.tv_rest, "setBackgroundResource", isResting? R.drawable.notification_right_green: R.drawable.notification_right_white);

        views.setTextColor(R.id.tv_assign, ResourceUtils.getColor(isAssigning ? R.color.qf_white : R.color.qf_green));
        views.setTextColor(R.id.tv_grab, ResourceUtils.getColor(isGrabbing? R.color.qf_white: R.color.qf_green));
        views.setTextColor(R.id.tv_rest, ResourceUtils.getColor(isResting? R.color.qf_white: R.color.qf_green));
    }

    void removeListener(RushOrderController listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    void setIncome(float income) {
        // This is an exact float comparison: an unchanged value skips both the view update and the
        // re-post.
        if (income == this.income)
            return;

        this.income = income;
        ensureNotification();
        notification.contentView.setTextViewText(R.id.tv_income_day, AppUtils.formatFloatTwoDecimals(income) + "元");
        updateNotification();
    }

    /**
     * Tells each non-null listener the old and the requested status, but changes neither
     * courierStatus nor the views. A request equal to the painted status is dropped.
     */
    void notifyStatusChanged(int newStatus) {

        if (newStatus == courierStatus) {
            return;
        }

        if (listeners != null) {
            for (RushOrderController listener : listeners) {
                if (listener != null) {
                    listener.onStatusChanged(this.courierStatus, newStatus);
                }
            }
        }


    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private KnightBinder binder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Lazily creates one binder that every bind returns, so all clients share the same handle
        // to this service.
        if (binder == null) {
            synchronized (this) {
                if (binder == null)
                    binder = new KnightBinder(this);
            }
        }
        return binder;
    }

    @Override
    public void onCreate() {

        // onCreate runs before onStartCommand, so the receiver is registered before
        // startForeground shows any tappable button.
        statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.belmelor.kfwknight.action.courier.status.grabbing");
        filter.addAction("net.belmelor.kfwknight.action.courier.status.resting");
        filter.addAction("net.belmelor.kfwknight.action.courier.status.assigning");
        filter.addAction(DAY_INCOME_ACTION);
        // Android 13 and later use the platform overload with the not-exported flag; older
        // versions go through ContextCompat with the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, statusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true);

        // Pairs with startIfStopped in onStartCommand, so location tracking stops together with
        // the service.
        LocationManager2.getInstance().stopIfStarted();

        if (statusReceiver != null)
            unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Global switch read by the receiver: 0 blocks switching to assign mode, while the default -1
     * and any other value allow it.
     */
    public static int autoDispatchStatus = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command rebuilds and re-posts the notification, discarding earlier
        // RemoteViews state. This is why createNotification re-applies the income and the status.
        LocationManager2.getInstance().startIfStopped();
        createNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private BroadcastReceiver statusReceiver;

}
