/*
 * Immutable record of one user action on an order in the task list, made only through its Builder,
 * whose setters can be called in any order. A value never set keeps its Java default, null or 0.
 * TaskPagePresenter.handleOrderAction reads the kind, order and step, and for a SUBMIT step passes
 * the code on as the operation number.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import net.belmelor.kfwknight.bean.Order;
import order.OrderStatus;
import order.OrderStep;

/**
 * 取件和送货时，处理订单的不同方式的触发
 */
public class OrderActionEvent {

    public final OrderStatus kind;
    public final int position;
    public final Order order;
    public final OrderStep operation;

    public static Builder newBuilder() {
        return new Builder();
    }

    private OrderActionEvent(Builder b) {
        this.kind = b.kind;
        this.position = b.position;
        this.order = b.order;
        this.operation = b.operation;
        this.code = b.code;
    }

    /**
     * Operation number handed to OrderActionDispatcher when the step is SUBMIT; 0 if never set.
     */
    public final int code;

    public static final class Builder {
        private OrderStatus kind;
        private int position;
        private Order order;
        private OrderStep operation;
        private int code;

        private Builder() {
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setOperation(OrderStep operation) {
            this.operation = operation;
            return this;
        }

        public Builder setKind(OrderStatus status) {
            this.kind = status;
            return this;
        }

        public OrderActionEvent build() {
            return new OrderActionEvent(this);
        }

        public Builder setOrder(Order order) {
            this.order = order;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }
    }
}
