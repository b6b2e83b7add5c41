/*
 * Checks whether an order carries agency money and, if so, holds the handler chain until the rider
 * confirms it was collected. The warning dialog's confirm button passes control to the next
 * handler; the other button opens a dialog showing the amount and a payment QR code. That dialog
 * waits for its image view to be laid out, fetches the code text from the server, renders it into
 * a cached PNG sized to the view's width and loads it into the view. Closing the QR dialog does
 * not advance the chain.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderHandler;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.net.util.MD5Util;
import net.belmelor.kfwknight.utils.QrCodeUtils;

/**
 * 包括 确定是否有代收货款，显示和隐藏代收货款二维码
 */

public class OrderAgencyMoneyFinisher extends OrderHandler {

    /**
     * Kept so that the close button and failed QR requests can dismiss the QR dialog.
     */
    private AlertDialog moneyAgencyDialog;//银行代收提示框
    private Context context;

    public OrderAgencyMoneyFinisher(Context context, OrderCompat order) {
        super(order);
        this.context = context;
    }

    @Override
    public void handleOrder() {
        // Orders without agency money pass straight through to the next handler.
        if (order.needAgencyMoneyCompat()) {
            showAgencyMoneyWarningDialog();
        } else {
            runNextHandlerIfExist();
        }
    }

    //---------------------------- 是否已代收货款 -------------------------------------------
    private void showAgencyMoneyWarningDialog() {
        DialogHelper.showWarningDialog(context, "代收货款确认", "该订单有代收货款,请确认代收货款是否已完成",
                true, "还未代收", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoneyAgencyDialog();
                    }
                },
                "已代收完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runNextHandlerIfExist();
                    }
                });
    }

    /**
     * 显示银行代收二维码
     */
    private void showMoneyAgencyDialog() {
        View contentView = View.inflate(context, R.layout.dialog_money_agency, null);
        final TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);
        final ImageView ivQrcode = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        tvMoney.setText("￥" + FdUtils.to2DecimalString(order.getAgencyMoneyCompat()));
        tvNote.setText(String.format("微信扫二维码向商家(%s)付款", order.getCustomerNameCompat()));
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        dismissAgencyDialog();
                        break;
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);
        moneyAgencyDialog = DialogHelper.showCustomAlertDialog(context, contentView);
        // The image view has no width until the dialog is laid out, so the request waits for the
        // first global layout. Removing the listener first stops later layouts from sending the
        // request again.
        ivQrcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivQrcode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The measured width becomes both sides of the QR bitmap: a 480-pixel-wide view
                // gets a 480 by 480 code.
                getPaymentQRCode(ivQrcode, ivQrcode.getWidth());
            }
        });
    }

    private void getPaymentQRCode(final ImageView imageView, final int size) {
        NetApi.paymentQRCode(order.getOrderIdCompat(), order.getShipIdCompat(), new BaseHttpListener<PaymentQRCodeBean>(context) {
            @Override
            protected void onSuccess(PaymentQRCodeBean response, String rawJsonResponse) {
                PaymentQRCodeBean.PaymentQRCode data = response.getData();
                // A response without data, or with an empty code, leaves the dialog open with no
                // image. A non-OK or failed request closes the dialog instead.
                if (data != null) {
                    File qrFile = createQrFile(data.getQrcode(), size, context);
                    if (qrFile != null) {
                        displayQRCode(imageView, qrFile);
                    }
                }
            }

            @Override
            protected void onSuccessButNotOk(PaymentQRCodeBean response) {
                dismissAgencyDialog();
            }

            @Override
            protected void onFailure() {
                dismissAgencyDialog();
            }

            @Override
            protected String getHttpTaskName() {
                return "paymentQRCode - 收款二维码";
            }
        });
    }

    private void dismissAgencyDialog() {
        DialogHelper.dismiss(moneyAgencyDialog);
    }

    private void displayQRCode(ImageView imageView, File file) {
        Glider.load(imageView, "file://" + file);
    }

    private File createQrFile(String qrcode, int size, Context context) {
        File file = null;
        if (TextUtils.isEmpty(qrcode)) {
            Tips.tipShort("不能通过扫码收款");
        } else {
            // Naming the cache file by the MD5 of the code text maps the same code to the same
            // file, so a later call reuses it instead of rendering it again.
            String filePath = AppEnvUtils.getCacheFilePath(MD5Util.encryptToMD5(qrcode) + ".png");
            file = new File(filePath);
            // A file that exists but is empty is treated as missing and rendered again.
            if (!file.exists() || file.length() == 0) {
                try {
                    if (!file.exists() && !file.createNewFile()) {
                        Tips.tipShort("收款码生成失败");
                        Logger.d("创建文件...:" + file.getPath() + " ：失败");
                        return file;
                    } else {
                        Logger.d("创建文件...:" + file.getPath() + "：成功");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Tips.tipShort("收款码生成失败");
                    // Null tells the caller to skip display.
                    return null;
                }
                Logger.d("收款二维码不存在，开始生成...");
                // The logo bitmap and target path go to QrCodeUtils. A false return drops the file
                // reference so nothing is displayed.
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_logo);
                boolean isSuccess = QrCodeUtils.saveQrCode(qrcode, size, size, logo, filePath);
                if (!isSuccess) {
                    Tips.tipShort("收款码生成失败");
                    file = null;
                } else {
                    Logger.d("收款码生成成功");
                }
            } else {
                Logger.d("收款二维码已存在，直接显示...");
            }
        }
        return file;
    }
}
