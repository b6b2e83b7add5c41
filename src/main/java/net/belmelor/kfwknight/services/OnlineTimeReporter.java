/*
 * Keeps one process-wide reporter that waits an interval in seconds, adds that interval to today's
 * stored online seconds, and reports the total to the server. startReporting replaces any
 * scheduled job with a new one. A successful reply either stops reporting, when the server says
 * the knight is offline, or adopts the reply's delay as the new interval and reschedules when that
 * delay differs. The interval and job fields are shared between these paths, and stopReporting
 * cancels the job.
 */
package net.belmelor.kfwknight.services;

import com.selveno.storage.user.KnightState;
import com.blankj.utilcode.util.LogUtils;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.Job;
import com.lrz.coroutine.handler.CoroutineLRZContext;
import com.lrz.multi.MultiData;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.home.HomePlaceholder;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.net.api.OnlineReportApi;
import org.greenrobot.eventbus.EventBus;

public class OnlineTimeReporter {

    public final static String TAG = "OnlineTimeReporter";

    private volatile static OnlineTimeReporter instance;

    private OnlineTimeReporter() {

    }

    /**
     * Double-checked locking on a volatile field yields a single instance.
     */
    public static OnlineTimeReporter getInstance() {
        if(instance == null) {
            synchronized(OnlineTimeReporter.class) {
                if(instance == null) {
                    instance = new OnlineTimeReporter();
                }
            }
        }

        return instance;
    }

    /**
     * In seconds. It starts at MIN_INTERVAL and never drops below it after a server update.
     */
    private int interval = MIN_INTERVAL;//秒
    public static final int MIN_INTERVAL = 10;//至少10秒
    private Job job;

    // 日期 -> 当天已在线的秒数
    Map<String, String> onlineTimes;
    /**
     * 上报已在线时长到服务端，响应中的 delay 为后续上报间隔
     * @param duration 秒
     */
    private void reportOnlineTime(int duration) {

        LogUtils.dTag(TAG, "去上报到服务端，已在线时长为：" + duration + "秒");
        ApiService.reportOnlineDuration(duration, new BaseResponseCallback<DataResponse<OnlineReportApi.Response>>(KfwApplication.getApp()) {
            @Override
            protected void onFailure() {
                super.onFailure();
                LogUtils.eTag(TAG, "上报到服务端失败 ------");
            }

            @Override
            protected void onSuccess(DataResponse<OnlineReportApi.Response> response, String rawJsonResponse) {
                if(response == null || response.getData() == null)
                    return;

                if(response.getData().isKnightOffline()){
                    EventBus.getDefault().post(new HomePlaceholder());
                    stopReporting();
                }else {
                    // 毫秒转为秒
                    int delay =  response.getData().delay / 1000;
                    if (delay != interval) {
                        interval = delay;
                        if (interval < MIN_INTERVAL) {//不小于最小间隔
                            interval = MIN_INTERVAL;
                        }
                        LogUtils.dTag(TAG,"上报到服务端成功，后续间隔为：" + interval + "秒");
                        startReporting();
                    }
                }
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });

    }

    public void startReporting() {
        LogUtils.dTag(TAG, "开启在线时长上报----");
        // Cancelling first keeps at most one pending job per reporter, so repeated calls do not
        // stack reports.
        if(job != null) {
            job.cancel();
        }
        job = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {
                // The map is re-read on every run. A missing map is replaced by an empty one, and
                // the updated total is put back into it.
                onlineTimes = MultiData.DATA.get(KnightState.class).getNowDayOnlineTime();
                if (onlineTimes == null) {
                    onlineTimes = new HashMap<>();
                }
                String today = DateUtils.today();
                String dayTimesStr = onlineTimes.get(today);
                int duration = interval;
                // parseInt throws for a missing or non-numeric entry, in which case today's total
                // is just one interval. For example, a stored "120" with interval 30 gives 150.
                try {
                    int dayTimes = Integer.parseInt(dayTimesStr);
                    duration = interval + dayTimes;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onlineTimes.put(today, duration+"");
                reportOnlineTime(duration);
            }
        }, interval * 1000L);

    }
    //停止在线时长上报----
    public void stopReporting() {
        LogUtils.dTag(TAG, "停止在线时长上报 ------");
        // Nulling the job makes a second stop call do nothing.
        if(job != null) {
            job.cancel();
            job = null;
        }
    }


}
