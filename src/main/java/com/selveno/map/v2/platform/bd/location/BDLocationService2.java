/*
 * Wraps the Baidu LocationClient behind ILocationService. It builds an SDK option from a
 * LocationOption, starts and stops the client, and fans each SDK callback out to the registered
 * listeners. SDK calls and the started flag change under one lock, while listeners live in a
 * copy-on-write list, so dispatch never holds that lock. Successful fixes are cached with a
 * monotonic receive stamp, which lets one-shot requests be answered from a cache at most three
 * seconds old. Each start bumps a generation counter, and a check three seconds later sends one
 * extra requestLocation only if that same generation still runs and no fix has arrived since.
 */
package com.selveno.map.v2.platform.bd.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selveno.map.R;
import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.engine.ILocationService;
import com.selveno.map.v2.location.AutoRemoveLocationListener;
import com.selveno.map.v2.location.IntervalLocationListener;
import com.selveno.map.v2.location.LocationListener;
import com.selveno.map.v2.location.OneTimeLocationListener;
import com.selveno.map.v2.option.LocationOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 百度定位服务实现。
 */
public class BDLocationService2 implements ILocationService {

    private static final String TAG = "BDLocationService2";
    /**
     * 启动后检查是否需要补充定位请求的延迟。
     */
    private static final long RECOVERY_DELAY_MS = 3_000L;
    /**
     * 当前类内部实际定位监听器。
     */
    private final BDAbstractLocationListener locationListener = new LocationReceiver();
    /**
     * 定位缓存被视为有效的时间窗口。
     */
    private static final long STALE_WINDOW_MS = 3_000L;
    /**
     * Lower bound that clampScanSpan applies to positive scan intervals; zero and negative values
     * pass through unchanged.
     */
    private static final int MIN_SCAN_SPAN_MS = 1_000;
    /**
     * Default notification id, also the request code of the default notification's PendingIntent;
     * startForeground replaces the id but not the request code.
     */
    private static final int FOREGROUND_REQUEST_CODE = 48386;
    /**
     * Appended to the package name to form the channel id, so each app package gets its own
     * channel.
     */
    private static final String CHANNEL_ID_SUFFIX = ".bd_location_foreground";
    /**
     * 百度定位客户端，按需创建。
     */
    @Nullable
    private LocationClient locationClient;
    /**
     * 只用于保护服务生命周期和百度SDK操作。
     */
    private final Object lock = new Object();
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot: listeners can be removed mid-loop,
     * and a listener removed by another thread during a dispatch still receives that round.
     */
    private final CopyOnWriteArrayList<LocationListener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private volatile LocationPoint debugLocation;
    /**
     * Last successful fix; only onReceiveLocation writes it, and only for GPS or network fixes, so
     * errors never overwrite it.
     */
    @Nullable
    private volatile LocationPoint lastLocation;
    /**
     * Elapsed-realtime stamp of the last successful fix; 0 means none since creation or since the
     * last forced restart, which hasFreshCache and describeLocation treat as no usable cache.
     */
    private volatile long lastReceiveElapsedMs;
    /**
     * Written only while lock is held, but read without it for cheap early checks and logging.
     */
    private volatile boolean started;
    /**
     * 只允许当前generation的延迟启动补偿生效。
     */
    private final AtomicLong generation = new AtomicLong();
    /**
     * Never null in practice: every assignment substitutes a default LocationOption for a null
     * argument.
     */
    @NonNull
    private volatile LocationOption option = new LocationOption();
    /**
     * Must stay in step with option; it is declared after option because its initializer reads
     * that field.
     */
    @NonNull
    private volatile LocationClientOption locClientOption = createBaiduOption(option);
    /**
     * Reflects the last enable or disable attempt: false after any failed enable and always false
     * after a disable.
     */
    private volatile boolean foregroundActive;
    /**
     * Guarded by lock rather than volatile; read and written only inside synchronized blocks or by
     * helpers called from them.
     */
    private int notificationId = FOREGROUND_REQUEST_CODE;
    /**
     * Null means applyForegroundLocationOptionLocked builds a fresh default notification on every
     * enable.
     */
    @Nullable
    private Notification foregroundNotification;

    /**
     * 创建百度定位服务。
     */
    public BDLocationService2() {
        LogUtils.iTag(TAG, "constructor: 创建定位服务");
        // Runs after the field initializers, so lock and the option pair already exist; the client
        // is created right here, so construction throws IllegalStateException if the SDK client
        // cannot be built.
        applyOption(null);
    }

