package net.belmelor.kfwknight.bean;

/**
 * Answer of the courier fill-in (certification) path: the courier's new certification status.
 */
public class FillInBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int courier_status;

        public int getCourier_status() {
            return courier_status;
        }
    }
}
