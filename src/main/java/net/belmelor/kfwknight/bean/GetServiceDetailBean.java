package net.belmelor.kfwknight.bean;

/**
 * Answer of the servicer detail path: one service a courier offers.
 */
public class GetServiceDetailBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private UserServiceBean data;

        public UserServiceBean getData() {
            return data;
        }
    }
}
