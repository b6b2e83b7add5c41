/*
 * Turns each server call into one static method that builds a fresh parameter map, fills the keys
 * that endpoint expects, and hands the ApiConst path, the map and the caller's BaseApiListener to
 * Apis.get, Apis.post or Apis.put. Nothing is returned; results reach the listener. Several calls
 * attach the device position as location_xy, built from getLat and getLng, which read saved
 * preference floats at call time. The class holds no state of its own and cannot be instantiated.
 */
package net.belmelor.kfwknight.drd.api;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.network.Apis;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.net.NetApi;

public final class SddApis {

    private SddApis() {
    }

    /**
     * Prefers the float saved under "lats" and falls back to "lat" only when "lats" is exactly 0,
     * so a stored zero counts as missing; the chosen float is widened to double, and a value like
     * 31.2f can print with extra trailing digits in location_xy.
     */
    public static double getLat() {
        return PrefUtil.getFloat("lats") != 0.0f ? PrefUtil.getFloat("lats") : PrefUtil.getFloat("lat");
    }

    /**
     * Same rule as getLat with "lngs" over "lng"; if both are 0 the result is 0.0.
     */
    public static double getLng() {
        return PrefUtil.getFloat("lngs") != 0.0f ? PrefUtil.getFloat("lngs") : PrefUtil.getFloat("lng");
    }

    /**
     * A new HashMap per request keeps calls from sharing parameters; it must stay mutable because
     * every caller puts keys into it.
     */
    @NonNull
    private static Map<String, Object> createParams() {
        return new HashMap<>();
    }

    /**
     * 检查用户状态
     */
    public static void getUserStatus(BaseApiListener call) {
        Apis.get(ApiConst.userStatus, null, call);
    }

    /**
     * 中转员列表
     */
    public static void getTransferUserList(BaseApiListener call) {
        // Uses the t_list endpoint. getWaitTransferList below calls a different path (waittransfer).
        Apis.get(ApiConst.transer_list, null, call);
    }

    /**
     * 接单结果提交
     * action
     * ship_id
     * location_xy
     */
    public static void processOrder(String action, String ship_id, BaseApiListener listener) {
        // Sent through Apis.get even though it carries parameters. location_xy puts latitude
        // first: with 31.5 and 121.25 stored it reads "31.5,121.25".
        Map<String, Object> params = createParams();
        params.put("action", action);
        params.put("ship_id", ship_id);
        params.put("location_xy", getLat() + "," + getLng());
        Apis.get(ApiConst.finish, params, listener);
    }

    /**
     * 出站接口
     * ship_id
     * location_xy
     * user_id
     */
    public static void outBounds(String user_id, String ship_id, BaseApiListener listener) {

        // Same ship_id and location_xy as processOrder plus user_id, but sent with Apis.post;
        // user_id is passed through as given.
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("user_id", user_id);
        params.put("location_xy", getLat() + "," + getLng());
        Apis.post(ApiConst.transer_outstation, params, listener);
    }


    /**
     * 快件列表
     * type、station_id
     */
    public static void getTaskList(String type, int station_id, BaseApiListener listener) {
        // station_id goes in as an Integer, type as the given string.
        Map<String, Object> params = createParams();
        params.put("type", type);
        params.put("station_id", station_id);
        Apis.get(ApiConst.taskList, params, listener);
    }


    /**
     * 快件详情
     * ship_id
     */
    public static void getTaskDetail(String ship_id, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        Apis.get(ApiConst.taskDetail, params, listener);
    }

    /**
     * 转运快件列表
     */
    public static void getTransforming(BaseApiListener listener) {
        Apis.get(ApiConst.transfering, null, listener);
    }

    /**
     * 问题件类型
     */
    public static void getProblemItems(BaseApiListener listener) {
        Apis.get(ApiConst.problemItems, null, listener);
    }

    /**
     * 问题件提交
     * type_id、 problem_items_id、 location_xy
     */
    public static void addProblemOrder(String ship_id, int type_id, int problemId, String remark, BaseApiListener listener) {

        // problemId goes out under the key problem_items_id, not under its own name.
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("type_id", type_id);
        params.put("problem_items_id", problemId);
        params.put("location_xy", getLat() + "," + getLng());
        // remark is left out whenever Strings.isEmpty reports it empty, so the server sees no
        // remark key rather than an empty one.
        if (!Strings.isEmpty(remark)) {
            params.put("remark", remark);
        }
        Apis.post(ApiConst.addProblemOrder, params, listener);
    }

    /**
     * 接单
     * ship_id、 location_xy、goods_weight(选填)、freight(选填)
     */
    public static void receivedOrder(String ship_id, double goodsWeight, double freight, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("location_xy", getLat() + "," + getLng());
        // Weight and freight are optional: only values above 0 are sent, so 0, negatives and NaN
        // are dropped; receivedOrder(id, 0, 3.5, l) sends freight 3.5 and no goods_weight.
        if (goodsWeight > 0) {
            params.put("goods_weight", goodsWeight);
        }
        if (freight > 0) {
            params.put("freight", freight);
        }
        Apis.post(ApiConst.receivedOrder, params, listener);
    }