    /**
     * Delivers a successful fix to every listener in a snapshot of the list. Interval listeners
     * are throttled by wall-clock time: with interval 2000 and last notify 10000, a fix at 11500
     * is skipped, while one at 12000 is delivered and records 12000 as the new last notify time.
     */
    private void notifyLocationUpdate(@NonNull LocationPoint location) {
        long current = System.currentTimeMillis();

        int notified = 0;
        int skipped = 0;
        for (LocationListener listener : listeners) {
            boolean allowed = true;
            if (listener instanceof IntervalLocationListener) {
                IntervalLocationListener intervalListener = (IntervalLocationListener) listener;
                allowed = current - intervalListener.getLastNotifyTime() >= intervalListener.getInterval();
                if (allowed) {
                    intervalListener.setLastNotifyTime(current);
                }
            }
            if (!allowed) {
                skipped++;
                continue;
            }
            // Removal happens before the callback, so a throwing callback still leaves the
            // listener unregistered, and a listener that re-adds itself inside onLocationChanged
            // stays registered.
            if (listener instanceof OneTimeLocationListener || listener instanceof AutoRemoveLocationListener) {
                listeners.remove(listener);
            }
            // A failing listener is logged and passed over so the rest of the snapshot still
            // receives the fix.
            try {
                listener.onLocationChanged(location);
                notified++;
            } catch (RuntimeException exception) {
                LogUtils.eTag(TAG, "定位监听器执行失败: " + listener, exception);
            }
        }
        LogUtils.iTag(TAG, "notifyLocationUpdate: 分发完成"
                + ", notified=" + notified
                + ", throttled=" + skipped
                + ", remainingListeners=" + listeners.size()
                + ", location=" + describeLocation(location));
    }

