/*
 * Sends a password change with the user id, the current password and the new password, all fixed
 * by the constructor. Response reads a head_portrait_url field.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class ChangePasswordApi {
    public static class Request implements IRequestApi {
        /**
         * Package-private and unannotated, so code outside the package can set them only through
         * the constructor.
         */
        int user_id;
        String passwd;
        String new_passwd;

        public Request(int user_id, String passwd, String new_passwd) {
            this.user_id = user_id;
            this.passwd = passwd;
            this.new_passwd = new_passwd;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/resetPasswd";
        }
    }

    public static class Response extends BaseResponse {
        @SerializedName("head_portrait_url")
        public String head_portrait_url;
    }

}
