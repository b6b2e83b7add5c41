/*
 * Holds the string codes that the same-day guide screen passes to other pages. OrderList values
 * become the order list's type extra, and Scan values become the multi-scan action extra. The
 * private constructor keeps the outer class a pure namespace with no instances.
 */
package net.belmelor.kfwknight.drd.guide;

/**
 * description ： 当日达 主页操作枚举
 */
public final class GuideAction {

    private GuideAction() {

    }

    public enum OrderList {

        RECEIVING("receiving"),
        PROBLEM("problem"),
        ALL_DELIVERY("all_delivery"),
        RECEIVED("received"),
        DELIVERED("delivered"),
        ALL_TRANSFER("all_transfer"),
        /**
         * Never sent as a type extra, because startOrderList routes TRANSFORMING to its own
         * fragment before getValue is read.
         */
        TRANSFORMING("transfering"),
        TRANSFORMED("transferred"),
        DELIVERING("delivering"),
        REFUSED("refused"),
        DELAY("delay"),
        WAIT_TRANFER("wait_tranfer"),
        TODAY_RECEIVED("today_received"),
        PAYMENT("payment"),
        FREIGHT("freight");

        private final String value;

        OrderList(String action) {
            this.value = action;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Scan {
        //快递员
        RECEIVE("received"),
        DELIVERED("delivered"),
        SIGN("sign"),

        //转运
        TRANSFORMING("transforming"),
        //投错件
        PROBLEM("problem"),
        //查询
        QUERY("query"),
        //入站
        INBOUND("inbounds"),
        //出站
        OUTBOUND("outbounds"),
        //指定站点
        STATION("station");

        private final String value;

        Scan(String action) {
            this.value = action;
        }

        public String getValue() {
            return value;
        }
    }
}