    /**
     * Used for cache hits in requestSingleLocation. The remove result acts as a check: if SDK dispatch
     * already removed the listener, this returns without calling it again.
     */
    private void notifyOneTimeListener(@NonNull OneTimeLocationListener listener, @NonNull LocationPoint location) {
        if (!listeners.remove(listener)) {
            LogUtils.dTag(TAG, "notifyOneTimeListener: 监听器已被移除"
                    + ", listener=" + describeListener(listener));
            return;
        }
        try {
            LogUtils.iTag(TAG, "notifyOneTimeListener: 分发一次性定位"
                    + ", listener=" + describeListener(listener)
                    + ", location=" + describeLocation(location));
            listener.onLocationChanged(location);
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "一次性定位监听器执行失败", exception);
        }
    }

    /**
     * Reports a rejected request code to the one-time listener and unregisters it; a null or
     * already-removed listener is ignored, so requestLocationNow's null listener never triggers a callback.
     */
    private void notifyOneTimeError(@Nullable OneTimeLocationListener listener, int errorCode) {
        if (listener == null || !listeners.remove(listener)) {
            return;
        }
        try {
            listener.onError(errorCode, "定位请求未被SDK接受，requestCode=" + errorCode);
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "一次性定位错误监听器执行失败", exception);
        }
    }

    /**
     * Converts the SDK time text to epoch millis with a new formatter per call, since
     * SimpleDateFormat instances are not thread-safe. Null, empty, unparseable and null-result
     * input all fall back to the current time, which makes such a fix look zero milliseconds old
     * to hasFreshCache.
     */
    private long parseTime(@Nullable String time) {
        if (time != null && time.length() != 0) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                return date == null ? System.currentTimeMillis() : date.getTime();
            } catch (ParseException ignored) {
                return System.currentTimeMillis();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Runs recoverStart on the IO dispatcher after RECOVERY_DELAY_MS; the captured generation and
     * request time let it tell whether this start is still current and whether a fix has arrived
     * since.
     */
    private void scheduleStartRecovery(long activeGeneration, long requestElapsedMs) {
        LogUtils.dTag(TAG, "scheduleStartRecovery: 安排3秒启动检查"
                + ", generation=" + activeGeneration);
        CoroutineLRZContext.ExecuteDelay(Dispatcher.IO, () -> recoverStart(activeGeneration, requestElapsedMs), RECOVERY_DELAY_MS);
    }

    /**
     * Called with lock held after an option change. Foreground mode switched off is torn down even
     * while stopped; switched on, it is applied only when started, and otherwise start applies it
     * later.
     */
    private void syncForegroundLocationOptionLocked() {
        if (!getOption().isForegroundLocation()) {
            disableForegroundLocationLocked(true);
            return;
        }
        if (!started) {
            LogUtils.dTag(TAG, "syncForegroundLocationOptionLocked: 定位尚未启动，保存前台定位配置");
            return;
        }
        applyForegroundLocationOptionLocked();
    }

    @NonNull
    private LocationClientOption.LocationMode toLocationMode(int locLevel) {
        // Maps the option's mode integer: 0, 1 and 2 pick specific modes, and any other value, for
        // example 5 or -1, falls through to Fuzzy_Locating.
        if (locLevel == 0) {
            return LocationClientOption.LocationMode.Hight_Accuracy;
        }
        if (locLevel == 1) {
            return LocationClientOption.LocationMode.Battery_Saving;
        }
        if (locLevel == 2) {
            return LocationClientOption.LocationMode.Device_Sensors;
        }
        return LocationClientOption.LocationMode.Fuzzy_Locating;
    }

    @NonNull
    private LocationPoint toLocationPoint(@NonNull BDLocation source) {
        // Null SDK strings become empty, and positions this class does not fill from BDLocation
        // get empty strings or 0; the time comes from parseTime, so it is never missing.
        return new LocationPoint(source.getLatitude(), source.getLongitude(), "", "", nonNullString(source.getProvince()), nonNullString(source.getCity()), nonNullString(source.getTown()), nonNullString(source.getDistrict()), nonNullString(source.getStreet()), nonNullString(source.getAddrStr()), source.getRadius(), source.getLocType(), "", 0, parseTime(source.getTime()), nonNullString(source.getAdCode()));
    }

    @NonNull
    private String nonNullString(@Nullable String text) {
        return text == null ? "" : text;
    }

    /**
     * Needs lock held. Unlike syncForegroundLocationOptionLocked it does not check started, so
     * startForeground enables foreground mode on an existing client even before start. A custom
     * notification wins over the default one, and an enable failure is logged and leaves
     * foregroundActive false instead of propagating.
     */
    private void applyForegroundLocationOptionLocked() {
        if (locationClient == null) {
            return;
        }
        LocationOption currentOption = getOption();
        if (!currentOption.isForegroundLocation()) {
            disableForegroundLocationLocked(true);
            LogUtils.iTag(TAG, "applyForegroundLocationOptionLocked: 配置已关闭前台定位");
            return;
        }
        boolean usingDefaultNotification = foregroundNotification == null;
        Notification notification = usingDefaultNotification ? createDefaultForegroundNotification() : foregroundNotification;
        try {
            locationClient.enableLocInForeground(notificationId, notification);
            foregroundActive = true;
            LogUtils.iTag(TAG, "applyForegroundLocationOptionLocked: 已请求启用百度前台定位"
                    + ", notificationId=" + notificationId
                    + ", notificationSource=" + (usingDefaultNotification ? "default" : "custom"));
        } catch (Exception exception) {
            foregroundActive = false;
            LogUtils.eTag(TAG, "applyForegroundLocationOptionLocked: 启用百度前台定位失败"
                    + ", notificationId=" + notificationId, exception);
        }
    }

    @NonNull
    private LocationClientOption createBaiduOption(@NonNull LocationOption source) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(toLocationMode(source.getMode()));
        option.setCoorType(source.getCoorType());
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);
        option.setIsNeedAddress(source.isNeedAddress());
        option.setOpenGnss(source.isOpenGps());
        option.setIgnoreKillProcess(true);
        // For example, 500 becomes 1000 and is logged as a warning, while 0 and 1500 pass through
        // unchanged.
        int scanSpan = clampScanSpan(source.getScanSpan());
        if (scanSpan != source.getScanSpan()) {
            LogUtils.wTag(TAG, "连续定位间隔不能小于1000ms，已修正为 " + scanSpan + "ms");
        }
        // Auto-notify mode takes the clamped span in place of a plain scan span; its other two
        // arguments are fixed here.
        if (source.isAutoNotify()) {
            option.setOpenAutoNotifyMode(scanSpan, 50, 2);
        } else {
            option.setScanSpan(scanSpan);
        }
        LogUtils.iTag(TAG, "createBaiduOption: option=" + describeOption(source) + ", effectiveScanSpan=" + scanSpan);
        return option;
    }

    @NonNull
    private Notification createDefaultForegroundNotification() {
        Context context = Utils.getApp();
        String channelId = context.getPackageName() + CHANNEL_ID_SUFFIX;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, "定位服务", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("保持后台定位持续运行");
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                LogUtils.iTag(TAG, "createDefaultForegroundNotification: 已创建通知渠道"
                        + ", channelId=" + channelId);
            }
        }
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder = sdkInt >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon_small)
                .setContentTitle(title)
                .setContentText("定位服务运行中")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(Notification.PRIORITY_LOW)
                .setShowWhen(false);
        // When the package has no launcher intent, the notification simply has no tap action.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Recent Android versions require a mutability flag on PendingIntents;
            // FLAG_UPDATE_CURRENT refreshes an existing intent that uses the same request code.
            builder.setContentIntent(PendingIntent.getActivity(context, FOREGROUND_REQUEST_CODE, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        LogUtils.iTag(TAG, "createDefaultForegroundNotification: 已创建默认前台定位通知"
                + ", notificationId=" + notificationId
                + ", channelId=" + channelId);
        return builder.build();
    }

    @NonNull
    private LocationClient createLocationClient() {
        try {
            LogUtils.iTag(TAG, "createLocationClient: 开始创建百度定位客户端");
            LocationClient.setAgreePrivacy(true);
            LocationClient client = new LocationClient(Utils.getApp());
            client.registerLocationListener(locationListener);
            LogUtils.iTag(TAG, "createLocationClient: 百度定位客户端创建成功");
            return client;
        } catch (Exception exception) {
            LogUtils.eTag(TAG, "createLocationClient: 百度定位客户端创建失败", exception);
            throw new IllegalStateException("百度定位客户端初始化失败", exception);
        }
    }

    @NonNull
    private String describeLocation(@Nullable LocationPoint location) {
        if (location == null) {
            return "null";
        }
        long sourceAgeMs = System.currentTimeMillis() - location.getLocationTime();
        long receivedElapsedMs = lastReceiveElapsedMs;
        String receivedAgeMs = receivedElapsedMs == 0L ? "invalid" : String.valueOf(SystemClock.elapsedRealtime() - receivedElapsedMs);
        return "{"
                + "lat=" + location.getLatitude()
                + ", lng=" + location.getLongitude()
                + ", locType=" + location.getLocalType()
                + ", radius=" + location.getRadius()
                + ", locationTime=" + location.getLocationTime()
                + ", sourceAgeMs=" + sourceAgeMs
                + ", receivedAgeMs=" + receivedAgeMs
                + "}";
    }

    @NonNull
    private String describeOption(@Nullable LocationOption source) {
        if (source == null) {
            return "null(default)";
        }
        return "{"
                + "mode=" + source.getMode()
                + ", coorType=" + source.getCoorType()
                + ", scanSpan=" + source.getScanSpan()
                + ", openGps=" + source.isOpenGps()
                + ", needAddress=" + source.isNeedAddress()
                + ", autoNotify=" + source.isAutoNotify()
                + ", foregroundLocation=" + source.isForegroundLocation()
                + ", foregroundActive=" + foregroundActive
                + "}";
    }

    /**
     * Needs lock held. The SDK disable call is made whether or not foreground mode was active;
     * wasActive is only logged. The finally block clears foregroundActive even when the SDK
     * throws, so the flag never stays true after a disable attempt.
     */
    private void disableForegroundLocationLocked(boolean removeNotification) {
        LocationClient client = locationClient;
        if (client == null) {
            foregroundActive = false;
            return;
        }
        boolean wasActive = foregroundActive;
        try {
            client.disableLocInForeground(removeNotification);
            LogUtils.iTag(TAG, "disableForegroundLocationLocked: 已请求关闭百度前台定位"
                    + ", removeNotification=" + removeNotification
                    + ", wasActive=" + wasActive);
        } catch (RuntimeException exception) {
            LogUtils.eTag(TAG, "disableForegroundLocationLocked: 关闭百度前台定位失败", exception);
        } finally {
            foregroundActive = false;
        }
    }

    /**
     * Recreates the client after onDestroy has nulled it and applies the current SDK option; needs
     * lock held because it reads and writes locationClient.
     */
    private void ensureClient() {
        if (locationClient == null) {
            locationClient = createLocationClient();
            locationClient.setLocOption(locClientOption);
        }
    }

    /**
     * A cache is fresh only when both clocks agree: it was received at most STALE_WINDOW_MS ago on
     * the monotonic clock, and its own timestamp lies within STALE_WINDOW_MS of wall-clock now in
     * either direction. Example: received 2000 ms ago with a source time 4000 ms old fails;
     * received 2000 ms ago with a source time 1500 ms ahead passes.
     */
    private boolean hasFreshCache() {
        long receivedElapsedMs = lastReceiveElapsedMs;
        LocationPoint location = lastLocation;
        if (location == null) {
            return false;
        }
        long sourceAgeMs = System.currentTimeMillis() - location.getLocationTime();
        return receivedElapsedMs > 0L && SystemClock.elapsedRealtime() - receivedElapsedMs <= STALE_WINDOW_MS && sourceAgeMs >= -STALE_WINDOW_MS && sourceAgeMs <= STALE_WINDOW_MS;
    }

    /**
     * Sends one extra requestLocation when the start it was scheduled for is still current but no
     * fix has arrived. The first test runs without the lock to skip cheaply; the locked test
     * repeats the started and generation checks because stop, onDestroy or another start may have
     * run in between.
     */
    private void recoverStart(long activeGeneration, long requestElapsedMs) {
        // Example: a start at elapsed 10000 schedules its check; a fix at 11200 sets
        // lastReceiveElapsedMs above 10000, so the check at about 13000 sends nothing.
        if (!started || generation.get() != activeGeneration || lastReceiveElapsedMs >= requestElapsedMs) {
            LogUtils.dTag(TAG, "scheduleStartRecovery: 无需补充请求"
                    + ", generation=" + activeGeneration
                    + ", currentGeneration=" + generation.get()
                    + ", started=" + started
                    + ", receivedNewLocation=" + (lastReceiveElapsedMs >= requestElapsedMs));
            return;
        }
        int result;
        synchronized (lock) {
            if (!started || locationClient == null || generation.get() != activeGeneration) {
                return;
            }
            result = locationClient.requestLocation();
        }
        LogUtils.wTag(TAG, "scheduleStartRecovery: 启动3秒仍无新定位，补充请求结果=" + result
                + ", generation=" + activeGeneration);
    }

    @NonNull
    private String describeListener(@Nullable LocationListener listener) {
        if (listener == null) {
            return "null";
        }
        // Class name plus identity hash, so distinct listeners that compare equal can still be
        // told apart in logs.
        return listener.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(listener));
    }

    @NonNull
    private String describeLocError(int locType) {
        if (locType == 505) {
            return "百度地图AK不存在或非法";
        }
        if (locType == 162) {
            return "定位请求串解析失败，请检查SO库配置";
        }
        if (locType == 67) {
            return "离线定位失败";
        }
        if (locType == 63) {
            return "网络异常，定位请求未成功发出";
        }
        if (locType == 62) {
            return "定位失败，无法获取有效定位依据，请检查网络后重试";
        }
        if (locType == 70) {
            return "没有定位权限";
        }
        if (locType == 69) {
            return "定位开关未打开";
        }
        if (locType == 71) {
            return "定位开关未打开且没有定位权限";
        }
        if (locType == BDLocation.TypeServerError) {
            return "服务端定位失败，请检查定位权限";
        }
        if (locType == BDLocation.TypeOffLineLocation) {
            return "返回了离线定位结果";
        }
        if (locType == 506) {
            return "百度定位服务未开启";
        }
        return "定位失败，locType=" + locType;
    }

    /**
     * Only positive values below MIN_SCAN_SPAN_MS are raised, for example 999 becomes 1000; zero
     * and negative spans are returned unchanged.
     */
    private int clampScanSpan(int scanSpan) {
        if (scanSpan <= 0 || scanSpan >= MIN_SCAN_SPAN_MS) {
            return scanSpan;
        }
        return MIN_SCAN_SPAN_MS;
    }

    /**
     * Applies the same throttling as notifyLocationUpdate, so an error uses up an interval
     * listener's slot and a fix right after it may be skipped. Only one-time listeners are removed
     * here; auto-remove listeners stay registered after an error.
     */
    private void notifyLocationError(int errorCode, @NonNull String errorMessage) {
        long current = System.currentTimeMillis();

        LogUtils.eTag(TAG, "notifyLocationError: code=" + errorCode
                + ", message=" + errorMessage
                + ", listenerCount=" + listeners.size());
        int notified = 0;
        int skipped = 0;
        for (LocationListener listener : listeners) {
            boolean allowed = true;
            if (listener instanceof IntervalLocationListener) {
                IntervalLocationListener intervalListener = (IntervalLocationListener) listener;
                allowed = current - intervalListener.getLastNotifyTime() >= intervalListener.getInterval();
                if (allowed) {
                    intervalListener.setLastNotifyTime(current);
                }
            }
            if (!allowed) {
                skipped++;
                continue;
            }
            if (listener instanceof OneTimeLocationListener) {
                listeners.remove(listener);
            }
            try {
                listener.onError(errorCode, errorMessage);
                notified++;
            } catch (RuntimeException exception) {
                LogUtils.eTag(TAG, "定位错误监听器执行失败: " + listener, exception);
            }
        }
        LogUtils.eTag(TAG, "notifyLocationError: 分发完成"
                + ", notified=" + notified
                + ", throttled=" + skipped
                + ", remainingListeners=" + listeners.size());
    }

    /**
     * 获取定位配置。
     *
     * @return 当前定位配置。
     */
    @Override
    @Nullable
    public LocationOption getOption() {
        // Despite the @Nullable annotation this never returns null, because every assignment to
        // option substitutes a default.
        return option;
    }

    /**
     * 清除调试定位点，传入的定位点不会生效。
     *
     * @param point 调试定位点（忽略）。
     */
    @Override
    public void setDebugLocation(@Nullable LocationPoint point) {
        // The argument is not read; the call only clears debugLocation and logs it.
        debugLocation = null;
        LogUtils.iTag(TAG, "debugLocation: debug=false, location=" + describeLocation(debugLocation));
    }

    /**
     * 获取最近一次成功的定位结果。
     *
     * @return 最近一次成功的定位结果，没有时为null。
     */
    @Override
    @Nullable
    public LocationPoint getLocation() {
        // Returns the last successful fix whatever its age; only requestSingleLocation applies the
        // three-second freshness rule.
        LocationPoint location = lastLocation;
        LogUtils.dTag(TAG, "getLatestLocation: result=" + describeLocation(location));
        return location;
    }

    /**
     * 请求尽快获取一次定位。
     */
    @Override
    public void requestLocationNow() {
        LogUtils.iTag(TAG, "requestLocationNow: 请求尽快获取定位");
        // Acts as a one-shot request without a callback: it starts the client or asks for a new
        // fix, and the result reaches only listeners that are already registered.
        requestSingleLocation(null);
    }

    /**
     * 注册连续定位监听器。
     *
     * @param listener 要注册的定位监听器。
     */
    @Override
    public void addListener(@NonNull LocationListener listener) {
        // addIfAbsent keeps a listener from being registered twice, so it gets each fix once.
        listeners.addIfAbsent(listener);
        LogUtils.dTag(TAG, "registerLocation: listener=" + describeListener(listener)
                + ", listenerCount=" + listeners.size());
    }

    /**
     * 更新定位配置。
     *
     * @param option 新的定位配置，为null时使用默认配置。
     */
    @Override
    public void setOption(@Nullable LocationOption option) {
        LogUtils.iTag(TAG, "resetOption: 更新配置, started=" + started + ", inputOption=" + describeOption(option));
        // A running client is reconfigured in place and not restarted; when onDestroy has nulled
        // the client, applyOption recreates it.
        synchronized (lock) {
            this.option = option == null ? new LocationOption() : option;
            locClientOption = createBaiduOption(this.option);
            LocationClient client = locationClient;
            if (client == null) {
                // Re-entering lock inside applyOption works because synchronized is reentrant;
                // applyOption rebuilds the SDK option from the same value, and the early return
                // skips the final log line here.
                applyOption(this.option);
                return;
            }
            client.setLocOption(locClientOption);
            syncForegroundLocationOptionLocked();
        }
        LogUtils.iTag(TAG, "resetOption: 配置已应用, option=" + describeOption(this.option));
    }

    /**
     * 销毁服务并释放资源。
     *
     * @param owner 生命周期所有者。
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtils.iTag(TAG, "onDestroy: owner=" + owner + ", listenerCount=" + listeners.size());
        synchronized (lock) {
            // stop runs first so foreground mode is torn down and the generation bumped before the
            // listener is unregistered and the client dropped; a later start or request builds a
            // new client through ensureClient.
            stop();
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient = null;
            }
        }
        // Cleared outside the lock since the list is thread-safe on its own; pending one-time
        // listeners never get a callback.
        listeners.clear();
        LogUtils.iTag(TAG, "onDestroy: 定位资源已释放");
    }

    /**
     * 应用定位配置。
     *
     * @param option 定位配置，为null时使用默认配置。
     */
    @Override
    public void applyOption(@Nullable LocationOption option) {
        LogUtils.iTag(TAG, "init: 开始初始化, inputOption=" + describeOption(option));
        // Unlike setOption this always ensures a client exists before pushing the option, and the
        // constructor relies on it to create the first client.
        synchronized (lock) {
            this.option = option == null ? new LocationOption() : option;
            locClientOption = createBaiduOption(this.option);
            if (locationClient == null) {
                locationClient = createLocationClient();
            }
            locationClient.setLocOption(locClientOption);
            syncForegroundLocationOptionLocked();
        }
        LogUtils.iTag(TAG, "init: 初始化完成, option=" + describeOption(this.option));
    }

    /**
     * 启动连续定位。
     */
    @Override
    public void start() {
        // Captured before taking the lock so that any fix received after this call counts as new
        // for the recovery check.
        long requestElapsedMs = SystemClock.elapsedRealtime();
        LogUtils.iTag(TAG, "start: 请求启动, started=" + started + ", option=" + describeOption(option));
        long activeGeneration;
        synchronized (lock) {
            // The client is ensured even when already started, though that path returns early and
            // schedules no further recovery check.
            ensureClient();
            if (started) {
                LogUtils.dTag(TAG, "start: 定位服务已经启动，忽略重复调用");
                return;
            }
            // Option and foreground mode are reapplied before SDK start, so a foreground setting
            // saved while stopped takes effect now.
            locationClient.setLocOption(locClientOption);
            applyForegroundLocationOptionLocked();
            locationClient.start();
            started = true;
            // The new generation identifies this start; any check still pending from an earlier
            // start now fails its generation test.
            activeGeneration = generation.incrementAndGet();
        }
        LogUtils.iTag(TAG, "start: 定位服务已启动"
                + ", generation=" + activeGeneration
                + ", scanSpan=" + option.getScanSpan());
        scheduleStartRecovery(activeGeneration, requestElapsedMs);
    }

    /**
     * 停止连续定位。
     */
    @Override
    public void stop() {
        LogUtils.iTag(TAG, "stop: 请求停止, started=" + started + ", generation=" + generation.get());
        synchronized (lock) {
            // Bumped even when not started, which cancels any pending recovery check.
            generation.incrementAndGet();
            if (locationClient != null) {
                disableForegroundLocationLocked(true);
                // The client is kept for reuse; only onDestroy releases it.
                locationClient.stop();
            }
            started = false;
        }
        LogUtils.iTag(TAG, "stop: 定位服务已停止"
                + ", generation=" + generation.get());
    }

    /**
     * 注销连续定位监听器。
     *
     * @param listener 要注销的定位监听器。
     */
    @Override
    public void removeListener(@NonNull LocationListener listener) {
        listeners.remove(listener);
        LogUtils.dTag(TAG, "unRegisterLocation: listener=" + describeListener(listener)
                + ", listenerCount=" + listeners.size());
    }

    /**
     * 设置前台定位使用的自定义Notification，并按配置启用前台定位。
     *
     * @param id           定位SDK使用的通知ID。
     * @param notification 百度SDK显示前台定位时使用的自定义通知。
     */
    @Override
    public void startForeground(int id, @NonNull Notification notification) {
        LogUtils.iTag(TAG, "enableLocInForeground: 设置自定义前台定位通知"
                + ", notificationId=" + id
                + ", enabledByOption=" + getOption().isForegroundLocation());
        synchronized (lock) {
            // The id and notification are saved under lock and reused by every later enable,
            // including those made in start, forceRequestLocation and requestSingleLocation.
            notificationId = id;
            foregroundNotification = notification;
            ensureClient();
            applyForegroundLocationOptionLocked();
        }
    }

    /**
     * 强制重启百度SDK定位，开始新的定位周期并使缓存失效。
     */
    @Override
    public void forceRequestLocation() {
        // Restarts the SDK client in one locked block: stop, clear the receive stamp, reapply
        // option and foreground mode, start again, then schedule a recovery check for the new
        // cycle.
        long requestElapsedMs = SystemClock.elapsedRealtime();
        LogUtils.wTag(TAG, "forceRequestLocation: 开始强制定位, started=" + started + ", cachedLocation=" + describeLocation(lastLocation));
        long activeGeneration;
        synchronized (lock) {
            ensureClient();
            // The first increment invalidates checks from earlier starts before stopping, and the
            // second gives the new cycle its own number, so generations advance by two; for
            // example 7 becomes 8 then 9, and only a check carrying 9 may act.
            generation.incrementAndGet();
            locationClient.stop();
            started = false;
            // Zeroing the receive stamp makes hasFreshCache fail until the new cycle delivers a
            // fix; lastLocation itself is kept, so getLocation still returns it.
            lastReceiveElapsedMs = 0L;
            locationClient.setLocOption(locClientOption);
            applyForegroundLocationOptionLocked();
            locationClient.start();
            started = true;
            activeGeneration = generation.incrementAndGet();
        }
        LogUtils.wTag(TAG, "forceRequestLocation: 已强制启动新的定位周期"
                + ", generation=" + activeGeneration
                + ", cacheFreshnessCleared=true");
        scheduleStartRecovery(activeGeneration, requestElapsedMs);
    }

    /**
     * 请求一次定位，可挂载一次回调。
     *
     * @param listener 一次性定位监听器，可为null。
     */
    @Override
    public void requestSingleLocation(@Nullable OneTimeLocationListener listener) {
        LogUtils.iTag(TAG, "requestLocationOnce: 开始, listener=" + describeListener(listener)
                + ", started=" + started
                + ", cachedLocation=" + describeLocation(lastLocation));
        // Registering before the cache check means a fix dispatched at the same moment may reach
        // the listener first, in which case notifyOneTimeListener finds it already removed and
        // skips the cached copy.
        if (listener != null) {
            addListener(listener);
        }
        LocationPoint cachedLocation = lastLocation;
        // cachedLocation is read before hasFreshCache reads the field again, so the point
        // delivered is the one read here.
        if (hasFreshCache() && cachedLocation != null) {
            LogUtils.iTag(TAG, "requestLocationOnce: 命中3秒有效缓存"
                    + ", listener=" + describeListener(listener)
                    + ", location=" + describeLocation(cachedLocation));
            if (listener != null) {
                notifyOneTimeListener(listener, cachedLocation);
            }
            // With no listener, a fresh cache means no SDK request is made at all.
            return;
        }
        LogUtils.iTag(TAG, "requestLocationOnce: 无有效缓存，准备请求SDK");
        int requestResult;
        synchronized (lock) {
            ensureClient();
            // Starting the client takes the place of requestLocation: the listener receives the
            // first fix through notifyLocationUpdate, and the recovery check covers a start that
            // yields nothing.
            if (!started) {
                locationClient.setLocOption(locClientOption);
                applyForegroundLocationOptionLocked();
                locationClient.start();
                started = true;
                long activeGeneration = generation.incrementAndGet();
                LogUtils.iTag(TAG, "requestLocationOnce: 服务未启动，已启动新定位周期, generation=" + activeGeneration);
                scheduleStartRecovery(activeGeneration, SystemClock.elapsedRealtime());
                return;
            }
            requestResult = locationClient.requestLocation();
        }
        LogUtils.iTag(TAG, "requestLocationOnce: SDK requestLocation返回, code=" + requestResult);
        // Code 1 is treated as the SDK not running even though started is true, so the request
        // falls back to a full restart; the listener stays registered for the next fix.
        if (requestResult == 1) {
            LogUtils.wTag(TAG, "requestLocationOnce: SDK服务未启动，转为强制定位");
            forceRequestLocation();
            return;
        }
        // Code 6, logged as requests too frequent, serves a fresh cache when there is one;
        // otherwise the listener waits for the next SDK fix. Without a listener, 6 falls through
        // to the error branch, where notifyOneTimeError ignores null.
        if (requestResult == 6 && listener != null) {
            LocationPoint fallbackLocation = lastLocation;
            if (hasFreshCache() && fallbackLocation != null) {
                LogUtils.iTag(TAG, "requestLocationOnce: 请求过密但缓存仍有效，返回缓存");
                notifyOneTimeListener(listener, fallbackLocation);
                return;
            }
            LogUtils.wTag(TAG, "requestLocationOnce: 请求过密且没有有效缓存，等待后续SDK回调");
            return;
        }
        // Any other non-zero code unregisters the listener and reports the code through onError.
        if (requestResult != 0) {
            LogUtils.eTag(TAG, "requestLocationOnce: SDK拒绝定位请求, code=" + requestResult);
            notifyOneTimeError(listener, requestResult);
            return;
        }
        LogUtils.iTag(TAG, "requestLocationOnce: SDK已接受新的定位请求");
    }

    /**
     * Shared SDK listener, registered on each client when it is created; every callback either
     * updates the cache and reports success or reports an error, never both.
     */
    private final class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(@Nullable BDLocation location) {
            // 101 and 102 are codes assigned by this class, not SDK locTypes.
            if (location == null) {
                LogUtils.eTag(TAG, "onReceiveLocation: SDK返回null");
                notifyLocationError(101, "定位信息返回为空");
                return;
            }
            LogUtils.iTag(TAG, "onReceiveLocation: 收到SDK回调"
                    + ", generation=" + generation.get()
                    + ", locType=" + location.getLocType()
                    + ", time=" + location.getTime()
                    + ", lat=" + location.getLatitude()
                    + ", lng=" + location.getLongitude()
                    + ", radius=" + location.getRadius()
                    + ", locationWhere=" + location.getLocationWhere());
            // locationWhere为0表示定位点在国外
            if (location.getLocationWhere() == BDLocation.LOCATION_WHERE_OUT_CN) {
                LogUtils.eTag(TAG, "onReceiveLocation: 定位点不在国内");
                notifyLocationError(102, "定位点不在国内");
                return;
            }
            int locType = location.getLocType();
            // Only GPS and network fixes count as success; every other locType reaches listeners
            // as an error, with the locType itself as the code.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
                LogUtils.eTag(TAG, "onReceiveLocation: SDK定位失败, locType=" + locType);
                notifyLocationError(locType, describeLocError(locType));
                return;
            }
            // Cache and receive stamp are written before dispatch, so a listener calling
            // requestSingleLocation or getLocation from its callback sees this fix as fresh.
            lastLocation = toLocationPoint(location);
            lastReceiveElapsedMs = SystemClock.elapsedRealtime();
            LogUtils.iTag(TAG, "onReceiveLocation: 定位成功并更新缓存"
                    + ", debugLocation=false"
                    + ", location=" + describeLocation(lastLocation));
            notifyLocationUpdate(lastLocation);
        }
    }
}
