/*
 * Holds the invite reward rules as its own status plus data pair rather than a BaseResponse
 * subclass. DataBean carries five doubles: two courier amounts, two user amounts and one merchant
 * amount, each read only through its getter.
 */
package net.belmelor.kfwknight.bean;

/**
 * Data of the invite config path: the reward amounts for inviting couriers, users and merchants.
 */
public class GetRuleBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An amount field that is never set reads as 0.0, the default of a double field.
         */
        private double courier_auth_amount;
        private double courier_order_amount;
        private double user_reg_amount;
        private double user_order_amount;
        private double merchant_auth_amount;

        public double getCourier_auth_amount() {
            return courier_auth_amount;
        }

        public double getCourier_order_amount() {
            return courier_order_amount;
        }

        public double getUser_reg_amount() {
            return user_reg_amount;
        }

        public double getUser_order_amount() {
            return user_order_amount;
        }

        public double getMerchant_auth_amount() {
            return merchant_auth_amount;
        }
    }
}
