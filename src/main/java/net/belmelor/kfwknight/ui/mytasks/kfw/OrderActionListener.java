/*
 * Receives the outcomes of one dispatched order operation and turns them into page updates: list
 * reloads, adapter redraws, toasts and follow-up screens. TaskPagePresenter creates one listener
 * per operation, holding the presenter, context, order, operation number and dispatcher. When the
 * dispatcher reports that the order needs a photo, the listener asks the presenter to pick one. It
 * hands over a PhotoCallback that then reruns the same operation with this same listener. It also
 * starts location tracing after a fetch finishes, and stops it when a submitted code comes back
 * with tracking on.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.content.Context;
import android.content.Intent;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.CompleteFetchBean;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
import net.belmelor.kfwknight.ui.OrderDetail.CostConfirmActivity;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.TraceUtils;

import cyvimex.CyviMex;

class OrderActionListener implements CyviMex {

    final TaskPagePresenter presenter;
    final Context context;
    final Order order;
    /**
     * Operation number that PhotoCallback also reads, to choose which picture column to store and
     * to repeat the action.
     */
    final int operation;
    final OrderActionDispatcher dispatcher;

    OrderActionListener(TaskPagePresenter presenter, Context context, Order order, int operation, OrderActionDispatcher dispatcher) {
        this.presenter = presenter;
        this.context = context;
        this.order = order;
        this.operation = operation;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onActionDone(boolean flag) {
        // true reloads the orders from the server; false only redraws the rows already shown.
        if (flag) {
            presenter.view.refreshList();
        } else {
            presenter.view.refreshAdapter();
        }
    }

    @Override
    public void onCallOrder(OrderInfo newOrder) {
        presenter.view.refreshAdapter();
    }

    @Override
    public void onOrderUpdated(OrderInfo newOrder) {
        // Passes itself twice: as the owner whose operation and dispatcher are reused, and as the
        // callbacks for the repeated action.
        presenter.pickPhoto(new PhotoCallback(this, newOrder, this));
    }

    @Override
    public void onAgencyOrder(OrderInfo newOrder) {
        presenter.view.openAddOrder(newOrder, 19);
    }

    @Override
    public void onOrderChanged(OrderInfo newOrder) {
        presenter.view.refreshAdapter();
    }

    @Override
    public void onSubmitOrder(OrderInfo newOrder) {
        presenter.view.refreshAdapter();
    }

    @Override
    public void onSubmitCode(SubmitOrderCodeBean result) {
        // With tracking on (is_track 1), tracing is stopped and the cost screen is opened with the
        // order's courier income, the reported distance and the order and ship ids.
        if (result != null && result.getData() != null && result.getData().getIs_track() == 1) {
            TraceUtils.stopTracing();
            Intent intent = new Intent(context, CostConfirmActivity.class);
            intent.putExtra("order_expense", order.getCourier_income());
            intent.putExtra("ship_distance", result.getData().getShip_distance());
            intent.putExtra("order_id", order.getOrder_id());
            intent.putExtra("ship_id", order.getShip_id());
            context.startActivity(intent);
        }
        // The returned count replaces the stored task count whether or not tracking was on.
        if (result != null && result.getData() != null) {
            SharedPrefsUtils.putInt("count", result.getData().getCount());
        }
        ToastHelper.showDefault("");
        presenter.view.refreshList();
    }

    @Override
    public void onSubmitResult(boolean success) {
        if (success) {
            ToastHelper.showDefault("");
            presenter.view.refreshList();
        }
    }

    @Override
    public void onFinishFetched(DataResponse<Data<FinishFetchBean>> response) {
        ToastHelper.showDefault("");
        if (response != null && response.getData() != null && response.getData().getData() != null) {
            FinishFetchBean data = response.getData().getData();
            int isTrack = data.getIs_track();
            int serviceID = data.getService_id();
            String entityName = data.getEntity_name();
            // Tracing starts only when the response asks for it; the new client is kept on the
            // presenter so its TraceListener can start gathering once tracing has begun.
            if (isTrack == 1) {
                TaskPagePresenter.TraceListener traceListener = presenter.new TraceListener();

                presenter.traceClient = TraceUtils.createTraceClient(serviceID, entityName);
                presenter.traceClient.setOnTraceListener(traceListener);
                TraceUtils.startTracing();
            }
        }
        presenter.view.refreshList();
    }

    @Override
    public void onCompleteFetched(CompleteFetchBean completeFetchBean) {
        // A response without data gets no toast and no reload.
        if (completeFetchBean.getData() == null) {
            return;
        }

        ToastHelper.showDefault("");
        presenter.view.refreshList();
    }

    @Override
    public void onCancelled() {

    }

    /** As on the order list: true reloads the list. */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            presenter.view.refreshList();
        }
    }

    @Override
    public void dismissDialog() {
    }
}
