/*
 * Finishes an order by sending its completion code to the server. handleOrder either submits the
 * code the order already carries or opens an input dialog whose confirm button dismisses it and
 * submits the typed code. The dialog's resend button starts a one-second countdown loop that
 * requests a new code at most once every 60 seconds. Each submission first shows a progress dialog
 * and waits for a fresh location, then sends the code together with the finish photo URL saved
 * locally for the order. A 2303 response opens a warning dialog whose confirm button submits the
 * same code again with the flag set to 1.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderCompleteListener;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.view.SwitchEnviromentDialog;

/**
 * 完成服务码处理<br><br>
 *
 */

public class OrderCodeFinisher extends OrderHandler implements View.OnClickListener {

    private Context context;
    private OrderCompleteListener finishListener;
    private ProgressDialog progressDialog;

    /**
     * Set by the resend button and cleared once a code request is really sent, so the countdown
     * loop asks for a code only after a press and only when the 60-second gap has passed.
     */
    private boolean          isClick = false;
    /**
     * Static, so the 60-second resend gap is shared by every finisher instance and dialog in the
     * process; it starts at 0, so the first press sends at once.
     */
    private static long lastGetFinishCodeTimeSec;

    private static final String ERROR_CODE_LOCATION_ERROR = "2303";

    /**
     * @param context        上下文
     * @param order          订单item
     * @param finishListener 完成监听
     */
    public OrderCodeFinisher(Context context, OrderCompat order, OrderCompleteListener finishListener) {
        super(order);
        this.context = context;
        this.finishListener = finishListener;
    }

    @Override
    public void handleOrder() {
        // When the order needs a code typed in, ask the user for it; otherwise submit the order's
        // own code with flag 0.
        if (order.needFinishCodeCompat()) {
            showInputFinishCodeDialog();
        } else {
            submitFinishCode(order.getFinishCodeCompat(), 0);
        }
    }

