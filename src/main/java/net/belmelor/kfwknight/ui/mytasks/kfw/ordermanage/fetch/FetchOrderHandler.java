/*
 * Submits the order's finishFetch request after a fresh location fix, and resubmits when the user
 * accepts a location warning. handleOrder calls process(0), which shows a progress dialog and
 * defers finishFetch until LocationManager runs its callback; finishFetch then posts the ship id
 * and sureFlag. A success goes to the OrderFetchListener. A rejection with code "2303" opens a
 * warning dialog whose confirm button runs process(1), which repeats both the location wait and
 * the request. The progressDialog field is shared by process, onHttpStart and
 * onBeforeHandleResult, and runNextHandlerIfExist is never called.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderFetchListener;
import net.belmelor.kfwknight.utils.DialogHelper;

public class FetchOrderHandler extends OrderHandler {
    private Context context;
    private OrderFetchListener listener;
    private ProgressDialog progressDialog;

    public FetchOrderHandler(
            Context context,
            OrderCompat order,
            OrderFetchListener listener
    ) {
        super(order);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleOrder() {
        // A first attempt always uses sureFlag 0; only the warning dialog's confirm button submits
        // 1.
        process(0);
    }

    private void process(final int sureFlag) {
        // The dialog is shown before the location wait, so it covers that delay too; onHttpStart
        // calls showProgressDialog again for the request itself.
        showProgressDialog();
        LocationManager.getInstance().runAfterGetNewLocation(
                new Runnable() {
                    @Override
                    public void run() {
                        finishFetch(sureFlag);
                    }
                }
        );
    }

    /**
     * 上报已上门的状态
     *
     * @param sureFlag 位置校验的确认标志 0：首次提交 1：用户确认位置提示后再次提交
     */
    private void finishFetch(int sureFlag) {
        // This local variable shadows the field of the same name, which is why the callbacks below
        // reach the field through FetchOrderHandler.this.
        BaseHttpListener<DataResponse<Data<FinishFetchBean>>> listener =
                new BaseHttpListener<DataResponse<Data<FinishFetchBean>>>(context) {
            @Override
            protected void onSuccess(DataResponse<Data<FinishFetchBean>> model, String responseJson) {
                if (FetchOrderHandler.this.listener != null) {
                    FetchOrderHandler.this.listener.onFetchOrderSuccess(model);
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<Data<FinishFetchBean>> response) {
                // Only the "2303" code leads to the retry dialog. Any other not-ok response
                // produces no callback from this class, and onFailure is not overridden here, so
                // the OrderFetchListener is told only about success.
                if ("2303".equals(response.getRespcd())) {
                    showLocationErrDialog(context, response.getResperr());
                }
            }

            @Override
            protected void onHttpStart() {
                showProgressDialog();
            }

            @Override
            protected void onBeforeHandleResult() {
                dismissProgressDialog();
            }

            @Override
            protected String getHttpTaskName() {
                return "上门 - finishFetch";
            }
        };

        NetApi.finishFetch(order.getShipIdCompat(), sureFlag, listener);
    }

    private void showProgressDialog() {
        // DialogHelper receives the current dialog and its return value replaces the field, so
        // repeated calls from process and onHttpStart go through one field, which
        // dismissProgressDialog later dismisses.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, context);
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    /**
     * 提示位置错误
     */
    private void showLocationErrDialog(Context context, CharSequence errorMsg) {
        // The null check keeps toString from being called on a missing resperr.
        CharSequence serverMessage = Strings.transformIfEmpty(errorMsg == null ? null : errorMsg.toString(), "");
        String warning = "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚";
        SpannableString msg = SpannableString.valueOf(serverMessage + warning);
        // The span starts after the server text, so only the appended warning is coloured. For
        // example, a 4-character message colours index 4 to the end. If it is empty, the whole text
        // is coloured.
        msg.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_bc)),
                serverMessage.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.showWarningDialog(context, "系统提示", msg,
                "取消", "确定上门", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming resubmits with sureFlag 1 through process, so a fresh
                        // location is fetched again before the second request.
                        process(1);
                    }
                });
    }
}
