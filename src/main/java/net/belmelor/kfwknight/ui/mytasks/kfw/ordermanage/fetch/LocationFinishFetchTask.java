/*
 * Reports arrival at the sender by sending the order's ship id, a force flag and a location to the
 * finishFetch endpoint, and picks that location by its distance to the sender. execute starts with
 * force 0. startFetch opens a tracker event and uses the cached location if it is under 150
 * DistanceUtil units from the sender; otherwise it requests a fresh fix with a timeout before
 * calling requestFinish. The callback ends the tracker event on a failure, a success or a not-ok
 * reply, and passes a success to the FinishFetchListener. Response code "2303" shows a warning
 * dialog whose action restarts the flow with force 1.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.location.LocationReceiver;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;

import cyvimex.FinishFetchListener;
import tracking.OrderEventTracker;

public class LocationFinishFetchTask extends BaseOrderAction {

    private Context context;

    private FinishFetchListener listener;

    public LocationFinishFetchTask(Context context, OrderInfo info, FinishFetchListener listener) {
        super(info);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must run after startFetch has opened the k_order_action_fetch event, because each result
     * callback below ends that event. location must be non-null, since its coordinates are read at
     * once.
     */
    private void requestFinish(final int forceFin, BDLocation location) {
        //监控--发送通知数据请求
        OrderEventTracker.getInstance().putAttribute("k_order_action_fetch","k_fetch_net_start",DateUtils.nowDateTime());
        ApiService.finishFetchOrder(orderInfo.getShipIdCompat(),
                forceFin, location.getLatitude(), location.getLongitude(),
                new BaseResponseCallback<DataResponse<Data<FinishFetchBean>>>(context) {

                    @Override
                    protected String getHttpTaskName() {
                        return "上门 - finishFetch";
                    }

                    @Override
                    protected void onHttpStart() {
                        showProgress(context);
                    }

                    @Override
                    protected void onFailure() {
                        // The base failure handling runs first; then the failure time is recorded
                        // and the event is closed.
                        super.onFailure();
                        // 监控--发送通知数据请求链接失败
                        OrderEventTracker.getInstance()
                                .putAttribute("k_order_action_fetch", "k_fetch_net_failure", DateUtils.nowDateTime())
                                .endEvent("k_order_action_fetch");
                    }

                    @Override
                    protected void onSuccess(DataResponse<Data<FinishFetchBean>> response, String responseJson) {
                        //监控--发送通知数据成功
                        OrderEventTracker.getInstance().
                                putAttribute("k_order_action_fetch","k_fetch_net_succeed",DateUtils.nowDateTime())
                                .endEvent("k_order_action_fetch");
                        if (listener != null) {
                            listener.onFinishFetched(response);
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(DataResponse<Data<FinishFetchBean>> response) {
                        //监控--发送通知数据失败,结束这次通知事件
                        OrderEventTracker.getInstance().
                                putAttribute("k_order_action_fetch","k_fetch_net_gardanex",DateUtils.nowDateTime())
                                .endEvent("k_order_action_fetch");
                        // Only response code "2303" gets the warning dialog; any other not-ok
                        // reply just ends the event in this method.
                        if ("2303".equals(response.getRespcd())) {
                            showFakeLocationWarning(context, response.getResperr());
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Dismisses the progress shown by startFetch and onHttpStart.
                        dismissProgress(context);
                    }
                });
    }

    /**
     * 通知上门
     *
     * @param forceFetch 是否强制通知上门
     */
    private void startFetch(final int forceFetch) {
        // The event is opened here, so a forced retry from the dialog opens a new event after the
        // previous attempt has already ended its own.
        OrderEventTracker.getInstance().startEvent("k_order_action_fetch");
        showProgress(context);
        //目的地坐标
        LatLng destination = orderInfo.getSenderLocation();
        ///位置信息
        BDLocation currentLocation = LocationManager2.getInstance().getLastLocation();
        // lastDis stays 0 when either location is missing, so the tracker then records 0 as the
        // starting distance; otherwise it holds the distance that was too far.
        double lastDis = 0d;
        if (null != currentLocation && null != destination) {
            LatLng startLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            double distance = DistanceUtil.getDistance(destination, startLatLng);
            LogUtils.debug("FetchOrderHandler distance = " + distance);
            // Example: a cached fix 120 from the sender is sent at once and the method returns; at
            // 300, lastDis becomes 300 and a fresh fix is requested.
            if (distance < 150.0) {
                requestFinish(forceFetch, currentLocation);
                return;
            }else {
                lastDis = distance;
            }
        }
        // 距离过远或拉取失败,请求位置
        // 用户监控--拉取定位数据开始，并且设置初始距离
        OrderEventTracker.getInstance()
                .putAttribute("k_order_action_fetch","k_fetch_location_start", DateUtils.nowDateTime());
        OrderEventTracker.getInstance()
                .putAttribute("k_order_action_fetch","k_fetch_location_dis",lastDis);
        // Progress stays on screen during the location request and is dismissed later, either by
        // requestFinish's callback or by the branch below that finds no location.
        LocationManager2.getInstance().requestLocationWithTimeout(new LocationReceiver() {
            @Override
            public void onReceiveLocation(BDLocation receiveLocation) {
                // 用户监控--拉取定位数据结束
                OrderEventTracker.getInstance()
                        .putAttribute("k_order_action_fetch","k_fetch_location_end",DateUtils.nowDateTime());
                // A null result from the timed request falls back to the last cached location,
                // which may be the same far fix rejected above; it is then sent with no distance
                // check.
                if (null == receiveLocation) {
                    receiveLocation = LocationManager2.getInstance().getLastLocation();
                }
                // 如果位置拉取成功,则直接上报位置
                if (null != receiveLocation){
                    requestFinish(forceFetch,receiveLocation);
                } else {
                    // With no location at all, the event is ended and the progress hidden here,
                    // because no network callback will run to do it.
                    OrderEventTracker.getInstance().endEvent("k_order_action_fetch");
                    dismissProgress(context);
                    ToastHelper.showDefault("定位失败，请稍后重试");
                }

            }
        });
    }

    private void showFakeLocationWarning(Context context, CharSequence errMsg) {
        // The error text, or an empty fallback, comes first, so the span starts at its length and
        // only the newline and the appended warning are coloured; for example, a 10-character
        // errMsg is coloured from index 10 to the end.
        SpannableString spannableString = SpannableString.valueOf(StringUtils.defaultIfEmpty(errMsg, "") + "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚");
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_bc)), StringUtils.defaultIfEmpty(errMsg, "").length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showDialogWithActions(context, "", spannableString, "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog action repeats the whole flow with force 1, including a new distance
                // check and location request.
                startFetch(1);
            }
        });
    }

    @Override
    public void execute() {
        // The first attempt is sent unforced.
        startFetch(0);
    }
}
