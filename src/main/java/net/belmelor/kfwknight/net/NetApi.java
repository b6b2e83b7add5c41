/*
 * Groups the app's server calls into static methods. Each one picks a GET or POST builder from
 * NetHelper for one ApiConstant path, adds values with put, and ends in send, which builds the
 * request and queues it on the shared OkVolley instance with the caller's listener. Values such as
 * the user id, group id and position are read from ApiService when each call runs, so a request
 * carries whatever ApiService holds at that moment. Parsing the answer and choosing its type are
 * left to the listener. Two calls choose their path with a numeric switch, and one goes through
 * baselib's Apis instead of send.
 */
package net.belmelor.kfwknight.net;

import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.network.Apis;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.okvolley.HttpRequest;
import net.belmelor.okvolley.OkVolley;
import net.belmelor.okvolley.json.JsonRequestListener;

/**
 * The courier-server calls of the v1 screens, over okvolley like baselib's Apis: each builds its
 * request with NetHelper (the host NetHelper keeps, the cookie, user agent, device and version),
 * to the ApiConstant path, with the caller's parameters, and hands the parsed answer to the
 * listener (a BaseHttpListener, which also learns the path for its reports). Urls that name an
 * outside host (log upload, OCR, push receipts, the reachability check) are sent to the same host
 * with only their path.
 */
public final class NetApi {

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private NetApi() {
    }

    /**
     * Every request in this class ends here. The builder becomes a request only at this point, so
     * every value must be put on it before this call.
     */
    private static <T> void send(HttpRequest.Builder builder, String api, JsonRequestListener<T> listener) {
        OkVolley.getInstance().jsonRequest(builder.build(), listener);
    }

