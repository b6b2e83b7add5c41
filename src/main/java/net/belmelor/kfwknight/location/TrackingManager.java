/*
 * Records location samples while the server reports unfinished tasks and uploads them in batches.
 * ensureLocationThenQuery waits for a first fix if needed, then queryPendingCount starts or stops
 * tracking based on the count. While tracking, trackJob stores LocationManager2's last fix in
 * TrackRecord keyed by epoch second, and uploadJob drains that store through uploadTracks. A
 * successful non-final upload applies the server's intervals and queries the count again, closing
 * the loop; a failed one merges the drained entries back. All writes to state, the two jobs and
 * the stored map happen under the instance lock.
 */
package net.belmelor.kfwknight.location;

import com.baidu.location.BDLocation;
import com.selveno.storage.user.TrackRecord;
import com.blankj.utilcode.util.GsonUtils;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.Job;
import com.lrz.coroutine.handler.CoroutineLRZContext;
import com.lrz.multi.MultiData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.belmelor.baselib.utils.AppUtils;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetCountData;
import net.belmelor.kfwknight.bean.TrackResponse;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.LogUtils;

public class TrackingManager {

    public static final int STATE_IDLE = 0;          // 空闲状态
    public static final int STATE_TRACKING = 1;      // 上传中

    private static volatile TrackingManager instance;
    private int state = STATE_IDLE;

    /**
     * Defaults in milliseconds; static, so server-supplied values persist for the process and are
     * shared by every use of the singleton.
     */
    private static int trackIntervalMs = 8000;
    private static int uploadIntervalMs = 60 * 1000;

    /**
     * Set by ensureLocationThenQuery and cleared in onBeforeHandleResult, so only one count query
     * runs at a time.
     */
    private boolean checking = false;
    Job uploadJob, trackJob;

    /**
     * Persistent store for samples not yet uploaded, as a map of epoch-second keys to JSON
     * TrackBean values.
     */
    TrackRecord trackRecord = MultiData.DATA.get(TrackRecord.class);

    private TrackingManager() {
    }

    // 查询未完成任务数，决定开始或停止追踪
    private void queryPendingCount() {
        net.belmelor.kfwknight.net.ApiService.getCountInfo(new BaseResponseCallback<DataResponse<GetCountData>>(null) {
            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                checking = false;
            }

            @Override
            protected String getHttpTaskName() {
                return "getCountInfo - 获取未完成任务数";
            }

            @Override
            protected void onSuccess(DataResponse<GetCountData> result, String responseJson) {
                // Null data leaves tracking as it is; a count above zero starts it, and zero or
                // less stops it.
                if (result.getData() == null) return;
                if (result.getData().getCount() > 0) {
                    startTracking();
                } else {
                    stopTracking();
                }
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });
    }

    /**
     * Locale.US fixes the decimal separator as a dot so parseFloat accepts the text. Example:
     * 30.1234567 formats as "30.123457" before narrowing to float.
     */
    private float roundCoordinate(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
        String result = decimalFormat.format(number);
        return Float.parseFloat(result);
    }