    /**
     * 库内扫件（入站）
     */
    public static void inBoundScan(String ship_id, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("location_xy", getLat() + "," + getLng());
        Apis.post(ApiConst.inbound, params, listener);
    }

    /**
     * 获取库存列表
     */
    public static void getStationList(BaseApiListener listener) {
        Apis.get(ApiConst.stations, null, listener);
    }

    /**
     * 设置目的地
     */
    public static void setReceiverStation(String ship_id, int receiver_station_id, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("receiver_station_id", receiver_station_id);
        params.put("location_xy", getLat() + "," + getLng());
        Apis.post(ApiConst.setReceiverStation, params, listener);
    }

    /**
     * 待转列表
     */
    public static void getWaitTransferList(BaseApiListener listener) {
        Apis.get(ApiConst.waittransfer, null, listener);
    }

    /**
     * 待转详情
     * station_id
     * user_id
     */
    public static void getWaitTransferDetail(String station_id, String user_id, BaseApiListener listener) {
        // Both ids are strings here, while getTaskList takes its station_id as an int.
        Map<String, Object> params = createParams();
        params.put("station_id", station_id);
        params.put("user_id", user_id);
        Apis.post(ApiConst.waittransferdetail, params, listener);
    }

    public static void upLoadInputOrder(Map<String, Object> params, BaseApiListener listener) {
        // Writes location_xy into the caller's own map, replacing any value already under that
        // key; the map must accept put, and it stays changed even if the request later fails.
        params.put("location_xy", getLat() + "," + getLng());
        Apis.post(ApiConst.input_order, params, listener);
    }

    /**
     * 待扫件和揽件列表。
     */
    public static void getReceivingList(BaseApiListener listener) {
        Apis.get(ApiConst.receiving, null, listener);
    }

    /**
     * The get_orderinfo path is read here with GET, changed by postOrderPrice with POST and
     * replaced by putOrderInfo with PUT.
     */
    public static void getOrderInfo(String ship_id, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        Apis.get(ApiConst.get_orderinfo, params, listener);
    }

    public static void postOrderPrice(String ship_id, String editStr, String edit, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        // editStr picks the one field to send: "weight" fills goods_weight, "addr" fills
        // receiver_addr, any other value sends ship_id alone; a null editStr throws
        // NullPointerException at equals.
        if (editStr.equals("weight")) {
            params.put("goods_weight", edit);

        } else if (editStr.equals("addr")) {
            params.put("receiver_addr", edit);
        }
        Apis.post(ApiConst.get_orderinfo, params, listener);
    }

    public static void putOrderInfo(String ship_id, String receiver_name,
                                    String receiver_addr, String receiver_tel,
                                    String goods_name, String goods_weight,
                                    String goods_numbers, BaseApiListener listener) {
        // All six order fields are sent as strings, weight and count included, and each is put
        // into the map even when null.
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        params.put("receiver_name", receiver_name);
        params.put("receiver_addr", receiver_addr);
        params.put("receiver_tel", receiver_tel);
        params.put("goods_name", goods_name);
        params.put("goods_weight", goods_weight);
        params.put("goods_numbers", goods_numbers);
        Apis.put(ApiConst.get_orderinfo, params, listener);
    }

    public static void getQcode(int channel, String ship_id, String third, BaseApiListener listener) {
        // POSTs to the same path that getIsNeedPay reads with GET; channel goes in as an Integer
        // and third as given.
        Map<String, Object> params = createParams();
        params.put("channel", channel);
        params.put("ship_id", ship_id);
        params.put("third", third);
        Apis.post(ApiConst.get_qcode, params, listener);
    }

    public static void getStatus(String trade_no, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        // Looks up payment state by trade_no alone, with no ship_id.
        params.put("trade_no", trade_no);
        Apis.get(ApiConst.payment_status, params, listener);
    }

    public static void getIsNeedPay(String ship_id, BaseApiListener listener) {
        Map<String, Object> params = createParams();
        params.put("ship_id", ship_id);
        Apis.get(ApiConst.get_isNeed_Pay, params, listener);
    }

    public static void getPreparePrice(double sender_lat, double sender_lng, double receiver_lat, double receiver_lng,
                                       String goods_weight, BaseApiListener listener) {
        // Unlike the other calls, positions come from the arguments rather than saved preferences
        // and no location_xy is added; user_id and group_id are read from NetApi at call time.
        Map<String, Object> params = createParams();
        params.put("user_id", NetApi.getCourierId());
        params.put("sender_lng", sender_lng);
        params.put("sender_lat", sender_lat);
        params.put("receiver_lng", receiver_lng);
        params.put("receiver_lat", receiver_lat);
        params.put("goods_weight", goods_weight);

        params.put("group_id", NetApi.getGroupId());
        Apis.post(ApiConst.prepare, params, listener);
    }

}
