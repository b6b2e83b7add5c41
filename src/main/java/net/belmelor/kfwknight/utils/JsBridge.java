/*
 * Exposes methods to a web page through @JavascriptInterface so page scripts can open app screens,
 * start a chat or a call, and return results to the hosting Activity. Most methods forward
 * straight to AppUtils or start an activity with extras. startNavigation goes through a network
 * request instead. It fetches the order detail, maps the delivery status into the shared
 * deliveryType field, then picks a start and end point from the distance list and opens
 * NewMapActivity from the callback. Several paths cast the context to Activity, so those calls
 * assume the bridge was built with an Activity.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.OrderDetail.NewMapActivity;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import net.belmelor.kfwknight.ui.team.CompileTeamtActivity;
import navi.NaviParamsBuilder;

/**
 * Js Bridge
 */

public class JsBridge {

    public final static String JS_INTERFACE_NAME = "androidWebApi";
    private Context context;
    /**
     * Set by updateDeliveryType on each successful order-detail load. Read by isStatusActive and
     * passed to NewMapActivity. It is 0 until the first load, and a status that matches no case
     * leaves the previous value.
     */
    private int deliveryType;

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void startServiceDetail(String courier_id, String nickname, String service_id) {
        Logger.debug("js startServiceDetail : courier_id = " + courier_id + " , nickname = " + nickname + " , service_id = " + service_id);
        try {
            // Both ids arrive as strings from the page. A non-numeric or null id raises
            // NumberFormatException, which is logged, and no screen is opened.
            AppUtils.openServiceDetail(context, Integer.parseInt(courier_id),
                    nickname, "",
                    true,
                    Integer.parseInt(service_id));
        } catch (NumberFormatException e) {
            Logger.warn("parse courier id or service id error");
        }
    }

    @JavascriptInterface
    public void goToCourierWebPage(String courier_id, String nickname, String avatar) {
        AppUtils.openCourierWebPage(context,
                courier_id,
                nickname,
                avatar);
    }

    @JavascriptInterface
    public void goToCourierWebPage(String courier_id, String nickname) {
        // Overload for pages that send no avatar; it passes null.
        goToCourierWebPage(courier_id, nickname, null);
    }

    @JavascriptInterface
    public void chat(String to) {
        // Overload without a group; it passes a null group name.
        chat(to, null);
    }

    @JavascriptInterface
    public void chat(String to, String groupName) {
        AppUtils.openChat(context, to, groupName);
    }

    @JavascriptInterface
    public void call(String phoneNum) {
        Logger.warn("webView call phoneNumber = " + phoneNum);
        AppUtils.call(context, phoneNum);
    }

    @JavascriptInterface
    public void viewOrderDetail(String order_id, int ship_id) {
        Intent intent = new Intent(context, NewOrderDetatlActivity.class);
        // Opens the order detail screen with order type 0, marked as not coming from outside the
        // app.
        intent.putExtra("key_order_type", 0);
        intent.putExtra("order_id", order_id);
        intent.putExtra("ship_id", ship_id);
        intent.putExtra("key_is_from_external", false);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void startNavigation(String orderId, float lat, float lng, String addr, int shipId) {
        // Loads the order detail with type 0 and ship id. The map opens asynchronously from the
        // network callback, not in this call.
        loadOrderDetail(0, orderId, shipId);
    }

    @JavascriptInterface
    public void onCommentSuccess() {//评价成功
        // Setting a result and finishing needs an Activity. For any other context, only a warning
        // is logged.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("key_comment_success", true);
            activity.setResult(Activity.RESULT_OK, intent);
            ToastHelper.showDefault("");
            activity.finish();
        } else {
            Logger.warn("the context is not activity, cannot set result");
        }
    }

    // 创建战队
    @JavascriptInterface
    public void creatTeam() {
        Intent intent = new Intent(context, CompileTeamtActivity.class);
        context.startActivity(intent);
        LogUtils.debug("跳转到编辑战队的页面");
    }

