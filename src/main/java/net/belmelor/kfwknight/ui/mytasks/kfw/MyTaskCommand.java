/*
 * An immutable record of one button press on an order row: its category, row position, order,
 * button and an action code used by the SUBMIT path. It is built with newCommand() and the fluent
 * Builder, and fields left unset stay null or 0. MainTasksPresenter branches on button and
 * category in dispatchChildPageButtonClick.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderCategory;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderItemButton;

public class MyTaskCommand
{
    public final OrderCategory orderCategory;
    public final int position;
    public final Order order;
    public final OrderItemButton button;
    // 订单流水动作
    public final int action;
    private MyTaskCommand(Builder builder)
    {
        orderCategory = builder.orderCategory;
        position = builder.position;
        order = builder.order;
        button = builder.button;
        action = builder.action;
    }

    public static Builder newCommand()
    {
        return new Builder();
    }

    /**
     * Each setter returns the builder so calls can be chained.
     */
    public static final class Builder
    {
        private OrderCategory orderCategory;
        private int position;
        private Order order;
        private OrderItemButton button;
        private int action;

        private Builder()
        {
        }

        public Builder category(OrderCategory val)
        {
            orderCategory = val;
            return this;
        }

        public Builder position(int val)
        {
            position = val;
            return this;
        }

        public Builder order(Order val)
        {
            order = val;
            return this;
        }

        public Builder button(OrderItemButton val)
        {
            button = val;
            return this;
        }

        public Builder action(int val)
        {
            action = val;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and reused for
         * further commands.
         */
        public MyTaskCommand create()
        {
            return new MyTaskCommand(this);
        }
    }
}
