/*
 * Shows orders in five tabs over a ViewPager fed by MyTasksAdapter and serves as the
 * MyTasksContract.IView for a presenter. Lifecycle events (resume, pause, hidden changes, activity
 * results, destroy) and list actions are forwarded to that presenter. The view methods such as
 * setData, showLoading and showProgress are what the presenter side uses to drive the screen.
 * Camera use goes through CameraPermissionHelper, which calls back startCamera or one of the
 * denial handlers. A presenter must be assigned through setPresenter before onActivityCreated,
 * because start() is called there without a null check.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.callback.ConfirmCallback;

import com.google.android.material.tabs.TabLayout;

import imageloader.ImageLoader2;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.view.CornerMarkView;
import order.OrderStatus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyTasksFragment extends BaseLayoutFragment implements MyTasksContract.IView,
        MyTasksAdapter.OrderActionListener {

    public static final int VISIBLE_TABS_LIMIT = 3;
    /**
     * Must equal the number of addTab calls in bindViews; refreshOrderCountRedPoint refuses to run
     * when the tab count differs.
     */
    private static final int TAB_COUNT = 5;
    /**
     * Lazily created by getInstance, which also builds a TaskPagePresenter for it.
     */
    private static MyTasksFragment instance;
    private ViewPager viewPager;

    private MyTasksAdapter adapter;

    private ProgressDialog progressDialog;
    private AlertDialog dialog;
    private FrameLayout loadingLayout;
    private ImageView loadingImage;
    private ImageView qrCodeImage;
    private TabLayout tabLayout;
    private MyTasksContract.Presenter presenter;
    private PhotoChooser photoPicker;
    /**
     * Last data passed to setData; the page listener reads its cancel list to stop speech for
     * those orders.
     */
    private OrderListBean.DataBean orderData = null;

    public static MyTasksFragment getInstance() {
        // The constructed TaskPagePresenter is not kept here; the presenter field is only ever
        // filled through setPresenter.
        if (instance == null) {
            instance = new MyTasksFragment();
            new TaskPagePresenter(instance);
        }
        return instance;
    }

    /**
     * The CornerMarkView set as custom view is cast back from the tab in
     * refreshOrderCountRedPoint, so every tab must be built here.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        CornerMarkView markView = new CornerMarkView(getActivity());
        markView.setMainText(title);
        markView.setSelected(tabLayout.getChildCount() == 0);
        tab.setCustomView(markView);
        return tab;
    }

    @Override
    public void refreshList() {
        // A hidden fragment skips the reload; onHiddenChanged and onResume pass visibility to the
        // presenter instead.
        if (!isHidden()) {
            presenter.loadOrders(getActivity());
        }
    }

    private void refreshOrderCountRedPoint() {
        // The main activity's task badge is reset to 0 whenever counts are refreshed, before the
        // per-tab numbers are set.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateTaskBadge(0);
        }
        if (tabLayout == null || tabLayout.getTabCount() != TAB_COUNT) {
            Logger.warn("refreshOrderCountRedPoint failed");
            return;
        }
        // tab上圆点显示功能
        for (int i = 0; i < TAB_COUNT; ++i) {
            // With no adapter yet, each tab shows 0; otherwise a tab whose getTabItemCount returns
            // 3 gets 3 as its corner number.
            int count = (adapter == null) ? 0 : adapter.getTabItemCount(i);
            CornerMarkView markView = (CornerMarkView) tabLayout.getTabAt(i).getCustomView();
            markView.setCornerTextWithNumber(count);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showDefault(msg);
    }

    @Override
    public void setTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void takePhoto(PhotoCallback photoCallback) {
        // The helper either calls startCamera directly or stores a pending request and asks for
        // the permission first.
        CameraPermissionHelper.requestCameraPermission(this, photoCallback);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera(PhotoCallback photoCallback) {
        // Kept in photoPicker so onActivityResult can hand the camera result to it; photos go
        // under the "kk_orders" directory.
        photoPicker = new PhotoChooser.Builder(this).setSource(PhotoSource.CAMERA)
                .setFileDirectory("kk_orders").build(photoCallback);
    }

    @Override
    public void openAddOrder(OrderInfo orderInfo, int requestCode) {
        // NewPageActivity receives the fragment to host by class name, plus the order and ship
        // ids; the result comes back through onActivityResult to the presenter.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "");
        intent.putExtra("fragmentName", AddOrderFragment.class.getName());
        intent.putExtra("key_order_id", orderInfo.getOrderIdCompat());
        intent.putExtra("key_ship_id", orderInfo.getShipIdCompat());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startOrderActivity(int type, Order order, boolean flag, int requestCode) {
        // The intent is assembled by AppUtils from the order's get type, order id and ship id; its
        // result returns under requestCode.
        startActivityForResult(AppUtils.buildOrderIntent(getActivity(), type, order.getGet_type(),
                order.getOrder_id(), order.getShip_id(), flag), requestCode);
    }

    @Override
    public void setPresenter(MyTasksContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        // Reached both from a refused permission prompt and from a cancelled rationale dialog.
        PermissionDialogs.createDeniedDialogDefault(getActivity());
    }

    /**
     * Fragment show dialog method
     */
    @Override
    public void showDialog(String title, CharSequence msg, String buttonText,
                           boolean cancelable, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog =
                DialogUtils.showWarningDialog(getActivity(), title, msg, buttonText, cancelable);
        // The dismiss listener is attached only when a dialog was actually produced and a listener
        // was given.
        if (dialog != null && listener != null) {
            DialogUtils.setDismissListener(dialog, listener);
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(@NonNull PermissionRequest request) {
        PermissionDialogs.createCameraRationaleDialog(getActivity(), request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        PermissionDialogs.createNeverAskDialogDefault(getActivity());
    }

    /**
     * Fragment show confirm dialog method
     */
    @Override
    public void confirmAndCall(String phone, ConfirmCallback callback) {
        AppUtils.confirmAndCall(getActivity(), phone, callback);
    }

    @Override
    public boolean isViewActive() {
        // Treats the view as active exactly while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_tasks;
    }

    @Override
    protected void bindViews(View content) {
        tabLayout = content.findViewById(R.id.tab_layout);
        viewPager = content.findViewById(R.id.view_pager);
        loadingLayout = content.findViewById(R.id.fl_loading);
        loadingImage = content.findViewById(R.id.iv_loading);

        // Exactly TAB_COUNT tabs are added, matching the five pages the adapter is expected to
        // supply.
        tabLayout.addTab(createTab(tabLayout, ""));
        tabLayout.addTab(createTab(tabLayout, ""));
        tabLayout.addTab(createTab(tabLayout, ""));
        tabLayout.addTab(createTab(tabLayout, ""));
        tabLayout.addTab(createTab(tabLayout, ""));
        // The adapter starts with no data; setData fills it later.
        adapter = new MyTasksAdapter(getActivity(), null);
        adapter.setOrderActionListener(this);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the tab listener added below moves the
        // pager on tab taps, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Page 4 is the cancel list; on reaching it, every queued speech utterance for an
                // order in the cancel list is cancelled, using the utterance id derived from its
                // order id.
                if (index == 4) {//当前列表已经是取消列表，则取消掉当前列表的语音播放
                    if (orderData != null && orderData.getCancel().size() > 0) {
                        for (int i = 0; i < orderData.getCancel().size(); i++) {
                            BaiduTtsManager.getInstance().cancel(BaiduTtsManager.createUtteranceIdByOrderId(((Order) orderData.getCancel().get(i)).getOrder_id()));
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(
                viewPager));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on presenter having been set during onCreate or getInstance.
        presenter.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fragment created without getInstance, such as one rebuilt by the system, has no
        // presenter yet, so one is made here before the base class runs.
        if (presenter == null) {
            new TaskPagePresenter(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataLoaded() {
        // The loading image background must be an AnimationDrawable, otherwise this cast throws;
        // showLoading starts the same animation.
        loadingLayout.setVisibility(View.GONE);
        AnimationDrawable animationDrawable =
                (AnimationDrawable) loadingImage.getBackground();
        animationDrawable.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Visibility is the inverse of hidden, passed with the resumed state and the login check.
        presenter.onVisibilityChanged(isResumed(), !hidden, isLoggedIn());
    }

    @Override
    public void onOrderItemAction(OrderStatus status, int position, int type, Order order) {
        presenter.onOrderClick(status, position, type, order);
    }

    @Override
    public void onSortChanged(OrderActionEvent event) {
        presenter.handleOrderAction(getActivity(), event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is told whether the page was visible when paused.
        presenter.onPagePaused(!isHidden());
    }

    @Override
    public void showQrCode(File file) {
        // qrCodeImage is assigned only in showPaymentQrCodeDialog, so this expects that dialog to
        // have been built first.
        ImageLoader2.load(qrCodeImage, "file://" + file);
    }

    @Override
    public void showProgress() {
        // The returned dialog replaces the field so hideProgress dismisses the one actually shown.
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable =
                (AnimationDrawable) loadingImage.getBackground();
        animationDrawable.start();
    }

    @Override
    public void openOrderDetail(int orderType, String orderId, int shipId) {
        AppUtils.openOrderDetail(getActivity(), orderType, orderId, shipId);
    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void dismissDialog() {
        DialogUtils.dismissDialog(dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores every request code except its own camera code.
        CameraPermissionHelper.handleCameraResult(this, requestCode, grantResults);
    }

    @Override
    public boolean checkLoggedIn() {
        // Logged in means a stored user_id above 0; otherwise the login screen opens and false is
        // returned so the caller stops.
        if (!isLoggedIn()) {
            startLoginActivity();
            ToastHelper.showDefault("");
            return false;
        }
        return true;
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registered on the host activity, so unregisterReceiver must be called while the same
        // activity is attached.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public Context getContext() {
        // Returns the host activity rather than the default fragment context.
        return getActivity();
    }

    private void startLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private boolean isLoggedIn() {
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onPageResumed(!isHidden(), isLoggedIn());
    }

    @Override
    public void setData(OrderListBean.DataBean data) {
        orderData = data;
        adapter.setData(data);
        refreshOrderCountRedPoint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("requestCode = %d , resultCode = %d ,data = " + data, requestCode, resultCode);
        // The photo picker sees the result first, then the presenter always receives the same
        // result as well.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the payment QR code dialog for the order.
     */
    @Override
    public void showPaymentQrCodeDialog(Order order) {
        View dialogView =
                View.inflate(getActivity(), R.layout.dialog_money_agency, null);
        TextView moneyTv = dialogView.findViewById(R.id.tv_money);
        TextView noteTv = dialogView.findViewById(R.id.tv_note);
        qrCodeImage = dialogView.findViewById(R.id.iv_qrcode);
        ImageView closeImg = dialogView.findViewById(R.id.iv_close);
        // The price is divided by 100 and shown with two decimals, so 1234 becomes 12.34.
        moneyTv.setText("" + AppUtils.formatFloatTwoDecimals((float) order.getOrder_price() / 100));
        noteTv.setText(String.format("", order.getCustomer_name()));
        //设置监听事件
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        // Dismisses the dialog stored in the field, which is assigned a few lines
                        // below when the dialog is shown.
                        dismissDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog = DialogUtils.showViewDialog(getActivity(), dialogView);
        // The QR size depends on the image view's measured width, which is known only after
        // layout, so loading waits for the first global layout.
        qrCodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the QR is requested once, not on every later layout pass.
                qrCodeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int qrSize = qrCodeImage.getWidth();
                presenter.loadPaymentQrCode(order, getActivity(), qrSize);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
