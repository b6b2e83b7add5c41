/*
 * Uploads a location fix only for a signed-in user who is on duty, records when it last tried, and
 * takes the server's reply as the new upload interval and clock offset. isUploadDue lets callers
 * throttle against that interval. The first successful reply after requestFirstUpload also
 * broadcasts the location checker start action.
 */
package net.belmelor.kfwknight.services;

import android.content.Intent;

import com.baidu.location.BDLocation;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GeoUpdateBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class LocationUploader {

    /**
     * In milliseconds. It defaults to 60,000 and is replaced by any positive delay from the
     * server, which is also passed on to LocationManager2.
     */
    private static int UPLOAD_INTERVAL = 1 * 60 * 1000;
    /**
     * Starts at 0, so isUploadDue returns true until the first upload attempt.
     */
    private static long lastUploadTime;
    private static boolean firstUpload = true;

    private LocationUploader() {
    }

    public static long getUploadInterval() {
        return UPLOAD_INTERVAL;
    }

    public static boolean isUploadDue() {
        return System.currentTimeMillis() - lastUploadTime > UPLOAD_INTERVAL;

    }

    //重置后，下次上报成功时会再次发送定位检查开始的广播
    public static void requestFirstUpload() {
        firstUpload = true;
    }

    public static void uploadLocation(BDLocation location, final long doneTime) {
        // Returns silently when the saved user id is 0 or below.
        if (SharedPrefsUtils.getInt("user_id") <= 0)
            return;

        if (AppUtils.isOffWorkStatus(SharedPrefsUtils.getInt("courier_status"))) {
            LogUtils.info("不是开工状态，不上报位置信息 --------- ");
        } else {
            LogUtils.info("调用定位的接口了 --------- ");
            // Stamped before the request is sent, so a failed upload still holds off isUploadDue
            // for a full interval.
            lastUploadTime = System.currentTimeMillis();
            ApiService.uploadCurrentLocation(new BaseResponseCallback<DataResponse<GeoUpdateBean>>(KfwApplication.getApp()) {

                @Override
                protected void onFailure() {
                    super.onFailure();
                    LogUtils.info("上传定位失败 -------- ");
                }

                @Override
                protected String getHttpTaskName() {
                    return "更新经纬度";
                }

                @Override
                protected void onSuccess(DataResponse<GeoUpdateBean> response, String rawJsonResponse) {
                    LogUtils.info("上传定位成功，rawJsonResponse = " + rawJsonResponse);
                    if (response.getData() != null
                            && response.getData().delay > 0) {
                        UPLOAD_INTERVAL = response.getData().delay;
                        long localTime = System.currentTimeMillis();
                        DateUtils.formatDateTime(response.getData().st);
                        // The stored value is server time minus local time; for example, st
                        // 1,000,500 and a local time of 1,000,000 give 500.
                        SharedPrefsUtils.putLong("st", response.getData().st - localTime);
                        LocationManager2.getInstance().setInterval(UPLOAD_INTERVAL);
                        // firstUpload is cleared only here, so replies without a positive delay
                        // leave the start broadcast pending.
                        if (firstUpload) {
                            firstUpload = false;
                            KfwApplication.getApp().sendBroadcast(new Intent("net.belmelor.kfwknight.action.location.checker.start"));
                        }
                    }
                }


                @Override
                protected boolean ignoreTips() {
                    return true;
                }
            }, location, doneTime);
        }

    }

}
