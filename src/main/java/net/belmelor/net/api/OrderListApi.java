/*
 * Models the courier order-list call. Request carries status, uid, coordinates, page and sort_type
 * in public fields and names a fixed endpoint. Response returns one page of Order items together
 * with page_size and several integer counters.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belmelor.net.api.bean.Order;

import com.hjq.http.config.IRequestApi;

public class OrderListApi {

    public static class Request implements IRequestApi {
        public int status;
        public int uid;
        // 经度
        public float clng;
        // 纬度
        public float clat;
        public int page;
        public int sort_type;


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/order/getCourierOrderListX";
        }
    }

    public static class Response {
        @SerializedName("kind")
        public String kind;
        @SerializedName("status")
        public String status;

        @SerializedName("data")
        public List<Order> data;
        @SerializedName("page_size")
        public int page_size;

        /**
         * These counters arrive with each page and are read directly as public fields; a missing
         * key leaves 0.
         */
        @SerializedName("wcnt")
        public int wcnt;
        @SerializedName("dcnt")
        public int dcnt;
        @SerializedName("ccnt")
        public int ccnt;
        @SerializedName("jcnt")
        public int jcnt;
        @SerializedName("assign_unconfirmed")
        public int assign_unconfirmed;
        @SerializedName("ucnt")
        public int ucnt;
    }

}
