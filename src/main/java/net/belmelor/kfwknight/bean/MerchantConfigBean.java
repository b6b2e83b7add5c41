package net.belmelor.kfwknight.bean;

/**
 * Envelope of the merchant settings: {"data":{"ds_flag":..,"fcode_flag":..}}, each flag 1 (on) or 0.
 */
public class MerchantConfigBean extends BaseResponse {

    private MerchantConfig data;

    public MerchantConfig getData() {
        return data;
    }

    public static class MerchantConfig {
        /** 1: online agency money is used. */
        private int ds_flag;
        /** 1: the finish-code dialog is not shown. */
        private int fcode_flag;

        public int getDs_flag() {
            return ds_flag;
        }

        public int getFcode_flag() {
            return fcode_flag;
        }
    }
}
