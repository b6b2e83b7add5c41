/*
 * Collects cash-on-delivery money for an order before the finishing chain moves on. execute asks
 * the courier whether the money has been collected. The confirming button calls the inherited
 * runNext, and the other button opens a dialog with the amount and a payment QR code. The QR code
 * is requested only after the dialog's image view has been laid out, because that view's width
 * becomes the bitmap size. The server's code string is then rendered to a cached PNG and loaded
 * into the view.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;

import image.ImageLoader2;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.PaymentQRCodeBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.HashUtils;
import net.belmelor.kfwknight.utils.QrCodeUtils;

public class AgencyPaymentFinisher extends BaseOrderAction {

	private Context context;
	/**
	 * The QR dialog currently on screen. showAgencyDialog replaces it each time it runs, and it is
	 * closed by the close icon or by a failed QR request.
	 */
	private AlertDialog dialog;
	
	public AgencyPaymentFinisher(Context context, OrderInfo orderInfo) {
		super(orderInfo);
		this.context = context;
	}
	
	// 生成二维码
	private File generateQrCodeFile(String qrCode, final int size, final Context context) {

		if (TextUtils.isEmpty(qrCode)) {
			ToastHelper.showDefault("不能通过扫码收款");
			return null;
		}

		final String qrCodePath = AppEnvUtils.getCacheFilePath(HashUtils.hash(qrCode) + ".png");
		File file = new File(qrCodePath);
		if (file.exists() && file.length() != 0) {
			Logger.debug("收款二维码已存在，直接显示...");
		} else {
			try {
				boolean result = file.createNewFile();
				// createNewFile returns false when the file already exists, for example an empty
				// file that passed the length check above. So failure is reported only when the
				// file is still absent.
				if (!result && !file.exists()) {
					ToastHelper.showDefault("收款码生成失败");
					Logger.debug("创建文件...:" + file.getPath() + " ：失败");
					return file;
				}
				Logger.debug("创建文件...:" + file.getPath() + "：成功");
			} catch (IOException e) {
				e.printStackTrace();
				ToastHelper.showDefault("收款码生成失败");
				return null;
			}

			Logger.debug("收款二维码不存在，开始生成...");
			// Draws a size×size code and passes in the decoded weixin_logo drawable; a view 600 px
			// wide therefore gets a 600×600 image.
			if (!QrCodeUtils
					.saveQrCode(qrCode, size, size,
							BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_logo), qrCodePath)) {
				ToastHelper.showDefault("收款码生成失败");
				return null;
			}

			Logger.debug("收款码生成成功");
		}

		return file;
	}
	
	private void dismissDialog() {
		DialogUtils.dismissDialog(dialog);
	}
	
	private void showQrImage(ImageView ivQrCode, File file) {
		
		// File.toString() gives the file's path, so prefixing it forms a file: URI for the loader.
		ImageLoader2.load(ivQrCode, "file://" + file);
	}
	
	private void requestQrCode(ImageView ivQrCode, final int width) {

		// Failures and non-ok replies close the whole dialog. A success without data returns early
		// and leaves the dialog open with an empty image.
		ApiService.getPaymentQrCode(orderInfo.getOrderIdCompat(), orderInfo.getShipIdCompat(),
				new BaseResponseCallback<PaymentQRCodeBean>(context) {

					@Override
					protected void onSuccess(PaymentQRCodeBean resultBean, String responseJson) {

						PaymentQRCodeBean.PaymentQRCode data = resultBean.getData();
						if (data == null) {
							return;
						}
						File qrCodeFile = generateQrCodeFile(data.getQrcode(), width, context);
						if (qrCodeFile != null) {
							showQrImage(ivQrCode, qrCodeFile);
						}
					}

					@Override
					protected void onSuccessButNotOk(PaymentQRCodeBean resultBean) {

						dismissDialog();
					}

					@Override
					protected void onFailure() {
						dismissDialog();
					}

					@Override
					protected String getHttpTaskName() {
						return "paymentQRCode - 收款二维码";
					}
				});
	}
	
	// 确认代收货款是否已完成
	private void confirmAgencyPayment() {
		
		DialogUtils.showActionDialog(context, "代收货款确认", "该订单有代收货款,请确认代收货款是否已完成",
				true, "还未代收", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This path never calls runNext. Only the "collected" button advances the
						// chain.
						showAgencyDialog();
					}
				}, "已代收完成", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						runNext();
					}
				});
	}
	
	private void showAgencyDialog() {
		View inflate = View.inflate(context, R.layout.dialog_money_agency, null);
		final TextView tvMoney = (TextView) inflate.findViewById(R.id.tv_money);
		TextView tvNote = (TextView) inflate.findViewById(R.id.tv_note);
		final ImageView ivQrcode = (ImageView) inflate.findViewById(R.id.iv_qrcode);
		ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_close);
		tvMoney.setText("￥" + AppUtils.formatTwoDecimals(orderInfo.getAgencyMoneyCompat()));
		tvNote.setText(String.format("微信扫二维码向商家(%s)付款", orderInfo.getCustomerNameCompat()));
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.iv_close) {
					dismissDialog();
				}
			}
		});

		dialog = DialogUtils.showViewDialog(context, inflate);
		// Before layout getWidth() returns 0, so the request waits for the first layout pass. The
		// listener removes itself first so that later layout passes do not fetch the code again.
		ivQrcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ivQrcode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = ivQrcode.getWidth();
				requestQrCode(ivQrcode, width);
			}
		});
	}

	@Override
	public void execute() {

		// Orders with no money to collect go straight to the next action.
		if (orderInfo.needAgencyMoneyCompat()) {
			confirmAgencyPayment();
		} else {
			runNext();
		}
	}
}
