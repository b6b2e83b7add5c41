/*
 * Runs an order grab from the first confirmation to the result screen. showGrabConfirm is the
 * entry point: an optional warning dialog leads to confirmGrab, which asks about car or
 * insulated-box needs. That leads to checkInsurance, which may show an insurance dialog, and then
 * to startGrab, which sends a single-order or order-set grab request. A successful grab ends in
 * onGrabSuccess, which notifies the listener and then either opens MainActivity or sets an
 * activity result and finishes. isGrabbing and progressDialog are shared across these steps, and
 * context is cast to Activity on the finishing paths.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetProductBean;
import net.belmelor.kfwknight.bean.GrabOrderData;
import net.belmelor.kfwknight.bean.GrabOrderRes;
import net.belmelor.kfwknight.bean.IRushOrder;
import net.belmelor.kfwknight.location.TrackingManager;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.MyInsureFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 抢单流程处理：确认、投保检查、抢单及结果跳转。
 */
public class RushOrderHandler {
    private final Context context;
    private final IRushOrder order;
    /**
     * Selects grabOrderSet with the order-set id instead of grabOrder with the order and ship ids.
     */
    private final boolean fromOrderSet;
    /**
     * A non-empty value sends flag 1 with a single-order grab and is returned as the pai extra.
     */
    private final String paiCode;
    /**
     * When true, success and finishAndReturn launch MainActivity in a new task instead of
     * returning a result.
     */
    private final boolean openMainOnSuccess;
    private final int pageIndex;
    /**
     * Consulted only by finishAndReturn when orderChanged is false; it decides whether a full
     * result is set before finishing.
     */
    private final boolean returnResult;
    /**
     * Read once from preferences at construction, so this handler does not see a later change to
     * the flag.
     */
    private final boolean orderChanged;

    /**
     * When set, a successful grab stops after the listener callback, with no broadcast, navigation
     * or finish.
     */
    private boolean skipNavigation;
    private ProgressDialog progressDialog;
    /**
     * Set by startGrab and cleared when a grab response is handled; while it is true, further
     * startGrab calls are ignored.
     */
    private boolean isGrabbing;

    public static final String EXPENSE_CHANGED = "expense_changed";

    private RushOrderListener listener;

    public RushOrderHandler(Context context,
                            IRushOrder order,
                            boolean fromOrderSet,
                            String paiCode,
                            boolean openMainOnSuccess,
                            int pageIndex,
                            boolean returnResult) {
        this.context = context;
        this.order = order;
        this.fromOrderSet = fromOrderSet;
        this.paiCode = paiCode;
        this.openMainOnSuccess = openMainOnSuccess;
        this.pageIndex = pageIndex;
        this.returnResult = returnResult;
        orderChanged = SharedPrefsUtils.getBoolean("flag_order_changed");
    }

