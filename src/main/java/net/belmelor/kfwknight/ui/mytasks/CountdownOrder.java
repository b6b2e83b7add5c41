package net.belmelor.kfwknight.ui.mytasks;

import order.OrderStatus;

/**
 * Class: CountdownOrder
 * <p>
 * Description: 超时提醒中记录的单个订单信息，用于分发【取货】和【送货】超时提醒
 */
public class CountdownOrder {
    /**
     * Absolute deadline in epoch milliseconds. It is compared against System.currentTimeMillis().
     */
    long deadlineMillis;            /* 超时截止时间 */
    String orderId;                /*订单ID */
    int shipId;                     /* 运单ID */
    int orderType;                  /* 订单类型 */
    OrderStatus orderStage;    /* 当前订单状态{@link OrderStatus} */
}
