/*
 * Dials the order's delivery phone after the courier confirms, records the call and moves the
 * finishing chain on.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.finish;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ConfirmCallback;

import db.order.OrderTaskDao;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.AppUtils;

import cyvimex.CallOrderListener;

/**
 * 拨打联系电话；完整订单没有电话时，提示查看小票电话或联系发件人
 */
public class DeliveryCallFinisher extends BaseOrderAction {

	private Context context;
	private CallOrderListener listener;
	
	public DeliveryCallFinisher(Context context, OrderInfo orderInfo, CallOrderListener listener) {
		super(orderInfo);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void execute() {
		
		// For complete orders an empty phone number stops here with a hint. runNext is never
		// reached, so the chain halts.
		if (orderInfo.isCompleteOrder() && TextUtils.isEmpty(orderInfo.getDeliveryPhoneCompat())) {
			
			ToastHelper.showDefault("请查看小票电话或联系发件人");
			return;
		}
		
		AppUtils.confirmAndCall(context, orderInfo.getDeliveryPhoneCompat(), new ConfirmCallback() {
			
			@Override
			public void onConfirm(boolean confirmed) {
				// A declined call leaves the status and the chain untouched. A confirmed one
				// stores call status 2 for the order, then notifies the listener and continues.
				if(confirmed) {
					new OrderTaskDao().updateCallStatus(orderInfo.getOrderIdCompat(), 2);
					if (listener != null) {
						listener.onCallOrder(orderInfo);
					}	
					
					runNext();
				}
			}
		});
		
	}

}
