/*
 * Passes the wrapped order to an AgencyOrderListener when executed; no request is made and
 * runNext() is not called here.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

import cyvimex.AgencyOrderListener;

public class ForwardOrderTask extends BaseOrderAction {

    private AgencyOrderListener listener;

    public ForwardOrderTask(OrderInfo info, AgencyOrderListener listener) {
        super(info);
        this.listener = listener;
    }

    @Override
    public void execute() {
        // With a null listener, execute does nothing.
        if (listener != null) {
            listener.onAgencyOrder(orderInfo);
        }
    }

}
