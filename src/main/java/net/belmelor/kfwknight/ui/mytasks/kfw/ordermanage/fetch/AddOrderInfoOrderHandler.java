/*
 * Hands its order to an AddOrderInfoStarter and does nothing when that starter is null. It never
 * calls runNextHandlerIfExist, so any work that follows adding the info is left to the starter.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.AddOrderInfoStarter;

public class AddOrderInfoOrderHandler extends OrderHandler {
    private AddOrderInfoStarter listener;

    public AddOrderInfoOrderHandler(OrderCompat order, AddOrderInfoStarter listener) {
        super(order);
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        if (listener != null) {
            listener.startAddOrderInfo(order);
        }
    }
}
