/*
 * Reads the order's s_req code list to answer the two delivery-tool questions below.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import java.util.List;

import net.belmelor.kfwknight.bean.OrderDetailBean;

public class DeliveryTools {

    /**
     * 司机是否需要配送车
     */
    public static boolean needCar(OrderDetailBean.DataBean mOrderDetail) {
        List<Integer> s_req = mOrderDetail.getS_req();
        // An empty list returns false. The list itself must not be null, since size is called on
        // it.
        if (s_req.size() == 0) {
            return false;
        } else {
            return s_req.contains(2);
        }
    }

    /**
     * 司机是否需要配送箱
     */
    public static boolean needBox(OrderDetailBean.DataBean mOrderDetail) {
        List<Integer> s_req = mOrderDetail.getS_req();
        if (s_req.size() == 0) {
            return false;
        } else {
            return s_req.contains(1);
        }
    }

}