    /**
     * Shortcut for a GET with no parameters of its own to path. The same path is also passed to
     * send as the api name.
     */
    private static <T> void get(String path, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(path), path, listener);
    }

    private static <T> void post(String path, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(path), path, listener);
    }

    /** The path (and query) of a full url, sent to the app's host. */
    private static String stripHost(String url) {
        // Finds the scheme separator. A string without :// is taken to be a path already and is
        // returned unchanged.
        int scheme = url.indexOf("://");
        if (scheme == -1) {
            return url;
        }
        // The search for '/' starts three characters past the separator, so the slashes of :// are
        // skipped and the first hit ends the host and any port. With https, :// sits at index 5
        // and the search begins at index 8. A url with no slash after the host yields "/", the
        // root of the app's host.
        int start = url.indexOf('/', scheme + 3);
        return start == -1 ? "/" : url.substring(start);
    }

    //++ 用户 ++//

    public static int getCourierId() {
        // These four getters read the session values ApiService keeps. The builders below call
        // them at request time instead of caching them, so a position that changes between two
        // calls changes what the second one sends.
        return ApiService.getCourierId();
    }

    public static int getGroupId() {
        return ApiService.getGroupId();
    }

    public static double getLat() {
        return ApiService.getLat();
    }

    public static double getLng() {
        return ApiService.getLng();
    }

    /**
     * user_id is the logged-in user's id taken from ApiService. getCourierInfo instead sends
     * whatever userId its caller passes.
     */
    public static <T> void getKnightProfile(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.profile).put("user_id", ApiService.getUserId()), ApiConstant.profile, listener);
    }

    public static <T> void getCustomerProfile(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getCustomerProfile).put("user_id", ApiService.getUserId()),
                ApiConstant.getCustomerProfile, listener);
    }

    public static <T> void getCourierInfo(Object userId, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getCourierInfo).put("user_id", userId), ApiConstant.getCourierInfo, listener);
    }

    /**
     * A null name or head image and a gender of -1 are left out.
     */
    public static <T> void modifyCustomerBasicInfo(String name, int gender, File headImage, JsonRequestListener<T> listener) {
        // Builds a partial update: each field is put only when the caller supplied it, so the
        // request carries only those fields. Gender 0 is a real value and is sent; only -1 means
        // the gender is left out.
        HttpRequest.Builder builder = NetHelper.builderPOST(ApiConstant.modifyCustomerBasicInfo);
        if (name != null) {
            builder.put("name", name);
        }
        if (gender != -1) {
            builder.put("gender", gender);
        }
        if (headImage != null) {
            builder.put("head_portrait_pic", headImage);
        }
        send(builder, ApiConstant.modifyCustomerBasicInfo, listener);
    }

    public static <T> void modifyCustomerPassword(String oldPassword, String newPassword, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.resetPasswd)
                .put("passwd", oldPassword)
                .put("new_passwd", newPassword), ApiConstant.resetPasswd, listener);
    }

    public static <T> void reviseMobile(String newMobile, String idCard, String oldMobile, String code,
                                        JsonRequestListener<T> listener) {
        // user_id comes from ApiService and the other four values from the caller. The new number
        // goes as nmobile and the old one as omobile.
        send(NetHelper.builderPOST(ApiConstant.reviseMobile)
                .put("user_id", ApiService.getUserId())
                .put("nmobile", newMobile)
                .put("id_card", idCard)
                .put("omobile", oldMobile)
                .put("code", code), ApiConstant.reviseMobile, listener);
    }

    /**
     * voice 0 sends an SMS, 1 a voice call; geetestStatus is the GeeTest server status.
     */
    public static <T> void getSmsCode_1(String mobile, int voice, int geetestStatus,
                                        GeeTestBean.GeeTestResultBean result, JsonRequestListener<T> listener) {
        // mobile, voice and gt_status are always sent. For example, voice 1 with geetestStatus 0
        // puts those three values before any captcha fields are considered.
        HttpRequest.Builder builder = NetHelper.builderPOST(ApiConstant.smscode_1)
                .put("mobile", mobile)
                .put("voice", voice)
                .put("gt_status", geetestStatus);
        // The three GeeTest answers are added only when a captcha result exists. A null result
        // sends the request with only mobile, voice and gt_status.
        if (result != null) {
            builder.put("geetest_challenge", result.getGeetest_challenge())
                    .put("geetest_validate", result.getGeetest_validate())
                    .put("geetest_seccode", result.getGeetest_seccode());
        }
        send(builder, ApiConstant.smscode_1, listener);
    }

    public static <T> void getEasemobSPW(JsonRequestListener<T> listener) {
        get(ApiConstant.easemobSPW, listener);
    }

    public static <T> void setCourierAboutText(String about, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.setCourierAbout).put("about", about), ApiConstant.setCourierAbout, listener);
    }

    public static <T> void fillin(Map<String, Object> params, JsonRequestListener<T> listener) {
        // The caller's map is put whole, so its keys go out as fields with no check here.
        // addOrderExpense follows the same pattern.
        send(NetHelper.builderPOST(ApiConstant.fillin).put(params), ApiConstant.fillin, listener);
    }

    /** The OCR request body goes as JSON to the OCR path on the app's host. */
    public static <T> void aLiOcrIdCard(JSONObject body, JsonRequestListener<T> listener) {
        // stripHost drops the OCR url's host, so the request goes to the app's own host with the
        // OCR path and query. That path is also the api name.
        String path = stripHost(ApiConstant.aLiCouldOcrIdCard);
        // setJsonBody makes the JSONObject the request body instead of put fields.
        send(NetHelper.builderPOST(path).setJsonBody(body), path, listener);
    }

    public static <T> void getQiNiuToken(String md5, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getQiNiuToken).put("md5", md5), ApiConstant.getQiNiuToken, listener);
    }

    public static <T> void getSameDayDoneUserInfo(BaseApiListener<T> listener) {
        // Unlike the other calls, this one goes through baselib's Apis.get with an empty parameter
        // map and a BaseApiListener, so it does not pass through send.
        Apis.get(ApiConstant.sameDayDoneUserInfo, new HashMap<String, Object>(), listener);
    }

    //++ 状态、位置 ++//

    public static <T> void setCourierStatus(Object status, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.setStatus).put("status", status), ApiConstant.setStatus, listener);
    }

    public static <T> void getGrabData(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.grabData).put("user_id", ApiService.getUserId()), ApiConstant.grabData, listener);
    }

    public static <T> void getRecentNotice(JsonRequestListener<T> listener) {
        // Notices are requested by group id, read from ApiService when the call runs.
        send(NetHelper.builderGET(ApiConstant.recentNotice).put("group_id", getGroupId()), ApiConstant.recentNotice, listener);
    }

    /** Sends the stored location. */
    public static <T> void geoUpdate(JsonRequestListener<T> listener) {
        // Uses the values ApiService last stored, not a fresh fix, and sends lat, lng, city and
        // district exactly as ApiService returns them.
        send(NetHelper.builderPOST(ApiConstant.geoUpdate)
                .put("user_id", ApiService.getUserId())
                .put("user_lng", getLng())
                .put("user_lat", getLat())
                .put("city", ApiService.getCity())
                .put("district", ApiService.getDistrict()), ApiConstant.geoUpdate, listener);
    }

    /** Sends one fix: where the courier is, its accuracy and when it was taken (doneTime, ms). */
    public static <T> void geoUpdate(JsonRequestListener<T> listener, com.baidu.location.BDLocation location, long doneTime) {
        // Position, city, district and address come from the BDLocation itself; its radius goes as
        // rd and the caller's doneTime as t. location must be non-null, because its getters are
        // called directly.
        send(NetHelper.builderPOST(ApiConstant.geoUpdate)
                .put("user_id", ApiService.getUserId())
                .put("user_lng", location.getLongitude())
                .put("user_lat", location.getLatitude())
                .put("city", location.getCity())
                .put("district", location.getDistrict())
                .put("address", location.getAddrStr())
                .put("rd", location.getRadius())
                .put("t", doneTime), ApiConstant.geoUpdate, listener);
    }

    /** Tells the server no location could be had: the update carries no position. */
    public static <T> void geoUpdateNot(JsonRequestListener<T> listener) {
        // Sends only user_id to the same geoUpdate path. The absence of user_lng and user_lat is
        // what sets this call apart from a position update.
        send(NetHelper.builderPOST(ApiConstant.geoUpdate).put("user_id", ApiService.getUserId()), ApiConstant.geoUpdate, listener);
    }

    /** The same, stamped with the time of the report (t, ms; 0 when unknown). */
    public static <T> void geoUpdateNot(JsonRequestListener<T> listener, long time) {
        // Sends the same single user_id, plus t; a time of 0 still goes out as t=0.
        send(NetHelper.builderPOST(ApiConstant.geoUpdate).put("user_id", ApiService.getUserId()).put("t", time), ApiConstant.geoUpdate, listener);
    }

    public static <T> void getCourierLocation(Object courierId, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getLocation).put("courier_id", courierId), ApiConstant.getLocation, listener);
    }

    public static <T> void getSiteCourierList(Object lat, Object lng, JsonRequestListener<T> listener) {
        // These are the supplier's coordinates passed in by the caller, not the courier position
        // that the order calls read from ApiService.
        send(NetHelper.builderGET(ApiConstant.getSiteCourierList)
                .put("supplier_lat", lat)
                .put("supplier_lng", lng), ApiConstant.getSiteCourierList, listener);
    }

    public static <T> void getCourierOrderRoute(Object courierId, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getProcessOrderList).put("courier_id", courierId),
                ApiConstant.getProcessOrderList, listener);
    }

    //++ 订单 ++//

    public static <T> void getFreeOrderList(Object mid, JsonRequestListener<T> listener) {
        // uid and the courier's clat and clng come from ApiService; mid is sent as the caller
        // gives it.
        send(NetHelper.builderGET(ApiConstant.getFreeOrderList)
                .put("uid", ApiService.getUserId())
                .put("mid", mid)
                .put("clat", getLat())
                .put("clng", getLng()), ApiConstant.getFreeOrderList, listener);
    }

    public static <T> void getCourierOrderList(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getCourierOrderList)
                .put("uid", ApiService.getUserId())
                .put("clat", getLat())
                .put("clng", getLng()), ApiConstant.getCourierOrderList, listener);
    }

    public static <T> void getOrderDetail(Object type, Object orderId, Object shipId, JsonRequestListener<T> listener) {
        // Sends three values from the caller plus uid and the courier's clat and clng, all read
        // from ApiService when the call runs.
        send(NetHelper.builderGET(ApiConstant.getOrderDetail)
                .put("uid", ApiService.getUserId())
                .put("type", type)
                .put("order_id", orderId)
                .put("ship_id", shipId)
                .put("clat", getLat())
                .put("clng", getLng()), ApiConstant.getOrderDetail, listener);
    }

    public static <T> void getOrderDataLite(String sCode, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.orderDetailLite).put("s_code", sCode), ApiConstant.orderDetailLite, listener);
    }

    public static <T> void grabOrder(Object orderId, Object shipId, int paiCode, JsonRequestListener<T> listener) {
        // Grabbing sends the courier position from ApiService as courier_lat and courier_lng,
        // alongside paiCode as pai_code. grabOrderSet sends the same position pair.
        send(NetHelper.builderPOST(ApiConstant.grabOrder)
                .put("user_id", ApiService.getUserId())
                .put("order_id", orderId)
                .put("ship_id", shipId)
                .put("pai_code", paiCode)
                .put("courier_lat", getLat())
                .put("courier_lng", getLng()), ApiConstant.grabOrder, listener);
    }

    public static <T> void grabOrderSet(Object orderSetId, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.grabOrderSet)
                .put("user_id", ApiService.getUserId())
                .put("order_set_id", orderSetId)
                .put("courier_lat", getLat())
                .put("courier_lng", getLng()), ApiConstant.grabOrderSet, listener);
    }

    /**
     * operation 1 accepts an assigned order, 2 rejects it, any other value cancels it.
     */
    public static <T> void handleAssignOrder(int operation, Object shipId, JsonRequestListener<T> listener) {
        // operation picks the path: 1 gives affirmTask, 2 gives rejectTask, and any other number,
        // such as 0 or 3, falls through to cancelTask.
        String path = operation == 1 ? ApiConstant.affirmTask
                : operation == 2 ? ApiConstant.rejectTask : ApiConstant.cancelTask;
        // The same operation value is also put in the request, so a cancel called with 3 goes out
        // as operation=3.
        send(NetHelper.builderPOST(path)
                .put("ship_id", shipId)
                .put("operation", operation), path, listener);
    }

    public static <T> void assignOrder(Object orderId, Object shipId, Object courierId, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.assignOrder)
                .put("order_id", orderId)
                .put("ship_id", shipId)
                .put("courier_id", courierId), ApiConstant.assignOrder, listener);
    }

    /** Asks for the transfer text of the order (what the courier copies to pass it on). */
    public static <T> void sendTransferOrder(Object shipId, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.toSwitchOrder).put("ship_id", shipId), ApiConstant.toSwitchOrder, listener);
    }

    public static <T> void grabTransferOrder(Object type, Object orderId, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.switchOrder)
                .put("type", type)
                .put("o_id", orderId), ApiConstant.switchOrder, listener);
    }

    /**
     * sureFlag 0 is the first try, 1 the retry after the courier confirmed the location warning.
     */
    public static <T> void finishFetch(Object shipId, Object sureFlag, JsonRequestListener<T> listener) {
        // The courier position goes as c_lat and c_lng. sureFlag is sent as flag here, as force in
        // finishPickup and as status in submitOrderCode, so the same retry value travels under
        // three different keys.
        send(NetHelper.builderPOST(ApiConstant.finishFetch)
                .put("ship_id", shipId)
                .put("flag", sureFlag)
                .put("c_lat", getLat())
                .put("c_lng", getLng()), ApiConstant.finishFetch, listener);
    }

    public static <T> void finishPickup(Object shipId, String picUrl, Object sureFlag, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.finishPickup)
                .put("ship_id", shipId)
                .put("pic_url", picUrl)
                .put("force", sureFlag)
                .put("c_lat", getLat())
                .put("c_lng", getLng()), ApiConstant.finishPickup, listener);
    }

    public static <T> void paymentQRCode(Object orderId, Object shipId, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.paymentQRCode)
                .put("order_id", orderId)
                .put("ship_id", shipId), ApiConstant.paymentQRCode, listener);
    }

    public static <T> void getFinishCode(Object orderId, int type, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getFinishCode)
                .put("order_id", orderId)
                .put("type", type), ApiConstant.getFinishCode, listener);
    }

    public static <T> void submitOrderCode(Object orderId, Object shipId, String code, String finishPic, Object sureFlag,
                                           JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.submitOrderCode)
                .put("order_id", orderId)
                .put("ship_id", shipId)
                .put("code", code)
                .put("finish_pic", finishPic)
                .put("status", sureFlag)
                .put("c_lat", getLat())
                .put("c_lng", getLng()), ApiConstant.submitOrderCode, listener);
    }

    public static <T> void supplementOrderInfo(Object shipId, PoiInfo poi, String detailAddress, String phone,
                                               JsonRequestListener<T> listener) {
        // type 1 marks this as an address update. supplementOrderPic posts to the same path with
        // type 2 and picture fields instead.
        HttpRequest.Builder builder = NetHelper.builderPOST(ApiConstant.supplementOrderInfo)
                .put("ship_id", shipId)
                .put("type", 1)
                .put("rec_mobile", phone);
        if (poi != null) {
            // The address is the POI name followed directly by the caller's detail with no
            // separator: a name "A" and a detail "B" give "AB".
            builder.put("rec_address", poi.name + detailAddress);
            // Coordinates are sent only when the POI has a location. With no POI at all, only
            // ship_id, type and rec_mobile are sent.
            if (poi.location != null) {
                builder.put("rec_lat", poi.location.latitude)
                        .put("rec_lng", poi.location.longitude);
            }
        }
        send(builder, ApiConstant.supplementOrderInfo, listener);
    }

    public static <T> void supplementOrderPic(Object shipId, String fetchPic, String finishPic, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.supplementOrderInfo)
                .put("ship_id", shipId)
                .put("type", 2)
                .put("fetch_pic", fetchPic)
                .put("finish_pic", finishPic), ApiConstant.supplementOrderInfo, listener);
    }

    public static <T> void addOrderExpense(Map<String, Object> params, JsonRequestListener<T> listener) {
        send(NetHelper.builderPOST(ApiConstant.addOrderExpense).put(params), ApiConstant.addOrderExpense, listener);
    }

    //++ 商家、录单 ++//

    public static <T> void getMerchantsInfo(JsonRequestListener<T> listener) {
        // Merchant info is keyed by both user_id and group_id, each read from ApiService.
        send(NetHelper.builderGET(ApiConstant.getMerInfo)
                .put("user_id", ApiService.getUserId())
                .put("group_id", getGroupId()), ApiConstant.getMerInfo, listener);
    }

    public static <T> void getServicePrice(Map<String, Object> params, Object skillId, Object skillType, Object priceType,
                                           JsonRequestListener<T> listener) {
        // The caller's map is put first and the three skill values after it.
        send(NetHelper.builderGET(ApiConstant.getServicePrice)
                .put(params)
                .put("skill_id", skillId)
                .put("skill_type", skillType)
                .put("price_type", priceType), ApiConstant.getServicePrice, listener);
    }

    public static <T> void sendOrderEntry(int type, Map<String, Object> params, JsonRequestListener<T> listener) {
        // type is put after the caller's params.
        send(NetHelper.builderPOST(ApiConstant.addMerOrder)
                .put(params)
                .put("type", type), ApiConstant.addMerOrder, listener);
    }

    public static <T> void getMerchantConfig(JsonRequestListener<T> listener) {
        get(ApiConstant.merchantConfig, listener);
    }

    public static <T> void postMerchantConfig(Object dsFlag, Object finishCodeFlag, JsonRequestListener<T> listener) {
        // The merchantConfig path serves both reading, through the GET in getMerchantConfig, and
        // writing, through this POST with ds_flag and fcode_flag.
        send(NetHelper.builderPOST(ApiConstant.merchantConfig)
                .put("ds_flag", dsFlag)
                .put("fcode_flag", finishCodeFlag), ApiConstant.merchantConfig, listener);
    }

    public static <T> void getMerchantPlatforms(Object merchantId, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getMerchantPlatforms).put("mid", merchantId),
                ApiConstant.getMerchantPlatforms, listener);
    }

    public static <T> void getTakeawayDetail(Object merchantId, Object type, Object field, Object desCode,
                                             JsonRequestListener<T> listener) {
        // The caller's field value goes out under the key code, and desCode under des_code.
        send(NetHelper.builderGET(ApiConstant.getTakeawayDetail)
                .put("mid", merchantId)
                .put("type", type)
                .put("code", field)
                .put("des_code", desCode), ApiConstant.getTakeawayDetail, listener);
    }

    //++ 钱包、保险 ++//

    public static <T> void getMyWalletX(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getMyWalletX).put("user_id", ApiService.getUserId()), ApiConstant.getMyWalletX, listener);
    }

    public static <T> void getWDHistory(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getWDHistoryX).put("user_id", ApiService.getUserId()), ApiConstant.getWDHistoryX, listener);
    }

    public static <T> void getPayAccount(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getPayAccount).put("user_id", ApiService.getUserId()), ApiConstant.getPayAccount, listener);
    }

    /**
     * which (WalletHistoryFragment's WHICH_*) picks the records: 1 income, 2 expense, 3 the bill,
     * 4 the WeChat receipts.
     */
    public static <T> void getWalletHistory(int which, Object year, Object month, JsonRequestListener<T> listener) {
        // which picks the path: 1 income, 2 expense, 3 bill, and every other value, such as 4 or
        // 0, the WeChat record path.
        String path = which == 1 ? ApiConstant.getWalletIRec : which == 2 ? ApiConstant.getWalletERec
                : which == 3 ? ApiConstant.getWalletBRec : ApiConstant.getWXTRec;
        // which is also put in the query, so a call for 4 carries which=4 along with year and
        // month.
        send(NetHelper.builderGET(path)
                .put("user_id", ApiService.getUserId())
                .put("which", which)
                .put("year", year)
                .put("month", month), path, listener);
    }

    public static <T> void reward(Object toUserId, String payChannel, Object amount, JsonRequestListener<T> listener) {
        // The sender is taken from ApiService as user_id, and the receiver is sent as to_user_id.
        send(NetHelper.builderPOST(ApiConstant.reward)
                .put("user_id", ApiService.getUserId())
                .put("to_user_id", toUserId)
                .put("pay_channel", payChannel)
                .put("amount", amount), ApiConstant.reward, listener);
    }

    public static <T> void getProductList(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getProductList).put("user_id", ApiService.getUserId()),
                ApiConstant.getProductList, listener);
    }

    public static <T> void getMyInsurance(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.getMyInsurance).put("user_id", ApiService.getUserId()),
                ApiConstant.getMyInsurance, listener);
    }

    public static <T> void insure(Object productNo, Object price, JsonRequestListener<T> listener) {
        // Only product_no and price are put. Unlike getMyInsurance, this call adds no user_id.
        send(NetHelper.builderPOST(ApiConstant.insure)
                .put("product_no", productNo)
                .put("price", price), ApiConstant.insure, listener);
    }

    //++ 推荐、战队 ++//

    public static <T> void getRecords(Object isCollect, String qdate, Object userId, Object qtype, Object pageNum,
                                      Object pageSize, JsonRequestListener<T> listener) {
        // All six filter and paging values come from the caller. userId here is the caller's value
        // and is not read from ApiService.
        send(NetHelper.builderGET(ApiConstant.record)
                .put("is_collect", isCollect)
                .put("qdate", qdate)
                .put("user_id", userId)
                .put("qtype", qtype)
                .put("page_num", pageNum)
                .put("page_size", pageSize), ApiConstant.record, listener);
    }

    public static <T> void getTeamInformation(JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.team_information).put("user_id", ApiService.getUserId()),
                ApiConstant.team_information, listener);
    }

    public static <T> void getTeamRanking(Object type, JsonRequestListener<T> listener) {
        send(NetHelper.builderGET(ApiConstant.team_ranking).put("type", type), ApiConstant.team_ranking, listener);
    }

    //++ 上报、检测 ++//

    /** The push's receipt url, sent to the app's host. */
    public static <T> void reportPushMessageReceived(String url, JsonRequestListener<T> listener) {
        // stripHost removes the host from the receipt url, which is then sent as a GET to the
        // app's host. A url without :// is used as a path unchanged.
        String path = stripHost(url);
        send(NetHelper.builderGET(path), path, listener);
    }

    /** The log url (the report is in its query), sent to the app's host. */
    public static <T> void sendLog(String url, JsonRequestListener<T> listener) {
        // stripHost keeps the query, so the report carried in it survives the move to the app's
        // host.
        String path = stripHost(url);
        send(NetHelper.builderGET(path), path, listener);
    }

    /** Asks hostUrl for its home path: any answer shows the host reachable. */
    public static <T> void checkHost(String hostUrl, JsonRequestListener<T> listener) {
        // Unlike every other call here, this one uses builderFullGET with the caller's host placed
        // in front of ApiConstant.index, so the request goes to hostUrl itself. Only the index
        // path is passed as the api name.
        send(NetHelper.builderFullGET(hostUrl + ApiConstant.index), ApiConstant.index, listener);
    }

    /** The general reachability check, asked of the app's host. */
    public static <T> void checkBaidu(JsonRequestListener<T> listener) {
        get("/", listener);
    }
}