    /**
     * 抢单
     */
    private void grabOrder(String orderId, int shipId) {
        showProgress("正在抢单...");
        ApiService.grabOrder(orderId, shipId, TextUtils.isEmpty(paiCode) ? 0 : 1,
                new BaseResponseCallback<GrabOrderRes>(context) {
                    @Override
                    protected String getHttpTaskName() {
                        return "抢单";
                    }

                    @Override
                    protected void onSuccess(GrabOrderRes data, String responseJson) {
                        // 抢单成功
                        onGrabSuccess(data.getData());
                        // Location tracking is refreshed after a single-order success only; the
                        // order-set path does not do this.
                        TrackingManager.getInstance().ensureLocationThenQuery();
                    }

                    @Override
                    protected void onSuccessButNotOk(GrabOrderRes data) {
                        super.onSuccessButNotOk(data);
                        if (listener != null) {
                            // A non-ok response passes the server's error text to the listener;
                            // order-set grabs do no such forwarding.
                            listener.onError(data.getResperr());
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Clears the in-flight flag and hides progress so that another grab can
                        // start after this response.
                        isGrabbing = false;
                        dismissProgress();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });

    }

    /**
     * 抢合单
     */
    private void grabOrderSet(int orderSetId) {
        showProgress("正在抢单...");
        ApiService.grabOrderSet(orderSetId, new BaseResponseCallback<GrabOrderRes>(context) {
            @Override
            protected String getHttpTaskName() {
                return "grabOrderSet - 抢合单";
            }

            @Override
            protected void onSuccess(GrabOrderRes data, String responseJson) {
                onGrabSuccess(data.getData());
            }

            @Override
            protected void onBeforeHandleResult() {
                isGrabbing = false;
                dismissProgress();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                if (listener != null) {
                    listener.onFail();
                }
            }
        });

    }

    /**
     * 检查是否购买保险
     */
    private void checkInsurance() {
        String shipMobile = SharedPrefsUtils.getString("mobile");
        // The key is per mobile number and is written by the insurance dialog's confirm button;
        // when it is set, the insurance query is skipped.
        if (SharedPrefsUtils.getBoolean(shipMobile + "auto_buy_insurance")) {
            startGrab();
            return;
        }
        ApiService.getInsuranceProductList(new BaseResponseCallback<GetProductBean>(context) {
            @Override
            protected String getHttpTaskName() {
                return "getProduct - 获取投保状态";
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            // A non-ok or failed insurance check does not block the grab; it proceeds as if the
            // courier were insured.
            @Override
            protected void onSuccessButNotOk(GetProductBean response) {
                startGrab();
            }

            @Override
            protected void onFailure() {
                startGrab();
            }

            @Override
            protected void onSuccess(GetProductBean response, String responseJson) {
                GetProductBean.ProductData data = response.data;
                if (data == null) {
                    startGrab();
                    return;
                }
                // 1 已购买，0 未购买
                boolean isInsurance = data.is_insurance == 1;
                // The purchase state is cached in preferences whatever its value.
                SharedPrefsUtils.putBoolean("is_insurance", isInsurance);
                if (isInsurance) {
                    startGrab();
                } else {
                    // The progress shown at request start is hidden before the dialog, since the
                    // grab now waits on the user.
                    dismissProgress();
                    showInsuranceDialog();
                }
            }

            @Override
            protected void onHttpStart() {
                // Progress appears as soon as the insurance query starts; startGrab reuses the
                // same dialog through showProgress.
                showProgress("正在抢单...");
            }
        });
    }

    /**
     * 抢单成功
     */
    private void onGrabSuccess(GrabOrderData data) {
        // A null payload ends silently, with no toast, listener call or finish.
        if (data == null) {
            return;
        }
        // Any status other than ok is shown as a toast, and the page closes through
        // finishAndReturn.
        if (!"ok".equals(data.getStatus())) {
            ToastHelper.show(data.getStatus());
            finishAndReturn();
            return;
        }

        // 保存抢单数量
        SharedPrefsUtils.putInt("count", data.getCount());
        ToastHelper.show("抢单成功");

        // The listener hears of success before navigation, and also when skipNavigation is set.
        if (listener != null) {
            listener.onSuccess();
        }

        //是否跳过跳转直接处理逻辑
        if (skipNavigation) {
            return;
        }

        Intent intent;
        // The broadcast goes out only on the navigating path, after skipNavigation has been
        // checked.
        context.sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
        if (openMainOnSuccess) {
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            // The returned result carries the list page index, the pai code when present and the
            // orderChanged flag read at construction.
            intent = new Intent();
            intent.putExtra("index", pageIndex);
            if (!TextUtils.isEmpty(paiCode)) {
                intent.putExtra("pai", paiCode);
            }
            intent.putExtra(EXPENSE_CHANGED, orderChanged);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    private void startGrab() {
        // Guards against a second request from repeated taps or a dialog confirm while one is in
        // flight.
        if (isGrabbing) {
            return;
        }
        isGrabbing = true;
        if (fromOrderSet) {
            grabOrderSet(order.getOrderSetId());
        } else {
            grabOrder(order.getOrderId(), order.getShipId());
        }
    }

    /**
     * Sets a result that carries only the expense-changed flag, with no index or pai extras.
     */
    private void setResultChanged() {
        Intent intent = new Intent();
        intent.putExtra(EXPENSE_CHANGED, orderChanged);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 显示保险对话框
     */
    private void showInsuranceDialog() {
        View view = View.inflate(context, R.layout.dialog_insurance, null);
        TextView msgView = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView buyInsureView = (TextView) view.findViewById(R.id.tv_insure);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        CheckBox cbAutoBuy = (CheckBox) view.findViewById(R.id.cb_auto_buy_insurance);
        TextView sureView = (TextView) view.findViewById(R.id.tv_dialog_sure);

        // The amount is formatted to two decimals and inserted after a 7-character prefix, so the
        // span from 7 to 7 plus its length colours exactly the amount. Example: money 3.00 gives a
        // span from 7 to 11.
        final String money = AppUtils.formatTwoDecimals(order.getInsurePrice());
        String s = String.format("今日首单将扣除%s元意外险\n(详情请到我的保障-中查看)", money);
        SpannableString ss = SpannableString.valueOf(s);
        int end = 7 + money.length();
        ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange)), 7, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgView.setText(ss);

        final AlertDialog dialog = DialogUtils.showCancelableViewDialog(context, view, false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling abandons the grab; when the host is the detail activity, it is told
                // through onPageReady.
                if (context instanceof NewOrderDetatlActivity) {
                    ((NewOrderDetatlActivity) context).onPageReady();
                }
                DialogUtils.dismissDialog(dialog);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shipMobile = SharedPrefsUtils.getString("mobile");
                boolean isChecked = cbAutoBuy.isChecked();
                // Saving the checkbox under the per-mobile key lets later checkInsurance calls
                // skip the query and the dialog.
                SharedPrefsUtils.putBoolean(shipMobile + "auto_buy_insurance", isChecked);
                DialogUtils.dismissDialog(dialog);
                startGrab();
            }
        });
        buyInsureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the insurance page dismisses the dialog without grabbing.
                openInsuranceService();
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * 我的保障页面
     */
    private void openInsuranceService() {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "服务保障");
        intent.putExtra("fragmentName", MyInsureFragment.class.getName());
        context.startActivity(intent);
    }

    /**
     * 确认抢单
     */
    private void confirmGrab() {
        String msg = "";
        boolean needsCar = needsCar();
        // Example: if both a car and a box are needed, the message names both; if only one is
        // needed, it gets its own message; if neither is needed, msg stays empty and the flow goes
        // straight to the insurance check.
        if (needsCar) {
            msg += "此订单需要汽车";
            if (needsInsulatedBox()) {
                msg += "和保温箱";
            }
            msg += "配送";
        } else if (needsInsulatedBox()) {
            msg += "此订单需要保温箱配送";
        }

        if (StringUtils.isEmpty(msg)) {
            checkInsurance();
        } else {
            msg += "，请确认您是否可以接单？";
            DialogUtils.showDialogWithTwoActions(context, "抢单确认", msg, "取消接单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining notifies the detail activity through onPageReady and does not
                    // grab.
                    if (context instanceof NewOrderDetatlActivity) {
                        ((NewOrderDetatlActivity) context).onPageReady();
                    }
                }
            }, "继续接单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInsurance();
                }
            });
        }
    }

    public void dismissProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    public boolean needsInsulatedBox() {
        return OrderStatusUtils.needBox(order.getSReqList());
    }

    public boolean needsCar() {
        return OrderStatusUtils.needCar(order.getSReqList());
    }

    /**
     * Always finishes the activity. Launching MainActivity takes priority; otherwise a changed
     * order sets only the expense flag, an unchanged one sets a full result only when returnResult
     * is true, and in any other case no result is set.
     */
    public void finishAndReturn() {
        Intent intent;
        if (openMainOnSuccess) {
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (orderChanged) {
            setResultChanged();
        } else {
            if (returnResult) {
                intent = new Intent();
                intent.putExtra("index", pageIndex);
                if (!TextUtils.isEmpty(paiCode)) {
                    intent.putExtra("pai", paiCode);
                }
                intent.putExtra(EXPENSE_CHANGED, orderChanged);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
            }
        }
        ((Activity) context).finish();
    }

    public void showGrabConfirm() {
        String shipMobile = SharedPrefsUtils.getString("mobile");
        // The key combines the mobile number with a string resource; when its flag is set, the
        // warning dialog is skipped and confirmGrab runs at once.
        if (SharedPrefsUtils.getBoolean(shipMobile + ResourceUtils.getString(R.string.not_show_rush_order_dialog))) {
            confirmGrab();
        } else {
            String msg = "抢单成功必须接单，若抢单后不送达将会影响后期接单，严重者将被屏蔽！";
            String sub = "\n\n(可在我的-高级设置中设置抢单时不显示此对话框)";
            SpannableString text = SpannableString.valueOf(msg + sub);
            // The hint text starts right after msg, so both spans cover only the hint: green and
            // 12 dp.
            int s = msg.length();
            text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_green)), s, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(12, true), s, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtils.showConfirmDialogWithCancel(context, "抢单确认", text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmGrab();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof NewOrderDetatlActivity) {
                        ((NewOrderDetatlActivity) context).onPageReady();
                    }
                }
            });
        }
    }

    public void setListener(RushOrderListener listener) {
        this.listener = listener;
    }

    public void setSkipNavigation(boolean skipNavigation) {
        this.skipNavigation = skipNavigation;
    }

    public void showProgress(String msg) {
        // The previous dialog is passed in and the returned one replaces it, so dismissProgress
        // targets the latest one.
        progressDialog = DialogUtils.showProgressWithMessage(progressDialog, context, msg);
    }

    /**
     * onSuccess fires only on an ok status. onError comes only from single-order grabs. onFail
     * comes from request failures of both grab kinds.
     */
    public interface RushOrderListener {

        void onSuccess();

        public void onError(String reasonMsg);

        void onFail();

    }
}
