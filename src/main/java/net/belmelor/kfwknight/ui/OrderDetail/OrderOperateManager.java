/*
 * Runs the grab-order flow for an order detail screen. rushOrder shows a commitment warning unless
 * the user turned it off, then warns when a car or insulated box is needed. onGrabOrder checks
 * insurance status unless auto-buy is on, and performGrabOrder sends either a set grab or a single
 * grab. The result is shown as a tip and the screen is finished, either returning to MainActivity
 * or setting a result intent. The context is cast to Activity when finishing, so it must be one.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetProductBean;
import net.belmelor.kfwknight.bean.GrabOrderData;
import net.belmelor.kfwknight.bean.GrabOrderRes;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.InsureFragment;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class OrderOperateManager
{
	/**
	 * Result extra carrying flag_order_changed back to the caller.
	 */
	public static final String KEY_EXPENSE_CHANGED = "expense_changed";
	private Context mContext;
	private boolean isFromExternal;
	/**
	 * Used only for the insurance price; mOrderDetai supplies the car/box needs and the order ids.
	 */
	private OrderDetailBean.DataBean orderDetail;
	private int index;
	private OrderDetailBean.DataBean mOrderDetai;
	private boolean isSetOrder;
	/**
	 * When empty, grabOrder sends 0 as its flag and the result intents omit the "pai" extra;
	 * otherwise it sends 1 and the extra is added.
	 */
	private String pai;
	/**
	 * True while a grab request is in flight, so repeated taps cannot send a second request.
	 */
	private boolean isRobbing;
	private boolean flag_order_changed;
	private boolean isGrabed;
	private ProgressDialog mProgressDialog;

	public OrderOperateManager(Context context, OrderDetailBean.DataBean mOrderDetai, boolean isSetOrder, String pai, boolean isFromExternal, OrderDetailBean.DataBean orderDetail, int index, boolean isGrabed)
	{
		this.mContext = context;
		this.mOrderDetai = mOrderDetai;
		this.isSetOrder = isSetOrder;
		this.pai = pai;
		this.isFromExternal = isFromExternal;
		this.orderDetail = orderDetail;
		this.index = index;
		this.isGrabed = isGrabed;

		// Read once here; later changes to the preference are not seen by this instance.
		flag_order_changed = PrefUtil.getBoolean("flag_order_changed");
	}

	public void rushOrder()
	{
		// The key is the stored mobile number plus a resource string, so the "don't show" choice
		// is kept per user.
		String userSpecialKey = PrefUtil.getString("mobile") + ResUtil.getString(R.string.not_show_rush_order_dialog);

		boolean isNotShowRushOrderDialog = PrefUtil.getBoolean(userSpecialKey);
		if (isNotShowRushOrderDialog)
		{
			warningCarOrBoxIfNeed();

		} else
		{
			String s1 = "抢单成功必须接单，若抢单后不送达将会影响后期接单，严重者将被屏蔽！";
			String s2 = "\n\n(可在我的-高级设置中设置抢单时不显示此对话框)";
			SpannableString spanMsg = SpannableString.valueOf(s1 + s2);
			// Both spans run from the end of s1 to the end of the text, so only the settings hint
			// turns green and drops to 12 dip.
			spanMsg.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), s1.length(), spanMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanMsg.setSpan(new AbsoluteSizeSpan(12, true), s1.length(), spanMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			DialogHelper.showWarningDialog(mContext, "抢单确认", spanMsg, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					warningCarOrBoxIfNeed();
				}
			});
		}

	}

	public boolean needBox()
	{
		return DeliveryTools.needBox(mOrderDetai);
	}

	public boolean needCar()
	{
		return DeliveryTools.needCar(mOrderDetai);
	}


	private void warningCarOrBoxIfNeed()
	{
		String msg = "";
		// Builds the warning: car and box give the combined message, car alone the car message,
		// box alone the box message. With neither, msg stays empty and the grab goes ahead without
		// a dialog.
		boolean needCar = needCar();
		boolean needBox = needBox();
		if (needCar)
		{
			msg = msg + "此订单需要汽车";
			if (needBox)
			{
				msg = msg + "和保温箱";
			}
			msg = msg + "配送";
		} else//不需要汽车，但是需要保温箱
		{
			if (needBox)
			{
				msg = msg + "此订单需要保温箱配送";
			}
		}

		if (Strings.isEmpty(msg))
		{
			onGrabOrder();
		} else
		{
			msg += "，请确认您是否可以接单？";
			// The cancel button gets no listener, so declining ends the flow here; only "continue"
			// reaches onGrabOrder.
			DialogHelper.showWarningDialog(mContext, "抢单确认", msg, "取消接单", null, "继续接单", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onGrabOrder();
				}
			});
		}
	}

	private void onGrabOrder()
	{
		// Same per-mobile key pattern as the dialog preference; when auto-buy is set, the network
		// insurance check is skipped.
		boolean autoBuyInsurance = PrefUtil.getBoolean(PrefUtil.getString("mobile") + "auto_buy_insurance");
		if (autoBuyInsurance)
		{
			performGrabOrder();
		} else
		{

			NetApi.getProductList(new BaseHttpListener<GetProductBean>(mContext)
			{
				@Override
				protected void onSuccess(GetProductBean response, String rawJsonResponse)
				{
					// Null data, a not-ok response and a network failure all go ahead with the
					// grab. Only is_insurance other than 1 stops it and shows the insurance
					// dialog.
					if (response.data == null)
					{
						performGrabOrder();
					} else
					{
						boolean isInsurance = response.data.is_insurance == 1;
						// Caches the server's insurance status in a preference before branching.
						PrefUtil.applyBoolean("is_insurance", isInsurance);
						if (isInsurance)
						{
							performGrabOrder();
						} else
						{
							// No grab request is sent on this path, so the progress dialog opened
							// in onHttpStart is closed here.
							dismissProgressDialog();
							showInsuranceDialogToGrabOrder();
						}
					}
				}

				@Override
				protected String getHttpTaskName()
				{
					return "getProduct - 获取投保状态";
				}

				@Override
				protected void onHttpStart()
				{
					showProgressDialog("正在抢单...");
				}

				@Override
				protected void onSuccessButNotOk(GetProductBean response)
				{
					performGrabOrder();
				}

				@Override
				protected void onFailure()
				{
					performGrabOrder();
				}

				@Override
				protected boolean ignoreTips()
				{
					return true;
				}
			});
		}
	}

	private void performGrabOrder()
	{
		// Any call while a request is in flight is dropped. Both grab listeners reset the flag in
		// onBeforeHandleResult, before the result is processed.
		if (!isRobbing)
		{
			isRobbing = true;
			if (isSetOrder)
			{
				grabOrderSet(mOrderDetai.getOrder_set_id());
			} else
			{
				grabOrder(mOrderDetai.getOrder_id(), mOrderDetai.getShip_id());
			}
		}
	}

	/**
	 * 抢单
	 */
	private void grabOrder(String orderid, int ship_id)
	{
		showProgressDialog("正在抢单...");
		// The third argument is 0 or 1 depending on whether pai is empty.
		NetApi.grabOrder(orderid, ship_id, TextUtils.isEmpty(pai) ? 0 : 1, new BaseHttpListener<GrabOrderRes>(mContext)
		{

			@Override
			protected void onSuccess(GrabOrderRes response, String rawJsonResponse)
			{
				onGrabOrderFinished(response.getData());
			}

			@Override
			protected void onBeforeHandleResult()
			{
				isRobbing = false;
				dismissProgressDialog();
			}

			@Override
			protected String getHttpTaskName()
			{
				return "抢单";
			}
		});
	}

	/**
	 * 抢合单
	 */
	private void grabOrderSet(int order_set_id)
	{
		showProgressDialog("正在抢单...");
		NetApi.grabOrderSet(order_set_id, new BaseHttpListener<GrabOrderRes>(mContext)
		{
			@Override
			protected void onSuccess(GrabOrderRes response, String rawJsonResponse)
			{
				onGrabOrderFinished(response.getData());
			}

			@Override
			protected void onBeforeHandleResult()
			{
				isRobbing = false;
				dismissProgressDialog();
			}

			@Override
			protected String getHttpTaskName()
			{
				return "grabOrderSet - 抢合单";
			}
		});
	}

	public void showProgressDialog(String message)
	{
		// Passes the current dialog to the helper and stores whatever it returns, so
		// dismissProgressDialog acts on the latest one.
		mProgressDialog = DialogHelper.showProgressDialog(mProgressDialog, mContext, message);
	}

	public void dismissProgressDialog()
	{
		DialogHelper.dismiss(mProgressDialog);
	}

	private void showInsuranceDialogToGrabOrder()
	{
		View contentView = View.inflate(mContext, R.layout.dialog_insurance, null);
		TextView tvDialogMsg = (TextView) contentView.findViewById(R.id.tv_dialog_msg);
		TextView tv_insure = (TextView) contentView.findViewById(R.id.tv_insure);
		TextView tvDialogCancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		CheckBox cbAutoBuyInsurance = (CheckBox) contentView.findViewById(R.id.cb_auto_buy_insurance);
		TextView tvDialogSure = (TextView) contentView.findViewById(R.id.tv_dialog_sure);

		// The price is shown with two decimals; that string's length sets the end of the coloured
		// span below.
		String priceStr = FdUtils.to2DecimalString(orderDetail.getInsure_price());
		String msg = String.format("今日首单将扣除%s元意外险\n(详情请到我的-我要投保中查看)", priceStr);
		SpannableString msgSpan = SpannableString.valueOf(msg);
		// 7 is the number of characters before %s in the format string, so the span covers exactly
		// the price. For "3.00" it colours characters 7 to 11.
		msgSpan.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_orange)), 7, 7 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDialogMsg.setText(msgSpan);

		final AlertDialog insuranceDialog = DialogHelper.showCustomAlertDialog(mContext, contentView, false);

		tvDialogCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogHelper.dismiss(insuranceDialog);
			}
		});

		tvDialogSure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saves the checkbox under the key onGrabOrder reads, so ticking it skips the
				// insurance check on later grabs. The grab then proceeds either way.
				PrefUtil.applyBoolean(PrefUtil.getString("mobile") + "auto_buy_insurance", cbAutoBuyInsurance.isChecked());
				DialogHelper.dismiss(insuranceDialog);
				performGrabOrder();
			}
		});

		tv_insure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the insurance page and closes the dialog without grabbing.
				startInsure();
				DialogHelper.dismiss(insuranceDialog);
			}
		});
	}

	private void onGrabOrderFinished(GrabOrderData data)
	{

		// A null payload does nothing, leaving the screen open.
		if (data != null)
		{
			// Any status other than "ok" is shown to the user as a tip, and the screen closes
			// through onFinishActivity.
			if (!"ok".equals(data.getStatus()))
			{
				Tips.tipLong(data.getStatus());
				onFinishActivity();
			} else
			{
				PrefUtil.applyInt("count", data.getCount());

				Tips.tipLong("抢单成功");
				// The broadcast is sent before finishing, so other screens hear about the grab
				// either way.
				mContext.sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
				// Opened from outside the app: go to MainActivity in a new task. Otherwise return
				// index, pai and the expense flag to the caller.
				if (isFromExternal)
				{
					Intent i = new Intent(mContext, MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
					((Activity) mContext).finish();
				} else
				{
					Intent intent = new Intent();
					intent.putExtra("index", index);
					if (!TextUtils.isEmpty(pai))
					{
						intent.putExtra("pai", pai);
					}
					intent.putExtra(KEY_EXPENSE_CHANGED, flag_order_changed);
					((Activity) mContext).setResult(Activity.RESULT_OK, intent);
					((Activity) mContext).finish();
				}
			}
		}
	}

	/**
	 * Picks a result: external launch restarts MainActivity, a changed expense returns only that
	 * flag, and a grabbed order returns index and pai. In any other case no result is set. The
	 * activity is finished in every case.
	 */
	public void onFinishActivity()
	{
		if (isFromExternal)
		{
			Intent i = new Intent(mContext, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		} else
		{
			if (flag_order_changed)
			{
				setExpenseChangedResultIntent();
			} else if (isGrabed)
			{
				Intent intent = new Intent();
				intent.putExtra("index", index);
				if (!TextUtils.isEmpty(pai))
				{
					intent.putExtra("pai", pai);
				}
				intent.putExtra(KEY_EXPENSE_CHANGED, flag_order_changed);
				((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			}
		}
		((Activity) mContext).finish();
	}

	/**
	 * Result holding only the expense flag; it is always true when reached from onFinishActivity.
	 */
	private void setExpenseChangedResultIntent()
	{
		Intent intent = new Intent();
		intent.putExtra(KEY_EXPENSE_CHANGED, flag_order_changed);
		((Activity) mContext).setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Opens NewPageActivity hosting InsureFragment, with a title passed through "intent_back".
	 */
	private void startInsure()
	{
		Intent intent = new Intent(mContext, NewPageActivity.class);
		intent.putExtra("intent_back", "服务保障");
		intent.putExtra("fragmentName", InsureFragment.class.getName());
		mContext.startActivity(intent);
	}
}
