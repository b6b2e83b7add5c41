/*
 * Defines the two-way contract between the task screen's Presenter and its IView. The view
 * forwards lifecycle events, activity results and child-page clicks to the Presenter. The
 * Presenter drives the view back through IView calls: page switching, order lists, dialogs, the
 * payment QR code, the loading animation and broadcast receiver registration. The view supplies
 * every Context the Presenter needs, either as an argument or through getHostContext. Visibility
 * and login state reach resume and onHiddenChanged as boolean arguments sampled by the view.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;

import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.ui.base.BasePresenter;
import net.belmelor.kfwknight.ui.base.BaseView;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderCategory;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;

public interface MainTasksContract {
    interface Presenter extends BasePresenter {

        void result(int requestCode, int resultCode, Intent data);

        /**
         * size is the pixel width of the QR ImageView, which MainTasksFragment measures after the
         * dialog's first layout pass.
         */
        void getPaymentQRCode(Order order, Context context, int size);

        void pause(boolean visible);

        void destroy();

        /**
         * In MainTasksFragment, visible comes from Fragment.isVisible() and logged is true when
         * the stored user_id is above 0.
         */
        void resume(boolean visible, boolean logged);

        void onHiddenChanged(boolean resumed, boolean visible, boolean logged);

        /**
         * The Context passed here is the host activity, not the fragment.
         */
        void dispatchChildPageButtonClick(Context context, MyTaskCommand command);

        void dispatchOpenOrderDetail(OrderCategory orderCategory, int page, int pos, Order order);

        void getCourierOrderList(Context context);
    }

    interface IView extends BaseView<MainTasksContract.Presenter> {
        void switchPage(int index);

        /**
         * The requestCode comes back through Presenter.result once the detail screen finishes.
         */
        void showOrderDetailForResult(int order_type, Order order, boolean isFromExternal, int requestCode);

        void toast(String text);

        void showMoneyAgencyDialog(Order order);

        /**
         * Returning false also starts LoginActivity and shows a short tip, so callers only need to
         * stop their own action.
         */
        boolean checkLogin();

        void callDirectly(String telephone, OnCallPhoneListener onCallPhoneListener);

        Context getHostContext();

        void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void showOrderDetail(int get_type, String order_id, int ship_id);

        void startTakePhoto(PhotoChooserListener photoChooserListener);

        /**
         * The fragment draws the file into the ImageView created by showMoneyAgencyDialog, so that
         * dialog must already be open.
         */
        void displayQRCode(File decode);

        void dismissAgencyDialog();

        void showProgressDialog();

        void dismissProgressDialog();

        /**
         * Starts getCourierOrderList only while the fragment is visible, so hidden pages do not
         * fetch.
         */
        void refreshIfVisible();

        void showSingleButtonDialog(String title, CharSequence message, String btnText, boolean cancelable, DialogInterface.OnDismissListener onDismissListener);

        void startAddOrderInfoForResult(OrderCompat order, int requestCode);

        /**
         * Besides filling the pager, this refreshes the count badges on the tabs and in the bottom
         * bar.
         */
        void showOrderList(OrderListBean.DataBean data);

        void startLoadingAnim();

        void notifyListView();

        void stopLoadingAnim();
    }
}
