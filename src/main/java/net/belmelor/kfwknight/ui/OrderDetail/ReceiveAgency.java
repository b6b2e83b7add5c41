/*
 * Shows a dialog for collecting payment on delivery: the order amount, the customer name and a
 * scan-to-pay QR code. The code is fetched from the server, drawn into a PNG cached under a name
 * derived from the MD5 of its content, and loaded into the dialog's image. Closing the dialog for
 * any reason calls the refresh callback. That callback must be set before the dialog can close,
 * because onDismiss calls it without a null check.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.net.util.MD5Util;
import net.belmelor.kfwknight.utils.QrCodeUtils;

/**
 * @description :接收代收
 */
public class ReceiveAgency {
    private OrderDetailBean.DataBean mOrderDetail;
    private AlertDialog moneyAgencyDialog;
    private Context mContext;
    /**
     * Set through setOnRefreshCallBack; it is called on every dismissal.
     */
    private OnRefreshCallBack onRefreshCallBack;

    public void setOnRefreshCallBack(OnRefreshCallBack onRefreshCallBack) {
        this.onRefreshCallBack = onRefreshCallBack;
    }

    public ReceiveAgency(Context context, OrderDetailBean.DataBean mOrderDetail) {
        this.mOrderDetail = mOrderDetail;
        this.mContext = context;
    }


    public void showMoneyAgencyDialog() {
        View contentView = View.inflate(mContext, R.layout.dialog_money_agency, null);
        TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);
        ImageView ivQrcode = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        // The order price is divided by 100 before formatting, so a stored 1234 is shown as
        // ￥12.34.
        tvMoney.setText("￥" + FdUtils.to2DecimalString(mOrderDetail.getOrder_price() / 100d));
        tvNote.setText(String.format("微信扫二维码向商家(%s)付款", mOrderDetail.getCustomer_name()));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon is wired to this listener.
                switch (v.getId()) {
                    case R.id.iv_close:
                        DialogHelper.dismiss(moneyAgencyDialog);
                        break;
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);

        moneyAgencyDialog = DialogHelper.showCustomAlertDialog(mContext, contentView);
        // Fires for every dismissal, including the close icon and the not-ok response path.
        DialogHelper.setOnDismissListener(moneyAgencyDialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onRefreshCallBack.refresh();
            }
        });

        // 获取二维码
        getPaymentQRCode(ivQrcode);
    }

    /**
     * 获取扫码支付二维码
     */
    private void getPaymentQRCode(final ImageView qrcodeImageView) {
        NetApi.paymentQRCode(mOrderDetail.getOrder_id(), mOrderDetail.getShip_id(), new
                BaseHttpListener<PaymentQRCodeBean>(mContext) {

                    @Override
                    protected void onSuccess(PaymentQRCodeBean response, String rawJsonResponse) {
                        // A response with no data leaves the image empty and the dialog open.
                        PaymentQRCodeBean.PaymentQRCode data = response.getData();
                        if (data != null) {
                            displayQRCode(data.getQrcode(), qrcodeImageView);
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(PaymentQRCodeBean response) {
                        // An error response closes the dialog, which also triggers the refresh
                        // callback.
                        DialogHelper.dismiss(moneyAgencyDialog);
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "paymentQRCode - 收款二维码";
                    }
                });
    }

    /**
     * 显示 二维码
     */
    private void displayQRCode(String qrcode, ImageView qrcodeImageView) {
        // An empty code means this order cannot be paid by scanning; only a tip is shown.
        if (TextUtils.isEmpty(qrcode)) {
            Tips.tipShort("不能通过扫码收款");
        } else {
            // Naming the file by the MD5 of the content lets the same code reuse its image, while
            // a different code gets a new file.
            final String filePath = AppEnvUtils.getCacheFilePath(MD5Util.encryptToMD5(qrcode) + ".png");
            File file = new File(filePath);
            // A zero-length file counts as missing, so an empty file left by an earlier failed
            // save is regenerated.
            if (file.exists() && file.length() != 0) {
                Logger.d("收款二维码已存在，直接显示...");
                Glider.load(qrcodeImageView, "file://" + file);
            } else {
                try {
                    // createNewFile returns false when the file already exists; the exists() check
                    // accepts that case so an empty leftover file is overwritten.
                    if (file.createNewFile() || file.exists()) {
                        Logger.d("创建文件..." + ":" + file.getPath() + "：" + "成功");
                    } else {
                        Tips.tipShort("收款码生成失败");
                        Logger.d("创建文件..." + ":" + file.getPath() + " ：" + "失败");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Tips.tipShort("收款码生成失败");
                    return;
                }

                Logger.d("收款二维码不存在，开始生成...");
                Bitmap weixinLogo = BitmapFactory.decodeResource(ResUtil.getResources(), R.drawable.weixin_logo);
                // The bitmap is square, sized to the image view's width when the response arrives.
                int qrcode_width = qrcodeImageView.getWidth();
                int qrcode_height = qrcode_width;
                // Writes the code with the WeChat logo to filePath, and the file is loaded only if
                // the save reports success.
                boolean success = QrCodeUtils.saveQrCode(qrcode, qrcode_width, qrcode_height, weixinLogo, filePath);
                if (!success) {
                    Tips.tipLong("收款码生成失败");
                } else {
                    Logger.d("收款码生成成功");
                    Glider.load(qrcodeImageView, "file://" + file);
                }
            }
        }

    }
}
