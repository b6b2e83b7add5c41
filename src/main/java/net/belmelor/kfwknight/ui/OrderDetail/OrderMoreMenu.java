/*
 * Builds a dropdown popup of order actions anchored under an icon and runs the chosen action. show
 * inflates a list, fills it from buildMenuItems and wires a click handler that maps list positions
 * back to the same item order, so the two must change together. The normal menu offers exception
 * reporting and transfer help, which fetches transfer text from the server and copies it to the
 * clipboard. Any other menu type offers a single appeal item that starts AppealActivity for a
 * result.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easemob.easeui.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.appeal.AppealActivity;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderMenuAdapter;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderMenuItem;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.view.SelectExcepDialog;

/**
 * 订单详情的更多菜单弹窗
 */
public class OrderMoreMenu {
    public static final String TAG = "h";
    public static final String NORMAL_TYPE = "normal_popupwindow";
    public static final String APPEAL_TYPE = "appeal_popupwindow";
    private Context context;
    private OrderDetailBean.DataBean order;
    private PopupWindow menuPopup;
    private PopupWindow secondPopup;
    private String menuType;
    /**
     * Gates the appeal item: when false, tapping it hides the anchor icon instead of opening the
     * appeal screen.
     */
    private boolean canAppeal;
    /**
     * Chooses the transfer icon and selected state, and blocks showTransferConfirm with a toast
     * when false.
     */
    private boolean canTransfer;
    /**
     * Request code sent with the appeal screen launch; it is package-visible so the host activity
     * can match it in its result handling.
     */
    static final int REQUEST_CODE_APPEAL = 2000;
    /**
     * Filled by readLogTimes from the order's time log and sent to the appeal screen only when
     * non-empty.
     */
    private String visitOverTime=null;
    private String arriveOverTime=null;
    private ImageView anchorView;
    private Refreshable refreshListener;

    /**
     * context must be an Activity, because the appeal path casts it. anchorView should already be
     * measured, because show uses its measured width.
     */
    public OrderMoreMenu(Context context, OrderDetailBean.DataBean order, boolean canAppeal, boolean canTransfer, String menuType, ImageView anchorView) {
        this.context = context;
        this.order = order;
        this.canAppeal = canAppeal;
        this.canTransfer = canTransfer;
        this.menuType = menuType;
        this.anchorView=anchorView;
    }

    public void setRefreshListener(Refreshable listener) {
        this.refreshListener = listener;
    }

    public void show() {

        View view = View.inflate(context, R.layout.popup_order_more, null);
        ListView selectView = (ListView) view.findViewById(R.id.lv_more_menu);
        // Semi-transparent black list background; the 5 dp value is converted to pixels for the
        // current density.
        Drawable drawable = DrawableUtil.generateDrawable(Color.argb(0xB2, 0, 0, 0), DensityUtils2.dip2px(context, 5));
        selectView.setBackgroundDrawable(drawable);
        selectView.setAdapter(new OrderMenuAdapter(context, buildMenuItems(menuType)));
        setupItemClick(selectView);
        // The last argument makes the popup focusable.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setOutsideTouchable(true);
        // Setting a background drawable lets the popup treat outside touches as dismissals; making
        // it transparent keeps the list's own background visible.
        menuPopup.setBackgroundDrawable(DrawableUtil.generateDrawable(Color.TRANSPARENT, 0));
        // Measured before showing because the x offset below needs the popup's width.
        menuPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yoff = 0; // 根据实际需求调整垂直偏移
        // Aligns the popup's right edge with the anchor's right edge, then moves it 10 dp further
        // left. Example: a 300 px popup, a 60 px anchor and 10 dp = 30 px give xoff = -270, so the
        // popup's right edge sits 30 px left of the anchor's right edge.
        int xoff = -menuPopup.getContentView().getMeasuredWidth() + anchorView.getMeasuredWidth() - DensityUtils2.dip2px(context, 10);
        menuPopup.showAsDropDown(anchorView, xoff, yoff);
    }

    private OrderMenuItem createItem(String title, @androidx.annotation.DrawableRes int iconRes, boolean selected) {
        OrderMenuItem item = new OrderMenuItem();
        item.setTitle(title);
        item.setIconRes(iconRes);
        LogUtils.log( title+ "是否可以点击" + String.valueOf(selected));
        item.setSelected(selected);
        return item;
    }

