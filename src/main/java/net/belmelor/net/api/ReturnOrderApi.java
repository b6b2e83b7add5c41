/*
 * Returns an order by id. Request stores the given orderId, which under Gson keeps its Java name
 * as its key, and Response adds nothing to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class ReturnOrderApi {
    public static class Response extends BaseResponse {

    }

    public static class Request implements IRequestApi {

        public Request(String orderId) {
            this.orderId = orderId;
        }

        String orderId;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/returnOrder";
        }

    }
}
