/*
 * Models a paged list of completed orders in three nested levels: the response holds a DataEntity
 * with page_size, kind, status and a list of DataDataEntity groups, and each group pairs a val
 * string with a history list of HistoryEntity orders. Readers walk getData().getData() to reach
 * the groups, then getHistory() to reach each order record. Every level stores references as
 * given, so lists come back as the same objects, and any unset field reads as null or 0; each step
 * of that walk therefore needs a null check.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

public class GetCompletedOrderRes extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Wrapper around the group list; data is null, not empty, when never set, and page_size reads
     * 0 until assigned.
     */
    public static class DataEntity {

        private int page_size;
        private String kind;
        private String status;
        private List<DataDataEntity> data;

        public int getPage_size() {
            return page_size;
        }

        public String getKind() {
            return kind;
        }

        public String getStatus() {
            return status;
        }

        public List<DataDataEntity> getData() {
            return data;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setData(List<DataDataEntity> data) {
            this.data = data;
        }
    }

    /**
     * One group of orders sharing the label in val; history keeps the group's orders in whatever
     * order the list was given.
     */
    public static class DataDataEntity {

        private String val;
        private List<HistoryEntity> history;

        public String getVal() {
            return val;
        }

        public List<HistoryEntity> getHistory() {
            return history;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setHistory(List<HistoryEntity> history) {
            this.history = history;
        }

        /**
         * A single finished order. finish_time, ship_expense and pay_type are kept as raw strings
         * with no parsing, while delay_status and ship_id are ints that default to 0. order_id and
         * order_no are separate strings, and ship_id is an int here but a String in ExcelOrderId,
         * so moving a value between them needs String.valueOf or Integer.parseInt, the latter
         * throwing NumberFormatException on non-numeric text.
         */
        public static class HistoryEntity {

            private String status;
            private String delivery_addr;
            private String finish_time;
            private String order_info;
            private int delay_status;
            private String order_no;
            private String ship_expense;
            private String order_id;
            private String pay_type;
            private int ship_id;

            public String getStatus() {
                return status;
            }

            public String getDelivery_addr() {
                return delivery_addr;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getOrder_info() {
                return order_info;
            }

            public int getDelay_status() {
                return delay_status;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getShip_expense() {
                return ship_expense;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getPay_type() {
                return pay_type;
            }

            public int getShip_id() {
                return ship_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setDelivery_addr(String delivery_addr) {
                this.delivery_addr = delivery_addr;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public void setOrder_info(String order_info) {
                this.order_info = order_info;
            }

            public void setDelay_status(int delay_status) {
                this.delay_status = delay_status;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setShip_expense(String ship_expense) {
                this.ship_expense = ship_expense;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setShip_id(int ship_id) {
                this.ship_id = ship_id;
            }
        }
    }
}
