/*
 * Dials the order's delivery phone. Only when the call goes out directly does it record call
 * status 2 for the order in OrderTaskDao, notify the listener and continue the handler chain.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.content.Context;

import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderCallDeliveryListener;
import net.belmelor.kfwknight.utils.FdUtils;

public class OrderCallFinisher extends OrderHandler {
    private Context context;
    /**
     * Optional; it is checked for null before use.
     */
    private OrderCallDeliveryListener listener;

    public OrderCallFinisher(Context context, OrderCompat order, OrderCallDeliveryListener listener) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        FdUtils.callDirectly(context, order.getDeliveryPhoneCompat(), new OnCallPhoneListener() {

            @Override
            public void onPhoneCall(boolean directlyCall) {
                // When directlyCall is false, nothing is recorded, the listener is not told and
                // the chain stops here.
                if(directlyCall){
                    new OrderTaskDao().updateCallStatus(order.getOrderIdCompat(), 2);
                    if (listener != null) {
                        listener.onDeliveryPhoneCalled(order);
                    }
                    runNextHandlerIfExist();
                }
            }
        });
    }
}
