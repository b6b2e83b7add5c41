package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * The detail of a SPIDER_001 (take-away order) push: the order number and the notice text.
 */
public class SpiderDetail implements Serializable {
    public String order_no;
    public String content;

    public SpiderDetail() {
    }

    public SpiderDetail(String order_no, String content) {
        this.order_no = order_no;
        this.content = content;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getContent() {
        return content;
    }
}
