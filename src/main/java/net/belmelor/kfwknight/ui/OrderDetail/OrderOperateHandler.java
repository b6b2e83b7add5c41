/*
 * Carries out the detail screen's current order action and reacts to the dispatcher's callbacks as
 * its CyviMex listener. performCurrentAction picks the action type. Photo-upload and
 * finish-confirm types are routed to the screen's OrderActionListener when one is set; every other
 * type goes straight to OrderActionDispatcher. The success callbacks call refresh so the screen
 * reloads the order. Failure and cancel callbacks call confirm, which hands control to the
 * OnConfirmListener. A submitted code ends the screen. If it was opened from outside, MainActivity
 * starts; otherwise the row index is returned as the activity result.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.content.Intent;

import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.baselib.utils.Tips;

import cyvimex.CyviMex;

/**
 * The detail screen's action button: runs the order's current action (OrderActionDispatcher) and
 * answers its steps. Photo steps go to the screen first (setActionListener), which takes the
 * photo and then performs the action; after each step the detail is reloaded, and a delivered
 * order closes the screen with its row index as the result.
 */
public class OrderOperateHandler implements CyviMex {
    private final Activity activity;
    private final OrderDetailBean.DataBean order;
    /**
     * True when the screen was opened from outside the task list; onSubmitCode then starts
     * MainActivity instead of returning a result.
     */
    private final boolean fromExternal;
    /**
     * Position of the order in the caller's list, sent back as the "index" extra so the caller
     * knows which row was finished.
     */
    private final int index;
    /**
     * The three listeners are optional; each use below checks for null and does nothing when one
     * is missing.
     */
    private Refreshable refreshListener;
    private OnConfirmListener confirmListener;
    private OrderActionListener actionListener;

    public OrderOperateHandler(Activity activity, OrderDetailBean.DataBean order, boolean fromExternal, int index) {
        this.activity = activity;
        this.order = order;
        this.fromExternal = fromExternal;
        this.index = index;
    }

    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The dispatcher and the type are both derived from the order given at construction, so they
     * match the state that order was loaded with.
     */
    public void performCurrentAction() {
        OrderActionDispatcher dispatcher = OrderActionDispatcher.create(activity, order);
        int type = OrderActionDispatcher.getActionType(order);
        // Without an action listener, the photo and confirm types fall through to the dispatcher,
        // which then performs them itself.
        if ((type == OrderActionDispatcher.TYPE_WLAN_UPLOAD || type == OrderActionDispatcher.TYPE_FINISH_CONFIRM)
                && actionListener != null) {
            actionListener.onOperate(order, dispatcher, type, this);
        } else {
            dispatcher.performAction(type, this);
        }
    }

    private void refresh() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private void confirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    public void onOrderUpdated(OrderInfo order) {
        // No photo kept yet: the screen takes it, then the action runs again.
        if (actionListener != null) {
            // The order passed in replaces the constructor's order for this call, so the screen
            // gets a dispatcher and action type built from the updated state.
            actionListener.onOperate(order, OrderActionDispatcher.create(activity, order),
                    OrderActionDispatcher.getActionType(order), this);
        }
    }

    @Override
    public void onOrderChanged(OrderInfo order) {
        // Like onSubmitOrder, onCallOrder, dismissDialog and onCancelled, this only passes control
        // to the confirm listener.
        confirm();
    }

    /**
     * Loading state is ignored; this handler shows no progress of its own.
     */
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onSubmitOrder(OrderInfo orderInfo) {
        confirm();
    }

    @Override
    public void onCallOrder(OrderInfo orderInfo) {
        confirm();
    }

    @Override
    public void onAgencyOrder(OrderInfo orderInfo) {
        // Starts the agency-payment action directly on the given order instead of the type the
        // dispatcher would choose.
        OrderActionDispatcher.create(activity, orderInfo).performAction(OrderActionDispatcher.TYPE_AGENCY_PAYMENT, this);
    }

    @Override
    public void dismissDialog() {
        confirm();
    }

    @Override
    public void onActionDone(boolean done) {
        // true reloads the detail; false leaves the outcome to the confirm listener.
        // onSubmitResult follows the same split.
        if (done) {
            refresh();
        } else {
            confirm();
        }
    }

    @Override
    public void onSubmitResult(boolean success) {
        if (success) {
            refresh();
        } else {
            confirm();
        }
    }

    @Override
    public void onCancelled() {
        confirm();
    }

    @Override
    public void onFinishFetched(DataResponse<Data<FinishFetchBean>> response) {
        // Unwraps the response null-safely: a null response, outer data or inner data all leave
        // data null and lead to the generic tip.
        FinishFetchBean data = response == null || response.getData() == null ? null : response.getData().getData();
        // The server's reason is shown only when arrived is 0 and the reason is non-empty. In
        // every other case, including arrived 1 or an empty reason, the fixed success tip is
        // shown. The detail is refreshed either way.
        if (data != null && data.getArrived() == 0 && data.getReason() != null && !data.getReason().isEmpty()) {
            Tips.tipShort(data.getReason());
        } else {
            Tips.tipShort("操作成功");
        }
        refresh();
    }

    @Override
    public void onCompleteFetched(CompleteFetchBean bean) {
        // A missing bean or payload counts as failure and goes to the confirm listener without a
        // tip or refresh.
        if (bean == null || bean.getData() == null) {
            confirm();
            return;
        }
        Tips.tipShort("操作成功");
        refresh();
    }

    @Override
    public void onSubmitCode(SubmitOrderCodeBean result) {
        if (result == null || result.getData() == null) {
            confirm();
            return;
        }
        // The returned count is stored under the "count" key before the screen closes, so later
        // readers of that key see the new value.
        SharedPrefsUtils.putInt("count", result.getData().getCount());
        Tips.tipShort("操作成功");
        if (fromExternal) {
            Intent main = new Intent(activity, MainActivity.class);
            // NEW_TASK lets MainActivity start from this activity's context as the root of a task.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(main);
        } else {
            Intent intent = new Intent();
            intent.putExtra("index", index);
            // RESULT_OK with the index only reaches the caller if this screen was started for a
            // result.
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Runs on both branches, so a successful code submission always closes the screen.
        activity.finish();
    }
}
