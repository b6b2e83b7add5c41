/*
 * Builds the body for a call that attaches fetch and finish pictures to one shipment, and expects
 * only the shared BaseResponse fields back. Callers fill idShip, fetPic, finPic and uid through
 * the setters. type starts at 1 and is sent as 1 unless setType changes it.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class CompleteOrderPicApi {
    public static class Request implements IRequestApi {
        @Override
        @NonNull
        public String getApi() {
            return "/flow/v1_0/order/supplementOrderInfo";
        }

        @SerializedName("idShip")
        private int idShip;
        @SerializedName("fetPic")
        private String fetPic;
        @SerializedName("finPic")
        private String finPic;
        /**
         * Takes an Integer but stores an int, so passing null throws NullPointerException on
         * unboxing. getIdShip boxes the value again and so never returns null, and setType and
         * getType behave the same way.
         */
        public void setIdShip(Integer idShip) {
            this.idShip = idShip;
        }

        public Integer getIdShip() {
            return idShip;
        }

        public void setFetPic(String fetPic) {
            this.fetPic = fetPic;
        }

        public String getFetPic() {
            return fetPic;
        }

        public void setFinPic(String finPic) {
            this.finPic = finPic;
        }

        public String getFinPic() {
            return finPic;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getType() {
            return type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        @SerializedName("type")
        private int type = 1;
        @SerializedName("uid")
        private int uid;
    }

    public static class Response extends BaseResponse {

    }
}
