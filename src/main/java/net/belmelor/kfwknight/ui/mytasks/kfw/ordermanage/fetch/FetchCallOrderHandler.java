/*
 * Dials the order's fetch phone number. Once the dial intent has started, it records the call
 * status in OrderTaskDao, notifies the listener, and then calls runNextHandlerIfExist.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;

import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderCallFetcherListener;
import net.belmelor.kfwknight.utils.FdUtils;

public class FetchCallOrderHandler extends OrderHandler {

    private Context context;
    private OrderCallFetcherListener listener;

    public FetchCallOrderHandler(
            Context context,
            OrderCompat order,
            OrderCallFetcherListener listener
    ) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        FdUtils.callDirectly(context, order.getFetchPhoneCompat(), new OnCallPhoneListener() {
            @Override
            public void onPhoneCall(boolean startedIntent) {
                // When the intent did not start, nothing is stored, the listener is not told and
                // runNextHandlerIfExist is skipped, so the chain stops here.
                if (startedIntent) {
                    OrderTaskDao orderDao = new OrderTaskDao();
                    // Stores call status 1 against the order id before the listener runs.
                    orderDao.updateCallStatus(order.getOrderIdCompat(), 1);
                    if (listener != null)
                        listener.onFetchPhoneCalled(order);

                    runNextHandlerIfExist();
                }
            }
        });
    }
}
