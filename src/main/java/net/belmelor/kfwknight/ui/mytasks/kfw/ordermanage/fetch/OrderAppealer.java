/*
 * Forwards the appeal action to its OrderAppealListener by calling onAppeal. The listener is not
 * null-checked, so a null one throws when handleOrder runs, and runNextHandlerIfExist is never
 * called.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderAppealListener;

public class OrderAppealer extends OrderHandler {

    private Context context;
    private OrderAppealListener orderAppealListener;

    public OrderAppealer(
            Context context,
            OrderCompat order,
            OrderAppealListener orderAppealListener
    ) {
        super(order);
        this.context = context;
        this.orderAppealListener = orderAppealListener;
    }

    @Override
    public void handleOrder() {
        orderAppealListener.onAppeal();
    }
}
