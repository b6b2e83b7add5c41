/*
 * Pairs a Presenter, which is Startable, with an IView, which is a BaseView of that Presenter. The
 * Presenter receives page lifecycle and visibility changes, order clicks, activity results and
 * order action events. The IView offers the UI operations the Presenter drives: dialogs, progress,
 * tab selection, opening screens, photos, receivers and list data.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;

import app.callback.ConfirmCallback;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.ui.base.BaseView;
import net.belmelor.kfwknight.ui.base.Startable;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import order.OrderStatus;

/**
 * Contract between the tasks screen (IView) and its Presenter. Tab index arguments are named part.
 */
public interface MyTasksContract {
    interface Presenter extends Startable {
        void onPagePaused(boolean isPageVisible);

        void loadPaymentQrCode(Order order, Context context, int qrSize);

        void loadOrders(Context context);

        void onVisibilityChanged(boolean isResumed, boolean isVisible, boolean isLoggedIn);

        void onPageResumed(boolean isPageVisible, boolean isLoggedIn);

        /**
         * Takes the same four values that MyTasksAdapter.OrderActionListener.onOrderItemAction
         * reports: page type, tab index, row position and order.
         */
        void onOrderClick(OrderStatus orderStatus, int part, int position, Order order);

        void destroy();

        void onActivityResult(final int requestCode, final int resultCode, final Intent data);

        /**
         * Takes the OrderActionEvent type that MyTasksAdapter forwards through onSortChanged.
         */
        void handleOrderAction(Context context, OrderActionEvent actionEvent);
    }

    /**
     * IView holds the Presenter given through setPresenter, and exposes dialogs, receivers,
     * the QR code and list loading for it.
     */
    interface IView extends BaseView<Presenter> {
        void setTab(int part);

        void startOrderActivity(int type, Order order, boolean flag, int requestCode);

        void showMessage(String msg);

        void showDialog(String title, CharSequence msg, String confirm, boolean touchClose, DialogInterface.OnDismissListener listener);

        void dismissDialog();

        void openOrderDetail(int orderType, String orderId, int shipId);

        void refreshList();

        void onDataLoaded();

        void refreshAdapter();

        void hideProgress();

        Context getContext();

        void confirmAndCall(String phone, ConfirmCallback callback);

        boolean isViewActive();

        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void showQrCode(File file);

        void openAddOrder(OrderInfo order, int requestCode);

        /**
         * Takes the same DataBean type that MyTasksAdapter.setData consumes.
         */
        void setData(OrderListBean.DataBean data);

        void showPaymentQrCodeDialog(Order order);

        boolean checkLoggedIn();

        void showProgress();

        void showLoading();

        void takePhoto(PhotoCallback callback);
    }
}
