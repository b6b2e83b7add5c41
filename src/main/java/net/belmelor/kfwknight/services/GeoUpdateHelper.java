/*
 * Reports device locations to the server while a user id is stored and hide-login mode is off. The
 * server reply supplies the next update interval, which also becomes the location scan span. It
 * also supplies a server time, from which an offset to local time is stored. The first accepted
 * reply after load or reset broadcasts an action to start the location checker. The interval and
 * last-attempt time stay in static state so isLastLocationTimeout can judge staleness.
 */
package net.belmelor.kfwknight.services;

import android.content.Intent;

import com.baidu.location.BDLocation;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GeoUpdateBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.UserConfig;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.DataUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class GeoUpdateHelper {
    /**
     * Starts at class load, so the timeout is measured from then until the first update.
     */
    private static long lastLocationTimeMs = System.currentTimeMillis();
    /**
     * Default interval of 60000 ms, replaced by any positive delay from the server.
     */
    private static int nextDelayTimeMs = 60 * 1000;
    private static boolean isFirstUpdate = true;

    private GeoUpdateHelper(){}

    public static boolean isLastLocationTimeout(){
        // Stale after four intervals without an update, e.g. 4 × 60000 = 240000 ms.
        return (System.currentTimeMillis() - lastLocationTimeMs) > (nextDelayTimeMs * 4);
    }

    public static long obtainDelayTime(){
        return nextDelayTimeMs;
    }

    /**
     * Makes the next accepted reply send the start broadcast again.
     */
    public static void reset(){
        isFirstUpdate = true;
    }

    public static void updateToServer(BDLocation location, long bdLocalTime){
        if (PrefUtil.getInt("user_id") > 0) {
            LogUtil.d("调用定位的接口了");
            // Stamped before the hide-mode check, so skipped sends still count as recent updates.
            lastLocationTimeMs = System.currentTimeMillis();
            if (UserConfig.isHideLoginMode()){
                Logger.v("is hide login mode, skip GEO update.");
            }else {
                NetApi.geoUpdate(new BaseHttpListener<DataResponse<GeoUpdateBean>>(KfwApplication.getApp()) {
                    @Override
                    protected void onSuccess(DataResponse<GeoUpdateBean> geoUpdateBeanDataResponse, String rawResult) {
                        // A missing body or a non-positive delay leaves the interval, the offset
                        // and the first-update flag unchanged.
                        if (geoUpdateBeanDataResponse.getData() != null && geoUpdateBeanDataResponse.getData().delay > 0) {
                            nextDelayTimeMs = geoUpdateBeanDataResponse.getData().delay;
                            long localTime = System.currentTimeMillis();
                            long serverTime = geoUpdateBeanDataResponse.getData().st;
                            DataUtils.timeStampToStr(serverTime);
                            // Stores server minus local time, e.g. server 1000500 and local
                            // 1000000 store 500.
                            PrefUtil.applyLong("st", serverTime - localTime);

                            LocationManager.getInstance().setLocationScanSpan(nextDelayTimeMs);

                            if (isFirstUpdate) {
                                isFirstUpdate = false;
                                KfwApplication.getApp().sendBroadcast(new Intent("net.belmelor.kfwknight.action.location.checker.start"));
                            }
                        }
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "更新经纬度";
                    }
                }, location, bdLocalTime);
            }
        }
    }
}
