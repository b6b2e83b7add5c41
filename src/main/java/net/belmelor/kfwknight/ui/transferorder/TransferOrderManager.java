/*
 * Looks for an order id in the clipboard text and, when the order belongs to another courier,
 * offers to take it over through a confirmation dialog. checkClipboard is the entry point: after
 * login, home-visibility and activity checks it reads the first clipboard item, extracts the id,
 * and queryOrder fetches the order summary. Once an order is found, or the server reports not ok,
 * the clipboard is cleared so the same text does not prompt again. showConfirmDialog then lets
 * submitSwitch call the switch API, whose result either opens the order detail or sends a
 * broadcast. The single shared instance keeps one inProgress flag across these calls.
 */
package net.belmelor.kfwknight.ui.transferorder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.belmelor.baselib.dialog.MessageDialog;
import net.belmelor.baselib.dialog.WhirlDialog;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GrabTransferOrderBean;
import net.belmelor.net.api.bean.OrderDetailLite;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.FragmentHost;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public final class TransferOrderManager {
    private static final int REQUEST_CODE = 1466000000;
    private static TransferOrderManager instance;

    /**
     * Set while a switch request is running so that repeated submit taps send one request; it is
     * cleared when that request's result arrives.
     */
    private boolean inProgress;

    private TransferOrderManager() {
    }

    private void clearClipboard(Context context) {
        // Overwrites the primary clip with one that has no label and no text, replacing the order
        // text that was read.
        getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, null));
    }

    @Nullable
    private String readClipboardText(Context context) {
        // Only the first item of the primary clip is considered. Null is returned for a missing
        // clip, zero items, a null first item or empty text.
        ClipData clipData = getClipboardManager(context).getPrimaryClip();

        if (clipData == null) {
            return null;
        }

        int size = clipData.getItemCount();
        if (size <= 0) {
            return null;
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return null;
        }

        // coerceToText turns non-text items such as URIs or intents into text, so any kind of clip
        // can be examined.
        CharSequence text = item.coerceToText(context);
        Logger.log("clip content is : " + text);
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        return text.toString();
    }

    private ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns the cached instance directly; otherwise it checks again under the class lock before
     * constructing one.
     */
    public static TransferOrderManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TransferOrderManager.class) {
            if (instance == null) {
                instance = new TransferOrderManager();
            }
        }
        return instance;
    }

    @Nullable
    private String extractOrderId(String sourceString) {
        if (StringUtils.isEmpty(sourceString)) {
            return null;
        }

        String key = "";
        int startIndex = sourceString.indexOf(key);
        if (startIndex == -1) {
            return null;
        }
        // skip the start marker
        startIndex += 7;

        int endIndex = sourceString.indexOf("", startIndex);
        if (endIndex == -1) {
            return null;
        }
        return sourceString.substring(startIndex, endIndex);
    }

    private void queryOrder(String orderId, FragmentHost host) {
        ApiService.getOrderDetailLite(orderId, new BaseResponseCallback<DataResponse<Data<OrderDetailLite>>>(host.getFragmentActivity()) {
            @Override
            protected void onSuccess(DataResponse<Data<OrderDetailLite>> dataResponse, String responseJson) {
                // A reply without nested order data is dropped, and the clipboard is left as it
                // is.
                if (dataResponse.getData() == null || dataResponse.getData().getData() == null) {
                    return;
                }
                OrderDetailLite orderDetail = dataResponse.getData().getData();
                // Compares the order's courier with the stored user id. Both branches clear the
                // clipboard, but only another courier's order can lead to a dialog.
                if (orderDetail.getCourier_id() == SharedPrefsUtils.getInt("user_id")) {
                    // 自己的可转单，不处理
                    clearClipboard(host.getFragmentActivity());
                    Logger.log("find myself transferable order : " + orderDetail.getO_id());
                } else {
                    clearClipboard(host.getFragmentActivity());

                    // 显示转单提示弹框
                    if (host.isHomeVisible()) {
                        showConfirmDialog(orderDetail, host);
                    }
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<Data<OrderDetailLite>> result) {
                // A not-ok reply also clears the clipboard, so the same text is not looked up
                // again on the next check.
                clearClipboard(host.getFragmentActivity());
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }
        });
    }

    /**
     * Fills the dialog with the order's title and info. Cancel only dismisses it, while submit
     * passes the same dialog to submitSwitch so it can be closed when the reply arrives.
     */
    private void showConfirmDialog(OrderDetailLite orderDetail, FragmentHost host) {
        FragmentActivity activity = host.getFragmentActivity();
        View view = View.inflate(activity, R.layout.dialog_transfer_order, null);
        TextView tvOrderId = view.findViewById(R.id.tv_order_id);
        TextView tvOrderInfo = view.findViewById(R.id.tv_order_info);

        tvOrderId.setText(orderDetail.getTi());
        tvOrderInfo.setText(orderDetail.getInfo());

        DialogFragment dialog = MessageDialog.newBuilder().setCustomView(view).showIn(activity);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> DialogUtils.dismissFragment(dialog));
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> submitSwitch(dialog, orderDetail, host));
    }

    /**
     * 处理转单请求
     *
     * @param dialog      转单确认弹框
     * @param orderDetail 订单详情数据
     */
    private void submitSwitch(DialogFragment dialog, OrderDetailLite orderDetail, FragmentHost host) {
        // A tap while a request is still running returns without calling the API.
        if (inProgress) {
            return;
        }
        inProgress = true;

        FragmentActivity activity = host.getFragmentActivity();
        // This spinner is dismissed in onBeforeHandleResult, at the same point where inProgress is
        // cleared.
        WhirlDialog whirlDialog = WhirlDialog.showIn(activity);
        ApiService.switchOrder(orderDetail.getType(), orderDetail.getO_id(),
                new BaseResponseCallback<DataResponse<Data<GrabTransferOrderBean>>>(activity) {
                    @Override
                    protected void onSuccess(DataResponse<Data<GrabTransferOrderBean>> dataResponse, String responseJson) {
                        DialogUtils.dismissFragment(dialog);
                        ToastHelper.showDefault("");

                        if (dataResponse.getData() == null || dataResponse.getData().getData() == null) {
                            return;
                        }

                        GrabTransferOrderBean grabBean = dataResponse.getData().getData();
                        // Type 0 opens the order detail screen with the returned order and ship
                        // ids; any other type is announced with the rush-success broadcast
                        // instead.
                        if (grabBean.getType() == 0) {
                            AppUtils.startOrderDetail(activity, grabBean.getType(), 0, grabBean.getOrder_id(), grabBean.getShip_id());
                        } else {
                            activity.sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(DataResponse<Data<GrabTransferOrderBean>> result) {
                        // On a not-ok reply the confirm dialog closes and nothing else is opened.
                        DialogUtils.dismissFragment(dialog);
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        inProgress = false;
                        WhirlDialog.dismissSafely(whirlDialog);
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "接转单 - switchOrder";
                    }
                });
    }

    /**
     * Each guard returns silently, so this can be called at any time; only text that yields a
     * non-empty order id starts a network lookup.
     */
    public void checkClipboard(FragmentHost host) {
        if (!AppUtils.isLoggedIn()) {
            // 未登录
            return;
        }
        if (!host.isHomeVisible()) {
            // 首页未在顶层，不显示弹框
            return;
        }

        Activity activity = host.getFragmentActivity();
        // Reading the clipboard and showing the later dialog both need an activity that is not
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 粘贴板是否有内容
        String clipText = readClipboardText(activity);
        if (StringUtils.isEmpty(clipText)) {
            return;
        }

        // 提取订单id
        String orderId = extractOrderId(clipText);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        queryOrder(orderId, host);
    }
}
