/*
 * Applies for a withdrawal of a float amount for a user id, both fixed by the constructor. The
 * Response adds no fields to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class WithdrawApi {

    public static class Response extends BaseResponse{

    }

    public static class Request implements IRequestApi {

        private int user_id;
        private float amount;

        /**
         * The amount is stored as given, with no check against zero or negative values.
         */
        public Request(int user_id,float amount){
            this.user_id=user_id;
            this.amount=amount;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/applyWithdrawals";
        }
    }

}
