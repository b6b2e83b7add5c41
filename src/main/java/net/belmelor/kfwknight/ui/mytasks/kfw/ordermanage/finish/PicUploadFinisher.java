/*
 * Sends an order's pickup and delivery photos to the server, with mode choosing which photos take
 * part. execute asks the courier to confirm mobile-data use when Wi-Fi is off; startUpload then
 * routes by mode. Mode B starts at the finish photo step. Other modes start with the pickup photo,
 * and dispatchUpload adds the finish photo step for mode C. Each photo step skips the upload when
 * a URL is already cached or no local file exists, and it stores any new URL in the shared cache
 * helper. supplementOrderInfo then sends the cached URLs and reports the outcome through the
 * listener.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.UploadPhotoAction;
import net.belmelor.kfwknight.utils.DialogUtils;

import cyvimex.OrderLoadingListener;

public class PicUploadFinisher extends BaseOrderAction {

	private Context context;
	/**
	 * One of the OrderActionDispatcher TYPE_PHOTO_UPLOAD constants; it decides which photos are
	 * uploaded and which URLs are sent.
	 */
	private int mode;
	private OrderLoadingListener callback;
	private boolean uploading;
	private ProgressDialog progressDialog;

	public PicUploadFinisher(Context context, OrderInfo orderInfo, int mode, OrderLoadingListener callback) {
		super(orderInfo);
		this.context = context;
		this.mode = mode;
		this.callback = callback;
	}
	
	private void dismissProgress() {
		DialogUtils.dismissDialog(progressDialog);
	}
	
	private void dispatchUpload() {

		// Runs after the pickup photo step. Mode C still needs the finish photo, while other modes
		// go straight to the supplement request.
		if (mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C) {
			uploadLocalPicThenSupplement();
		} else {
			supplementOrderInfo();
		}
	}
	
	private void showProgress() {
		progressDialog = DialogUtils.showProgress(progressDialog, context);
	}
	
	/**
	 * 执行补传
	 */
	private void supplementOrderInfo() {
		
		// Stops a second supplement request while one is running. The flag is cleared in
		// onBeforeHandleResult.
		if (uploading) {
			return;
		}
		
		uploading = true;
		// Mode A sends only the pickup URL, B only the finish URL and C both; any other mode sends
		// two empty strings.
		String fetchPicUrl = (mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_A || mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C) ? 
				OrderActionDispatcher.cacheHelper().getFetchPicUrl(orderInfo.getOrderIdCompat()) : "";
		String finishPicUrl = (mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_B || mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_C) ?
				OrderActionDispatcher.cacheHelper().getFinishPicUrl(orderInfo.getOrderIdCompat()) : "";
				
		ApiService.supplementOrderPics(orderInfo.getShipIdCompat(), fetchPicUrl, finishPicUrl, new BaseResponseCallback<SimpleResultBean>(context) {

			@Override
			protected void onSuccess(SimpleResultBean resultBean, String responseJson) {

				// The listener gets setLoading(true) on success, and setLoading(false) on a non-ok
				// reply or a failure.
				if (callback != null) {
					callback.setLoading(true);
				}
			}

			@Override
			protected void onSuccessButNotOk(SimpleResultBean resultBean) {
				if (callback != null) {
					callback.setLoading(false);
				}
			}

			@Override
			protected void onBeforeHandleResult() {
				uploading = false;
				dismissProgress();
			}

			@Override
			protected void onFailure() {
				if (callback != null) {
					callback.setLoading(false);
				}
			}
			
			@Override
			protected void onHttpStart()
			{
				showProgress();
			}

			@Override
			protected String getHttpTaskName() {
				return "补传订单图片 - supplementOrderInfo";
			}
		});
	}

	/**
	 * 开始图片上传
	 */
	private void startUpload() {
		
		// Mode B needs no pickup photo, so it starts at the finish photo step. All other modes
		// begin with the pickup photo.
		if (mode == OrderActionDispatcher.TYPE_PHOTO_UPLOAD_B) {
			uploadLocalPicThenSupplement();
		} else {
			uploadLocalPicIfNeeded();
		}

	}

	/**
	 * 上传取货图片或送达图片
	 */
	private void uploadLocalPicIfNeeded() {

		String fetchPicUrl = OrderActionDispatcher.cacheHelper().getFetchPicUrl(orderInfo.getOrderIdCompat());
		// A cached URL means the pickup photo is already on the server, so no upload happens.
		if (!TextUtils.isEmpty(fetchPicUrl)) {
			Logger.debug("fetchPicUrl = %s ", fetchPicUrl);
			dispatchUpload();
			
		} else {

			final String fetchPic = OrderActionDispatcher.cacheHelper().getFetchPic(orderInfo.getOrderIdCompat());
			if (!TextUtils.isEmpty(fetchPic) && new File(fetchPic).exists()) {

				Logger.debug("fetch pic = %s ", fetchPic);
				new UploadPhotoAction(context, fetchPic, orderInfo, new UploadPhotoAction.UploadCallback() {

					@Override
					public void onResult(boolean success) {
						if (success) {
							dispatchUpload();
						} else {
							// A failed upload ends the flow with setLoading(false), and no
							// supplement request is sent.
							if (callback != null) {
								callback.setLoading(false);
							}
						}
					}

					@Override
					public void onUrl(@Nullable String imgUrl) {
						if (!TextUtils.isEmpty(imgUrl)) {
							// Storing the returned URL lets a later run pass the cached-URL check
							// above. The listener is told the order changed even when no URL came
							// back.
							OrderActionDispatcher.cacheHelper().updateFetchPic(orderInfo.getOrderIdCompat(), "", imgUrl);
						}
						if (callback != null) {
							callback.onOrderChanged(orderInfo);
						}
					}
				}).execute();

			} else {
				// With no cached URL and no local file, the flow continues without a pickup URL.
				dispatchUpload();
			}
		}

	}
	
	/**
	 * 先上传本地缓存的完成订单图片再补传订单图片
	 */
	private void uploadLocalPicThenSupplement() {

		// The finish photo follows the same cache-first order as the pickup step: a cached URL
		// leads straight to the supplement, an existing local file is uploaded first, and with
		// neither the supplement goes ahead without it.
		String finishPicUrl = OrderActionDispatcher.cacheHelper().getFinishPicUrl(orderInfo.getOrderIdCompat());

		if (!TextUtils.isEmpty(finishPicUrl)) {
			supplementOrderInfo();
		} else {

			final String finishPic = OrderActionDispatcher.cacheHelper().getFinishPic(orderInfo.getOrderIdCompat());

			if (!TextUtils.isEmpty(finishPic) && new File(finishPic).exists()) {
				new UploadPhotoAction(context, finishPic, orderInfo, new UploadPhotoAction.UploadCallback() {

					@Override
					public void onResult(boolean success) {
						if (success) {
							supplementOrderInfo();
						} else {
							if (callback != null) {
								callback.setLoading(false);
							}
						}
					}

					@Override
					public void onUrl(@Nullable String imgUrl) {
						if (!TextUtils.isEmpty(imgUrl)) {
							OrderActionDispatcher.cacheHelper().updateFinishPic(orderInfo.getOrderIdCompat(), "", imgUrl);
						}
						if (callback != null) {
							callback.onOrderChanged(orderInfo);
						}
					}
					
				}).execute();
				
				
			} else {
				
				supplementOrderInfo();
			}
		}

	}


	@Override
	public void execute() {

		// On Wi-Fi the upload starts without asking. Otherwise the courier must confirm, and
		// cancelling reports setLoading(false).
		boolean isWifiConnected = AppEnvUtils.isWifiConnected();
		if (isWifiConnected) {

			startUpload();
		} else {

			DialogUtils.showActionDialog(context, "流量提醒", "您当前未连接WLAN，确认现在上传吗？", false, "取消",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (callback != null) {
								callback.setLoading(false);
							}
						}
					}, "立刻上传", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							startUpload();
						}
					});
		}
	}
	
	
}
