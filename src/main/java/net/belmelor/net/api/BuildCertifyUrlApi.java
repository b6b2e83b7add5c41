/*
 * Requests a certification URL: Request sends an int user_id and an app_scheme, and Response
 * returns certify_url and out_register_no. AlipayStartWorkApi.Request and CertificationApi.Request
 * send the same out_register_no key.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class BuildCertifyUrlApi {
    public static class Request implements IRequestApi {
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("app_scheme")
        private String app_scheme;

        public Request() {
        }

        public Request(int user_id, String app_scheme) {
            this.user_id = user_id;
            this.app_scheme = app_scheme;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/courier/certify/buildCertifyUrl";
        }

        /**
         * The getter and setter names use camel case, but SerializedName keeps the JSON keys as
         * app_scheme and user_id.
         */
        public String getAppScheme() {
            return app_scheme;
        }

        public Request setAppScheme(String app_scheme) {
            this.app_scheme = app_scheme;
            return this;
        }

        public int getUserId() {
            return user_id;
        }

        public Request setUserId(int user_id) {
            this.user_id = user_id;
            return this;
        }
    }


    public static class Response extends BaseResponse implements Serializable {
        public Response() {

        }
        @SerializedName("certify_url")
        private String certifyUrl;
        @SerializedName("out_register_no")
        private String outRegisterNo;

        public String getCertifyUrl() {
            return certifyUrl;
        }

        public void setCertifyUrl(String certifyUrl) {
            this.certifyUrl = certifyUrl;
        }

        public String getOutRegisterNo() {
            return outRegisterNo;
        }

        public void setOutRegisterNo(String outRegisterNo) {
            this.outRegisterNo = outRegisterNo;
        }
    }

}
