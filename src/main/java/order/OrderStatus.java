package order;

/**
 * Declaration order fixes each ordinal, so inserting a constant shifts every later one.
 */
public enum OrderStatus {
    FETCH,   // 已领取(未装货)
    DELIVERY,   //  已装货
    DONE,       // 已送达
    ARREAR,        // 欠单
    CANCEL        // 取消
}
