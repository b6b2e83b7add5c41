/*
 * Completes a pickup by sending the order's ship id, the stored fetch photo URL and a force flag
 * to the finishPickup endpoint. execute starts with force 0. startPickup shows progress and opens
 * the k_order_action_pickup tracker event, and requestPickup's callback ends that event on a
 * failure, a success or a not-ok reply. A success goes to the CompleteFetchListener; response code
 * "2303" shows a warning dialog whose action repeats the request with force 1.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

import db.order.OrderTaskDao;
import cyvimex.CompleteFetchListener;
import tracking.OrderEventTracker;

/**
 * 取货完成事件
 */
public class PickupFinishTask extends BaseOrderAction {

    private final Context context;
    private final CompleteFetchListener listener;

    /**
     * A single tracker instance is held for the task's lifetime; every event here uses the
     * k_order_action_pickup key.
     */
    private final OrderEventTracker analytics = OrderEventTracker.getInstance();

    public PickupFinishTask(Context context, OrderInfo info, CompleteFetchListener listener) {
        super(info);
        this.context = context;
        this.listener = listener;
    }

    /**
     * 点击取货完成
     *
     * @param forcePickup 是否强制取货完成
     */
    private void requestPickup(int forcePickup) {
        final String orderId = orderInfo.getOrderIdCompat();
        // The photo URL is read from the local order table at request time and sent exactly as
        // read, with no check for a missing value.
        final String picUrl = new OrderTaskDao().getFetchPicUrl(orderId);

        ApiService.finishPickup(orderInfo.getShipIdCompat(), picUrl, forcePickup,
                new BaseResponseCallback<CompleteFetchBean>(context) {
                    @Override
                    protected String getHttpTaskName() {
                        return "取货 - finishPickup";
                    }

                    @Override
                    protected void onHttpStart() {
                        showProgress(context);
                    }

                    @Override
                    protected void onFailure() {
                        // The base failure handling runs first; then the failure time is recorded
                        // and the event is ended.
                        super.onFailure();
                        // 监控--发送通知数据请求链接失败
                        analytics
                                .putAttribute("k_order_action_pickup", "k_fetch_net_failure", DateUtils.nowDateTime())
                                .endEvent("k_order_action_pickup");
                    }

                    @Override
                    protected void onSuccess(CompleteFetchBean bean, String responseJson) {
                        analytics.putAttribute("k_order_action_pickup","k_fetch_net_succeed",DateUtils.nowDateTime())
                                .endEvent("k_order_action_pickup");
                        // The listener is optional; a null one just skips the callback.
                        if (null != listener) {
                            listener.onCompleteFetched(bean);
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(CompleteFetchBean bean) {
                        // 监控--拿货完成相应错误
                        analytics.putAttribute("k_order_action_pickup","k_fetch_net_gardanex",DateUtils.nowDateTime())
                                .endEvent("k_order_action_pickup");
                        // Only code "2303" opens the warning; any other not-ok code ends the event
                        // with nothing more done in this method.
                        if ("2303".equals(bean.getRespcd())) {
                            showFakeLocationWarning(context, bean.getResperr());
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // Dismisses the progress shown by startPickup and onHttpStart.
                        dismissProgress(context);
                    }
                });
    }

    private void startPickup(final int forcePickup) {
        //监控 --  拿货完成数据请求发送开始
        showProgress(context);
        // The event must be open before requestPickup runs, because each result callback ends it;
        // a forced retry therefore opens a fresh event.
        analytics.startEvent("k_order_action_pickup")
                .putAttribute("k_order_action_pickup","k_fetch_net_start",DateUtils.nowDateTime());
        requestPickup(forcePickup);

    }

    private void showFakeLocationWarning(Context context, String errMsg) {
        SpannableString spannableString = SpannableString.valueOf(StringUtils.defaultIfEmpty(errMsg, "") + "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚");
        // The span starts at the length of the error prefix, so only the newline and the appended
        // warning are coloured; for example, an 8-character errMsg is coloured from index 8 to the
        // end.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_bc)),
                StringUtils.defaultIfEmpty(errMsg, "").length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showDialogWithActions(context, "", spannableString, "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry goes through startPickup again: progress, a new event, and the request
                // with force 1.
                startPickup(1);
            }
        });
    }

    @Override
    public void execute() {
        // The first attempt is sent unforced.
        startPickup(0);
    }
}
