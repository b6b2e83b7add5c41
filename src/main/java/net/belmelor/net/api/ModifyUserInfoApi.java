/*
 * Models the basicInfo update. Request carries a name, a gender int and a File for the head
 * portrait; DataEntity holds kind, status and head portrait URL strings; Response wraps a
 * DataEntity under the key data. NickNameApi.Request targets the same path but carries only a
 * name.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public class ModifyUserInfoApi {
    public static class Response {

        @SerializedName("data")
        private DataEntity data;
    }

    public static class DataEntity {

        private String kind;
        private String status;
        private String head_portrait_url;

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public void setHead_portrait_url(String head_portrait_url) {
            this.head_portrait_url = head_portrait_url;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Request implements IRequestApi {
        @Override
        public @NonNull
        String getApi() {
            return "/flow/v1_0/customer/basicInfo";
        }

        private String name;
        /**
         * Held as a java.io.File rather than a URL string. setHeadUrl is its only writer even
         * though its name says URL.
         */
        private File head_portrait_pic;
        /**
         * A primitive int, so a request where setGender was never called carries 0.
         */
        private int gender;

        public void setName(String name) {
            this.name = name;
        }

        public void setHeadUrl(File head_portrait_pic) {
            this.head_portrait_pic = head_portrait_pic;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
