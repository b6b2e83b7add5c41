/*
 * Sends agreement to an assigned order and reports a boolean outcome to its listener. handleOrder
 * posts the constant AGREE and the order's ship id through NetApi.handleAssignOrder, using an
 * anonymous BaseHttpListener built on the handler's context. That listener stores the dialog from
 * DialogHelper in the progressDialog field when the request starts, and dismisses it in
 * onBeforeHandleResult.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.app.ProgressDialog;
import android.content.Context;

import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.ConfirmAssignOrderListener;
import net.belmelor.kfwknight.utils.DialogHelper;

public class ConfirmAssignOrderHandler extends OrderHandler {
    private Context context;
    private ProgressDialog progressDialog;
    private ConfirmAssignOrderListener listener;

    public ConfirmAssignOrderHandler(
            Context context,
            OrderCompat order,
            ConfirmAssignOrderListener listener
    ) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        final int AGREE = 1;
        // runNextHandlerIfExist is never called here, so whatever follows a confirmation is up to
        // the listener.
        NetApi.handleAssignOrder(
                AGREE,
                order.getShipIdCompat(),
                new BaseHttpListener<SimpleResultBean>(context) {
                    @Override
                    protected void onHttpStart() {
                        // The dialog is kept in a field because one callback shows it and a
                        // different callback dismisses it.
                        progressDialog = DialogHelper.showProgressDialog(context);
                    }

                    @Override
                    protected void onSuccess(SimpleResultBean model, String responseJson) {
                        // Only onSuccess reports true; onSuccessButNotOk and onFailure both report
                        // false, and each call is skipped when the listener is null.
                        if (listener != null) listener.onConfirmed(true);
                    }

                    @Override
                    protected void onSuccessButNotOk(SimpleResultBean response) {
                        if (listener != null) listener.onConfirmed(false);
                    }

                    @Override
                    protected void onFailure() {
                        if (listener != null) listener.onConfirmed(false);
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        DialogHelper.dismiss(progressDialog);
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "确认派单";
                    }
                });
    }
}
