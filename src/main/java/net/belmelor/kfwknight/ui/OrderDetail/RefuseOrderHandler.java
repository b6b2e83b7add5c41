/*
 * Asks for confirmation with a dialog, then sends operateTask with action 2 for the order's ship
 * id. After a successful answer it shows a tip and asks the optional refresh listener to reload.
 * Nothing is sent unless the courier confirms in the dialog.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.view.View;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DialogUtils;

/**
 * The detail screen's "refuse" button for an order assigned to the courier: asks first, then
 * rejects the task (operateTask 2) and reloads the detail.
 */
public class RefuseOrderHandler {
    private final Activity activity;
    private final OrderDetailBean.DataBean order;
    private Refreshable refreshListener;

    public RefuseOrderHandler(Activity activity, OrderDetailBean.DataBean order) {
        this.activity = activity;
        this.order = order;
    }

    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void show() {
        // refuse runs only from the dialog's confirm click; cancelling the dialog sends nothing.
        DialogUtils.showConfirmDialog(activity, "拒绝派单", "确定拒绝该派单吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
    }

    private void refuse() {
        // The order is identified by its ship id alone; action code 2 selects refusal in
        // operateTask.
        ApiService.operateTask(2, order.getShip_id(), new BaseResponseCallback<SimpleResultBean>(activity) {
            @Override
            protected void onSuccess(SimpleResultBean result, String responseJson) {
                Tips.tipShort("已拒绝");
                // Only the success path refreshes; on failure the screen keeps its current data.
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });
    }
}
