/*
 * Changes the mobile number by sending user_id, a code, id_card and the old and new numbers, all
 * set once in the constructor. Response reads head_portrait_url.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class ChangePhoneApi {
    public static class Request implements IRequestApi {
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("code")
        private String code;
        @SerializedName("id_card")
        private String id_card;
        /**
         * The constructor takes code, id_card, omobile and nmobile in that order, so swapping the
         * last two arguments swaps the old and new numbers.
         */
        @SerializedName("omobile")
        private String omobile;
        @SerializedName("nmobile")
        private String nmobile;

        public Request(int user_id, String code, String id_card, String omobile, String nmobile) {
            this.user_id = user_id;
            this.code = code;
            this.id_card = id_card;
            this.omobile = omobile;
            this.nmobile = nmobile;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/user/reviseMobile";
        }
    }

    public static class Response extends BaseResponse {
        @SerializedName("head_portrait_url")
        public String head_portrait_url;
    }

}
