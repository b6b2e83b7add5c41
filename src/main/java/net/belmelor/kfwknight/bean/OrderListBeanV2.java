package net.belmelor.kfwknight.bean;

import java.io.Serializable;
import java.util.List;


/**
 * One page of the courier's orders in one state, with the counts of every state: wcnt to fetch,
 * jcnt delivering, dcnt details owed, ccnt cancelled, ucnt done.
 */
public class OrderListBeanV2 implements Serializable {
    private List<Order> data;
    private int page_size;
    private int page_count;
    /** 1 while the dispatcher has assigned the courier an order not yet accepted or refused. */
    private int assign_unconfirmed;
    private int wcnt;
    private int jcnt;
    private int dcnt;
    private int ccnt;
    private int ucnt;

    public List<Order> getData() {
        return data;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getPage_count() {
        return page_count;
    }

    public boolean isUnconfirmedAssignOrder() {
        return assign_unconfirmed == 1;
    }

    public int getWcnt() {
        return wcnt;
    }

    public int getJcnt() {
        return jcnt;
    }

    public int getDcnt() {
        return dcnt;
    }

    public int getCcnt() {
        return ccnt;
    }

    public int getUcnt() {
        return ucnt;
    }
}
