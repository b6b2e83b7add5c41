package callback;

import net.belmelor.kfwknight.bean.FreeOrderListBean;

/**
 * Buttons of an order in the hall list: grab it, or (team leader) assign it to a rider.
 */
public interface OrderActionListener {
    void onRushOrder(FreeOrderListBean.DataBean.OrdersBean order, int position);

    void onAssignOrder(FreeOrderListBean.DataBean.OrdersBean order, int position);
}
