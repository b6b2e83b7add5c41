/*
 * Callback for an order entry's two actions, grabbing or assigning it, given the order and its
 * position.
 */
package net.belmelor.kfwknight.ui.rushorder.interf;

import net.belmelor.kfwknight.bean.FreeOrderListBean;

public interface OnGrabOrderClickListener {
    void onGrabOrder(FreeOrderListBean.DataBean.OrdersBean bean, int position);

    void onAssignOrder(FreeOrderListBean.DataBean.OrdersBean bean, int position);
}
