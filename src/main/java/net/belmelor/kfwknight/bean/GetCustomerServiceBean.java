/*
 * Unwraps the customer-service answer in two levels: getData gives the middle envelope, which has
 * its own status, and that envelope's getData gives the service account record.
 */
package net.belmelor.kfwknight.bean;

/**
 * Answer of the customer service path: the service account's chat id, name and phone.
 */
public class GetCustomerServiceBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * The middle level: the data key nested inside the outer data key, with a status of its own.
     */
    public static class DataEntity {
        private String status;
        private CustomerServiceBean data;

        public String getStatus() {
            return status;
        }

        public CustomerServiceBean getData() {
            return data;
        }
    }

    public static class CustomerServiceBean {
        private String csid;
        private String name;
        private String mobile;

        public String getCsid() {
            return csid;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
