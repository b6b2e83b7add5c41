/*
 * Builds the logout request with a user id that is fixed at construction, since there is no
 * setter. getApi always returns the same logout path.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class LogoutApi {

    public static class Request implements IRequestApi {
        private int user_id;

        public Request(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/logout";
        }
    }
}
