/*
 * Submits courier identity details for certification to the v1_3 fillin path. Request holds ids,
 * names, contact data, region strings, two picture files and an out_register_no, filled through
 * chained setters. Response reads back a courier_status integer on top of the inherited fields.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public class CertificationApi {
    public static class Request implements IRequestApi {
        /**
         * The fields are public and have no SerializedName, so they can be set directly or through
         * the setters.
         */
        public int courier_id;
        public String id_card;
        public String contact_name;
        public String contact_mobile;
        public String name;
        public String city;
        public String province;
        public String district;
        /**
         * Holds File references only; the image bytes are not read here.
         */
        public File id_card_front_pic;
        public File id_card_hand_pic;
        public String out_register_no;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_3/courier/fillin";
        }

        /**
         * Every setter stores its argument and returns this, so a full request is one chained
         * expression. Nothing is validated, so an empty or null value is kept as given.
         */
        public Request setCity(String city) {
            this.city = city;
            return this;
        }

        public Request setContact_mobile(String contact_mobile) {
            this.contact_mobile = contact_mobile;
            return this;
        }

        public Request setContact_name(String contact_name) {
            this.contact_name = contact_name;
            return this;
        }

        public Request setCourier_id(int courier_id) {
            this.courier_id = courier_id;
            return this;
        }

        public Request setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Request setId_card(String id_card) {
            this.id_card = id_card;
            return this;
        }

        public Request setId_card_front_pic(File id_card_front_pic) {
            this.id_card_front_pic = id_card_front_pic;
            return this;
        }

        public Request setId_card_hand_pic(File id_card_hand_pic) {
            this.id_card_hand_pic = id_card_hand_pic;
            return this;
        }

        public Request setName(String name) {
            this.name = name;
            return this;
        }

        public Request setProvince(String province) {
            this.province = province;
            return this;
        }

        public Request setOutRegisterNo(String out_register_no) {
            this.out_register_no = out_register_no;
            return this;
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Private and has no setter, so only deserialization fills it. It stays 0 when the key is
         * absent.
         */
        @SerializedName("courier_status")
        private int courier_status;

        public int getCourier_status() {
            return courier_status;
        }
    }

}
