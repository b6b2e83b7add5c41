package net.belmelor.kfwknight.bean;

/**
 * An order in full read as {"data":{"kind":..,"status":..,"data":order}} (getOrderDetail).
 */
public class GetOrderDetailRes extends BaseResponse {
    private Data<OrderDetailBean.DataBean> data;

    public Data<OrderDetailBean.DataBean> getData() {
        return data;
    }
}
