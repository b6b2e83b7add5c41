package net.belmelor.kfwknight.ui.mytasks.enums;

/**
 * 订单类型:待取&待完成&已完成&已取消
 */
public enum OrderCategory {
    /**
     * Declared in the same order as the four tabs MainTasksFragment adds.
     */
    FETCH,//未开始
    DELIVERY,//进行中
    DONE,//已完成
    CANCEL//已取消
}
