/*
 * Wraps one Baidu LocationClient, shared through getInstance. The client reports each fix to
 * MainLocationListener, which on the UI thread saves the coordinates to preferences and uploads
 * them through GeoUpdateHelper. It then either asks for a fresh fix when the coordinates are
 * unusable, or records the fix and passes it to the listeners registered with addLocationListener.
 * runAfterGetNewLocation builds on that with one-shot listeners plus a 10-second timeout, so a
 * task runs once, after a new fix or after the timeout, whichever comes first. Option changes
 * reach the client through resetOption.
 */
package net.belmelor.kfwknight.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GeoUpdateBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.services.GeoUpdateHelper;
import net.belmelor.kfwknight.utils.DataUtils;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.FileIOUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class LocationManager {

    /**
     * Default scan span in milliseconds, 5 * 60 * 1000 = 300000, passed to
     * OnlineConfig.getLocationScanSpan as its default.
     */
    public static final int DURATION_DEFAULT = 5 * 60 * 1000; // 5分钟
    private static final int TIMEOUT_MS = 10 * 1000; // 10秒超时
    /**
     * Wall-clock milliseconds of the latest fix processed by MainLocationListener, also written to
     * the last_loca preference.
     */
    private static long lastFixTime = 0;
    private static volatile LocationManager instance;

    private LocationClient mClient;
    private LocationClientOption mClientOption;

    /**
     * Created on the first add. Listeners are notified in insertion order, and
     * OneTimeLocationListener entries are removed after their first notification.
     */
    private List<BDLocationListener> mListeners;
    /**
     * Per task for runAfterGetNewLocation: false until the task has run, true once either the fix
     * or the timeout has run it. The entry is removed when the second of those two paths fires.
     */
    private Map<Runnable, Boolean> requestMap;

    /**
     * Last fix that passed updateLocation; null until the first valid fix arrives.
     */
    private BDLocation mLatestLocation;

    private LocationManager() {
    }


    /**
     * Synchronized on the class, the same monitor getInstance locks, so only one client is ever
     * created and a second call just logs. The instance field is assigned only after the options
     * have been applied.
     */
    public synchronized static void initialize(Context context) {
        if (instance != null) {
            LogUtil.d("location client has initialized already.");
        } else {
            LocationManager manager = new LocationManager();
            manager.mClient = new LocationClient(context);
            manager.mClient.registerLocationListener(new MainLocationListener(manager));

            manager.mClientOption = new LocationClientOption();
            manager.mClientOption.setOpenGps(true);
            manager.mClientOption.setIsNeedAddress(true);
            manager.mClientOption.setCoorType("bd09ll");
            manager.mClientOption.setScanSpan(OnlineConfig.getLocationScanSpan(DURATION_DEFAULT));
            manager.resetLocationMode();
            instance = manager;
        }
    }

    /**
     * Double-checked lazy creation that uses the application context when nothing has called
     * initialize first.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    initialize(KfwApplication.getApp());
                }
            }
        }
        return instance;
    }

    public void setLocationScanSpan(int scanSpan) {
        // Options are pushed to the client only when the span actually changes; for example,
        // setting 300000 when it is already 300000 does nothing.
        if (mClientOption.getScanSpan() != scanSpan) {
            mClientOption.setScanSpan(scanSpan);
            resetOption();
        }
    }

    /**
     * 获取新的位置后再做某件事
     *
     * @param task 需要做的事
     */
    public void runAfterGetNewLocation(final Runnable task) {
        // A null task is ignored, and a task already in requestMap is not queued a second time
        // while its entry remains.
        if (task != null) {
            if (requestMap == null) {
                requestMap = new HashMap<>();
            } else {
                if (requestMap.containsKey(task)) {
                    return;
                }
            }
            requestMap.put(task, false);
            // 获取新的坐标
            BDLocationListener listener = new OneTimeLocationListener() {
                                                      @Override
                                                      public void onReceiveLocation(BDLocation bdLocation) {
                                                          // Locking on the task makes the check-and-mark
                                                          // atomic against the timeout runnable below. The
                                                          // first path to arrive runs the task and the second
                                                          // only removes the entry. For example, a fix at 3 s
                                                          // runs the task and marks it true, and at 10 s the
                                                          // timeout sees true and removes the entry; with no
                                                          // fix by 10 s the timeout runs the task, and a later
                                                          // fix removes the entry.
                                                          synchronized (task) {

                                                              if (!requestMap.get(task)) {
                                                                  LogUtil.d( "request location not timeout ");
                                                                  requestMap.put(task, true);
                                                                  // 未超时才执行
                                                                  task.run();
                                                              } else {
                                                                  LogUtil.d( "request location timeout ,remove task which had run");
                                                                  // 超时了,则清除task
                                                                  requestMap.remove(task);
                                                              }
                                                          }
                                                      }
                                                  };
            // This one-shot listener is called only when a fix passes updateLocation, and
            // MainLocationListener then drops it.
            addLocationListener(listener);

            // startLocIfStopped makes sure the client is running, and a fix is requested at once
            // instead of waiting for the next scan.
            requestLocationNow();

            // 超时保护,10秒后执行task
            AppState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (task) {
                        if (!requestMap.get(task)) {
                            requestMap.put(task, true);
                            task.run();
                        } else {
                            requestMap.remove(task);
                        }
                    }
                }
            }, TIMEOUT_MS);
        }
    }

    public void addLocationListener(BDLocationListener listener) {
        // Duplicates, judged by equals, are not added twice.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
            mListeners.add(listener);
        } else {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Appends a line to a fixed file on external storage holding the system time, the current time
     * shifted by the stored st value, and launch_time.
     */
    public void saveBaiduRestartTask() {

        long stamp = System.currentTimeMillis() + PrefUtil.getLong("st");
        String adjustedTime = DataUtils.timeStampToStr(stamp);
        String logLine = "系统时间 :" + FileIOUtils.getCurrentTime() + ",计算后时间:" + adjustedTime + ",launch_time" + PrefUtil.getString("launch_time") + "\n";
        FileIOUtils.writeFileFromString("/storage/emulated/0/baidulocation/restart.txt", logLine, true);
    }


    public void removeLocationListener(BDLocationListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public void removeAllLocationListener() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    /**
     * 更新配置, 配置改变时调用
     */
    public void resetLocationMode() {
        // High accuracy unless Wi-Fi is connected and the online Wi-Fi GPS flag is off; only that
        // combination selects battery saving.
        LocationClientOption.LocationMode mode = !AppEnvUtils.isWifiConnected() || OnlineConfig.isWifiGpsModeEnabled() ?
                LocationClientOption.LocationMode.Hight_Accuracy :
                LocationClientOption.LocationMode.Battery_Saving;
        mClientOption.setLocationMode(mode);
        resetOption();
    }

    private void resetOption() {
        mClient.setLocOption(mClientOption);
    }

    /**
     * 若未启动则启动定位
     */
    public void startLocIfStopped() {

        LogUtil.d( "startLocIfStopped-------------------------startLocIfStopped---------------------");
        // isStarted prevents start from being called on a running client; a null client is skipped
        // here.
        if (mClient != null && !mClient.isStarted()) {
            mClient.start();
            LogUtil.d( "开启定位成功");
        }
    }


    public void stopLocIfStarted() {

        LogUtil.d( "stopLocIfStarted-------------------------stopLocIfStarted---------------------");
        if (mClient.isStarted()) {
            LogUtil.d( "停止定位成功");
            mClient.stop();
        }
    }

    public void requestLocationNow() {
        LogUtil.d( "requestLocationNow-------------------------requestLocationNow---------------------");

        startLocIfStopped();
        mClient.requestLocation();
    }

    /**
     * 重启定位
     */

    public void restart() {
        // A running client is stopped and started again; a stopped one is just started.
        if (mClient != null && mClient.isStarted()) {

            mClient.stop();
            mClient.start();
        } else {
            mClient.start();
        }
    }


    public BDLocation getLatestLocation() {
        return mLatestLocation;
    }

    /**
     * 更新定位
     *
     * @param location 位置
     * @return true_需要继续下一步逻辑
     */
    private static boolean updateLocation(BDLocation location) {
        // Returns true only for a non-null fix whose latitude and longitude are both non-zero,
        // which tells the caller to store the fix and pass it on.
        boolean next = false;
        if (location == null) {
            // A null fix is reported through geoUpdateNot; the response is ignored and tips are
            // suppressed.
            NetApi.geoUpdateNot(new BaseHttpListener<DataResponse<GeoUpdateBean>>(KfwApplication.getApp()) {

                @Override
                protected void onSuccess(DataResponse<GeoUpdateBean> response, String rawJsonResponse) {

                }

                @Override
                protected String getHttpTaskName() {
                    return "更新经纬度";
                }

                @Override
                protected boolean ignoreTips() {
                    return true;
                }


            }, 0);
        } else {
            // Coordinates are narrowed from double to float through their string form, to match
            // the float preferences written below.
            float lat = Float.valueOf("" + location.getLatitude());
            float lng = Float.valueOf("" + location.getLongitude());
            // A zero product means that one of the coordinates is 0; for example, lat 30.5 with
            // lng 0.0 gives 0 and is treated as an incorrect fix.
            if (lat * lng != 0) {
                String city = location.getCity(); // 这里拿到城市信息
                String district = location.getDistrict(); // 这里拿到 区/县 信息

                LogUtil.d( "main location listener received city = " + city + ", district = " + district);

                PrefUtil.editor().putFloat("lat", lat)
                        .putFloat("lng", lng)
                        .putString("city", city)
                        .putString("district", district)
                        .putString("location_city", city)
                        .putString("location_district", district)
                        .putString("location_address", location.getAddrStr())
                        .apply();
                //拿到百度定位更新用ST值
                if (PrefUtil.getLong("st") != 0) {
                    long stamp = System.currentTimeMillis() + PrefUtil.getLong("st");
                    GeoUpdateHelper.updateToServer(location, stamp);
                } else {
                    GeoUpdateHelper.updateToServer(location, System.currentTimeMillis());
                }
                next = true;
            } else {
                // An incorrect fix is still uploaded with the same timestamp rule, but next stays
                // false, so the caller requests a new fix.
                if (PrefUtil.getLong("st") != 0) {
                    long stamp = System.currentTimeMillis() + PrefUtil.getLong("st");
                    GeoUpdateHelper.updateToServer(location, stamp);
                } else {
                    //拿到百度定位更新用当前值
                    GeoUpdateHelper.updateToServer(location, System.currentTimeMillis());
                }
                Logger.e("not correct lat lng ：latitude = " + lat + ", longitude = " + lng);
            }
        }

        return next;
    }

    /**
     * 保存定位信息到本地
     */
    private static void saveLocation(BDLocation location, int lat, int lng, String city, long stamp) {
        // A log line is appended only for a non-null location, with the stamp formatted for the
        // adjusted-time field.
        String adjustedTime = DataUtils.timeStampToStr(stamp);
        if (location != null) {
            String logLine = "系统时间" + FileIOUtils.getCurrentTime() + ",launch_time" + PrefUtil.getString("launch_time") + ",计算后时间:" + adjustedTime + ",user_lat =" + location.getLatitude() + ",user_lng = " + location.getLongitude() + ",city = " + location.getCity() + "code = " + location.getLocType() + ",district = " + location.getDistrict() + ",address = " + location.getAddrStr() + ",rd = " + location.getRadius() + "\n";
            FileIOUtils.writeFileFromString("/storage/emulated/0/baidulocation/loc.txt", logLine, true);
        }
    }

    private static void saveErrorLocation(int errorCode, int lat, int lng) {
        // Appends only the system time and launch_time to the error file.
        String logLine = "系统时间 :" + FileIOUtils.getCurrentTime() + ",launch_time" + PrefUtil.getString("launch_time") + "\n";
        FileIOUtils.writeFileFromString("/storage/emulated/0/baidulocation/error.txt", logLine, true);
    }

    /**
     * main listener
     */
    private static class MainLocationListener extends AbsLocationListener {

        /**
         * Owning singleton, read on the UI thread when a fix is handled.
         */
        private LocationManager manager;

        MainLocationListener(LocationManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceiveLocation(final BDLocation location) {

            if (ApiConfig.isDebug()) {
                LogUtil.d("百度定位时间是" + location.getTime());

                LogUtil.d("百度定位经度" + location.getLatitude() + "百度定位纬度" + location.getLongitude());

                LogUtil.d("定位" + location.getLocType());
            }

            // All handling is posted to the UI thread, so mLatestLocation and mListeners are
            // updated there.
            FdUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // 防止manager被释放了
                    if (manager != null) {
                        lastFixTime = System.currentTimeMillis();
                        //拿到百度定位返回成功程序执行的精确的时间
                        PrefUtil.applyLong("last_loca", lastFixTime);
                        /**开始保存百度搜索经纬度值**/
                        boolean updateSuccess = updateLocation(location);
                        // A failed update triggers an immediate new request instead of notifying
                        // listeners. Waiting one-shot listeners keep waiting until a valid fix
                        // arrives or their timeout fires.
                        if (!updateSuccess) {
                            // gps not correct, retry
                            manager.requestLocationNow();
                        } else {
                            manager.mLatestLocation = location;
                            List<BDLocationListener> ls = manager.mListeners;
                            if (ls != null) {
                                // An explicit iterator lets one-shot listeners be removed inside
                                // the loop without a ConcurrentModificationException.
                                for (Iterator<BDLocationListener> iterator = ls.iterator(); iterator.hasNext(); ) {
                                    BDLocationListener listener = iterator.next();
                                    if (listener != null) {
                                        listener.onReceiveLocation(location);
                                        if (listener instanceof OneTimeLocationListener) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }


}
