package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * One order of the courier's task lists (the same JSON as the order detail, plus the list's own
 * fields). The OrderInfo/OrderCompat answers and the l_dist entries (Order.LDistBean) come from
 * OrderDetailBean.DataBean; page is the list page the order was loaded on.
 */
public class Order extends OrderDetailBean.DataBean {
    /** The kind of order the detail screen is opened for. */
    private int get_type;
    /** Non-zero: the order may be handed to another courier. */
    private int assignable;
    /** Why the order was cancelled, shown instead of the finish code. */
    private String cancel_source;
    private List<Tag> tags;

    public transient int page;

    public int getGet_type() {
        return get_type;
    }

    public int getAssignable() {
        return assignable;
    }

    public String getCancel_source() {
        return cancel_source;
    }

    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public int nowPage() {
        return page;
    }

    /** What the list's search box matches: ids, names, the info text, addresses and phones. */
    public String getSearchText() {
        StringBuilder text = new StringBuilder();
        text.append(getOrder_id()).append(getSno()).append(getCustomer_name()).append(getReceiver_name()).append(getO_info());
        if (getL_dist() != null) {
            for (LDistBean dist : getL_dist()) {
                text.append(dist.getAddr()).append(dist.getMobile());
            }
        }
        return text.toString();
    }
}
