/*
 * Runs a background loop that keeps checking whether the last location fix has gone stale, and
 * while the user is logged in it restarts KnightService and sends a location update request. The
 * loop period is held in sleepTimeMs. setSleepTimeMs interrupts the sleeping thread so that a new
 * period takes effect at once, and stopChecker sets the period to -1 so the while test fails and
 * run returns. When many timeouts are handled within a window measured from the first restart, run
 * broadcasts a "ShowDialog" intent and ends the thread instead.
 */
package net.belmelor.kfwknight.services.thread;

import android.content.Intent;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GeoUpdateBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.services.GeoUpdateHelper;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 *  多长时间没有获取到经纬度就认定为超时
 */
public class LocationTimeoutCheckerThread extends Thread {

    /**
     * Cleared after the first handled timeout, so "restart_time" is written only once per thread
     * instance and the window in run is measured from that first restart.
     */
    private boolean isFirst=true;
    private long sleepTimeMs;
    /**
     * Number of timeouts handled by restarting; it is reset only when the dialog broadcast ends
     * the loop.
     */
    private int count;
    public LocationTimeoutCheckerThread(long sleepTimeMs) {
        super();
        this.sleepTimeMs = sleepTimeMs;
    }

    public void setSleepTimeMs(long sleepTimeMs) {
        // Only a changed value interrupts the thread; run catches the InterruptedException and
        // re-reads the field at the next loop test, so a value of zero or less stops the loop.
        if (this.sleepTimeMs != sleepTimeMs) {
            this.sleepTimeMs = sleepTimeMs;
            try {
                this.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopChecker() {
        setSleepTimeMs(-1);
    }

    public void run() {
        long sleepTimeMs;
        while ((sleepTimeMs = this.sleepTimeMs) > 0) {
            try {
                sleepTimeMs = this.sleepTimeMs;
                LogUtil.d("thread sleep time : " + sleepTimeMs);

                if (GeoUpdateHelper.isLastLocationTimeout()) {
                    LogUtil.d(this + " last location has timeout , request now.");
                    // count is tested before it is incremented, so this branch fires on the
                    // eleventh timeout. For example, if obtainDelayTime() returned 30000, the
                    // window would be 30000 * 4 * 10 = 1,200,000 ms after the stored restart time.
                    if(count>=10&&(System.currentTimeMillis()-PrefUtil.getLong("restart_time")<GeoUpdateHelper.obtainDelayTime()*4*10)&& FdUtils.isLogined()){
                        Intent intent=new Intent();
                        intent.setAction("ShowDialog");
                        KfwApplication.getApp().sendBroadcast(intent);
                        count=0;
                        // Returning leaves run, so this thread does no further checks after the
                        // dialog broadcast.
                        return;
                    }
                    if(!FdUtils.isLogined()){
                        return;
                    }
                    restartService();
                    sendGeoUpdate();
                    // Once a timeout has been handled, the period is forced to one minute and
                    // overwrites any earlier setSleepTimeMs value.
                    sleepTimeMs = this.sleepTimeMs = 60 * 1000;
                    if(isFirst){
                        PrefUtil.applyLong("restart_time",System.currentTimeMillis());
                        isFirst =false;
                    }
                        count++;
                }else{
                    LogUtil.d(this + " last location is not timeout.");
                }
                Thread.sleep(sleepTimeMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }
    private void restartService(){
        Intent intent=new Intent();
        intent.setClass(KfwApplication.getApp(), KnightService.class);
        KfwApplication.getApp().startService(intent);
    }
    /**
     * Sends the current time plus the stored "st" long to geoUpdateNot; the success callback is
     * empty and ignoreTips returns true, so the result is never shown to the user.
     */
    private void  sendGeoUpdate(){

        NetApi.geoUpdateNot(new BaseHttpListener<DataResponse<GeoUpdateBean>>(KfwApplication.getApp()) {
            @Override
            protected void onSuccess(DataResponse<GeoUpdateBean> response, String resultJson) {

            }

            @Override
            protected String getHttpTaskName() {
                return "更新经纬度";
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        },System.currentTimeMillis()+ PrefUtil.getLong("st"));

    }

}
