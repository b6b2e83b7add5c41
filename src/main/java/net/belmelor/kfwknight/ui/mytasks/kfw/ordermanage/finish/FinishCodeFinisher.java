/*
 * Finishes an order by submitting a completion code together with the courier's position. execute
 * first sends complete orders that still lack details to an edit page. It then either opens a
 * code-entry dialog or submits the order's stored code directly. Every submission goes through
 * verifyLocationAndSubmit, which picks a location and then calls submitOrderCode. A reply with
 * AUTH_ERROR_CODE opens a warning that can resubmit with status 1.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import api.ApiRequests;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import db.order.OrderTaskDao;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.location.LocationReceiver;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.mytasks.OrderCountdownManager;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.MessageDetailHolder;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.view.SwitchEnviromentDialog;

import cyvimex.SubmitCodeListener;

public class FinishCodeFinisher extends BaseOrderAction implements View.OnClickListener {

	/**
	 * Response code that makes submitOrderCode show the false-location warning instead of
	 * finishing.
	 */
	private static final String AUTH_ERROR_CODE = "2303";
	private final Context context;
    private final SubmitCodeListener listener;
    // 本地关闭弹窗不消除
    private static long lastSendTime;
    /**
     * Set by each resend click and cleared once a code request is actually sent. A click during
     * the countdown is therefore held until the countdown ends.
     */
    private boolean resendPending;
    
	public FinishCodeFinisher(Context context, OrderInfo orderInfo, SubmitCodeListener listener) {
		super(orderInfo);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * status is 0 for a normal submit and 1 when the courier confirms delivery from the location
	 * warning. The distance check applies only to the cached location. A cached fix closer than
	 * 150 to the receiver is submitted at once, while a fix from the timed request is submitted
	 * whatever its distance. If no location is available, the progress opened here is closed and a
	 * toast asks the courier to retry.
	 */
	private void verifyLocationAndSubmit(final String orderCode, final int status) {
		showProgress(context);

		final LatLng destination = orderInfo.getReceiverLocation();
		BDLocation location = LocationManager2.getInstance().getLastLocation();
		if (location != null && destination != null) {
			LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			double distance = DistanceUtil.getDistance(destination, locationLatLng);
			LogUtils.log("OrderCodeFinisher distance = " + distance);
			if (distance < 150) {
				submitOrderCode(orderCode, status, location);
				return;
			}
		}

		LocationManager2.getInstance().requestLocationWithTimeout(new LocationReceiver() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				if (location == null) {
					// A null fix falls back to the cached location, even one that failed the
					// distance check above.
					location = LocationManager2.getInstance().getLastLocation();
				}

				if (location != null) {

					submitOrderCode(orderCode, status, location);
				} else {
					dismissProgress(context);
					ToastHelper.showDefault("定位失败，请稍后重试");
				}
			}

		});
	}

	/**
	 * Does nothing unless context is an Activity, because startActivityForResult needs one. The
	 * result comes back to that Activity's onActivityResult under requestcode.
	 */
	public void openCompleteInfo(OrderInfo task, int requestcode) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			final Intent it = new Intent(context, NewPageActivity.class);
			it.putExtra("intent_back", "补全信息");
			it.putExtra("fragmentName", AddOrderFragment.class.getName());
			it.putExtra("key_order_id", task.getOrderIdCompat());
			it.putExtra("key_ship_id", task.getShipIdCompat());
			activity.startActivityForResult(it, requestcode);
		}

	}

	@Override
	public void onClick(View v) {
	}

	private void submitFinishCode(String orderCode, Dialog dialog) {

		// An empty code leaves the dialog open for another try. A non-empty one closes the dialog
		// before the location lookup starts.
		if (TextUtils.isEmpty(orderCode)) {
			ToastHelper.showDefault("请输入订单完成码");
			return;
		}
		
		dialog.dismiss();
		verifyLocationAndSubmit(orderCode, 0);
	}

	private void submitFromDialog(Dialog dialog, String orderCode) {

		submitFinishCode(orderCode, dialog);
	}

	private void openHelpPage() {

		// The help URL is the API host plus a fixed path, so it follows whichever host ApiRequests
		// reports.
		String helpUrl = ApiRequests.getHost() + "/flow/view/code";
		AppUtils.openWebPage(context, "", helpUrl, false);
	}

	/**
	 * “确定送达”操作
	 */
	private void confirmDelivery(String orderCode, View view) {

		// Resubmits the same code with status 1; the clicked view is not used.
		verifyLocationAndSubmit(orderCode, 1);
	}

	/**
	 * 上传订单完成码
	 */
	private void submitOrderCode(final String orderCode, int status, BDLocation location) {
		
		// The finish picture URL stored for the order is read from OrderTaskDao at submit time and
		// sent along with the code.
		final String finishPic = new OrderTaskDao().getFinishPicUrl(orderInfo.getOrderIdCompat());
		ApiService.submitOrderCode(orderInfo.getOrderIdCompat(), orderInfo.getShipIdCompat(), orderCode, finishPic, status,
				location.getLatitude(), location.getLongitude(), new BaseResponseCallback<SubmitOrderCodeBean>(context) {

					@Override
					protected void onSuccess(SubmitOrderCodeBean resultBean, String responseJson) {
						
						// The order's countdown is cancelled only when the reply carries data. The
						// listener and the event bus are notified on every success.
						if (resultBean != null && resultBean.getData() != null) {
							OrderCountdownManager.getInstance().cancelOrder(orderInfo.getOrderIdCompat());
						}

						if (listener != null) {
							listener.onSubmitCode(resultBean);
						}

						org.greenrobot.eventbus.EventBus.getDefault().post(new MessageDetailHolder(null));
					}

					@Override
					protected void onSuccessButNotOk(SubmitOrderCodeBean resultBean) {

						// Non-ok replies with other codes do nothing here. This code alone opens
						// the warning, passing the server's error text.
						if (AUTH_ERROR_CODE.equals(resultBean.getRespcd())) {
							showFakeLocationWarning(context, orderCode, resultBean.getResperr());
						}
					}

					@Override
					protected void onBeforeHandleResult() {
						dismissProgress(context);
					}
					
					@Override
					protected void onHttpStart() {
						showProgress(context);
					}
					
					@Override
					protected String getHttpTaskName() {
						return "submitOrderCode - 完成服务";
					}
				});
	}

	/**
	 * 请求发送完成码
	 */
	private void requestFinishCode() {
		// Success only shows a toast. The countdown timing is kept by the resend listener, not
		// here.
		ApiService.getFinishCode(orderInfo.getOrderIdCompat(), 1, new BaseResponseCallback<SimpleResultBean>(context) {

			@Override
			protected void onSuccess(SimpleResultBean resultBean, String responseJson) {

				ToastHelper.showDefault("发送成功");
			}
			
			@Override
			protected String getHttpTaskName() {
				return "getFinishCode - 请求完成码";
			}
		});
	}
	
	private void showFinishCodeDialog() {
        
        // Cancel dismisses the dialog, and confirm hands the entered code to submitFromDialog. The
        // help action opens the help page, and the resend listener runs the countdown below.
        new SwitchEnviromentDialog(context, R.style.dialog, "完成送货", Dialog::dismiss, (dialog, orderCode) -> FinishCodeFinisher.this.submitFromDialog(dialog, orderCode), "", 3, true, () -> FinishCodeFinisher.this.openHelpPage(), new SwitchEnviromentDialog.OnRepeatSendListener() {
            
            @Override
            public void onSendClick(final TextView button) {
            	resendPending = true;
                AppUtils.runOnMainThread(new Runnable() {
                    
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        // Ends the self-posting loop once the Activity is finishing.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        int second = 60;
                        // Seconds since the last send. For example, a last send at 1000 s and a
                        // current time of 1015 s give 15, which shows 重发(45) and posts again one
                        // second later. lastSendTime starts at 0, so the first click sends at
                        // once.
                        long delt = System.currentTimeMillis()/1000 - lastSendTime;
                        if (delt < second) {
                            // 设置颜色
                            button.setText(String.format("重发(%d)", second - delt));
                            button.setTextColor(ResourceUtils.getColor(R.color.qf_bc));
                            AppUtils.runOnMainThreadDelayed(this, 1000);
                        } else {
                            button.setText("重发完成码");
                            button.setTextColor(ResourceUtils.getColor(R.color.qf_green));
                            if (resendPending) {
	                            requestFinishCode();
	                            lastSendTime = System.currentTimeMillis()/1000;
	                            // After a send, the runnable posts itself again. That run sees a
	                            // difference of 0 and starts the 60-second countdown display.
	                            AppUtils.runOnMainThread(this);
	                            resendPending = false;
                            }
                        }
                    }
                });
            }
        }).show();
	}
	
    public void showFakeLocationWarning(Context context, final String orderCode, CharSequence activityResult) {
        CharSequence message = StringUtils.defaultIfEmpty(activityResult, "");
        
        CharSequence confirm = "上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚";
        // The color span starts at message.length(), so it covers the newline and the warning but
        // not the server text. With a 4-character message it runs from index 4 to the end.
        SpannableString ss = SpannableString.valueOf(message + "\n" + confirm);
        ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_bc)), message.length(), ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
    	// Only the confirm button gets a handler, and it resubmits through confirmDelivery.
    	DialogUtils.showDialogWithActions(context, "系统提示", ss, "取消", "确定送达", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	confirmDelivery(orderCode, v);
            }
        });
    }
	
	@Override
	public void execute() {
		
		// 未补全信息，弹补全页面
		if (orderInfo.isCompleteOrder() && orderInfo.isOrderNeedCompletion()) {
			ToastHelper.showDefault("订单还未补全，请先补全订单");
			openCompleteInfo(orderInfo, 19);
			return;
		}
		
		// When no code has to be entered, the order's stored finish code is submitted directly and
		// the dialog is skipped.
		if (orderInfo.needFinishCodeCompat()) {

			showFinishCodeDialog();
		} else {

			verifyLocationAndSubmit(orderInfo.getFinishCodeCompat(), 0);
		}
	}
}