    @JavascriptInterface
    public void yestRecord(String page) {
        // A non-empty page is returned under the "Page" key with RESULT_CANCELED and the Activity
        // finishes. An empty or null page only logs.
        if (!TextUtils.isEmpty(page)) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("Page", page);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        } else {
            LogUtils.debug("");
        }
    }

    /**
     * Requests the order detail and, on success, picks navigation points by the size of l_dist.
     * One entry navigates to it. Two entries: a complete order needing completion uses the first;
     * identical coordinates use the second as the destination with the first's distance; otherwise
     * both points are used. An empty list or one with more than two entries opens nothing.
     */
    private void loadOrderDetail(int type, String order_id, int shipId) {
        ApiService.getOrderDetail(type, order_id, shipId, new BaseResponseCallback<DataResponse<OrderDetailBean>>(context) {
            @Override
            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onBeforeHandleResult() {
                resetState();
            }

            @Override
            protected void onHttpStart() {

            }

            private void resetState() {
            }

            @Override
            protected void onSuccess(DataResponse<OrderDetailBean> response, String responseJson) {
                // A null response, or one with no data, ends the callback without opening the map.
                if (response == null || response.getData() == null) {
                    return;
                }

                OrderDetailBean.DataBean data = response.getData().getData();

                //启动地图
                ArrayList<OrderDetailBean.DataBean.LDistBean> l_dist = data.getL_dist();
                if (l_dist == null) return;

                // This must run before the map is started, because deliveryType and isStatusActive
                // both depend on it.
                updateDeliveryType(data);

                if (l_dist.size() == 1) {//仅单次配送
                    OrderDetailBean.DataBean.LDistBean end = l_dist.get(0);
                    float dist = 0L;
                    if (data.getSkill_id() == 1192) {
                        dist = end.getDist();
                    } else {
                        dist = end.getDist();
                    }
                    String distance = buildDistanceText("", dist);
                    NewMapActivity.start((Activity) context, null, new NaviParamsBuilder()
                            .setAddress(end.getAddr())
                            .setLatitude(end.getLat())
                            .setLongitude(end.getLng()), deliveryType,
                            formatDistance(l_dist.get(0).getDist()),
                            distance);
                } else if (l_dist.size() == 2) {//两次配送
                    if (data.isCompleteOrder() && data.isOrderNeedCompletion()) {
                        OrderDetailBean.DataBean.LDistBean end = l_dist.get(0);
                        String distance = buildDistanceText("", end.getDist());

                        NewMapActivity.start((Activity) context, null, new NaviParamsBuilder()
                                .setAddress(end.getAddr())
                                .setLatitude(end.getLat())
                                .setLongitude(end.getLng()), deliveryType,
                                formatDistance(l_dist.get(0).getDist()),
                                distance);
                    } else {
                        // Both entries share coordinates, so one destination is enough. Its
                        // distance text comes from the first entry.
                        if (isSameLocation(l_dist)) {//两次配送在同一位置
                            OrderDetailBean.DataBean.LDistBean start = l_dist.get(0);
                            OrderDetailBean.DataBean.LDistBean end = l_dist.get(1);
                            String distance = buildDistanceText("", start.getDist());

                            NewMapActivity.start((Activity) context, null, new NaviParamsBuilder()
                                    .setAddress(end.getAddr())
                                    .setLatitude(end.getLat())
                                    .setLongitude(end.getLng()), deliveryType,
                                    formatDistance(start.getDist()),
                                    distance);
                        } else {
                            OrderDetailBean.DataBean.LDistBean start = l_dist.get(0);
                            OrderDetailBean.DataBean.LDistBean end = l_dist.get(1);
                            // When isStatusActive is true the first entry's distance is shown;
                            // otherwise the second's. For example, deliveryType 1 shows
                            // start.getDist().
                            String distance = buildDistanceText(isStatusActive() ? "" : "",
                                    isStatusActive() ? start.getDist() : end.getDist());

                            NewMapActivity.start((Activity) context, new NaviParamsBuilder()
                                            .setAddress(start.getAddr())
                                            .setLatitude(start.getLat())
                                            .setLongitude(start.getLng()),
                                    new NaviParamsBuilder()
                                            .setAddress(end.getAddr())
                                            .setLatitude(end.getLat())
                                            .setLongitude(end.getLng()), deliveryType,
                                    formatDistance(end.getDist()),
                                    distance);
                        }
                    }
                }
            }
        });
    }

    /**
     * Below 1 the distance becomes a whole count of thousandths, truncated: 0.4567 gives 456.
     * Values of 1 or more go to AppUtils.formatFloatTwoDecimals.
     */
    private String buildDistanceText(String prefix, float dist) {
        if (dist < 1)//小于1km时，单位换算成m
        {
            return prefix + (int) (dist * 1000) + "";
        } else
            return prefix + AppUtils.formatFloatTwoDecimals(dist) + "";
    }

    private void updateDeliveryType(OrderDetailBean.DataBean data) {
        // Maps status to type as follows: 1, 11 and 12 give 1; 2, 14 and 15 give 2; 3 gives 3; 4
        // and 6 give 4.
        switch (data.getDelivery_status()) {
            case 1:
            case 11:
            case 12:
                deliveryType = 1;
                break;
            case 2:
                deliveryType = 2;
                break;
            case 3:
                deliveryType = 3;
                break;
            case 4:
            case 6:
                deliveryType = 4;
                break;
            case 14:
            case 15:
                deliveryType = 2;
                break;
        }
    }

    private boolean isSameLocation(ArrayList<OrderDetailBean.DataBean.LDistBean> l_dist) {
        // Uses exact float equality, so two points count as the same only when both latitude and
        // longitude are identical. A list with fewer than two entries returns false.
        return l_dist.size() > 1 && l_dist.get(0).getLat() == l_dist.get(1).getLat()
                && l_dist.get(0).getLng() == l_dist.get(1).getLng();
    }

    private boolean isStatusActive() {
        // True for deliveryType 1 or 2, that is, for delivery statuses 1, 2, 11, 12, 14 and 15.
        return deliveryType == 1 || deliveryType == 2;
    }

    private String formatDistance(float dist) {
        if (dist < 1) {
            return String.format("", (int) (dist * 1000));
        } else
            return String.format("", formatKm(dist));
    }

    /**
     * Always prints two decimals: 3 gives "3.00" and 1.5 gives "1.50".
     */
    public String formatKm(double firFloat) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(firFloat);
    }
}
