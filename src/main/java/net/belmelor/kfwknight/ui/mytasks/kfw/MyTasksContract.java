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
 * Contract between the tasks screen (View2) and its Presenter. Tab index arguments are named part.
 */
public interface MyTasksContract {
    interface View2 extends Startable {
        void setLoading(boolean isRefreshing);

        void showOrderDialog(Order order, Context context, int index);

        void showContext(Context context);

        void setControls(boolean hasRight, boolean hasLeft, boolean fetchTouch);

        void setFlags(boolean refreshEnable, boolean hasMoreData);

        /**
         * Same parameters as MyTasksAdapter.OrderActionListener.onOrderItemAction: page type, tab
         * index, row position and order.
         */
        void onOrderClick(OrderStatus orderStatus, int part, int position, Order order);

        void destroy();

        void onActivityResult(final int requestCode, final int resultCode, final Intent data);

        void showSort(Context context, OrderActionEvent actionEvent);
    }

    /**
     * Presenter holds the View2 given through setPresenter, and exposes dialogs, receivers,
     * uploads and list loading for it.
     */
    interface Presenter extends BaseView<View2> {
        void setTab(int part);

        void updateOrder(int part, Order order, boolean fetch, int position);

        void showMessage(String msg);

        void showDialog(String title, CharSequence msg, String confirm, boolean touchClose, DialogInterface.OnDismissListener listener);

        void dismissDialog();

        void showStatus(int part, String msg, int type);

        void refreshList();

        void onDataLoaded();

        void hideLoading();

        void showLoading();

        Context getContext();

        void confirm(String msg, ConfirmCallback callback);

        boolean isViewActive();

        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void uploadFile(File file);

        void openManager(OrderInfo info, int idx);

        /**
         * Takes the same DataBean type that MyTasksAdapter.setData splits into the five tabs.
         */
        void setData(OrderListBean.DataBean data);

        void showOrder(Order order);

        boolean isEmpty2();

        void onRefresh();

        void onLoadMore();

        void showPhotoPicker(PhotoCallback callback);
    }
}
