/*
 * Every public call goes through send, which builds the request and hands it to OkVolley with the
 * caller's callback. send returns the Volley Request, so a screen can keep it and cancel it later
 * through cancelRequest. The profile getters read PreferenceStore on each call, and many requests
 * use them to add the user id, courier id, group id, city, district and last stored coordinates.
 * As a result, a request carries whatever those keys held when it was built, not a fresh fix.
 * Apart from one Gson instance, the class keeps no state, and its calls can be made in any order.
 */
package net.belmelor.kfwknight.net;

import com.android.volley.Request;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import api.ApiRequests;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.okvolley.OkRequest;
import net.belmelor.okvolley.OkVolley;
import net.belmelor.okvolley.json.ResponseCallback;
import prefs.PreferenceStore;

/**
 * The courier-server calls of the Java screens. Each sends its request to the ApiPaths path on the
 * host ApiRequests keeps (GET for reads, a POST form for the rest), with the caller's parameters
 * and the cookie, user agent, device, device_token and version ApiRequests adds to every request,
 * and hands the parsed answer to the callback. Paths that name an outside host (OCR, log upload,
 * address search) are sent to the same host with only their path.
 * A test points this stack and the EasyHttp one at a local test server with
 * Net.resetHost("http://127.0.0.1:" + port).
 */
public final class ApiService {

    /**
     * This instance is used only by addOrderPosition, which turns the positions list into a single
     * JSON string form field.
     */
    private static final Gson GSON = new Gson();

    private ApiService() {
    }

    /**
     * The request is built here, at send time, so values added by the builder are fixed at that
     * moment. The returned Request is what cancelRequest accepts.
     */
    private static <T> Request send(OkRequest.RequestBuilder builder, ResponseCallback<T> callback) {
        return OkVolley.getInstance().sendJsonRequest(builder.build(), callback);
    }

