/*
 * Wraps one Baidu LocationClient in a lazily built singleton, configures it and passes each fix to
 * registered listeners. The inner LocationUpdateListener stores every SDK result as lastLocation,
 * replacing its coordinates when both debug coordinates are nonzero. Handling a fix persists and
 * uploads it through saveLocation, then dispatches it on the UI thread, or requests a new fix when
 * a coordinate is zero. dispatchLocation calls every listener and drops LocationReceiver instances
 * after one call. requestLocationWithTimeout adds a 1000 ms job that dispatches the last fix
 * unless a dispatch cancels it first.
 */
package net.belmelor.kfwknight.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selveno.storage.user.DebugSettings;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.Job;
import com.lrz.coroutine.handler.CoroutineLRZContext;
import com.lrz.multi.MultiData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.services.LocationUploader;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class LocationManager2 {

    /**
     * Starting value of intervalMs; the inner listener copies it when built and compares each fix
     * against the current interval.
     */
    public static final int DEFAULT_INTERVAL_MS = 10 * 1000;
    private static LocationManager2 instance;

    /**
     * Builds the instance on first use from the application context; init is itself synchronized
     * and returns early once instance is set.
     */
    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    init(KfwApplication.getApp());
                }
            }
        }
        return instance;
    }

    private LocationClient client;
    private BDLocation lastLocation;
    /**
     * Created by the first addListener call; stays null until then, and dispatchLocation returns
     * at once while it is null.
     */
    private List<BDLocationListener> listeners;
    private LocationClientOption option;
    /**
     * Changing this only takes effect when the next fix reaches
     * LocationUpdateListener.onReceiveLocation.
     */
    private int intervalMs = DEFAULT_INTERVAL_MS;

    private LocationManager2() {
    }

    /**
     * instance is assigned before the client is built, so if construction throws, later calls
     * return early here and the client == null guards make the other methods do nothing.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            LogUtils.i("location client has initialized already.");
            return;
        }
        instance = new LocationManager2();
        try {
            instance.client = new LocationClient(context);
            //注册监听函数
            instance.client.registerLocationListener(new LocationUpdateListener(instance));
            //LocationClientOption为配置定位SDK参数的类
            instance.option = new LocationClientOption();
            //设置是否开启gps定位
            instance.option.setOpenGps(true);
            //设置返回地址信息，默认为false
            instance.option.setIsNeedAddress(true);
            //设置返回的坐标类型
            instance.option.setCoorType("bd09ll");
            instance.option.setOpenAutoNotifyMode();
            // client is already set here, so the lazy init inside updateLocationMode is skipped
            // and applyOption pushes the finished option to the SDK.
            instance.updateLocationMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchLastLocation() {
        dispatchLocation(lastLocation);
    }

    /**
     * One-second fallback job from requestLocationWithTimeout; every dispatch cancels it.
     */
    Job refreshJob;

    /**
     * Synchronized with add and remove so the list is not changed mid-loop; bdLocation may be null
     * before the first fix and is passed on as is, and null entries are skipped but kept.
     */
    private synchronized void dispatchLocation(BDLocation bdLocation) {
        if (refreshJob != null) refreshJob.cancel();
        if (listeners == null) return;
        for (Iterator<BDLocationListener> iterator = listeners.iterator();
             iterator.hasNext();) {
            BDLocationListener listener = iterator.next();
            if (listener != null) {
                listener.onReceiveLocation(bdLocation);
                if (listener instanceof LocationReceiver) {
                    // Removal goes through the iterator because removing from the list while
                    // looping would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    private void applyOption() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        client.setLocOption(option);
    }

    /**
     * Narrows both coordinates to float through their string form, then treats a zero product as
     * no fix. Example: latitude 30.5 with longitude 0 gives 0, so nothing is stored and false is
     * returned, though the location is still uploaded. Either way the timestamp is the current
     * millis plus the stored st value when st is nonzero.
     */
    public static boolean saveLocation(BDLocation bdLocation) {
        if (bdLocation == null) return false;
        float lat = Float.parseFloat(bdLocation.getLatitude() + "");
        float lng = Float.parseFloat(bdLocation.getLongitude() + "");
        if (lat * lng != 0) {
            String city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            LogUtils.i("main location listener received city = " + city + ", district = " + district);
            // Writes city and district under two sets of keys, so readers of either set see the
            // same values.
            SharedPrefsUtils.getEditor()
                    .putFloat("lat", lat)
                    .putFloat("lng", lng)
                    .putString("city", city)
                    .putString("district", district)
                    .putString("location_city", city)
                    .putString("location_district", district)
                    .putString("location_address", bdLocation.getAddrStr())
                    .apply();
            long st = SharedPrefsUtils.getLong("st");
            if (st != 0) {
                long currentTimeMillis = System.currentTimeMillis() + SharedPrefsUtils.getLong("st");
                LogUtils.d("更新经纬度 -------- ：st = " + st + " sureMills = " + currentTimeMillis);
                LocationUploader.uploadLocation(bdLocation, currentTimeMillis);
            } else {
                LogUtils.d("更新经纬度 -------- ：location = " + bdLocation.getLatitude() + "," + bdLocation.getLongitude());
                LocationUploader.uploadLocation(bdLocation, System.currentTimeMillis());
            }
            return true;
        }
        if (SharedPrefsUtils.getLong("st") != 0) {
            LocationUploader.uploadLocation(bdLocation, System.currentTimeMillis() + SharedPrefsUtils.getLong("st"));
        } else {
            LocationUploader.uploadLocation(bdLocation, System.currentTimeMillis());
        }
        LogUtils.d("更新上次的经纬度 ：latitude = " + lat + ", longitude = " + lng);
        return false;
    }

    /**
     * Duplicates are found with contains, so a listener added twice is still called only once per
     * dispatch.
     */
    public synchronized void addListener(BDLocationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null until the first fix; when set, any debug coordinates are already applied.
     */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public int getInterval() {
        return intervalMs;
    }

    public synchronized void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public synchronized void removeListener(BDLocationListener listener) {
        if (listeners != null) listeners.remove(listener);
    }

    /**
     * Starts the client if needed before asking for a fix; for every status other than 6 the
     * result arrives later through LocationUpdateListener.
     */
    public void requestLocation() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        startIfStopped();
        int status = client.requestLocation();
        // 6：请求间隔过短，直接分发上次的定位
        if (status == 6) dispatchLocation(lastLocation);
        LogUtils.i("requestLocationNow-------------------------requestLocationNow---------------------" + " state = " + status);
    }

    /**
     * Example: with Wi-Fi connected and the online Wi-Fi GPS flag off, the mode becomes
     * Battery_Saving; every other case keeps Hight_Accuracy.
     */
    public void updateLocationMode() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        LocationClientOption.LocationMode mode = LocationClientOption.LocationMode.Hight_Accuracy;
        if (AppEnvUtils.isWifiConnected() && !OnlineConfig.isWifiGpsModeEnabled()) {
            mode = LocationClientOption.LocationMode.Battery_Saving;
        }
        //设置定位模式
        option.setLocationMode(mode);
        applyOption();
    }

    /**
     * Unlike startIfStopped, a running client is stopped and started again.
     */
    public void startLocation() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        if (client.isStarted()) {
            client.stop();
            client.start();
        } else {
            client.start();
        }
    }

    /**
     * The fallback job is scheduled before the request, so a status 6 reply that dispatches at
     * once also cancels it.
     */
    public void requestLocationWithTimeout(LocationReceiver listener) {
        refreshJob = CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, () -> dispatchLastLocation(), 1000);
        addListener(listener);
        requestLocation();
    }

    public void setInterval(int milliSeconds) {
        intervalMs = milliSeconds;
    }

    public void startIfStopped() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        LogUtils.i("startLocIfStopped-------------------------startLocIfStopped---------------------");
        if (client != null) {
            if (!client.isStarted()) {
                client.start();
                LogUtils.i("开启定位成功");
            }
        }
    }

    public void stopIfStarted() {
        if (client == null) init(KfwApplication.getApp());
        if (client == null) return;
        LogUtils.i("stopLocIfStarted-------------------------stopLocIfStarted---------------------");
        if (client.isStarted()) {
            LogUtils.i("停止定位成功");
            client.stop();
        }
    }

    /**
     * Both debug coordinates must be nonzero for the override; with no last fix, saveLocation gets
     * null and returns false.
     */
    public void saveDebugLocation() {
        BDLocation bdLocation = getLastLocation();
        if (MultiData.DATA.get(DebugSettings.class).getDebugLat() != 0 && MultiData.DATA.get(DebugSettings.class).getDebugLng() != 0) {
            double debugLat = MultiData.DATA.get(DebugSettings.class).getDebugLat();
            double debugLng = MultiData.DATA.get(DebugSettings.class).getDebugLng();
            if (bdLocation != null) {
                bdLocation.setLatitude(debugLat);
                bdLocation.setLongitude(debugLng);
            }
        }
        saveLocation(bdLocation);
    }

    /**
     * Registered once in init; holds the single timer used for refresh and timeout handling.
     */
    private static class LocationUpdateListener implements BDLocationListener {

        private LocationManager2 owner;
        /**
         * Snapshot of owner.lastLocation taken by handleLocation and later sent to the listeners
         * on the UI thread.
         */
        BDLocation lastResult;

        /**
         * Shared by scheduleRefresh, which replaces it, and scheduleTimeout, which only creates it
         * when none exists.
         */
        Job timeoutJob;
        int lastIntervalMs;

        LocationUpdateListener(LocationManager2 owner) {
            this.owner = owner;
            this.lastIntervalMs = owner.getInterval();
        }

        private void onRefreshTick() {
            handleLocation();
        }

        private void onTimeoutTick() {
            handleLocation();
        }

        private void dispatchToOwner() {
            owner.dispatchLocation(lastResult);
        }

        private void scheduleRefresh(int delayMs) {
            if (timeoutJob != null) timeoutJob.cancel();
            timeoutJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> onRefreshTick(), delayMs);
        }

        private void scheduleTimeout() {
            if (timeoutJob != null) return;
            timeoutJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> onTimeoutTick(), 10 * 1000);
        }

        /**
         * A saved fix is dispatched on the UI thread; a fix with a zero coordinate triggers
         * another requestLocation.
         */
        private void handleLocation() {
            if (owner == null) return;
            lastResult = owner.lastLocation;
            if (saveLocation(lastResult)) {
                AppUtils.runOnUiThread(() -> dispatchToOwner());
            } else {
                owner.requestLocation();
            }
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            //以下只列举部分获取经纬度相关（常用）的结果信息

            if (AppEnvUtils.isPrivacyAgreed()) {
                //获取定位时间
                LogUtils.i("百度定位时间是：" + bdLocation.getTime());
                //获取经纬度
                LogUtils.i("经度：" + bdLocation.getLatitude() + "纬度：" + bdLocation.getLongitude());
                //获取定位类型、定位错误返回码
                LogUtils.i("定位类型：" + bdLocation.getLocType());
            }

            // The SDK object is stored first and then mutated in place by the debug override, so
            // listeners and getLastLocation see the overridden coordinates.
            owner.lastLocation = bdLocation;
            if (MultiData.DATA.get(DebugSettings.class).getDebugLat() != 0 && MultiData.DATA.get(DebugSettings.class).getDebugLng() != 0) {
                double debugLat = MultiData.DATA.get(DebugSettings.class).getDebugLat();
                double debugLng = MultiData.DATA.get(DebugSettings.class).getDebugLng();
                if (owner.lastLocation != null) {
                    owner.lastLocation.setLatitude(debugLat);
                    owner.lastLocation.setLongitude(debugLng);
                }

            }
            // Example: after setInterval(30000) while the listener still holds 10000, the next fix
            // is handled at once, the timer is replaced with a 30000 ms one, and 30000 is recorded
            // so later fixes skip this branch.
            if (lastIntervalMs != owner.getInterval()) {
                handleLocation();
                scheduleRefresh(owner.getInterval());
                lastIntervalMs = owner.getInterval();
            }
            // Does nothing once a timer exists, so only the first fix (or the first after an
            // interval change cleared nothing) creates it.
            scheduleTimeout();
        }
    }

}
