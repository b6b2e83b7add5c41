/*
 * Runs the next step of an order from the order detail screen and turns the result into a UI
 * response. perFormAction asks OrderManager for the current action and performs it. Each listener
 * callback then shows a toast, refreshes the data through OnRefreshCallBack, rebuilds the view
 * through OnSetUpViewCallBack, hands photo capture to TakePhotoCallBack, or finishes the host
 * Activity with a result. Callers must build the object, set all three callbacks, and only then
 * call perFormAction. The order-changed flag is read from preferences once, in the constructor,
 * and is returned with index in every result intent.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderInfoFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderManageListener;
import net.belmelor.kfwknight.ui.overtime.AppealCompleteActivity;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class SecondStatusOperate {
    private OnRefreshCallBack onRefreshCallBack;
    private OnSetUpViewCallBack onSetUpViewCallBack;

    /**
     * The photo step is handed to this listener, so it must be set before an action reaches
     * startTakePhoto, or that callback throws NullPointerException.
     */
    public void setTakePhotoCallBack(TakePhotoCallBack takePhotoCallBack) {
        this.takePhotoListener = takePhotoCallBack;
    }

    private TakePhotoCallBack takePhotoListener;


    private Context mContext;

    private OrderDetailBean.DataBean mOrderDetail;

    public void setOnRefreshCallBack(OnRefreshCallBack onRefreshCallBack) {
        this.onRefreshCallBack = onRefreshCallBack;
    }

    public void setOnSetUpViewCallBack(OnSetUpViewCallBack onSetUpViewCallBack) {
        this.onSetUpViewCallBack = onSetUpViewCallBack;
    }

    /**
     * mOrderDetail drives OrderManager and supplies the appeal ids. flag_order_changed is read
     * only here, so a preference change made after construction is not seen in later results.
     */
    public SecondStatusOperate(Context mContext, OrderDetailBean.DataBean mOrderDetail, OrderDetailBean.DataBean orderDetail, boolean isFromExternal, int index) {
        this.mContext = mContext;
        this.mOrderDetail = mOrderDetail;
        this.orderDetail = orderDetail;
        this.isFromExternal = isFromExternal;
        this.index = index;
        flag_order_changed = PrefUtil.getBoolean("flag_order_changed");
    }

    /**
     * Extra key under which flag_order_changed goes back to the calling Activity.
     */
    public static final String KEY_EXPENSE_CHANGED = "expense_changed";
    private OrderDetailBean.DataBean orderDetail;
    private boolean isFromExternal;
    private int index;
    private boolean flag_order_changed;

    /**
     * The action is worked out at call time from mOrderDetail. The same manager and action are
     * passed to takePhotoListener so the photo step can carry on with that action.
     */
    public void perFormAction() {
        int action = OrderManager.findCurrentAction(mOrderDetail);
        final OrderManager manager = OrderManager.newInstance(mContext, mOrderDetail);
        manager.performAction(action, new OrderManageListener() {
            @Override
            public void onAppeal() {
                // Opens the appeal screen with the ship and order ids under "ship_id" and
                // "order_id".
                Intent intent = new Intent(mContext, AppealCompleteActivity.class);
                intent.putExtra("ship_id", mOrderDetail.getShip_id());
                intent.putExtra("order_id", mOrderDetail.getOrder_id());
                mContext.startActivity(intent);
            }

            @Override
            public void onFetchOrderSuccess(DataResponse<Data<FinishFetchBean>> finishFetchBeanDataResponse) {
                // The outer data and the inner data must both be non-null. Otherwise the callback
                // does nothing: no toast and no refresh.
                if (finishFetchBeanDataResponse.getData() != null && finishFetchBeanDataResponse.getData().getData() != null) {
                    FinishFetchBean data = finishFetchBeanDataResponse.getData().getData();
                    int arrived = data.getArrived();
                    String reason = data.getReason();
                    // The dialog is shown only when arrived is 0 and a reason is present. In that
                    // case the refresh waits until the dialog is dismissed. Any other combination,
                    // including arrived 0 with an empty reason, counts as success.
                    if (arrived == 0 && !Strings.isEmpty(reason)) {
                        SpannableString ss = SpannableString.valueOf(reason + "\n上传虚假位置，如经用户投诉或客服抽检会有严厉惩罚");
                        // Only the appended warning is coloured. The span runs from
                        // reason.length() to the end, so for a 4-character reason the colour
                        // starts at index 4, the newline.
                        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_bc)), reason.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Dialog dialog = DialogHelper.showSingleButtonDialog(mContext, "系统提示", ss, "知道了", false);
                        DialogHelper.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onRefreshCallBack.refresh();
                            }
                        });
                    } else {
                        Tips.tipShort("操作成功");
                        onRefreshCallBack.refresh();
                    }
                }
            }

            @Override
            public void onConfirmed(boolean success) {
                // On failure nothing is shown and no refresh happens.
                if (success) {
                    Tips.tipShort("操作成功");
                    onRefreshCallBack.refresh();
                }
            }

            @Override
            public void startAddOrderInfo(OrderCompat orderCompat) {
                startSupplementOrderInfo(orderCompat);
            }

            @Override
            public void onDeliveryPhoneCalled(OrderCompat orderCompat) {
                // Calling a contact changes only local call state, so the view is rebuilt through
                // the callback instead of being reloaded from the server.
                onSetUpViewCallBack.setUpView();
            }

            @Override
            public void onFetchPhoneCalled(OrderCompat orderCompat) {
                onSetUpViewCallBack.setUpView();
            }

            @Override
            public void onFinishSuccess(SubmitOrderCodeBean response) {
                SubmitOrderCodeBean.DataEntity data = response.getData();
                if (data != null) {
                    // Saves the count returned by the server in preferences under "count".
                    PrefUtil.applyInt("count",response.getData().getCount());
                    Tips.tipShort("操作成功");
                    PrefUtil.applyInt("count",data.getCount());
                    // The result carries the row index and the order-changed flag so the caller
                    // can update its list. mContext must be an Activity here, or the cast throws
                    // ClassCastException.
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    intent.putExtra(KEY_EXPENSE_CHANGED, flag_order_changed);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onPickupSuccess(CompleteFetchBean response) {
                CompleteFetchBean.CompleteFetchData data = response.getData();
                if (data != null) {
                    Tips.tipShort("操作成功");
                    // When the screen was opened from outside the app's own list, MainActivity is
                    // started in a new task and this screen closes. Otherwise it returns a result
                    // in the same way as onFinishSuccess.
                    if (isFromExternal) {
                        Intent i = new Intent(mContext, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(i);
                        ((Activity) mContext).finish();
                    } else {
                        Intent i = new Intent();
                        i.putExtra("index", index);
                        i.putExtra(KEY_EXPENSE_CHANGED, flag_order_changed);
                        ((Activity) mContext).setResult(Activity.RESULT_OK, i);
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void onPhotoUploadedToNotifyView(OrderCompat orderCompat) {
                onSetUpViewCallBack.setUpView();
            }

            @Override
            public void startTakePhoto(OrderCompat orderCompat) {
                // This listener is passed on so the photo handler can report back through the same
                // callbacks, for example onPhotoUploadedToNotifyView.
                takePhotoListener.takePhotoCallBack(orderCompat, manager, action, this);
            }

            @Override
            public void onAddOrderPhotoResult(boolean isSuccess) {
                // Refreshes whether or not the upload succeeded.
                onRefreshCallBack.refresh();
            }

        });
    }

    /**
     * The result of the add-info page comes back to the host Activity's onActivityResult under
     * this code.
     */
    private static final int REQUEST_CODE_ADD_ORDER_INFO = 0x123;

    /**
     * Opens NewPageActivity hosting AddOrderInfoFragment, named by class name, with the order and
     * ship ids. "intent_back" carries the page title.
     */
    private void startSupplementOrderInfo(OrderCompat orderCompat) {
        Intent intent = new Intent(mContext, NewPageActivity.class);
        intent.putExtra("intent_back", "补全信息");
        intent.putExtra("fragmentName", AddOrderInfoFragment.class.getName());
        intent.putExtra("key_order_id", orderCompat.getOrderIdCompat());
        intent.putExtra("key_ship_id", orderCompat.getShipIdCompat());
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ADD_ORDER_INFO);
    }

}
