/*
 * Shows the courier's orders as four swipeable pages (not started, in progress, finished today,
 * cancelled) tied to a TabLayout, and acts as the passive view for MainTasksPresenter. Lifecycle
 * callbacks, child-page clicks and activity results are forwarded to the presenter, which calls
 * back through IView to show orders, dialogs, the payment QR code and the loading overlay. New
 * order data arrives through showOrderList, which hands it to MyTasksAdapter and refreshes the tab
 * badges and the bottom-bar badge. Camera use goes through MainTasksFragmentPermissionsDispatcher,
 * which runs startTakePhotoInternal only once CAMERA is granted. Photo results come back through
 * onActivityResult to the stored PhotoChooser.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBean;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderInfoFragment;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderCategory;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.permission.PermissionHelper;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;
import net.belmelor.kfwknight.utils.photopicker.PhotoTakeType;
import net.belmelor.kfwknight.utils.tts.TtsClient;
import net.belmelor.kfwknight.view.CornerMarkView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission-annotated methods below are called directly by
 * MainTasksFragmentPermissionsDispatcher in the same package, so they must stay non-private.
 */
@RuntimePermissions
public class MainTasksFragment extends BaseFragment implements MainTasksContract.IView, MyTasksAdapter.ChildItemListener {

    private static final int PAGE_COUNT = 4;
    /**
     * Shared instance returned by newInstance; it is created once and then reused on every later
     * call.
     */
    private static MainTasksFragment mainTasksFragment;
    private MainTasksContract.Presenter mPresenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public static final int TAB_INDEX_FINISHED = 3;
    /**
     * Latest list from showOrderList; null until the first list arrives, which onPageSelected
     * checks before reading cancelled orders.
     */
    private OrderListBean.DataBean orderData = null;
    /**
     * The new MainTasksPresenter is not kept here, so mPresenter is filled only if that
     * constructor calls setPresenter back on this fragment.
     */
    public static MainTasksFragment newInstance() {
        if (mainTasksFragment == null) {
            mainTasksFragment = new MainTasksFragment();
            new MainTasksPresenter(mainTasksFragment);
        }
        return mainTasksFragment;
    }


