/*
 * Asks the user to confirm, then calls the order's fetch phone number. Only a successful
 * confirm-and-call records call status 1 for the order, notifies the SubmitOrderListener and calls
 * runNext().
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;

import app.callback.ConfirmCallback;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.AppUtils;

import cyvimex.SubmitOrderListener;

/**
 * 确保状态success，否则不调用下一步
 */
public class PhoneFetchTask extends BaseOrderAction {

    private Context context;

    private SubmitOrderListener listener;

    public PhoneFetchTask(Context context,OrderInfo info,SubmitOrderListener listener){
        super(info);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void execute() {
        AppUtils.confirmAndCall(context, orderInfo.getFetchPhoneCompat(), new ConfirmCallback() {
            @Override
            public void onResult(boolean success) {
                // On false, nothing is recorded and runNext() is not called.
                if (success){
                    // The status is written before the listener call and runNext(), so later steps
                    // find the call already recorded.
                    new OrderTaskDao().updateCallStatus(orderInfo.getOrderIdCompat(), 1);
                    if (null != listener){
                        listener.onSubmitOrder(orderInfo);
                    }
                    runNext();
                }
            }
        });
    }
}
