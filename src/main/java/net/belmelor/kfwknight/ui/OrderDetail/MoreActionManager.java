/*
 * Builds the overflow menu under the order-detail more icon and carries out the item picked from
 * it. The type decides the items: exception, price adjustment and transfer for the normal menu, or
 * a single timeout appeal item otherwise. One anonymous listener per popup holds the reason
 * dialog's views and the clicked position, and dispatches by that position. Confirming the dialog
 * either posts an expense change and calls the refresh callback, or opens a chat with a prefilled
 * message. Transfer fetches help text from the server and copies it to the clipboard.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.easeui.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.interf.OnReasonClickListener;
import net.belmelor.kfwknight.ui.appeal.AppealActivity;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderMenuItem;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderMenuAdapter;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class MoreActionManager {

    /**
     * Only this value is compared against type; any other type, including APPEAL_POPUPWINDOW, gets
     * the single appeal item.
     */
    public static final String NORMAL_POPUWINDOW = "normal_popupwindow";

    public static final String APPEAL_POPUPWINDOW = "appeal_popupwindow";

    /**
     * When orderStep equals this, position 0 opens the appeal screen, and no reason dialog is
     * shown for any position.
     */
    public static final String TYPE_STEP_Fourth_H = "h";
    /**
     * Filled by setOverTime from l_time. They stay null until then and keep their last values
     * between clicks, since nothing resets them.
     */
    private String visitOverTime = null;
    private String arriveOverTime = null;
    private String orderStep;

    private Context mContext;
    private OrderDetailBean.DataBean orderDetail;
    /**
     * Replaced on every showPopuWindow call; an item click dismisses it before acting.
     */
    private PopupWindow menuMorePopupWindow;
    /**
     * Recreated each time the reason list is opened; a pick from the list dismisses it.
     */
    private PopupWindow reasonListPopupWindow;
    /**
     * When false, choosing the appeal item hides iv_more instead of opening the appeal screen.
     */
    private boolean canAppealOrder;
    /**
     * Decides the transfer item's icon and selected state, and is checked again before the
     * transfer dialog is shown.
     */
    private boolean canTransferOrder;
    /**
     * Called after a successful price adjustment, so it has to be set before one is submitted.
     */
    private OnRefreshCallBack onRefreshCallBack;
    //定义popuwindow弹窗选框类型
    private String type;
    private ImageView iv_more;
    //请求申诉页面的常量
    private static final int APPEAL_REQUEST = 2000;

    /**
     * type must not be null, because getMoreMenuItemList calls equals on it; step may be null,
     * since it is only passed to the constant's equals.
     */
    public MoreActionManager(Context context, OrderDetailBean.DataBean orderDetail, boolean canAppealOrder, boolean canTransferOrder, String type, ImageView iv_more, String step) {
        mContext = context;
        this.orderDetail = orderDetail;
        this.canAppealOrder = canAppealOrder;
        this.canTransferOrder = canTransferOrder;
        this.type = type;
        this.iv_more = iv_more;
        this.orderStep = step;
    }

    public void setOnRefreshCallBack(OnRefreshCallBack onRefreshCallBacks) {
        this.onRefreshCallBack = onRefreshCallBacks;
    }

    /**
     * Builds a new popup on each call and anchors it under iv_more, right-aligned with the icon.
     */
    public void showPopuWindow() {
        View view = View.inflate(mContext, R.layout.popup_order_more, null);
        ListView lv_more_menu = (ListView) view.findViewById(R.id.lv_more_menu);
        // Alpha 0xB2 gives a roughly 70% opaque black list background with 5dp corners.
        lv_more_menu.setBackgroundDrawable(DrawableUtil.generateDrawable(Color.argb(0xB2, 0, 0, 0), DipUtils.dip2px(mContext, 5)));
        OrderMenuAdapter adapter = new OrderMenuAdapter(mContext, getMoreMenuItemList(type));
        lv_more_menu.setAdapter(adapter);
        setMoreMenuListItemClickListener(lv_more_menu);
        // Focusable, so the popup takes key and touch focus while it is shown.
        menuMorePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuMorePopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the window on older
        // platform versions.
        menuMorePopupWindow.setBackgroundDrawable(DrawableUtil.generateDrawable(Color.TRANSPARENT, 0));
        // The content is measured before it is shown, because with WRAP_CONTENT its width is
        // needed for the x offset on the next line.
        menuMorePopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset is -popupWidth + iconWidth - 10dp. For example, a 300px popup, a 60px icon
        // and 10dp = 30px give -270. The popup then starts 270px left of the icon's left edge, so
        // its right edge sits 30px inside the icon's right edge.
        menuMorePopupWindow.showAsDropDown(iv_more, -menuMorePopupWindow.getContentView().getMeasuredWidth() + iv_more.getMeasuredWidth() - DipUtils.dip2px(mContext, 10), 0);
    }

    /**
     * The order of items here fixes the positions that onItemClick dispatches on: 0 is exception
     * or appeal, 1 is price adjustment and 2 is transfer.
     */
    private List<OrderMenuItem> getMoreMenuItemList(String type) {
        List<OrderMenuItem> dataList = new ArrayList<OrderMenuItem>();
        if (type.equals(NORMAL_POPUWINDOW)) {
            dataList.add(createMoreMenuItem("申请异常", R.drawable.yichang, true));
            dataList.add(createMoreMenuItem("调整价格", R.drawable.jiagetiaozheng, true));
            // The item is listed even when transfer is not allowed, and it still delivers clicks;
            // processTransferOrder refuses in that case.
            dataList.add(createMoreMenuItem("转单", canTransferOrder ? R.drawable.transfer_order : R.drawable.transfer_order_no, canTransferOrder));
        } else {
            dataList.add(createMoreMenuItem("超时申诉", R.drawable.appeal_normal_icon, true));
        }
        return dataList;
    }

    /**
     * isClickable is stored as the item's selected state; how that state is drawn is left to
     * OrderMenuAdapter.
     */
    private OrderMenuItem createMoreMenuItem(String text, @DrawableRes int iconResId, boolean isClickable) {
        OrderMenuItem item = new OrderMenuItem();
        item.setTitle(text);
        item.setIconRes(iconResId);
        LogUtil.d(text + "是否可以点击" + isClickable);
        item.setSelected(isClickable);
        return item;
    }

    private void setMoreMenuListItemClickListener(ListView lv_more_menu) {
        lv_more_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // These views are rebound on each item click to the newly inflated dialog, so
            // dialogListener always acts on the current dialog.
            private EditText et_dialog_reason;
            private AlertDialog dialog;
            private EditText et_price;

            // Set at the start of every item click; dialogListener reads it to pick the reason
            // list and the confirm action.
            private int whichPosition = -1;
            View.OnClickListener dialogListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_cancel:
                        case R.id.empty_view_top:
                        case R.id.empty_view_bottom:
                            // The keyboard is hidden before dismissal so that the input method
                            // does not stay open over the screen.
                            InputTools.hideKeyboard(v);
                            DialogHelper.dismiss(dialog);
                            break;
                        case R.id.tv_dialog_sure:
                            String reason = et_dialog_reason.getText().toString();
                            if (TextUtils.isEmpty(reason)) {
                                Tips.tipLong("请选择或输入原因");
                            } else {
                                String price = et_price.getText().toString();
                                // A price is required only for the adjustment item; the exception
                                // item ignores the price field.
                                if (whichPosition == 1 && TextUtils.isEmpty(price)) {
                                    Tips.tipLong("请输入调整金额");
                                    return;
                                }
                                InputTools.hideKeyboard(v);
                                // The dialog is closed before the amount is parsed, so a bad
                                // amount only shows a tip.
                                DialogHelper.dismiss(dialog);
                                try {
                                    if (whichPosition == 1) { //调整价格
                                        // For example, "12.5" becomes 12.5f and is sent as the
                                        // expense; "abc" throws NumberFormatException, which is
                                        // caught below.
                                        float expense = Float.valueOf(price);
                                        sendApplyOrderException(reason, expense);
                                    } else if (whichPosition == 0) { //申请异常
                                        // The exception request goes to a chat with this fixed
                                        // user id, with the reason placed in the prefilled
                                        // message.
                                        goToChat("888888", reason);
                                    }
                                } catch (NumberFormatException e) {
                                    Tips.tipLong("金额不合法，请重新输入");
                                }
                            }
                            break;
                        case R.id.iv_show_list:
                            InputTools.hideKeyboard(v);
                            String[] reasons;
                            // Any position other than 0 or 1 falls back to a single "其他" choice.
                            if (whichPosition == 0) {
                                reasons = getExceptionReasonsArray();
                            } else if (whichPosition == 1) {
                                reasons = getAdjustPriceReasonsArray();
                            } else {
                                reasons = new String[]{"其他"};
                            }
                            showReasonListWindow(et_dialog_reason, reasons, new OnReasonClickListener() {
                                @Override
                                public void onReasonClick(String reason) {
                                    // The check uses contains, so any entry that includes "其他"
                                    // clears and enables the field for free text and shows the
                                    // keyboard. Every other entry is written in and the field is
                                    // locked, so that reason can only come from the list.
                                    if (reason.contains("其他")) { //表示有提示文本，待输入
                                        et_dialog_reason.setHint("请输入其他原因");
                                        et_dialog_reason.setText(""); //清空文本内容
                                        et_dialog_reason.setEnabled(true);
                                        et_dialog_reason.requestFocus();
                                        InputTools.showKeyBoard(et_dialog_reason);
                                    } else {
                                        et_dialog_reason.setHint("请选择原因");
                                        et_dialog_reason.setText(reason);
                                        et_dialog_reason.setEnabled(false);
                                    }
                                }
                            });
                            break;
                    }
                }

            };

            private void goToChat(String toChatUserID, String reason) {
                Intent intent = new Intent(mContext, FdChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", toChatUserID);
                // The prefilled text combines the order id with the chosen reason.
                intent.putExtra("key_default_msg", "订单" + orderDetail.getOrder_id() +"，申请异常，原因：" + reason);
                mContext.startActivity(intent);
            }

            private String[] getExceptionReasonsArray() {
                return new String[]{"发单人无法联系", "收单人无法联系", "服务中出现意外", "取货地定位不准", "其他"};
            }

            private String[] getAdjustPriceReasonsArray() {
                return new String[]{"服务增项", "高空、危险场所作业", "实际价格不符", "其他"};
            }

            private String[] getRefuseOrderReasonsArray() {
                return new String[]{"不在服务范围内", "现在不方便接单", "价格不合适", "商品已售罄", "其他原因"};
            }

            /**
             * 转单逻辑
             */
            private void processTransferOrder() {
                if (!canTransferOrder) {
                    Tips.tipShort("当前不能转单");
                    return;
                }
                // The message shows the order id and the remaining transfer count from getSc.
                String msg = "" + orderDetail.getOrder_id() + "\n您可以通过微信向同事、工作群发送转单求助，如果对方确认接单，订单将从您的任务中移除\n\n您还有" + orderDetail.getSc() + "次转单机会";
                DialogHelper.showWarningDialog(mContext, "转单求助", msg, "关闭", "复制转单求助", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's click listener only starts the request that fetches the
                        // text to copy; the copy happens when that request succeeds.
                        sendTransferOrder();
                    }
                });
            }

            private void sendTransferOrder() {
                NetApi.sendTransferOrder(orderDetail.getShip_id(), new BaseHttpListener<DataResponse<Data<String>>>(mContext) {
                    @Override
                    protected void onSuccess(DataResponse<Data<String>> model, String responseJson) {
                        // A missing data object or an empty string counts as failure, and nothing
                        // is copied.
                        if (model.getData() != null && !Strings.isEmpty(model.getData().getData())) {
                            String data = model.getData().getData();
                            copyTransferOrderContent(data);
                            Tips.tipShort("复制成功");
                        } else {
                            Tips.tipShort("复制失败");
                        }
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "复制转单信息";
                    }
                });
            }

            private void copyTransferOrderContent(String content) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is given a null label; only the plain text matters to the paste target.
                cmb.setPrimaryClip(ClipData.newPlainText(null, content));
            }

            private void showReasonListWindow(View anchor, final String[] reasons, final OnReasonClickListener onReasonClickListener) {
                ListView listView = new ListView(mContext);
                // Items are separated by 2px dividers in the qf_df color.
                listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.qf_df)));
                listView.setDividerHeight(2);
                listView.setBackgroundDrawable(DrawableUtil.generateDrawable(mContext, R.color.qf_bg_color_f2, 5));
                listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_simple_list, reasons));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener runs before the window closes; reasons is the same array
                        // given to the adapter, so position indexes it directly.
                        onReasonClickListener.onReasonClick(reasons[position]);
                        if (reasonListPopupWindow != null && reasonListPopupWindow.isShowing()) {
                            reasonListPopupWindow.dismiss();
                        }
                    }
                });
                // The width matches the anchor, the reason field inside the open dialog, so the
                // list lines up under it.
                reasonListPopupWindow = new PopupWindow(listView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                reasonListPopupWindow.setOutsideTouchable(true);
                // An empty ColorDrawable is set so that outside touches can close the list.
                reasonListPopupWindow.setBackgroundDrawable(new ColorDrawable());
                reasonListPopupWindow.showAsDropDown(anchor);
            }

            private void sendApplyOrderException(final String reason, float expense) {
                // The body sends the reason, ship and order ids, the user_id stored in
                // preferences, and the parsed expense as a float.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("reason", reason);
                params.put("ship_id", orderDetail.getShip_id());
                params.put("order_id", orderDetail.getOrder_id());
                params.put("user_id", PrefUtil.getInt("user_id"));
                params.put("expense", expense);
                NetApi.addOrderExpense(params, new BaseHttpListener<SimpleResultBean>(mContext) {

                    @Override
                    protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {
                        Tips.tipLong("申请成功");
                        // Lets the owner reload the order, then records in preferences that the
                        // order has changed.
                        onRefreshCallBack.refresh();
                        PrefUtil.applyBoolean("flag_order_changed", true);
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "修改订单价格";
                    }

                });
            }

            //从l_time中取出上门和完成的超时数据
            public void setOverTime() {
                // Each entry named "上门" sets visitOverTime and each entry named "完成" sets
                // arriveOverTime; if a name repeats, the later entry wins.
                for (int i = 0; i < orderDetail.getL_time().size(); i++) {
                    if (orderDetail.getL_time().get(i).getN().equals("上门")) {
                        visitOverTime = orderDetail.getL_time().get(i).getD();
                    } else if (orderDetail.getL_time().get(i).getN().equals("完成")) {
                        arriveOverTime = orderDetail.getL_time().get(i).getD();
                    }
                }

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before anything else, so that dialogListener sees the item that opened
                // the current dialog.
                whichPosition = position;
                if (menuMorePopupWindow.isShowing()) {
                    menuMorePopupWindow.dismiss();
                }
                // Position 2 exists only in the normal menu, where it is the transfer item.
                if (position == 2) {
                    //点击转单
                    processTransferOrder();
                } else {
                    // A fresh dialog layout is inflated on each click, and every clickable view in
                    // it routes to the shared dialogListener.
                    View contentView = View.inflate(mContext, R.layout.dialog_apply_exception, null);
                    et_dialog_reason = (EditText) contentView.findViewById(R.id.tv_dialog_msg);
                    // Starts disabled, so a reason comes from the list unless "其他" is picked.
                    et_dialog_reason.setEnabled(false);
                    contentView.findViewById(R.id.iv_show_list).setOnClickListener(dialogListener);
                    contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(dialogListener);
                    contentView.findViewById(R.id.tv_dialog_sure).setOnClickListener(dialogListener);
                    contentView.findViewById(R.id.empty_view_top).setOnClickListener(dialogListener);
                    contentView.findViewById(R.id.empty_view_bottom).setOnClickListener(dialogListener);
                    TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
                    LinearLayout ll_price = (LinearLayout) contentView.findViewById(R.id.ll_price);
                    et_price = (EditText) contentView.findViewById(R.id.et_price);
                    // Places the cursor after any preset text in the price field.
                    et_price.setSelection(et_price.getText().length());
                    switch (position) {
                        case 0:
                            // In step "h", position 0 is the appeal item: it either opens
                            // AppealActivity or hides the more icon, and no dialog is built.
                            if (TYPE_STEP_Fourth_H.equals(orderStep)) {
                                //超时申诉，不能申诉时隐藏更多按钮
                                if (canAppealOrder) {
                                    setOverTime();
                                    Intent intent = new Intent(mContext, AppealActivity.class);
                                    intent.putExtra("ship_id", orderDetail.getShip_id());
                                    intent.putExtra("order_id", orderDetail.getOrder_id());
                                    intent.putExtra("delay_type", orderDetail.getDelay_type());
                                    // The timeout values are sent only when l_time contained them.
                                    if (!TextUtils.isEmpty(visitOverTime)) {
                                        intent.putExtra("visitOverTime", visitOverTime);
                                    }
                                    if (!TextUtils.isEmpty(arriveOverTime)) {
                                        intent.putExtra("arriveOverTime", arriveOverTime);
                                    }
                                    ((Activity) mContext).startActivityForResult(intent, APPEAL_REQUEST);
                                } else {
                                    iv_more.setVisibility(View.GONE);
                                }
                            } else {
                                ll_price.setVisibility(View.GONE);
                                tv_dialog_title.setText("申请异常");
                                et_dialog_reason.setHint("请选择异常原因");
                            }
                            break;
                        case 1:
                            ll_price.setVisibility(View.VISIBLE);
                            tv_dialog_title.setText("调整价格");
                            et_dialog_reason.setHint("请选择调整原因");
                            break;
                    }
                    // In step "h" no dialog is shown for any position, so the content view
                    // prepared above is not displayed.
                    if (!TYPE_STEP_Fourth_H.equals(orderStep)) {
                        dialog = DialogHelper.showCustomAlertDialog(mContext, contentView);
                    }
                }
            }
        });
    }

}
