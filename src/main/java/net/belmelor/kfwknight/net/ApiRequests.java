package net.belmelor.kfwknight.net;

import net.belmelor.okvolley.OkRequest;
import net.belmelor.okvolley.OkVolley;
import net.belmelor.okvolley.json.ResponseCallback;

/**
 * The account-settings calls of the older fragments (merchant config, passwords, verify code), sent
 * like ApiService's through api.ApiRequests' builders (host, cookie, device and version) to the
 * ApiConstant paths, the parsed answer handed to the callback (an HttpCallback / BaseResponseCallback).
 */
public final class ApiRequests {

    private ApiRequests() {
    }

    private static <T> void send(OkRequest.RequestBuilder builder, ResponseCallback<T> callback) {
        OkVolley.getInstance().sendJsonRequest(builder.build(), callback);
    }

    public static <T> void getMerchantConfig(ResponseCallback<T> callback) {
        send(api.ApiRequests.fetch(ApiConstant.merchantConfig), callback);
    }

    /** Each flag is 1 (on) or 0: online agency money, and no finish-code dialog. */
    public static <T> void updateMerchantConfig(int dsFlag, int fcodeFlag, ResponseCallback<T> callback) {
        send(api.ApiRequests.postRequest(ApiConstant.merchantConfig)
                .addParam("ds_flag", dsFlag)
                .addParam("fcode_flag", fcodeFlag), callback);
    }

    public static <T> void modifyPassword(String oldPassword, String newPassword, ResponseCallback<T> callback) {
        send(api.ApiRequests.postRequest(ApiConstant.resetPasswd)
                .addParam("passwd", oldPassword)
                .addParam("new_passwd", newPassword), callback);
    }

    public static <T> void resetPassword(String mobile, String code, String newPassword, ResponseCallback<T> callback) {
        send(api.ApiRequests.postRequest(ApiConstant.forgetPassword)
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("password", newPassword), callback);
    }

    /**
     * type 0 sends an SMS, 1 a voice call; geetestStatus and the three values are the GeeTest check's.
     */
    public static <T> void sendVerifyCode(String mobile, int type, int geetestStatus, String challenge, String validate,
                                          String seccode, ResponseCallback<T> callback) {
        send(api.ApiRequests.postRequest(ApiConstant.smscode_1)
                .addParam("mobile", mobile)
                .addParam("voice", type)
                .addParam("gt_status", geetestStatus)
                .addParam("geetest_challenge", challenge)
                .addParam("geetest_validate", validate)
                .addParam("geetest_seccode", seccode), callback);
    }
}
