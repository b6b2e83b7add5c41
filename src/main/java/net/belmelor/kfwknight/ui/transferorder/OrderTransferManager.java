/*
 * Detects an order-transfer code the user copied to the clipboard, fetches that order's details,
 * and offers a dialog to take the order over. process checks login and the host's permission,
 * reads the first clipboard item and extracts the text between the transfer marker and the next ￥.
 * processTransferOrderDetail looks that text up on the server, skips orders already assigned to
 * the current user, clears the clipboard and shows the dialog, whose submit button calls
 * submitTransferOrder. The isGrabbing flag lives on the shared singleton, so only one grab request
 * runs at a time. The static helpers convert between a ship id's text form and a Base64 code whose
 * =, + and / are swapped for #, - and _.
 */
package net.belmelor.kfwknight.ui.transferorder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import net.belmelor.baselib.dialog.KDialog;
import net.belmelor.baselib.dialog.ProgressAlert;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GrabTransferOrderBean;
import net.belmelor.net.api.bean.OrderDetailLite;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.OrderTransferable;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public final class OrderTransferManager {
    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static OrderTransferManager instance;
    /**
     * Set from the moment submit is tapped until onBeforeHandleResult of the grab request; any tap
     * on submit during that time is ignored.
     */
    private boolean isGrabbing;

    private OrderTransferManager() {
    }

    /**
     * The first check skips locking once the instance exists; the second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static OrderTransferManager getInstance() {
        // DCL
        if (instance != null)
            return instance;
        synchronized (OrderTransferManager.class) {
            if (instance == null)
                instance = new OrderTransferManager();
        }
        return instance;
    }

    /**
     * Nothing happens when no user is logged in, the host refuses transfers, its activity is null
     * or finishing, the clipboard holds no text, or the text lacks a complete marker pair.
     * Example: a clipboard text "...转单校验码:￥abc123￥..." yields "abc123", which is sent to the
     * server as is.
     */
    public void process(OrderTransferable orderTransferable) {
        if (!FdUtils.isLogined() || !orderTransferable.allowTransferOrder()) {
            return;
        }
        Activity activity = orderTransferable.getTransferOrderOnActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String clipContent = getClipboardContent(activity);
        if (!Strings.isEmpty(clipContent)) {
            String verifyInfo = parseTransferInfo(clipContent);
            if (TextUtils.isEmpty(verifyInfo)) {
                return;
            }
            processTransferOrderDetail(verifyInfo, orderTransferable);
        }
    }

    /**
     * 处理转单订单详情
     *
     * @param verifyInfo
     * @param orderTransferable
     */
    private void processTransferOrderDetail(String verifyInfo, final OrderTransferable orderTransferable) {
        // The listener is bound to the host's activity. The clipboard is cleared on a non-OK reply
        // and once a valid order owned by someone else arrives, so the same code is not offered
        // again on the next call; a reply with no data, or the user's own order, leaves the
        // clipboard untouched.
        NetApi.getOrderDataLite(verifyInfo, new BaseHttpListener<DataResponse<Data<OrderDetailLite>>>
                (orderTransferable.getTransferOrderOnActivity()) {
            @Override
            protected void onSuccess(DataResponse<Data<OrderDetailLite>> model, String responseJson) {
                if (model.getData() == null || model.getData().getData() == null) {
                    return;
                }
                OrderDetailLite orderDetailLite = model.getData().getData();
                // Compares the order's courier id with the "user_id" stored in preferences; a
                // match means the order is already this user's, so only a log line is written.
                if (orderDetailLite.getCourier_id() == PrefUtil.getInt("user_id")) {// 是我自己的订单，不用转单
                    Logger.d("find myself transferable order : " + orderDetailLite.getO_id());
                } else {
                    clearClipboard(orderTransferable.getTransferOrderOnActivity());// 成功拿到转单订单数据之后，把剪贴板内容清空！不需要再用了
                    // Checked again because the host's state can change while the request is in
                    // flight.
                    if (orderTransferable.allowTransferOrder()) {
                        showTransferOrderDialog(orderDetailLite, orderTransferable);
                    }
                }
            }


            @Override
            protected void onSuccessButNotOk(DataResponse<Data<OrderDetailLite>> model) {
                clearClipboard(orderTransferable.getTransferOrderOnActivity());// 即使没拿到这个转单订单，本轮也要把剪贴板内容清空！不需要再用了
            }

            @Override
            protected String getHttpTaskName() {
                return "获取转单订单详情";
            }
        });
    }

    /**
     * Fills the dialog with the order's title and info text and shows it on the host activity. The
     * cancel and submit listeners are attached after show so they can capture the returned dialog
     * fragment.
     */
    private void showTransferOrderDialog(final OrderDetailLite order, final OrderTransferable orderTransferable) {
        final FragmentActivity activity = orderTransferable.getTransferOrderOnActivity();
        View contentView = View.inflate(activity, R.layout.dialog_transfer_order, null);
        TextView tvOrderId = (TextView) contentView.findViewById(R.id.tv_order_id);// 订单编号
        TextView tvOrderDetail = (TextView) contentView.findViewById(R.id.tv_order_info);// 订单信息
        // Type 0 has no special handling here; every type gets the same display.
        switch (order.getType()) {
            case 0:
                break;
        }
        tvOrderId.setText(order.getTi());
        tvOrderDetail.setText(order.getInfo());

        final DialogFragment dialogFragment = KDialog.builder()
                .setContentView(contentView)
                .show(activity);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(dialogFragment);
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTransferOrder(dialogFragment, order, orderTransferable);
            }
        });
    }

    private void submitTransferOrder(final DialogFragment dialogFragment, OrderDetailLite order, OrderTransferable orderTransferable) {
        // A tap that arrives while a grab is still pending returns silently and starts no second
        // request.
        if (this.isGrabbing) {// 防止重复提交
            return;
        }
        isGrabbing = true;
        final FragmentActivity activity = orderTransferable.getTransferOrderOnActivity();
        final ProgressAlert progressAlert = ProgressAlert.show(activity);
        // Sends the order's type and id; the dialog stays open until the server replies, and a
        // progress alert covers the wait.
        NetApi.grabTransferOrder(order.getType(), order.getO_id(), new BaseHttpListener<DataResponse<Data<GrabTransferOrderBean>>>(activity) {
            @Override
            protected void onSuccess(DataResponse<Data<GrabTransferOrderBean>> model, String responseJson) {
                // The dialog is dismissed and the success tip shown before the payload is checked,
                // so a reply with no data still counts as success but opens nothing.
                DialogHelper.dismiss(dialogFragment);
                Tips.tipShort("转单成功");

                if (model.getData() == null || model.getData().getData() == null) {
                    return;
                }
                GrabTransferOrderBean transferOrderBean = model.getData().getData();
                // Type 0 opens the courier order detail screen with the returned order and ship
                // ids; any other type only broadcasts the rush-success action for receivers
                // elsewhere in the app.
                if (transferOrderBean.getType() == 0) {
                    FdUtils.startCourierOrderDetail(activity, transferOrderBean.getType(), 0, transferOrderBean.getOrder_id(), transferOrderBean.getShip_id());
                } else {
                    activity.sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<Data<GrabTransferOrderBean>> model) {
                DialogHelper.dismiss(dialogFragment);
            }

            @Override
            protected String getHttpTaskName() {
                return "接转单 - switchOrder";
            }

            @Override
            protected void onBeforeHandleResult() {
                isGrabbing = false;
                ProgressAlert.dismiss(progressAlert);
            }
        });
    }

    @Nullable
    private String parseTransferInfo(String clipContent) {

        if (!Strings.isEmpty(clipContent)) {
            String VerifyCodeStart = "转单校验码:￥";
            String VerifyCodeEnd = "￥";

            int verifyCodeIndexStart = clipContent.indexOf(VerifyCodeStart);
            if (verifyCodeIndexStart != -1) {
                int verifyCodeIndexEnd = clipContent.indexOf(VerifyCodeEnd, verifyCodeIndexStart + VerifyCodeStart.length());
                if (verifyCodeIndexEnd != -1) {
                    return clipContent.substring(verifyCodeIndexStart + VerifyCodeStart.length(), verifyCodeIndexEnd);
                }
            }
        }
        return null;
    }

    //编码
    public static String encodeVerifyInfo(int ship_id) {
        String info = makeVerifyInfo(ship_id);


        String base64code = new String(Base64.encode(info.getBytes(), Base64.DEFAULT));

        return encodeVerifyCode(base64code);

    }

    //解码
    private static String decodeVerifyInfo(String base64VerifyCode) {
        String base64String = decodeVerifyCode(base64VerifyCode);

        try {
            byte[] decode = Base64.decode(base64String, Base64.DEFAULT);

            String ret = new String(decode);
            Logger.i("decode verify info result : %s", ret);
            return ret;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * decodeVerifyCode applies the exact inverse swaps, so the pair round-trips because standard
     * Base64 output never contains #, - or _.
     */
    private static String encodeVerifyCode(String base64code) {
        String ret = base64code;

        ret = ret.replace('=', '#');
        ret = ret.replace('+', '-');
        ret = ret.replace('/', '_');

        Logger.d("encode verify code %s TO %s", base64code, ret);

        return ret;
    }

    private static String decodeVerifyCode(String base64VerifyCode) {
        String ret = base64VerifyCode;

        ret = ret.replace('#', '=');
        ret = ret.replace('-', '+');
        ret = ret.replace('_', '/');

        Logger.d("decode verify code %s TO %s", base64VerifyCode, ret);

        return ret;
    }

    /**
     * Subtracted from the ship id in makeVerifyInfo using int arithmetic, so a ship id far enough
     * below the int minimum plus this value wraps around.
     */
    private final static int SALT_INT = 1466000000;

    private static String makeVerifyInfo(int ship_id) {
        ship_id -= SALT_INT;

        return "kfw￥" + ship_id;
    }

    //获取剪贴板文字
    @Nullable
    private String getClipboardContent(Context context) {

        String result = null;
        ClipboardManager cmb = getClipboardManager(context);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null) {
            int itemCount = clipData.getItemCount();
            if (itemCount > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    CharSequence text = item.getText();
                    Logger.d("clip content is : " + text);
                    if (!Strings.isEmpty(text)) {
                        result = text.toString();
                    }
                }
            }
        }
        return result;
    }

    private ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void clearClipboard(Context context) {
        // Replaces the primary clip with a plain-text clip holding no text, rather than leaving
        // the old code in place.
        getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, null));
    }
}
