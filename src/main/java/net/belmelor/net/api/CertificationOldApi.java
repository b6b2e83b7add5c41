/*
 * Submits the same courier identity fields and setters as CertificationApi, but to the v1_2 fillin
 * path. Response again exposes only courier_status beyond the inherited fields.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public class CertificationOldApi {
    public static class Request implements IRequestApi {
        /**
         * Public and also settable through the chained setters, so both styles write the same
         * field.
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
         * File references for the front and hand-held pictures. Nothing here opens or checks the
         * files, so a missing file goes unnoticed at this point.
         */
        public File id_card_front_pic;
        public File id_card_hand_pic;
        public String out_register_no;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/courier/fillin";
        }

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

        /**
         * The setter name is camel case while the field stays out_register_no, and the field name
         * is what a name-based serializer would emit.
         */
        public Request setOutRegisterNo(String out_register_no) {
            this.out_register_no = out_register_no;
            return this;
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Filled only from the reply; if the key is absent it keeps the int default of 0.
         */
        @SerializedName("courier_status")
        private int courier_status;

        public int getCourier_status() {
            return courier_status;
        }
    }

}
