/*
 * Sends operateTask with the constant 1 and the order's ship id, then reports a boolean to the
 * ShipFetchListener: true for a successful reply, false for a failed request or a not-ok reply.
 * Progress is shown in onHttpStart and dismissed in onBeforeHandleResult; runNext() is not called.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;

import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

import cyvimex.ShipFetchListener;

public class ShipFetchTask extends BaseOrderAction {

    private Context context;

    private ShipFetchListener listener;

    public ShipFetchTask(Context context, OrderInfo info, ShipFetchListener listener) {
        super(info);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void execute() {
        ApiService.operateTask(1, orderInfo.getShipIdCompat(),
                new BaseResponseCallback<SimpleResultBean>(context) {

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }

                    @Override
                    protected void onHttpStart() {
                        showProgress(context);
                    }

                    @Override
                    protected void onFailure() {
                        // This onFailure does not call super.onFailure(), so only the listener
                        // reacts to the failure.
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    protected void onSuccess(SimpleResultBean resultBean, String responseJson) {
                        if (listener != null) {
                            listener.onResult(true);
                        }

                    }

                    // A not-ok reply is reported the same way as a network failure, so the
                    // listener cannot tell the two apart.
                    @Override
                    protected void onSuccessButNotOk(SimpleResultBean resultBean) {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Dismisses the progress shown in onHttpStart.
                        dismissProgress(context);
                    }

                }
        );
    }

}
