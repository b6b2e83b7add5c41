/*
 * Asks for the courier service contact (hotline and page) for a user id; the answer's data holds
 * the mobile and url.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class CustomerServiceApi {

    public static class Request implements IRequestApi {

        private int user_id;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getCustomerService";
        }
    }

    public static class Response implements Serializable {

        private ServiceBean data;

        public ServiceBean getData() {
            return data;
        }
    }

    public static class ServiceBean implements Serializable {

        private String mobile;
        private String url;

        public String getMobile() {
            return mobile;
        }

        public String getUrl() {
            return url;
        }
    }
}
