/*
 * Asks for an SMS code. Request's public fields start null and are set by the caller, carrying the
 * mobile number, the geetest_ and gt_status values and voice. Response is empty.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class SmsCodeApi {

    public static class Request implements IRequestApi {
        public String mobile;
        public String geetest_challenge;
        public String geetest_validate;
        public String geetest_seccode;
        public String gt_status;
        public String voice;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/user/smscode";
        }
    }

    public static class Response {

    }
}