    /**
     * A GET carrying no parameters of its own, only the common ones ApiRequests adds. It is used
     * by the reads that need no user id or coordinates.
     */
    private static <T> Request get(String path, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(path), callback);
    }

    private static <T> Request post(String path, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(path), callback);
    }

    //++ 用户资料 ++//

    public static int getUserId() {
        // This is the "user_id" key that AccountState.isLoggedIn checks for a value above 0. A
        // request built while that check would fail sends the same non-positive value.
        return PreferenceStore.getInt("user_id");
    }

    public static int getCourierId() {
        // The courier id is a separate key from the user id. The task, comment and order-position
        // calls send it as "cid" or "courier_id", while most other calls send the user id.
        return PreferenceStore.getInt("courier_id");
    }

    public static String getMobile() {
        return PreferenceStore.getString("mobile");
    }

    public static String getUserName() {
        return PreferenceStore.getString("name");
    }

    public static String getUserNickname() {
        return PreferenceStore.getString("user_nickname");
    }

    public static int getGroupId() {
        // The group id goes out as "gid" or "group_id" in the account-cancel, notice, merchant,
        // invite and bonus-task calls.
        return PreferenceStore.getInt("group_id");
    }

    public static String getCity() {
        return PreferenceStore.getString("city");
    }

    public static String getDistrict() {
        return PreferenceStore.getString("district");
    }

    /**
     * The login, order-list, grab, pickup and geo-update calls all take their coordinates from
     * this pair. The server therefore sees the last stored position, however old it is.
     */
    public static double getLat() {
        return PreferenceStore.getFloat("lat");
    }

    public static double getLng() {
        return PreferenceStore.getFloat("lng");
    }

    public static String getAppVersion() {
        // Unlike the other getters, the version comes from ApiConfig rather than from preferences.
        return config.ApiConfig.getVersion();
    }

    public static void cancelRequest(Object request) {
        // Anything that is not a Volley Request is ignored, null included, because instanceof is
        // false for null. So callers can pass a field that was never assigned.
        if (request instanceof Request) {
            ((Request) request).cancel();
        }
    }

    //++ 账号 ++//

    public static <T> Request login(String mobile, String password, ResponseCallback<T> callback) {
        // Unlike hideLogin, this login also reports the stored position, city and district along
        // with the credentials.
        return send(ApiRequests.postRequest(ApiPaths.login)
                .addParam("mobile", mobile)
                .addParam("password", password)
                .addParam("user_lng", getLng())
                .addParam("user_lat", getLat())
                .addParam("city", getCity())
                .addParam("district", getDistrict()), callback);
    }

    /**
     * Only mobile and password are sent, with no location or city fields.
     */
    public static <T> Request hideLogin(String mobile, String password, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.hideLogin)
                .addParam("mobile", mobile)
                .addParam("password", password), callback);
    }

    public static <T> Request signUp(String mobile, String password, String pin, String inviteCode,
                                     ResponseCallback<T> callback) {
        // City and district come from preferences, not from the caller, so they reflect the last
        // stored location.
        return send(ApiRequests.postRequest(ApiPaths.signup)
                .addParam("mobile", mobile)
                .addParam("password", password)
                .addParam("pin", pin)
                .addParam("invite_code", inviteCode)
                .addParam("city", getCity())
                .addParam("district", getDistrict()), callback);
    }

    public static <T> Request sendSmsCodeWeb(ResponseCallback<T> callback) {
        return get(ApiPaths.smsCodeW, callback);
    }

    /**
     * type 0 sends an SMS, 1 a voice call; geetestStatus is the GeeTest server status.
     */
    public static <T> Request sendSmsCodeWithGeetest(String mobile, int type, int geetestStatus,
                                                     GeeTestBean.GeeTestResultBean result,
                                                     ResponseCallback<T> callback) {
        // These three fields are always sent. The GeeTest fields are added below only when there
        // is a result to send.
        OkRequest.RequestBuilder builder = ApiRequests.postRequest(ApiPaths.smsCodeV1)
                .addParam("mobile", mobile)
                .addParam("voice", type)
                .addParam("gt_status", geetestStatus);
        // When result is null, the request carries only mobile, voice and gt_status, so the server
        // gets no GeeTest challenge, validate or seccode.
        if (result != null) {
            builder.addParam("geetest_challenge", result.getGeetest_challenge())
                    .addParam("geetest_validate", result.getGeetest_validate())
                    .addParam("geetest_seccode", result.getGeetest_seccode());
        }
        return send(builder, callback);
    }

    public static <T> Request sendSmsImageCode(String mobile, String imageCode, String uuId,
                                               ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.smsImgCode)
                .addParam("mobile", mobile)
                .addParam("imageCode", imageCode)
                .addParam("uu_id", uuId), callback);
    }

    public static <T> Request reviseMobile(String newMobile, String idCard, String oldMobile, String code,
                                           ResponseCallback<T> callback) {
        // The new number goes as "nmobile" and the old one as "omobile", next to the stored user
        // id, so the argument order must match.
        return send(ApiRequests.postRequest(ApiPaths.reviseMobile)
                .addParam("user_id", getUserId())
                .addParam("nmobile", newMobile)
                .addParam("id_card", idCard)
                .addParam("omobile", oldMobile)
                .addParam("code", code), callback);
    }

    public static <T> Request cancelAccount(ResponseCallback<T> callback) {
        // The stored user id and group id name the account to cancel; the caller passes nothing
        // else.
        return send(ApiRequests.postRequest(ApiPaths.accountCancel)
                .addParam("uid", getUserId())
                .addParam("gid", getGroupId()), callback);
    }

    public static <T> Request getEasemobPassword(ResponseCallback<T> callback) {
        return get(ApiPaths.easemobPassword, callback);
    }

    public static <T> Request getProfile(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.userProfile).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getCustomerProfile(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.customerProfile).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getCourierProfile(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.courierProfile).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getCourierProfile(int userId, ResponseCallback<T> callback) {
        // This overload uses the given userId in place of the stored one.
        return send(ApiRequests.fetch(ApiPaths.courierProfile).addParam("user_id", userId), callback);
    }

    /**
     * Null name and avatar and a gender of -1 are left out.
     */
    public static <T> Request updateBasicInfo(String name, int gender, File avatar, ResponseCallback<T> callback) {
        OkRequest.RequestBuilder builder = ApiRequests.postRequest(ApiPaths.customerBasicInfo)
                .addParam("name", name)
                .addParam("head_portrait_pic", avatar);
        // Any gender other than -1 is sent as given; for example, 0 is sent as "gender=0", while
        // -1 leaves the field out.
        if (gender != -1) {
            builder.addParam("gender", gender);
        }
        return send(builder, callback);
    }

    public static <T> Request updateCourierAbout(String about, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.courierAbout).addParam("about", about), callback);
    }

    public static <T> Request fillinCourier(Map<String, Object> params, ResponseCallback<T> callback) {
        // The map's entries go into the form as they are, so the caller's keys must match the
        // server's field names.
        return send(ApiRequests.postRequest(ApiPaths.fillin).addParams(params), callback);
    }

    public static <T> Request commitCertificate(String picUrl, int type, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.commitCertificate)
                .addParam("pic_url", picUrl)
                .addParam("type", type), callback);
    }

    public static <T> Request ocrIdCard(JSONObject body, ResponseCallback<T> callback) {
        // The OCR path loses its own host through stripHost and goes to the app's host, with a
        // JSON body in place of form fields.
        return send(ApiRequests.postRequest(stripHost(ApiPaths.ocrIdCardUrl))
                .setJsonBody(body), callback);
    }

    public static <T> Request getCustomerService(ResponseCallback<T> callback) {
        return get(ApiPaths.customerService, callback);
    }

    public static <T> Request submitFeedback(String type, String content, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.feedback)
                .addParam("type", type)
                .addParam("content", content), callback);
    }

    public static <T> Request getPushCmdTemplate(ResponseCallback<T> callback) {
        return get(ApiPaths.pushCmdTemplate, callback);
    }

    public static <T> Request checkUpdate(ResponseCallback<T> callback) {
        // The fixed "agent" value names this client to the update check.
        return send(ApiRequests.fetch(ApiPaths.checkUpdate).addParam("agent", "android_knight"), callback);
    }

    public static <T> Request checkAppUpdate(ResponseCallback<T> callback) {
        // This is another name for checkUpdate: it sends the same request.
        return checkUpdate(callback);
    }

    public static <T> Request getAdvertisement(ResponseCallback<T> callback) {
        return get(ApiPaths.advertisement, callback);
    }

    public static <T> Request getQiniuToken(String md5, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.qiniuToken).addParam("md5", md5), callback);
    }

    private static String stripHost(String url) {
        int start = url.indexOf('/', url.indexOf("://") + 3);
        return start == -1 ? "/" : url.substring(start);
    }

    /**
     * The url's host is dropped: its path and query go to the app's host.
     */
    public static <T> Request requestUrlStripped(String url, ResponseCallback<T> callback) {
        // Unlike fetch, this goes through getRequest with prefixHost, so the query string left by
        // stripHost stays part of the path.
        return send(ApiRequests.getRequest(ApiRequests.prefixHost(stripHost(url))), callback);
    }

    //++ 骑士状态、位置 ++//

    public static <T> Request setStatus(int status, ResponseCallback<T> callback) {
        // The status code is sent as given; its values are set by the caller and the server.
        return send(ApiRequests.postRequest(ApiPaths.setStatus).addParam("status", status), callback);
    }

    public static <T> Request getCountInfo(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.countInfo).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getGrabData(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.grabData).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getHotAreaMessage(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.orderHotDiagram).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getRecentNews(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.courierNotice).addParam("group_id", getGroupId()), callback);
    }

    public static <T> Request getKnightMessage(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.courierMessage).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request uploadCurrentLocation(ResponseCallback<T> callback) {
        // This overload sends the stored coordinates, city and district, not a new fix. The
        // overload below sends a fix the caller already has.
        return send(ApiRequests.postRequest(ApiPaths.geoUpdate)
                .addParam("user_id", getUserId())
                .addParam("user_lng", getLng())
                .addParam("user_lat", getLat())
                .addParam("city", getCity())
                .addParam("district", getDistrict()), callback);
    }

    /** Uploads one fix: where the courier is, its accuracy and when it was taken (doneTime, ms). */
    public static <T> Request uploadCurrentLocation(ResponseCallback<T> callback, com.baidu.location.BDLocation location, long doneTime) {
        // Everything but the user id comes from the given fix: address, radius as "rd", and
        // doneTime as "t". For that reason, location must not be null.
        return send(ApiRequests.postRequest(ApiPaths.geoUpdate)
                .addParam("user_id", getUserId())
                .addParam("user_lng", location.getLongitude())
                .addParam("user_lat", location.getLatitude())
                .addParam("city", location.getCity())
                .addParam("district", location.getDistrict())
                .addParam("address", location.getAddrStr())
                .addParam("rd", location.getRadius())
                .addParam("t", doneTime), callback);
    }

    public static <T> Request geoQuery(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.geoQuery).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getUserLocation(Object orderId, ResponseCallback<T> callback) {
        // orderId is an Object, so either a number or a string can be sent.
        return send(ApiRequests.fetch(ApiPaths.userLocation).addParam("order_id", orderId), callback);
    }

    public static <T> Request reportOnlineDuration(int durations, ResponseCallback<T> callback) {
        // durations is sent as given, next to the stored user id under "uid".
        return send(ApiRequests.postRequest(ApiPaths.onlineDuration)
                .addParam("uid", getUserId())
                .addParam("durations", durations), callback);
    }

    public static <T> Request addOrderPosition(List<?> positions, ResponseCallback<T> callback) {
        // The whole list is sent as one "position" string made by Gson, so an empty list is sent
        // as "[]".
        return send(ApiRequests.postRequest(ApiPaths.addOrderPosition)
                .addParam("courier_id", getCourierId())
                .addParam("position", GSON.toJson(positions)), callback);
    }

    public static <T> Request getSiteAssignInfo(ResponseCallback<T> callback) {
        return get(ApiPaths.siteAssignInfo, callback);
    }

    public static <T> Request getProcessOrderList(Object courierId, ResponseCallback<T> callback) {
        // Here the courier id is passed in rather than read from preferences.
        return send(ApiRequests.fetch(ApiPaths.processOrderList).addParam("courier_id", courierId), callback);
    }

    //++ 订单 ++//

    public static <T> Request getFreeOrderList(int type, int second, String validSids,
                                               ResponseCallback<T> callback) {
        // The free-order list is sent with the stored coordinates as clat/clng, so any distance
        // the server works out is measured from the last stored position.
        return send(ApiRequests.fetch(ApiPaths.freeOrderList)
                .addParam("uid", getUserId())
                .addParam("type", type)
                .addParam("second", second)
                .addParam("valid_sids", validSids)
                .addParam("clat", getLat())
                .addParam("clng", getLng()), callback);
    }

    public static <T> Request getNearbyOrder(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.nearbyOrder)
                .addParam("uid", getUserId())
                .addParam("clat", getLat())
                .addParam("clng", getLng()), callback);
    }

    public static <T> Request getOrderDetail(Object type, Object orderId, Object shipId,
                                             ResponseCallback<T> callback) {
        // type, orderId and shipId are Objects and are sent as the caller gives them. The stored
        // position is added as clat/clng.
        return send(ApiRequests.fetch(ApiPaths.orderDetail)
                .addParam("uid", getUserId())
                .addParam("type", type)
                .addParam("order_id", orderId)
                .addParam("ship_id", shipId)
                .addParam("clat", getLat())
                .addParam("clng", getLng()), callback);
    }

    public static <T> Request getOrderDetailLite(String sCode, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.orderDetailLite).addParam("s_code", sCode), callback);
    }

    public static <T> Request grabOrder(Object orderId, Object shipId, int paiCode, ResponseCallback<T> callback) {
        // The grab reports the courier's stored position as courier_lat/courier_lng, next to the
        // order, ship and pai_code.
        return send(ApiRequests.postRequest(ApiPaths.grabOrder)
                .addParam("user_id", getUserId())
                .addParam("order_id", orderId)
                .addParam("ship_id", shipId)
                .addParam("pai_code", paiCode)
                .addParam("courier_lat", getLat())
                .addParam("courier_lng", getLng()), callback);
    }

    public static <T> Request grabOrderSet(Object orderSetId, ResponseCallback<T> callback) {
        // This grabs a whole order set by its id, again with the stored position.
        return send(ApiRequests.postRequest(ApiPaths.grabOrderSet)
                .addParam("user_id", getUserId())
                .addParam("order_set_id", orderSetId)
                .addParam("courier_lat", getLat())
                .addParam("courier_lng", getLng()), callback);
    }

    /**
     * Confirms (1), rejects or cancels an assigned task, by the operation code the caller gives.
     */
    public static <T> Request operateTask(int operation, Object shipId, ResponseCallback<T> callback) {
        // The path is chosen from the code. For example, operation 1 goes to affirmTask and 2 to
        // rejectTask, while any other value, such as 3 or 0, goes to cancelTask.
        String path = operation == 1 ? ApiPaths.affirmTask
                : operation == 2 ? ApiPaths.rejectTask : ApiPaths.cancelTask;
        // The same code is also sent as the "operation" field, so the server sees it as well as
        // the path.
        return send(ApiRequests.postRequest(path)
                .addParam("ship_id", shipId)
                .addParam("operation", operation), callback);
    }

    public static <T> Request releaseOrder(Object shipId, String reason, Object releaseType,
                                           ResponseCallback<T> callback) {
        // releaseType is an Object and is sent as given, together with the free-text reason.
        return send(ApiRequests.postRequest(ApiPaths.releaseOrder)
                .addParam("ship_id", shipId)
                .addParam("release_reason", reason)
                .addParam("release_type", releaseType), callback);
    }

    public static <T> Request getReleaseReason(ResponseCallback<T> callback) {
        return get(ApiPaths.releaseReason, callback);
    }

    public static <T> Request toSwitchOrder(Object shipId, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.toSwitchOrder).addParam("ship_id", shipId), callback);
    }

    public static <T> Request switchOrder(Object type, Object orderId, ResponseCallback<T> callback) {
        // The order id is sent under the short name "o_id".
        return send(ApiRequests.postRequest(ApiPaths.switchOrder)
                .addParam("type", type)
                .addParam("o_id", orderId), callback);
    }

    public static <T> Request getOrderList(int status, int page, int sortType, ResponseCallback<T> callback) {
        // Pages are requested by the caller's page number, with the stored position added for the
        // server.
        return send(ApiRequests.fetch(ApiPaths.courierOrderListV2)
                .addParam("uid", getUserId())
                .addParam("status", status)
                .addParam("page", page)
                .addParam("sort_type", sortType)
                .addParam("clat", getLat())
                .addParam("clng", getLng()), callback);
    }

    public static <T> Request getOrderListV2(int status, int page, int sortType, ResponseCallback<T> callback) {
        // This is another name for getOrderList: both go to courierOrderListV2 with the same
        // fields.
        return getOrderList(status, page, sortType, callback);
    }

    public static <T> Request getCourierOrderList(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.courierOrderList)
                .addParam("uid", getUserId())
                .addParam("clat", getLat())
                .addParam("clng", getLng()), callback);
    }

    public static <T> Request getMonthOrders(int page, Object year, Object month, Object day,
                                             ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.monthOrders)
                .addParam("user_id", getUserId())
                .addParam("page", page)
                .addParam("year", year)
                .addParam("month", month)
                .addParam("day", day), callback);
    }

    public static <T> Request finishFetchOrder(Object shipId, Object flag, double lat, double lng,
                                               ResponseCallback<T> callback) {
        // Unlike finishPickup, this call sends the coordinates the caller passes in, not the
        // stored ones.
        return send(ApiRequests.postRequest(ApiPaths.finishFetchV1)
                .addParam("ship_id", shipId)
                .addParam("flag", flag)
                .addParam("c_lat", lat)
                .addParam("c_lng", lng), callback);
    }

    public static <T> Request finishPickup(Object shipId, String picUrl, Object force, ResponseCallback<T> callback) {
        // finishPickup sends the stored coordinates, so it reports where the last stored fix was,
        // not where the pickup happened.
        return send(ApiRequests.postRequest(ApiPaths.finishPickup)
                .addParam("ship_id", shipId)
                .addParam("pic_url", picUrl)
                .addParam("force", force)
                .addParam("c_lat", getLat())
                .addParam("c_lng", getLng()), callback);
    }

    public static <T> Request getPaymentQrCode(Object orderId, Object shipId, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.paymentQrCode)
                .addParam("order_id", orderId)
                .addParam("ship_id", shipId), callback);
    }

    public static <T> Request submitOrderCode(Object orderId, Object shipId, String code, String finishPic,
                                              int status, double lat, double lng, ResponseCallback<T> callback) {
        // The caller supplies the code, the finish picture, the status and the coordinates; none
        // of them is read from preferences.
        return send(ApiRequests.postRequest(ApiPaths.submitOrderCode)
                .addParam("order_id", orderId)
                .addParam("ship_id", shipId)
                .addParam("code", code)
                .addParam("finish_pic", finishPic)
                .addParam("status", status)
                .addParam("c_lat", lat)
                .addParam("c_lng", lng), callback);
    }

    public static <T> Request getFinishCode(Object orderId, int type, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.finishCode)
                .addParam("order_id", orderId)
                .addParam("type", type), callback);
    }

    public static <T> Request supplementOrderInfo(Object shipId, PoiInfo poi, String detailAddress, String phone,
                                                  ResponseCallback<T> callback) {
        // The address fields of type 1 go to the same path that supplementOrderPics uses for type
        // 2, the pictures.
        OkRequest.RequestBuilder builder = ApiRequests.postRequest(ApiPaths.supplementOrderInfo)
                .addParam("ship_id", shipId)
                .addParam("type", 1)
                .addParam("rec_mobile", phone);
        // When poi is null, only ship_id, type and rec_mobile are sent.
        if (poi != null) {
            // The address sent is the place name followed directly by the detail text, with
            // nothing between them.
            builder.addParam("rec_address", poi.name + detailAddress);
            // A poi without a location still sends its address, but no rec_lat/rec_lng.
            if (poi.location != null) {
                builder.addParam("rec_lat", poi.location.latitude)
                        .addParam("rec_lng", poi.location.longitude);
            }
        }
        return send(builder, callback);
    }

    public static <T> Request supplementOrderPics(Object shipId, String fetchPic, String finishPic,
                                                  ResponseCallback<T> callback) {
        // Type 2 marks this as the pictures supplement; it shares its path with
        // supplementOrderInfo.
        return send(ApiRequests.postRequest(ApiPaths.supplementOrderInfo)
                .addParam("ship_id", shipId)
                .addParam("type", 2)
                .addParam("fetch_pic", fetchPic)
                .addParam("finish_pic", finishPic), callback);
    }

    public static <T> Request requestOrderAppeal(Object shipId, ResponseCallback<T> callback) {
        // A GET to orderAppeal reads the appeal state; the POST below sends an appeal to the same
        // path.
        return send(ApiRequests.fetch(ApiPaths.orderAppeal)
                .addParam("uid", getUserId())
                .addParam("ship_id", shipId), callback);
    }

    public static <T> Request submitOrderAppeal(Object shipId, int fetch, int finish, String reason,
                                                String fetchPic, String finishPic, ResponseCallback<T> callback) {
        // fetch and finish are sent as ints next to the reason and both pictures.
        return send(ApiRequests.postRequest(ApiPaths.orderAppeal)
                .addParam("uid", getUserId())
                .addParam("ship_id", shipId)
                .addParam("fetch", fetch)
                .addParam("finish", finish)
                .addParam("reason", reason)
                .addParam("fetch_pic", fetchPic)
                .addParam("finish_pic", finishPic), callback);
    }

    public static <T> Request getCourierMerchantInfo(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.merInfo)
                .addParam("user_id", getUserId())
                .addParam("group_id", getGroupId()), callback);
    }

    public static <T> Request addMerchantOrder(int type, Map<String, Object> params, ResponseCallback<T> callback) {
        // The caller's map is added first and type after it.
        return send(ApiRequests.postRequest(ApiPaths.addMerOrder)
                .addParams(params)
                .addParam("type", type), callback);
    }

    public static <T> Request getServicePrice(Map<String, Object> params, int serviceId, int isTip, int tip,
                                              ResponseCallback<T> callback) {
        // The caller's map is added first, then the service id and the tip fields.
        return send(ApiRequests.fetch(ApiPaths.servicePrice)
                .addParams(params)
                .addParam("service_id", serviceId)
                .addParam("is_tip", isTip)
                .addParam("tip", tip), callback);
    }

    public static <T> Request getServicersDetail(int userId, int serviceId, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.servicerDetail)
                .addParam("user_id", userId)
                .addParam("service_id", serviceId), callback);
    }

    /**
     * The address search goes to the app's host: the courier server answers it.
     */
    public static <T> Request searchGaoDeAddress(String keywords, String city, ResponseCallback<T> callback) {
        // The path here is a literal, not an ApiPaths value.
        return send(ApiRequests.fetch("/v3/place/text")
                .addParam("keywords", keywords)
                .addParam("city", city), callback);
    }

    //++ 钱包、保险 ++//

    public static <T> Request getMyWallet(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.myWallet).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getWithdrawHistory(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.wdHistory).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request applyWithdraw(float amount, ResponseCallback<T> callback) {
        // The amount is a float and is sent as given, next to the stored user id.
        return send(ApiRequests.postRequest(ApiPaths.applyWithdrawals)
                .addParam("user_id", getUserId())
                .addParam("amount", amount), callback);
    }

    public static <T> Request getPayAccount(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.payAccount).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request getBankList(ResponseCallback<T> callback) {
        return get(ApiPaths.bankList, callback);
    }

    public static <T> Request bindAccount(String payId, String payName, int payType, String bankKhh,
                                          String bankKhhAddress, ResponseCallback<T> callback) {
        // The stored user id is sent with the account fields: pay_id, pay_name and pay_type, then
        // the bank and bank-address fields.
        return send(ApiRequests.postRequest(ApiPaths.bindingAccount)
                .addParam("user_id", getUserId())
                .addParam("pay_id", payId)
                .addParam("pay_name", payName)
                .addParam("pay_type", payType)
                .addParam("bank_khh", bankKhh)
                .addParam("bank_khh_address", bankKhhAddress), callback);
    }

    public static <T> Request depositCourier(ResponseCallback<T> callback) {
        return get(ApiPaths.courierDeposit, callback);
    }

    public static <T> Request depositByChannel(String channel, ResponseCallback<T> callback) {
        // The pay channel is the caller's string and is sent as "pay_channel".
        return send(ApiRequests.postRequest(ApiPaths.deposit).addParam("pay_channel", channel), callback);
    }

    public static <T> Request getInsuranceProductList(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.insuranceProducts).addParam("user_id", getUserId()), callback);
    }

    public static <T> Request rechargeInsurance(String payChannel, int price, ResponseCallback<T> callback) {
        // price is an int and is sent as given.
        return send(ApiRequests.postRequest(ApiPaths.insuranceRecharge)
                .addParam("pay_channel", payChannel)
                .addParam("price", price), callback);
    }

    //++ 推广、任务、评价 ++//

    public static <T> Request getInviteQrcode(int userId, ResponseCallback<T> callback) {
        // The user id here is a parameter, not the stored one, so any user's invite code can be
        // requested.
        return send(ApiRequests.fetch(ApiPaths.inviteQrCode).addParam("user_id", userId), callback);
    }

    public static <T> Request getInviteConfig(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.inviteConfig)
                .addParam("uid", getUserId())
                .addParam("group_id", getGroupId()), callback);
    }

    public static <T> Request getInviteRecords(int isCollect, String qdate, int userId, int qtype, int pageNum,
                                               int pageSize, ResponseCallback<T> callback) {
        // All paging and filter values come from the caller, the user id included; this call reads
        // nothing from preferences.
        return send(ApiRequests.fetch(ApiPaths.inviteRecords)
                .addParam("is_collect", isCollect)
                .addParam("qdate", qdate)
                .addParam("user_id", userId)
                .addParam("qtype", qtype)
                .addParam("page_num", pageNum)
                .addParam("page_size", pageSize), callback);
    }

    public static <T> Request getTaskList(ResponseCallback<T> callback) {
        // The task calls name the courier by the courier id under "cid", not by the user id.
        return send(ApiRequests.fetch(ApiPaths.taskList).addParam("cid", getCourierId()), callback);
    }

    public static <T> Request receiveTask(Object taskId, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiPaths.taskReceive)
                .addParam("cid", getCourierId())
                .addParam("t_id", taskId), callback);
    }

    public static <T> Request getBonusTaskCompletedCount(ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.taskCompleted)
                .addParam("cid", getCourierId())
                .addParam("gid", getGroupId()), callback);
    }

    public static <T> Request getCourierComment(ResponseCallback<T> callback) {
        // The summary and the paged list both go by the stored courier id.
        return send(ApiRequests.fetch(ApiPaths.courierCommentInfo).addParam("courier_id", getCourierId()), callback);
    }

    public static <T> Request getCourierComments(int page, int pageSize, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.courierComment)
                .addParam("courier_id", getCourierId())
                .addParam("page_num", page)
                .addParam("page_size", pageSize), callback);
    }

    //++ 地区 ++//

    public static <T> Request getProvinceList(ResponseCallback<T> callback) {
        return get(ApiPaths.province, callback);
    }

    public static <T> Request getCityList(Object provinceId, ResponseCallback<T> callback) {
        // The province id is sent as "provid", and the city id below as "cityid", matching the
        // server's field names.
        return send(ApiRequests.fetch(ApiPaths.otherCity).addParam("provid", provinceId), callback);
    }

    public static <T> Request getAreaList(Object cityId, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiPaths.area).addParam("cityid", cityId), callback);
    }

    //++ 战队 ++//

    public static <T> Request getTeamRule(int page, ResponseCallback<T> callback) {
        // The team calls take their paths from ApiConstant rather than ApiPaths.
        return send(ApiRequests.fetch(ApiConstant.team_create_rule).addParam("page", page), callback);
    }

    public static <T> Request getTeamInfo(ResponseCallback<T> callback) {
        return get(ApiConstant.team_info, callback);
    }

    public static <T> Request getTeamRanking(int type, ResponseCallback<T> callback) {
        return send(ApiRequests.fetch(ApiConstant.team_ranking).addParam("type", type), callback);
    }

    public static <T> Request submitTeam(int logo, String name, String slogan, ResponseCallback<T> callback) {
        return send(ApiRequests.postRequest(ApiConstant.team_create)
                .addParam("logo", logo)
                .addParam("name", name)
                .addParam("slogan", slogan), callback);
    }

    public static <T> Request createTeam(int logo, String name, String slogan, ResponseCallback<T> callback) {
        // This is another name for submitTeam: it sends the same team_create request.
        return submitTeam(logo, name, slogan, callback);
    }
}
