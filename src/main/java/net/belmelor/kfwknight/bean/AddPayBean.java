package net.belmelor.kfwknight.bean;

/**
 * Answer of a payment request (reward, deposit): the Ping++ charge to pay with.
 */
public class AddPayBean extends DataResponse<AddPayBean.DataEntity> {

    public static class DataEntity {
        private String charge;

        public String getCharge() {
            return charge;
        }
    }
}