    /**
     * Parses each stored value into a TrackBean, then empties the store. If parsing throws, the
     * exception is caught before clear, so the store is left as it was and the beans parsed so far
     * are returned.
     */
    private synchronized List<TrackBean> takeTrackData() {
        List<TrackBean> list = new ArrayList<>();
        try {
            Map<String, String> map = getTrackRecord().getTrackData();
            if (map != null) {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String value = entry.getValue();
                    list.add(GsonUtils.fromJson(value, TrackBean.class));
                }
                map.clear();
                getTrackRecord().setTrackData(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private void onUploadTick() {
        uploadTracks(false);
    }

    private void onTrackUploadTimer() {
        uploadTracks(false);
    }

    /**
     * Only a job whose interval changed is replaced. Example: track 5000 against 8000 cancels
     * trackJob and, while tracking, schedules a new one at 5000, while an unchanged upload
     * interval leaves uploadJob untouched.
     */
    private synchronized void updateIntervals(int track, int upload) {
        if (track != trackIntervalMs) {
            LogUtils.i("LocationTrackingManager ------- 上次记录间隔和当前间隔不一致，重置间隔");
            trackIntervalMs = track;
            if (trackJob != null) {
                trackJob.cancel();
                trackJob = null;
            }
            if (state == STATE_TRACKING) {
                trackJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> saveCurrentLocation(), trackIntervalMs);
            }
        }
        if (upload != uploadIntervalMs) {
            LogUtils.i("LocationTrackingManager ------- 上次上传间隔和当前上传间隔不一致，重置间隔");
            uploadIntervalMs = upload;
            if (uploadJob != null) {
                uploadJob.cancel();
                uploadJob = null;
            }
            if (state == STATE_TRACKING) {
                uploadJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> onUploadTick(), uploadIntervalMs);
            }
        }
    }

    /**
     * May build LocationManager2 on first call; returns without storing when no fix exists yet.
     * Keys are epoch seconds, so two saves in the same second keep only the later one.
     */
    private synchronized void saveCurrentLocation() {
        BDLocation lastLocation = LocationManager2.getInstance().getLastLocation();
        if (lastLocation == null) return;
        Map<String, String> map = getTrackRecord().getTrackData();
        if (map == null) map = new HashMap<>();
        long current = currentTimeSeconds();
        TrackBean bean = new TrackBean(roundCoordinate(lastLocation.getLatitude()), roundCoordinate(lastLocation.getLongitude()), current);
        LogUtils.i("LocationTrackingManager ------- 保存定位：" + bean.toString());
        map.put(current + "", GsonUtils.toJson(bean));
        getTrackRecord().setTrackData(map);
    }

    /**
     * Takes a sample at once, creates each job only if it is absent, and then uploads straight
     * away.
     */
    private synchronized void startTracking() {
        if (state == STATE_TRACKING) {
            LogUtils.i("LocationTrackingManager ------- 已经开始上传");
            return;
        }
        LogUtils.i("LocationTrackingManager ------- 开始定位追踪...");
        state = STATE_TRACKING;
        saveCurrentLocation();
        if (trackJob == null) {
            trackJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> saveCurrentLocation(), trackIntervalMs);
        }
        if (uploadJob == null) {
            uploadJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> onTrackUploadTimer(), uploadIntervalMs);
        }
        uploadTracks(false);
    }

    /**
     * State is set to idle before the last upload; isFinal makes that upload skip the interval
     * update and the count query, so stopping cannot restart the loop.
     */
    private synchronized void stopTracking() {
        if (state == STATE_IDLE) {
            LogUtils.i("LocationTrackingManager ------- 已经是停止状态");
            return;
        }
        state = STATE_IDLE;
        uploadTracks(true);
        if (trackJob != null) {
            trackJob.cancel();
            trackJob = null;
        }
        if (uploadJob != null) {
            uploadJob.cancel();
            uploadJob = null;
        }
    }

    /**
     * Entries already in the store keep their value, so a sample saved during the failed request
     * is not overwritten by the older one with the same key.
     */
    private synchronized void restoreTrackData(Map<String, String> taken) {
        Map<String, String> map = getTrackRecord().getTrackData();
        if (map == null) map = new HashMap<>();
        for (Map.Entry<String, String> entry : taken.entrySet()) {
            if (!map.containsKey(entry.getKey())) map.put(entry.getKey(), entry.getValue());
        }
        getTrackRecord().setTrackData(map);
    }

    /**
     * The raw copy and the drain happen under one lock, so taken holds exactly the entries
     * removed. An empty store returns before any request, so that tick refreshes neither the
     * intervals nor the pending count.
     */
    private void uploadTracks(boolean isFinal) {
        final Map<String, String> taken = new HashMap<>();
        List<TrackBean> trackBeans;
        synchronized (this) {
            Map<String, String> stored = getTrackRecord().getTrackData();
            if (stored != null) taken.putAll(stored);
            trackBeans = takeTrackData();
        }
        if (trackBeans.isEmpty()) return;
        net.belmelor.kfwknight.net.ApiService.addOrderPosition(trackBeans, new BaseResponseCallback<DataResponse<TrackResponse>>(null) {

            @Override
            protected void onFailure() {
                super.onFailure();
                restoreTrackData(taken);
            }

            @Override
            protected void onSuccess(final DataResponse<TrackResponse> result, String responseJson) {
                if (isFinal) {
                    LogUtils.i("LocationTrackingManager ------- 最后一次上传完成");
                    return;
                }
                if (result != null && result.getData() != null) {
                    int track = result.getData().a_frequency;
                    int upload = result.getData().r_frequency;
                    LogUtils.i("LocationTrackingManager ------- 上传成功：下次间隔 track = " + track + " upload = " + upload);
                    // The server gives both intervals in seconds; for example, a_frequency 10
                    // becomes a 10000 ms track interval.
                    updateIntervals(track * 1000, upload * 1000);
                }
                ensureLocationThenQuery();
            }
        });
    }

    /**
     * If there is no fix yet, a one-shot receiver runs the query on the next dispatch, even one
     * carrying a null location, and checking blocks repeat calls until the query's result is
     * handled.
     */
    public void ensureLocationThenQuery() {
        if (checking) {
            LogUtils.i("LocationTrackingManager ------- 检测中...");
            return;
        }
        LogUtils.i("LocationTrackingManager ------- 检测中...");

        checking = true;
        if (LocationManager2.getInstance().getLastLocation() != null) {
            queryPendingCount();
        } else {
            LocationManager2.getInstance().addListener(new LocationReceiver() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    queryPendingCount();
                }
            });
        }
    }

    /**
     * Fetches the record again whenever the cached field is null.
     */
    public TrackRecord getTrackRecord() {
        if (trackRecord == null) {
            trackRecord = MultiData.DATA.get(TrackRecord.class);
        }
        return trackRecord;
    }

    /**
     * Posts three fixed samples straight to the server without touching the stored map; the reply
     * is only logged.
     */
    public void uploadTestTracks() {
        final List<TrackBean> trackBeans = new ArrayList<>();
        TrackBean trackBean1 = new TrackBean(93.13236F, 24.3223F, 1752567580L);
        trackBeans.add(trackBean1);
        TrackBean trackBean2 = new TrackBean(93.13236F, 24.3223F, 1752567580L);
        trackBeans.add(trackBean2);
        TrackBean trackBean3 = new TrackBean(93.13236F, 24.3223F, 1752567580L);
        trackBeans.add(trackBean3);
        net.belmelor.kfwknight.net.ApiService.addOrderPosition(trackBeans, new BaseResponseCallback<DataResponse<TrackResponse>>(AppUtils.getApplication()) {

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onSuccess(final DataResponse<TrackResponse> result, String responseJson) {
                if (result != null && result.getData() != null) {
                    LogUtils.i("MainActivity 0000 ------- 上传成功：下次间隔 track = " + result.getData().a_frequency + " upload = " + result.getData().r_frequency);

                }
            }
        });
    }

}