    /**
     * 显示完成码对话框<br>
     */
    private void showInputFinishCodeDialog() {
        new SwitchEnviromentDialog(context, R.style.dialog, "完成送货",
            //关闭
            new SwitchEnviromentDialog.OnCloseListener() {
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, new SwitchEnviromentDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog, String confirmCode) {
                handleCode(confirmCode, dialog);
            }

        },
            "",
            3, true,
            new SwitchEnviromentDialog.OnNoReceiveListener() {
                @Override
                public void onNoReceiveClick() {
                    FdUtils.startSimpleWeb(context, "",
                        NetHelper.getHostUrl() + "/flow/view/code", false);
                }
            }, new SwitchEnviromentDialog.OnRepeatSendListener() {
            @Override
            public void onSendClick(final TextView tv_repead_send) {
                isClick = true;

                // The runnable reposts itself every second inside the window: last request at 100
                // s and now 130 s gives elapsed 30, so the label shows 重发(30) and the loop runs
                // again a second later; at 160 s the label resets and, if resend was pressed, a
                // new code is requested.
                FdUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stop the loop once the hosting activity is finishing, so it no longer
                        // updates the dialog's views.
                        if (context instanceof Activity &&
                            ((Activity) context).isFinishing()) {
                            return;
                        }

                        //判断现在与上次请求验证码时间间隔
                        long nowSec = System.currentTimeMillis() / 1000;
                        long elapsedSec = nowSec - lastGetFinishCodeTimeSec;

                        if (elapsedSec < 60) {
                            tv_repead_send.setText(String.format("重发(%d)", (60 - elapsedSec)));
                            tv_repead_send.setTextColor(ResUtil.getColor(R.color.qf_bc));
                            FdUtils.postDelayed(this, 1000);
                        } else {
                            tv_repead_send.setText("重发完成码");
                            tv_repead_send.setTextColor(ResUtil.getColor(R.color.qf_green));
                            if (isClick) {
                                requestGetFinishCode();
                                // Stamping the time and reposting at once restarts the countdown
                                // at 60; clearing isClick stops the next expiry from sending again
                                // without a new press.
                                lastGetFinishCodeTimeSec = System.currentTimeMillis() / 1000;
                                FdUtils.post(this);
                                isClick = false;
                            }
                        }
                    }
                });

            }
        }).show();
    }

    /**
     * 请求发送完成码
     */
    private void requestGetFinishCode() {
        NetApi.getFinishCode(order.getOrderIdCompat(), 1,
            new BaseHttpListener<SimpleResultBean>(context) {
                @Override
                protected void onSuccess(SimpleResultBean model, String responseJson) {
                    Tips.tipShort("发送成功");
                }

                @Override
                protected String getHttpTaskName() {
                    return "getFinishCode - 请求完成码";
                }
            });
    }

    /**
     * 处理订单码
     *
     * @param finishCode 订单码文本
     * @param dialog     切换对话框
     */
    private void handleCode(String finishCode, Dialog dialog) {

        // Empty input keeps the dialog open and shows a hint; only a non-empty code dismisses it
        // and is submitted.
        if (TextUtils.isEmpty(finishCode)) {
            Tips.tipShort("请输入订单完成码");
        } else {
            dialog.dismiss();
            submitFinishCode(finishCode, 0);
        }

    }

    /**
     * 提交完成码到服务器
     *
     * @param finishCode 需要提交的完成码
     * @param sureFlag   若2303发生时，确认重传当前位置
     */
    private void submitFinishCode(final String finishCode, final int sureFlag) {
        showProgressDialog();
        // The request is sent only after a new location has been obtained; the progress dialog is
        // shown first, so the wait is visible.
        LocationManager.getInstance().runAfterGetNewLocation(new Runnable() {
            @Override
            public void run() {
                performSubmit(finishCode, sureFlag);
            }
        });
    }

    private void performSubmit(final String finishCode, int sureFlag) {
        OrderTaskDao orderTaskDao = new OrderTaskDao();
        // The finish photo URL stored by the photo step for this order is read from the local
        // order table and sent along with the code.
        String finishPicUrl = orderTaskDao.getFinishPicUrl(order.getOrderIdCompat());
        NetApi.submitOrderCode(order.getOrderIdCompat(), order.getShipIdCompat(), finishCode, finishPicUrl,
            sureFlag, new BaseHttpListener<SubmitOrderCodeBean>(context) {
                @Override
                protected void onSuccess(SubmitOrderCodeBean submitOrderCodeBean, String rawJsonResponse) {
                    if (finishListener != null) {
                        finishListener.onFinishSuccess(submitOrderCodeBean);
                    }
                }

                @Override
                protected void onSuccessButNotOk(SubmitOrderCodeBean response) {
                    // Only response code 2303 is handled here, by offering to resubmit; other
                    // non-OK responses get no handling in this override.
                    if (ERROR_CODE_LOCATION_ERROR.equals(response.getRespcd())) {
                        showLocationErrDialog(context, finishCode, response.getResperr());
                    }
                }

                @Override
                protected void onHttpStart() {
                    showProgressDialog();
                }

                @Override
                protected void onBeforeHandleResult() {
                    // The progress dialog is dismissed before the result is handled, so it does
                    // not stay over the finish callback or the warning dialog.
                    dismissProgressDialog();
                }

                @Override
                protected String getHttpTaskName() {
                    return "submitOrderCode - 完成服务";
                }
            });
    }

    private void showProgressDialog() {
        progressDialog = DialogHelper.showProgressDialog(progressDialog, context);
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    public void showLocationErrDialog(Context context, final String finishCode, CharSequence errorMsg) {
        // A null or empty server message becomes "", so the coloured span below then starts at 0
        // and covers the whole warning.
        CharSequence serverMessage = Strings.transformIfEmpty(errorMsg == null ? null : errorMsg.toString(), "");
        String warning = "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚";
        SpannableString msg = SpannableString.valueOf(serverMessage + warning);
        // Only the appended warning, from the end of the server message to the end of the text, is
        // coloured.
        msg.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_bc)), serverMessage.length(),
            msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.showWarningDialog(context, "系统提示", msg, "取消", "确定送达", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the same code again with sureFlag 1, which again waits for a
                // fresh location first.
                submitFinishCode(finishCode, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
