/*
 * Submits the order's finishPickup request, carrying the stored photo URL, after a fresh location
 * fix, and resubmits when the user accepts a location warning. handleOrder calls process(0), which
 * shows a progress dialog and defers finishPickup until LocationManager runs its callback.
 * finishPickup reads the pickup photo URL from OrderTaskDao and posts it with the ship id and
 * sureFlag. A success goes to the OrderPickupListener, while a "2303" rejection opens a dialog
 * whose confirm button calls process(1). runNextHandlerIfExist is never called.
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
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderPickupListener;
import net.belmelor.kfwknight.utils.DialogHelper;

public class PickupOrderHandler extends OrderHandler {
    private Context context;
    private OrderPickupListener fetchListener;
    private ProgressDialog progressDialog;

    public PickupOrderHandler(
            Context context,
            OrderCompat order,
            OrderPickupListener fetchListener
    ) {
        super(order);
        this.context = context;
        this.fetchListener = fetchListener;
    }

    @Override
    public void handleOrder() {
        process(0);
    }

    private void process(final int sureFlag) {
        showProgressDialog();
        LocationManager.getInstance().runAfterGetNewLocation(new Runnable() {
            @Override
            public void run() {
                finishPickup(sureFlag);
            }
        });
    }

    /**
     * 完成取货
     * @param sureFlag 位置校验的确认标志 0：首次提交 1：用户确认位置提示后再次提交
     */
    private void finishPickup(int sureFlag) {
        // The photo URL is read from the database on every attempt, including the retry, and is
        // sent exactly as read, with no emptiness check here.
        final String order_id = order.getOrderIdCompat();
        OrderTaskDao orderDao = new OrderTaskDao();
        String fetch_pic_url = orderDao.getFetchPicUrl(order_id);

        BaseHttpListener<CompleteFetchBean> listener = new BaseHttpListener<CompleteFetchBean>(context) {
            @Override
            protected void onSuccess(CompleteFetchBean model, String responseJson) {
                if (fetchListener != null) {
                    fetchListener.onPickupSuccess(model);
                }
            }

            @Override
            protected void onSuccessButNotOk(CompleteFetchBean response) {
                // Other not-ok codes and network failures produce no callback, because onFailure
                // is not overridden, so fetchListener hears only of success.
                if ("2303".equals(response.getRespcd())) {
                    showLocationErrDialog(context, response.getResperr());
                }
            }

            @Override
            protected void onHttpStart() {
                // onHttpStart reuses the shared progressDialog field, and onBeforeHandleResult
                // dismisses whatever that field holds.
                showProgressDialog();
            }

            @Override
            protected void onBeforeHandleResult() {
                dismissProgressDialog();
            }

            @Override
            protected String getHttpTaskName() {
                return "取货 - finishPickup";
            }
        };

        NetApi.finishPickup(
                order.getShipIdCompat(),
                fetch_pic_url, sureFlag, listener);
    }

    private void showLocationErrDialog(Context context, String errorMsg) {
        // Unlike the fetch variant, resperr arrives here as a String and goes straight to
        // Strings.transformIfEmpty, without a null check of its own.
        CharSequence serverMessage = Strings.transformIfEmpty(errorMsg, "");
        String warning = "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚";
        SpannableString msg = SpannableString.valueOf(serverMessage + warning);
        // Only the text after the server message is coloured. With an empty message, the span starts at
        // 0 and covers everything.
        msg.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_bc)),
                serverMessage.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.showWarningDialog(context, "系统提示", msg,
                "取消", "确定取货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming calls process(1), which waits for another location and
                        // rereads the photo URL before resubmitting.
                        process(1);
                    }
                });
    }

    private void showProgressDialog() {
        // The helper gets the current dialog and returns the one to keep, so every show and
        // dismiss call shares one field.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, context);
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }
}
