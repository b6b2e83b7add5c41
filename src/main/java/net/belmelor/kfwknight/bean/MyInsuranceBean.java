/*
 * Holds the parsed insurance-records answer, where the outer data object wraps a second object
 * whose own data field is the record list, so a caller reaches the entries through
 * getData().getData(). Each record keeps its dates, result and price as strings, so any arithmetic
 * or date comparison needs parsing by the reader.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * The courier's insurance records: {"data":{"data":[{start_time, end_time, result, price, product_iid}, ..]}}.
 */
public class MyInsuranceBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The record list itself; it stays null until something fills it, since the field has no
         * initial value.
         */
        private List<MyInsurance> data;

        public List<MyInsurance> getData() {
            return data;
        }
    }

    public static class MyInsurance {
        private String start_time;
        private String end_time;
        private String result;
        private String price;
        /** The policy number. */
        private String product_iid;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getResult() {
            return result;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_iid() {
            return product_iid;
        }
    }
}
