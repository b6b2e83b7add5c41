package net.belmelor.kfwknight.bean;

/**
 * Answer of the basic info update path (name, nickname, gender, avatar): the stored profile.
 */
public class ModifyCustomerBasicInfoBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String nickname;
        private String head_portrait_url;

        public String getNickname() {
            return nickname;
        }

        public String getHead_portrait_url() {
            return head_portrait_url;
        }
    }
}