    @Override
    public void setPresenter(MainTasksContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fragment re-created by the framework does not pass through newInstance, so a presenter
        // is built here when none is attached yet.
        if (mPresenter == null) {
            new MainTasksPresenter(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started only here, because the presenter reaches the activity through getHostContext().
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() is false while the fragment is hidden, so the presenter can tell a resumed
        // but hidden tab from a shown one.
        mPresenter.resume(isVisible(), isLogined());
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause(!isHidden());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires on show and hide transactions; the hidden flag is not passed on, because
        // isVisible() already reflects the new state.
        mPresenter.onHiddenChanged(isResumed(), isVisible(), isLogined());
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_my_tasks;
    }

    /**
     * Kept so that dismissAgencyDialog can close the dialog opened by showMoneyAgencyDialog.
     */
    private AlertDialog moneyAgencyDialog;
    /**
     * Replaced each time the agency dialog is built; displayQRCode draws into the current one.
     */
    private ImageView ivQrcode;
    /**
     * Kept so that onActivityResult can hand the camera result back to the chooser that started
     * it.
     */
    private PhotoChooser photoChooser;
    /**
     * Passed back into DialogHelper.showProgressDialog, so the helper can reuse an existing
     * dialog.
     */
    private ProgressDialog progressDialog;
    private FrameLayout flLoading;
    /**
     * Its background must be an AnimationDrawable, because both loading-animation methods cast it.
     */
    private ImageView ivLoading;

    @Override
    protected void onInitView(View rootView) {
        // Tabs are added in the same order as the adapter's pages; refreshOrderCountRedPoint
        // relies on tab i matching page i for i from 0 to 3.
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        flLoading = (FrameLayout) rootView.findViewById(R.id.fl_loading);
        ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading);

        tabLayout.addTab(createTab(tabLayout, "未开始"));
        tabLayout.addTab(createTab(tabLayout, "进行中"));
        tabLayout.addTab(createTab(tabLayout, "今日完成"));
        tabLayout.addTab(createTab(tabLayout, "已取消"));

        // The adapter starts with no data until showOrderList supplies the first list.
        adapter = new MyTasksAdapter(getActivity(), null);
        adapter.setChildItemListener(this);
        viewPager.setAdapter(adapter);

        // Keeps the tab indicator in step with swipes; the tab listener added at the end does the
        // reverse, so taps on a tab move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Second listener, used only to silence speech when the cancelled page is opened.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //如果取消条目有多条未播，则遍历移除
                if (position == TAB_INDEX_FINISHED && orderData!=null && orderData.getCancel().size()>0){
                    for (int i=0;i<orderData.getCancel().size();i++){
                        TtsClient.getInstance().cancelSpeakRepeat(TtsClient.createUtteranceIdByOrderId(orderData.getCancel().get(i).getOrder_id()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    /**
     * Each tab uses a CornerMarkView, so refreshOrderCountRedPoint can later set a number badge on
     * it.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, String tabText) {
        TabLayout.Tab tab = tabLayout.newTab();
        CornerMarkView cornerMarkView = new CornerMarkView(getActivity());
        cornerMarkView.setMainText(tabText);
        cornerMarkView.setSelected(tabLayout.getChildCount() == 0);//第一个条目为选中状态
        tab.setCustomView(cornerMarkView);
        return tab;
    }


    @Override
    public Context getHostContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void switchPage(int which) {
        // viewPager is assigned only in onInitView, so calls made before the view exists are
        // ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(which);
        }
    }

    @Override
    public void toast(String tip) {
        Tips.tipShort(tip);
    }

    @Override
    public void showSingleButtonDialog(String title, CharSequence msg, String btnText, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        // The dismiss listener is attached only when the helper actually returned a dialog and a
        // listener was supplied.
        Dialog dialog = DialogHelper.showSingleButtonDialog(getActivity(), title, msg, btnText, cancelable);
        if (dialog != null && onDismiss != null) {
            DialogHelper.setOnDismissListener(dialog,onDismiss);
        }
    }

    @Override
    public void startAddOrderInfoForResult(OrderCompat order, int requestCode) {
        // Opens NewPageActivity, which is told by class name to host AddOrderInfoFragment for this
        // order and ship id; the result returns through onActivityResult to the presenter with the
        // same requestCode.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "补全信息");
        intent.putExtra("fragmentName", AddOrderInfoFragment.class.getName());
        intent.putExtra("key_order_id", order.getOrderIdCompat());
        intent.putExtra("key_ship_id", order.getShipIdCompat());
        startActivityForResult(intent, requestCode);
    }

    //方法加了注解@NeedsPermission之后，需要startTakePhotoInternalWithCheck()才能调用
    @Override
    public void startTakePhoto(PhotoChooserListener listener) {//点击启动相机
        // When CAMERA is already granted this runs startTakePhotoInternal at once; otherwise the
        // listener waits in the dispatcher's pending request until the user answers.
        MainTasksFragmentPermissionsDispatcher.startTakePhotoInternalWithCheck(this,listener);
    }

    @NeedsPermission("android.permission.CAMERA")
    void startTakePhotoInternal(PhotoChooserListener listener) {
        // Takes a camera photo into the "kk_orders" folder; the chooser is stored because its
        // result arrives later in onActivityResult.
        photoChooser = new PhotoChooser.Builder(this)
                .type(PhotoTakeType.CAMERA)
                .folder("kk_orders")
                .create(listener)
                .pick();
    }

    @OnShowRationale("android.permission.CAMERA")
    void showRationaleForCamera(PermissionRequest request) {
        // The dialog is given the PermissionRequest, whose proceed asks the system again and whose
        // cancel shows the denied dialog.
        PermissionHelper.showRationaleDialogForCamera(getActivity(), request);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    void showDeniedForCamera() {
        PermissionHelper.showDeniedDialogForCamera(getActivity());
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void onNeverAskAgainForCamera() {
        PermissionHelper.showNeverAskAgainDialogForCamera(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this hand-off the pending request is never granted, and the photo would not
        // start after the user allows the camera.
        MainTasksFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * item条目点击
     */
    @Override
    public void onChildPageItemClick(OrderCategory orderCategory, int page, int position, Order order) {//子条目信息
        // Page, position and order are passed on unchanged; the presenter decides which detail
        // screen to open.
        mPresenter.dispatchOpenOrderDetail(orderCategory, page, position, order);
    }


    private MyTasksAdapter adapter;//子页面

    /**
     * 按钮点击
     */
    @Override
    public void onChildPageButtonClick(MyTaskCommand command) {
        // Passes the host activity as the Context for calls, dialogs and screen starts.
        mPresenter.dispatchChildPageButtonClick(getActivity(), command);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("requestCode = %d , resultCode = %d ,data = " + data, requestCode, resultCode);
        // Both the chooser and the presenter receive every result, so each must ignore request
        // codes it did not start.
        if (photoChooser != null) {
            photoChooser.onResult(requestCode, resultCode, data);//拍照完成
        }
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void showOrderDetailForResult(int order_type, Order order, boolean isFromExternal, int requestCode) {
        // The detail Intent is built from the order's get_type, order id and ship id, while
        // order_type is chosen separately by the caller.
        startActivityForResult(
                FdUtils.createOrderDetailIntent(getActivity(), order_type, order.getGet_type(), order.getOrder_id(),
                        order.getShip_id(), isFromExternal), requestCode);
    }

    @Override
    public void showOrderDetail(int get_type, String order_id, int ship_id) {
        FdUtils.startCourierOrderDetail(getActivity(), get_type, order_id, ship_id);
    }

    @Override
    public boolean checkLogin() {
        // Example: with no logged-in user the result is false, LoginActivity is started and the
        // tip "请先登录" is shown; otherwise true with no side effects.
        boolean result = true;
        if (!isLogined()) {
            result = false;
            goToLogin();
            Tips.tipShort("请先登录");
        }
        return result;
    }

    private boolean isLogined() {
        // A stored user_id of 0 or below counts as logged out.
        return PrefUtil.getInt("user_id") > 0;
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void callDirectly(String telephone, OnCallPhoneListener onCallPhoneListener) {
        FdUtils.callDirectly(getActivity(), telephone, onCallPhoneListener);
    }

    @Override
    public void showMoneyAgencyDialog(final Order order) {
        // Builds the cash-on-delivery payment dialog; the QR image is requested only after layout,
        // because its size is unknown before then.
        View contentView = View.inflate(getActivity(), R.layout.dialog_money_agency, null);
        TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);
        ivQrcode = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        // The price is divided by 100f before formatting, so a stored 1250 becomes 12.5 before
        // to2DecimalString formats it.
        tvMoney.setText("￥" + FdUtils.to2DecimalString(order.getOrder_price() / 100f));
        // Fills the merchant's name into the "scan with WeChat to pay the merchant" note.
        tvNote.setText(String.format("微信扫二维码向商家(%s)付款", order.getCustomer_name()));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        dismissAgencyDialog();
                        break;
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);

        moneyAgencyDialog = DialogHelper.showCustomAlertDialog(getActivity(), contentView);

        // The listener removes itself on the first layout so it runs once, then asks for a QR code
        // as wide as the ImageView, for example 600 px for a 600 px wide view.
        ivQrcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivQrcode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int qrSize = ivQrcode.getWidth();
                mPresenter.getPaymentQRCode(order, getActivity(), qrSize);
            }
        });
    }

    @Override
    public void displayQRCode(File file) {
        Glider.load(ivQrcode, "file://" + file);
    }

    @Override
    public void dismissAgencyDialog() {
        DialogHelper.dismiss(moneyAgencyDialog);
    }

    @Override
    public void startLoadingAnim() {
        // The overlay is made visible before the frame animation starts, so the first frames are
        // seen.
        flLoading.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.start();
    }

    @Override
    public void stopLoadingAnim() {
        flLoading.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.stop();

    }

    @Override
    public void showOrderList(OrderListBean.DataBean data) {
        // Stored before the adapter update so that onPageSelected can read the cancelled orders.
        orderData = data;
        adapter.setData(data);
        refreshOrderCountRedPoint();
    }

    @Override
    public void notifyListView() {
        // Only redraws the existing data; badge counts are not recomputed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressDialog() {
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }

    @Override
    public void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    public void refreshIfVisible() {
        Logger.d("try refresh : visible = " + isVisible());
        // Only a visible fragment fetches, so a hidden tab does not trigger network loads.
        if (isVisible()) {
            mPresenter.getCourierOrderList(getActivity());
        }
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Registered on the activity, so unregisterReceiver must run while the same activity is
        // still attached.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 刷新红点数目,底部和头部两处同时生效
     */
    private void refreshOrderCountRedPoint() {
        // The bottom-bar badge is refreshed only when this fragment is hosted inside MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshTaskCountRedPoint();//底部订单数目红点
        }

        // Runs only when exactly four tabs exist; tab i then shows
        // adapter.getChildPageItemCount(i), so with three in-progress orders the second tab's
        // badge reads 3, and every badge reads 0 when there is no adapter.
        if (tabLayout != null && tabLayout.getTabCount() == 4) {//更新自己头部红点
            for (int i = 0; i < 4; i++) {
                int i1 = adapter == null ? 0 : adapter.getChildPageItemCount(i);
                ((CornerMarkView) tabLayout.getTabAt(i).getCustomView()).setCornerTextWithNumber(i1);
            }
        } else {
            Logger.e("refreshOrderCountRedPoint failed");
        }
    }

}
