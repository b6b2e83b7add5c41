package net.belmelor.kfwknight.bean;

/**
 * Answer of the customer profile path: the courier's name, gender and avatar.
 */
public class CustomerProfileBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private int gender;
        private String head_portrait_url;

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getHead_portrait_url() {
            return head_portrait_url;
        }
    }
}