    /**
     * Item order defines the positions read by the click handler: the normal type yields 0 for the
     * exception report and 1 for transfer, and any other type yields only 0 for the appeal.
     */
    private List<OrderMenuItem> buildMenuItems(String menuType) {
        List<OrderMenuItem> items = new ArrayList<>();
        if (menuType.equals(NORMAL_TYPE)) {
            items.add(createItem("异常报备", R.drawable.yichang, true));
            // The transfer item stays in the list when transfer is off, shown with the greyed icon
            // and unselected, so positions do not shift.
            items.add(createItem("转单", canTransfer ? R.drawable.transfer_order : R.drawable.transfer_order_no, canTransfer));
        } else {
            items.add(createItem("超时申诉", R.drawable.appeal_normal_icon, true));
        }
        return items;
    }

    private void setupItemClick(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before any action so that dialogs or the next screen appear
                // without it.
                if (menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                if (menuType.equals(NORMAL_TYPE)) {
                    if (position == 0) {
                        showExceptionDialog();
                    } else if (position == 1) {
                        showTransferConfirm();
                    }
                } else {
                    if (position == 0) {
                        if (canAppeal) {
                            readLogTimes();
                            // The appeal screen gets the ship and order ids and the delay type,
                            // plus whichever log times readLogTimes found; starting it needs
                            // context to be an Activity.
                            Intent intent = new Intent(context, AppealActivity.class);
                            intent.putExtra("ship_id", order.getShip_id());
                            intent.putExtra("order_id", order.getOrder_id());
                            intent.putExtra("delay_type", order.getDelay_type());
                            if(!TextUtils.isEmpty(visitOverTime)){
                                intent.putExtra("visitOverTime", visitOverTime);
                            }
                            if(!TextUtils.isEmpty(arriveOverTime)){
                                intent.putExtra("arriveOverTime", arriveOverTime);
                            }
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APPEAL);
                        } else {
                            // An appeal that is not allowed removes the menu icon, so this menu
                            // cannot be opened from it again.
                            anchorView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Scans every time-log entry: a name equal to the visit marker sets visitOverTime, and
            // one equal to the completion marker sets arriveOverTime. A later matching entry
            // overwrites an earlier one, and a time that is not found keeps any value from a
            // previous call.
            public void readLogTimes(){
                for (int i = 0; i < order.getL_time().size(); i++) {
                    if (order.getL_time().get(i).getN().equals("上门")) {
                        visitOverTime = order.getL_time().get(i).getD();
                    } else if (order.getL_time().get(i).getN().equals("完成")) {
                        arriveOverTime = order.getL_time().get(i).getD();
                    }
                }
            }
        });
    }

    private void showExceptionDialog() {
        new SelectExcepDialog(context, R.style.dialog, order.getShip_id(), order.getCustomerServiceMobile()).show();
    }

    private void showTransferConfirm() {
        if (!canTransfer) {
            ToastHelper.showDefault("当前不能转单");
            return;
        }
        // The message shows the order id and the remaining transfer count from getSc; only the
        // copy action sends a request.
        String msg = order.getOrder_id() + "\n您可以通过微信向同事、工作群发送转单求助，如果对方确认接单，订单将从您的任务中移除\n\n您还有" + order.getSc() + "次转单机会";
        DialogUtils.showDialogWithActions(context, "转单求助", msg, "关闭", "复制转单求助", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCopyInfo();
            }
        });
    }

    private void requestCopyInfo() {
        // Asks the server for the transfer-help text for this ship id; a missing or empty text
        // counts as failure, and nothing is copied.
        ApiService.toSwitchOrder(order.getShip_id(), new BaseResponseCallback<DataResponse<Data<String>>>(context) {
            @Override
            protected String getHttpTaskName() {
                return "复制转单信息";
            }

            @Override
            protected void onSuccess(DataResponse<Data<String>> response, String responseJson) {
                if (response.getData() != null && !StringUtils.isEmpty(response.getData().getData())) {
                    copyText(response.getData().getData());
                    ToastHelper.showDefault("复制成功");
                } else {
                    ToastHelper.showDefault("复制失败");
                }

            }
        });
    }

    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, and the new clip replaces whatever the clipboard held.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }
}
