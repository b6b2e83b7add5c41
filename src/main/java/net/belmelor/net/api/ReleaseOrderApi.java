/*
 * Releases an order. Request takes ship_id, a release type and a reason at construction and names
 * the endpoint, and Response adds nothing to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class ReleaseOrderApi {
    public static class Response extends BaseResponse {
    }

    public static class Request implements IRequestApi {

        public Request(int ship_id, String release_type, String release_reason) {
            this.ship_id = ship_id;
            this.release_type = release_type;
            this.release_reason = release_reason;
        }

        /**
         * These fields carry no SerializedName, so under Gson each Java name doubles as its key.
         */
        int ship_id;
        String release_type;
        String release_reason;


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/releaseOrder";
        }

    }
}
