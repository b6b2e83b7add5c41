/*
 * Shows one incoming delivery order as a dialog-style screen and lets the courier take it or turn
 * it down. The order comes from the intent either as a serialized detail object or as ids that
 * loadOrderDetail fetches, and both paths end in bindOrderDetail, which fills the views and starts
 * one countdown. In assign mode the countdown limits how long the order can be refused, and taking
 * or refusing both go through submitRushAction. In grab mode the countdown closes the screen when
 * it runs out, and taking goes through startGrabConfirm, an optional confirmation dialog, and then
 * grabOrder or grabOrderSet. The map tab is built only when first opened, and onDestroy releases
 * the map and removes pending countdown runnables from the shared handler.
 */
package net.belmelor.kfwknight.ui.rushorder.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetOrderDetailRes;
import net.belmelor.kfwknight.bean.GrabOrderRes;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.RouteMapHelper;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.pull.OrderPuller;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.ui.OrderDetail.OrderStatusUtils;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.view.SlideLockView;

import notify.NotificationHelper;

/**
 * 新订单对话框
 */
public class RushOrderDialogActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra keys read in onCreate. Senders must use these exact names, and the order detail
     * extra must be a serializable OrderDetailBean.DataBean or it is ignored and the order is
     * fetched by id instead.
     */
    public static final String KEY_MESSAGE_ID = "key_message_id";
    // orderInfo数据
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER_DETAIL = "key_order_detail";
    public static final String KEY_SHIP_ID = "key_ship_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_GRAB_TIME = "key_grab_time";
    public static final String KEY_IS_ASSIGN = "key_is_assign";
    public static final String KEY_ASSIGN_REFUSE_TIME_SEC = "key_assign_refuse_time_sec";
    public static final String KEY_ORDER_TYPE = "key_order_type";
    public static final String KEY_GT_MESSAGE_ID = "key_gt_message_id";
    public static final String KEY_GT_TASK_ID = "key_gt_task_id";
    /**
     * When this extra is true, onCreate moves the task to the back after binding, so the screen is
     * prepared without staying in front.
     */
    public static final String KEY_BACKGROUND = "net.belmelor.rushorder.background";
    /**
     * Source tag handed to RouteMapHelper when the map tab is first built.
     */
    public static final String SOURCE_RUSH_DIALOG = "rush_dialog";
    /**
     * Action codes passed as the first argument of ApiService.operateTask. ACTION_GRAB also
     * decides whether a success broadcast is sent in submitRushAction.
     */
    private static final int ACTION_GRAB = 1;
    private static final int ACTION_REFUSE = 2;
    /**
     * Refuse window used when an assign intent carries no KEY_ASSIGN_REFUSE_TIME_SEC extra.
     */
    private static final int DEFAULT_REFUSE_TIME_SEC = 10;
    /**
     * Shared application handler that outlives this activity, so onDestroy must remove both
     * countdown runnables or they would keep posting into views after finish.
     */
    private final Handler handler = AppState.getHandler();
    /**
     * Route coordinates rebuilt from the order by fillRoutePoints. The same list instance is given
     * to RouteMapHelper, so it must be filled before initMapView runs.
     */
    private final List<LatLng> routePoints = new ArrayList<>();
    // Activity传递参数
    private String orderId;
    private String orderType;
    /**
     * shipId defaults to -1 when the extra is absent, and orderKind is sent as the first argument
     * of getOrderDetail.
     */
    private int shipId, orderKind;
    // 布局控件
    private RelativeLayout handleBtnContainer;
    private TextView incomeText,
            pickupDistText, pickupTimeNoteText, pickupTimeText, closeText;
    private SlideLockView slideLockView;
    private ScrollView detailScrollView;
    private LinearLayout merchantNameLayout;
    private LinearLayout otherInfoLayout;
    private TextureMapView mapView;
    private LinearLayout btnContainer;
    private LinearLayout pickupAddrLayout;
    private TextView pickupAddrText;
    private LinearLayout distanceLayout;
    private TextView deliveryDistText;
    private TextView sendAddrDesText;
    private TextView deliveryAddrText;
    private TextView orderInfoText;
    private TextView showDetailText;
    private TextView showMapText;
    private TextView submitText;
    private TextView orderSetInfoText;
    private TextView errorMessageText;

    private View otherImageLayout;
    private ImageView orderChipsImage;

    // 用户备注
    private TextView otherInfoText;

    private TextView merchantNameText;

    /**
     * Null until the intent supplies it or loadOrderDetail succeeds. fillRoutePoints,
     * submitRushAction and grabOrderSet dereference it without a check, so they may only run after
     * binding.
     */
    private OrderDetailBean.DataBean order;
    private int messageId;

    // 地图
    private BaiduMap baiduMap;
    private RouteMapHelper routeMapHelper;
    /**
     * Set once by initMapView, so later visits to the map tab reuse the same RouteMapHelper.
     */
    private boolean mapInitialized;

    // 倒计时
    private int assignCountdownSec;
    /**
     * Seconds left in grab mode. startGrabCountdown resets it from computeGrabCountdown.
     */
    private int grabCountdownSec;
    /**
     * True once the assign countdown reaches zero. After that onCloseClicked no longer sends a
     * refusal.
     */
    private boolean assignExpired;
    /**
     * True from startGrabConfirm until a grab response arrives. While it is set, an expired grab
     * countdown does not finish the screen.
     */
    private boolean confirmPending;
    /**
     * Set only by markFinished in assign mode. It unlocks the back key and turns the close button
     * into a plain close.
     */
    private boolean finalState;
    /**
     * Runnables currently posted on the shared handler. They are kept so they can be removed on
     * restart, on grab and in onDestroy.
     */
    private Runnable assignCountdownTask;
    private Runnable grabCountdownTask;

    // 网络请求
    private Object grabRequest;
    /**
     * Request handles returned by ApiService, kept so the loading dialog's cancel listener can
     * cancel the matching call.
     */
    private Object grabSetRequest;
    // 进度对话框
    private ProgressDialog progressDialog;

    /**
     * Selects assign mode (refuse window, back key blocked, direct submit) versus grab mode
     * (closing timer, confirmation before grabbing).
     */
    private boolean isAssign;

    @Override
    public void finish() {
        // Every finish call gets the same exit animation, including finishes that come from
        // network callbacks and dialogs.
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_scale_out);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isStatusBarHidden() {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the sound checkbox is handled here. The preference key is the same one initViews
        // reads with a default of true. Turning sound off cancels this order's queued utterance
        // and then stops the speech engine.
        if (buttonView.getId() == R.id.cb_sound_on_off) {
            SharedPrefsUtils.putBoolean("tts_sound_on_off", isChecked);
            if (!isChecked) {
                speakOrderNotice();
                BaiduTtsManager.getInstance().stop();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both the submit view and the slide-lock callback lead to onSubmitClicked. The close
        // listener is attached in bindOrderDetail, markFinished and on every assign countdown
        // tick.
        switch (v.getId()) {
            case R.id.tv_close:
                onCloseClicked();
                break;
            case R.id.tv_show_detail:
                showDetailTab();
                break;
            case R.id.tv_show_map:
                showMapTab();
                break;
            case R.id.tv_submit:
                onSubmitClicked();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_order);
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the screen closes before reading any
        // extras.
        if (intent == null) {
            finish();
            return;
        }

        messageId = intent.getIntExtra(KEY_MESSAGE_ID, 0);
        String pushMessageId = intent.getStringExtra(KEY_GT_MESSAGE_ID);// getGT的消息ID
        String taskId = intent.getStringExtra(KEY_GT_TASK_ID);// getGT的任务ID

        isAssign = intent.getBooleanExtra(KEY_IS_ASSIGN, false);
        orderType = intent.getStringExtra(KEY_ORDER_TYPE);
        // The refuse window is read only in assign mode. In grab mode assignCountdownSec stays 0
        // and is never used.
        if (isAssign) {
            assignCountdownSec = intent.getIntExtra(
                    KEY_ASSIGN_REFUSE_TIME_SEC, DEFAULT_REFUSE_TIME_SEC);
        }

        // Views must be looked up before either binding path runs, because bindOrderDetail writes
        // into these fields.
        initViews();
        OrderPuller.stop();

        // The order either arrives ready in the intent or is fetched over the network. Both paths
        // set orderId, shipId and orderKind before the order is used.
        order = (OrderDetailBean.DataBean) intent.getSerializableExtra(KEY_ORDER_DETAIL);

        if (order == null) {
            // 网络获取
            orderId = intent.getStringExtra(KEY_ORDER_ID);
            shipId = intent.getIntExtra(KEY_SHIP_ID, -1);
            orderKind = intent.getIntExtra(KEY_TYPE, 0);
            grabCountdownSec = intent.getIntExtra(KEY_GRAB_TIME, 0);
            // The load is asynchronous, so the views keep their initial state and no countdown
            // runs until the response arrives.
            loadOrderDetail();
        } else {
            // 直接解析
            orderId = order.getOrder_id();
            shipId = order.getShip_id();
            orderKind = order.getType();
            grabCountdownSec = intent.getIntExtra(KEY_GRAB_TIME, 0);
            // Binding runs right away here, so the countdown starts before the screen can be moved
            // to the back below.
            bindOrderDetail();
        }

        boolean isShowBackground = intent.getBooleanExtra(KEY_BACKGROUND, false);
        if (isShowBackground) {
            // 退到后台
            moveTaskToBack(true);
        }
        // 透传的消息处理
        PushManager.getInstance().handleMessage(getApplicationContext(), pushMessageId, taskId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the map tab was opened, cleanup goes through RouteMapHelper.release; otherwise the
        // map view is destroyed directly.
        if (routeMapHelper != null) {
            routeMapHelper.release();
        } else if (mapView != null) {
            mapView.onDestroy();
        }
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }

        // Removing both runnables stops any further ticks from touching views or calling finish
        // after destruction.
        if (assignCountdownTask != null) {
            handler.removeCallbacks(assignCountdownTask);
        }
        if (grabCountdownTask != null) {
            handler.removeCallbacks(grabCountdownTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In assign mode the back key is swallowed until finalState is set, so the courier must
        // refuse, accept or wait for a final state. In grab mode back behaves normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 按了返回键
                if (isAssign) {
                    if (!finalState) {
                        // 当派单性质时，以及不是最终对外状态，就忽略返回
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // The order notification is cancelled on every resume, but only in grab mode.
        if (!isAssign) {
            NotificationHelper.cancelOrderNotification();
        }
    }

    private void grabOrderSet() {
        // Grabs a multi-stop order set by its set id. The loading dialog is cancellable, and
        // cancelling it aborts the stored grabSetRequest.
        grabSetRequest = ApiService.grabOrderSet(order.getOrder_set_id(), new BaseResponseCallback<GrabOrderRes>(this) {
            @Override
            protected void onHttpStart() {
                progressDialog = DialogUtils.showLoadingWithCancel(RushOrderDialogActivity.this, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (grabSetRequest != null) {
                            ApiService.cancelRequest(grabSetRequest);
                        }
                    }
                });
            }

            @Override
            protected void onBeforeHandleResult() {
                // Runs before the outcome handlers, so the loading dialog closes and
                // confirmPending clears on success and on failure alike. Because startGrabConfirm
                // already removed the countdown, a failed grab leaves the screen open with no
                // timer.
                confirmPending = false;
                DialogUtils.dismissDialog(progressDialog);
            }


            @Override
            protected void onSuccess(GrabOrderRes res, String responseJson) {

                // On success the screen finishes first and then broadcasts the rush-success action
                // for other components to react to.
                RushOrderDialogActivity.this.finish();
                ToastHelper.showDefault("");
                sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
            }

            @Override
            protected String getHttpTaskName() {
                return "grabOrderSet - 抢单";
            }
        });
    }

    private void submitRushAction(final int action) {
        // Sends an assign-mode grab or refuse for the order's ship id. Its loading dialog, unlike
        // the grab requests, has no cancel listener.
        ApiService.operateTask(action, order.getShip_id(),
                new BaseResponseCallback<SimpleResultBean>(this) {
                    @Override
                    protected void onHttpStart() {
                        progressDialog = DialogUtils.showLoading(RushOrderDialogActivity.this);
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        DialogUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    protected void onSuccess(SimpleResultBean baseRes, String responseJson) {
                        ToastHelper.showDefault("");
                        // Only a successful grab broadcasts rush success; a successful refusal
                        // just closes.
                        if (action == ACTION_GRAB) {
                            // 抢单成功
                            sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                        }
                        String respmsg = baseRes.getRespmsg();
                        // A non-empty response message is shown in a dialog, and the screen
                        // finishes when that dialog is dismissed.
                        if (!TextUtils.isEmpty(respmsg)) {
                            showMessageAndFinish(respmsg);
                        } else {
                            // 无respmsg 需要自己关闭
                            finish();
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(SimpleResultBean baseRes) {
                        // When the failure carries no error text, nothing is shown and the screen
                        // stays open.
                        String resperr = baseRes.getResperr();
                        if (!TextUtils.isEmpty(resperr)) {
                            showMessageAndFinish(resperr);
                        }
                    }

                    @Override
                    protected boolean ignoreTips() {
                        // 不显示通用提示
                        return true;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        switch (action) {
                            case ACTION_GRAB:
                                return "";
                            case ACTION_REFUSE:
                                return "";
                        }
                        return "";
                    }
                });
    }

    private void fillRoutePoints() {
        // Clearing first keeps the list from growing if binding runs more than once. Each L_dist
        // entry becomes one LatLng in the same order, and the list must be non-null.
        routePoints.clear();
        for (int i = 0; i < order.getL_dist().size(); i++) {
            routePoints.add(new LatLng(order.getL_dist().get(i).getLat(), order.getL_dist().get(i).getLng()));
        }
    }

    private void initViews() {
        incomeText = findViewById(R.id.tv_income);
        otherImageLayout = findViewById(R.id.ll_other_image);
        orderChipsImage = findViewById(R.id.img_order_chips);
        pickupDistText = findViewById(R.id.tv_pickup_dist);
        pickupTimeNoteText = findViewById(R.id.tv_pickup_time_note);
        pickupTimeText = findViewById(R.id.tv_pickup_time);
        closeText = findViewById(R.id.tv_close);
        mapView = findViewById(R.id.map_view);
        detailScrollView = findViewById(R.id.container_order_detail);
        pickupAddrLayout = findViewById(R.id.ll_pickup_addr);
        pickupAddrText = findViewById(R.id.tv_pickup_addr);
        distanceLayout = findViewById(R.id.ll_distance);
        deliveryDistText = findViewById(R.id.tv_delivery_dist);
        sendAddrDesText = findViewById(R.id.tv_send_addr_des);
        deliveryAddrText = findViewById(R.id.tv_delivery_addr);
        orderInfoText = findViewById(R.id.tv_order_info);
        showDetailText = findViewById(R.id.tv_show_detail);
        showMapText = findViewById(R.id.tv_show_map);
        submitText = findViewById(R.id.tv_submit);
        orderSetInfoText = findViewById(R.id.tv_order_set_info);
        errorMessageText = findViewById(R.id.tv_error_message);
        btnContainer = findViewById(R.id.ll_btn_container);
        handleBtnContainer = findViewById(R.id.rl_handle_btn_container);

        // The slide gesture confirms the same action as the submit view.
        slideLockView = (SlideLockView) findViewById(R.id.slide_view);
        slideLockView.setCallback(() -> onSlideConfirmed());

        otherInfoLayout = findViewById(R.id.ll_other_info);
        merchantNameLayout = findViewById(R.id.ll_merchant_name);
        otherInfoText = findViewById(R.id.tv_other_info);
        merchantNameText = findViewById(R.id.tv_merchant_name);

        // The checkbox is set from the stored preference before the listener is attached, so this
        // initial setChecked does not fire onCheckedChanged.
        CheckBox soundCb = findViewById(R.id.cb_sound_on_off);
        boolean soundOn = SharedPrefsUtils.getBooleanWithDefault("tts_sound_on_off", true);
        soundCb.setChecked(soundOn);
        soundCb.setOnCheckedChangeListener(this);

        // 初始状态
        errorMessageText.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
        detailScrollView.setVisibility(View.VISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
    }

    private void onSlideConfirmed() {
        onSubmitClicked();
    }

    /**
     * Opens the photo viewer with the order's single picture at index 0. The clicked view argument
     * is not used.
     */
    private void showOrderPicture(OrderDetailBean.DataBean order, View v) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(order.getOrder_pic());
        AppUtils.openPhotoListActivity(this, urls, 0);
    }

    /**
     * Returns true exactly when OrderStatusUtils.needBox reports it for the current order, and
     * false otherwise.
     */
    private boolean requiresInsulatedBox() {
        if (OrderStatusUtils.needBox(order)) {
            return true;
        }

        if (order == null) return false;

        if (OrderStatusUtils.needBox(order)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true exactly when OrderStatusUtils.needCar reports it for the current order, and
     * false otherwise.
     */
    private boolean requiresVehicle() {
        if (OrderStatusUtils.needCar(order)) {
            return true;
        }

        if (order == null) return false;

        if (OrderStatusUtils.needCar(order)) {
            return true;
        }

        return false;
    }

    /**
     * 关闭按钮已点击
     */
    private void onCloseClicked() {
        // In assign mode there are three cases: after a final state the button closes; after the
        // refuse window expires it only shows a toast; otherwise it cancels this order's speech
        // and sends a refusal. In grab mode the order id is recorded as cancelled in KMessageQueue
        // before closing.
        if (isAssign) {
            if (finalState) {
                // 当最终状态的时候就关闭
                finish();
            } else {
                if (assignExpired) {
                    ToastHelper.showDefault("");
                } else {
                    speakOrderNotice();
                    submitRushAction(ACTION_REFUSE);
                }
            }

        } else {
            KMessageQueue.getInstance().addCancelledOrderId(orderId);
            finish();
        }
    }

    /**
     * 提交按钮已点击
     */
    private void onSubmitClicked() {
        // Assign mode takes the order straight away without a confirmation dialog. Grab mode goes
        // through startGrabConfirm.
        if (isAssign) {
            speakOrderNotice();
            submitRushAction(ACTION_GRAB);
        } else {
            startGrabConfirm();
        }
    }

    private void startGrabConfirm() {
        // confirmPending is raised before the countdown is removed, so the closing timer cannot
        // finish the screen while the courier decides.
        confirmPending = true;
        // 抢单时停止倒计时
        if (grabCountdownTask != null) {
            handler.removeCallbacks(grabCountdownTask);
            grabCountdownTask = null;
            submitText.setText("");
        }

        // 需要确认抢单吗？
        confirmGrabDialog();
    }

    private void markFinished() {
        // Has effect only in assign mode. It sets finalState, which unlocks the back key and makes
        // onCloseClicked simply finish, and re-styles the close view.
        if (isAssign) {
            finalState = true;
            closeText.setText("");
            closeText.setTextColor(ResourceUtils
                    .getColor(R.color.qf_green));
            closeText.setOnClickListener(this);
        }
    }

    private void bindOrderDetail() {
        // Can be reached with a null order only if loadOrderDetail returns success without data,
        // so it bails out quietly.
        if (order == null) {
            return;
        }

        if (!TextUtils.isEmpty(order.getUserOrderedTime())) {
            TextView placeOrderTimeTextView =
                    findViewById(R.id.tv_place_order_time);
            placeOrderTimeTextView.setText(String.format(
                    "", order.getUserOrderedTime()));
        }


        if (!TextUtils.isEmpty(order.getUserExpectTime())) {
            TextView expectTimeTextView =
                    findViewById(R.id.tv_expect_time);
            expectTimeTextView.setText(String.format(
                    "", order.getUserExpectTime()));
        }

        // 填充线路原始点
        fillRoutePoints();
        // For a multi-stop order set, the stop count shown is L_dist size minus one, so four
        // entries show 3.
        if (AppUtils.isMultiStopOrderSet(order)) {
            List<OrderDetailBean.DataBean.LDistBean> l_dist = order.getL_dist();
            int targetCount = l_dist.size() - 1;
            orderSetInfoText.setVisibility(View.VISIBLE);
            orderSetInfoText.setText("" + targetCount + "");
        } else {
            orderSetInfoText.setVisibility(View.GONE);
        }

        // The grabbed case comes from the intent's order type, and the cancelled case from the
        // order's own delivery status. Either one shows the error view and returns before income,
        // listeners and countdowns are set up.
        if ("grabed".equals(orderType)) {
            showErrorMessage("订单被抢走了!");
            return;
        } else if (order.getDelivery_status() == 7) {
            showErrorMessage("订单被取消了!");
            return;
        }


        // Income is divided by 100 before formatting to two decimals.
        String income = AppUtils.formatTwoDecimals(order.getCourier_income() / 100);
        incomeText.setText(income);

        // The first L_dist entry is the pickup point. Its coordinates are read here, which needs a
        // non-empty list.
        double lat = order.getL_dist().get(0).getLat();
        double lng = order.getL_dist().get(0).getLng();
        // A single-point order hides the pickup, merchant and distance rows. Distances below 1 are
        // multiplied by 1000, so 0.5 is shown as 500.0.
        if (order.getL_dist().size() == 1) {
            // 订单中的途径点
            pickupAddrLayout.setVisibility(View.GONE);
            merchantNameLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);

            sendAddrDesText.setText("");

            if (order.getL_dist().get(0).getDist() < 1) {
                // 小于1用米计量
                pickupDistText.setText(order.getL_dist().get(0).getDist() * 1000 + "");
            } else {
                pickupDistText.setText(order.getL_dist().get(0).getDist() + "");
            }

        } else {
            pickupAddrLayout.setVisibility(View.VISIBLE);
            merchantNameLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);

            pickupAddrText.setText(order.getL_dist().get(0).getAddr());
            // Inside this branch the size is already above 1, so the choice depends only on both
            // pickup coordinates being non-zero. If either is zero, the first entry's distance
            // fills the delivery distance; otherwise the second entry's does. The pickup distance
            // is filled the same way in both cases.
            if (!(order.getL_dist().size() > 1 && lat != 0 && lng != 0)) {
                // 订单中的途径点
                deliveryDistText.setText("" + order.getL_dist().get(0).getDist() + "");
                if (order.getL_dist().get(0).getDist() < 1) {
                    // 小于1用米计量
                    pickupDistText.setText(order.getL_dist().get(0).getDist() * 1000 + "");
                } else {
                    pickupDistText.setText(order.getL_dist().get(0).getDist() + "");
                }
            } else {
                // 订单中的途径点
                deliveryDistText.setText("" + order.getL_dist().get(1).getDist() + "");
                if (order.getL_dist().get(0).getDist() < 1) {
                    // 小于1用米计量
                    pickupDistText.setText(order.getL_dist().get(0).getDist() * 1000 + "");
                } else {
                    pickupDistText.setText(order.getL_dist().get(0).getDist() + "");
                }
            }
        }

        pickupTimeNoteText.setText(order.getText_point());
        pickupTimeText.setText(order.getTime_point());
        // The first two characters of text_point pick a background colour and a replacement label.
        // Text of two characters or fewer keeps what was set on the line above.
        String text_point = order.getText_point();
        if (!TextUtils.isEmpty(text_point) && text_point.length() > 2) {
            String text_sub = text_point.substring(0, 2);
            if (text_sub.equals("")) {
                pickupTimeNoteText.setBackgroundColor(ResourceUtils
                        .getColor(R.color.qf_yellow));
                pickupTimeNoteText.setText("");
            } else if (text_sub.equals("")) {
                pickupTimeNoteText.setBackgroundColor(ResourceUtils
                        .getColor(R.color.qf_a57ee0));
                pickupTimeNoteText.setText("");
            }
        }

        // The delivery address comes from the second route entry when there is one, and from the
        // first otherwise.
        if (order.getL_dist() != null && !order.getL_dist().isEmpty()) {
            if (order.getL_dist().size() > 1) {
                deliveryAddrText.setText(order.getL_dist().get(1).getAddr());
            } else {
                deliveryAddrText.setText(order.getL_dist().get(0).getAddr());
            }
        }
        orderInfoText.setText(order.getOrder_info());
        merchantNameText.setText(order.getCustomer_name());

        String otherInfo = order.getOther_info();
        String merchantName = order.getCustomer_name();
        if (TextUtils.isEmpty(otherInfo)) {
            otherInfoLayout.setVisibility(View.GONE);
        } else {
            otherInfoLayout.setVisibility(View.VISIBLE);
            otherInfoText.setText(otherInfo);
        }

        // This visibility overrides the one set in the distance branches above, so a non-empty
        // merchant name shows its row even for a single-point order.
        if (TextUtils.isEmpty(merchantName)) {
            merchantNameLayout.setVisibility(View.GONE);
        } else {
            merchantNameLayout.setVisibility(View.VISIBLE);
            merchantNameText.setText(merchantName);
        }

        // Listeners are attached only after a successful bind, so the error paths above never
        // reach this step.
        closeText.setOnClickListener(this);
        showDetailText.setOnClickListener(this);
        showMapText.setOnClickListener(this);

        // Exactly one countdown runs per bind, chosen by mode.
        if (isAssign) {
            startAssignCountdown();
        } else {
            startGrabCountdown();
        }
        // 根据属性进行相关布局显示隐藏提示
        if (TextUtils.isEmpty(order.getOrder_pic())) {
            otherImageLayout.setVisibility(View.GONE);
        } else {
            otherImageLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(order.getOrder_pic()).into(orderChipsImage);
            orderChipsImage.setOnClickListener(v -> showOrderPicture(order, v));
        }
    }

    private void showErrorMessage(CharSequence message) {
        // markFinished runs first so that, in assign mode, the close button and back key work on
        // the error view. Every other panel and button is hidden.
        markFinished();
        errorMessageText.setText(message);
        errorMessageText.setVisibility(View.VISIBLE);
        detailScrollView.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);
        handleBtnContainer.setVisibility(View.GONE);
    }

    private void showDetailTab() {
        showMapText.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
        showDetailText.setTextColor(ResourceUtils.getColor(R.color.qf_green));
        detailScrollView.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
    }

    private void showMapTab() {
        // The map is built lazily. initMapView does nothing while the order is still null, so
        // mapInitialized stays false and the build is retried on the next visit.
        if (!mapInitialized) {
            initMapView();
        }
        showMapText.setTextColor(ResourceUtils.getColor(R.color.qf_green));
        showDetailText.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
        detailScrollView.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
    }

    private void showMessageAndFinish(String message) {
        AlertDialog dialog = DialogUtils.showWarningDialog(this, "",
                message, "", false);
        // If no dialog comes back, the screen closes at once; otherwise it closes when the dialog
        // is dismissed.
        if (dialog == null) {
            finish();
        } else {
            DialogUtils.setDismissListener(dialog, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    /**
     * 派单倒计时，结束后不能再拒绝
     */
    private void startAssignCountdown() {
        submitText.setText("");
        submitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        // Removing any earlier task prevents two runnables from decrementing the same counter.
        if (assignCountdownTask != null) {
            handler.removeCallbacks(assignCountdownTask);
        }
        // The task is posted immediately and then re-posts itself every second. With 10 seconds it
        // shows 10 down to 1 over the first ten ticks, and the tick about ten seconds in finds
        // zero and marks the window expired. The close listener is re-attached on every tick.
        assignCountdownTask = new Runnable() {
            @Override
            public void run() {
                // 设置并更新倒计时显示
                if (assignCountdownSec != 0) {
                    closeText.setText(assignCountdownSec + "");
                    closeText.setOnClickListener(RushOrderDialogActivity.this);
                    closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    closeText.setTextColor(ResourceUtils.getColor(
                            R.color.qf_green));
                    --assignCountdownSec;
                    handler.postDelayed(this, 1000);
                } else {
                    assignExpired = true;
                    assignCountdownTask = null;
                    closeText.setText("");
                    closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    closeText.setTextColor(ResourceUtils.getColor(
                            R.color.qf_8a));
                }
            }
        };
        handler.post(assignCountdownTask);
    }

    private void startGrabCountdown() {
        // Removing any earlier task prevents two closing timers from running at once.
        if (grabCountdownTask != null) {
            handler.removeCallbacks(grabCountdownTask);
        }

        closeText.setText("");
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // The start value comes from the online config, so any seconds set earlier from the intent
        // are replaced here.
        grabCountdownSec = computeGrabCountdown();
        // With 30 seconds, ticks show 30 down to 1, and the tick about thirty seconds in finishes
        // the screen unless a grab confirmation is pending. A value of 0 or less finishes on the
        // first tick.
        grabCountdownTask = new Runnable() {
            @Override
            public void run() {
                if (grabCountdownSec > 0) {
                    submitText.setText(StringUtils.format("",
                            grabCountdownSec));
                    --grabCountdownSec;
                    handler.postDelayed(this, 1000L);
                } else {
                    if (!confirmPending) {
                        grabCountdownTask = null;
                        finish();
                    }
                }
            }
        };
        handler.post(grabCountdownTask);
    }

    private void confirmGrabDialog() {
        // 查看这个订单的车要求
        StringBuilder builder = new StringBuilder("");

        // The prompt is built only when the order needs a vehicle, an insulated box or both. When
        // the built text is empty, the grab is sent without asking.
        boolean needsVehicle = requiresVehicle();
        if (needsVehicle) {
            builder.append("");
            builder.append("此订单需要汽车");
            if (requiresInsulatedBox()) {
                builder.append("");
            }
            builder.append("");
        } else if (requiresInsulatedBox()) {
            builder.append("");
            builder.append("");
        }

        String content = builder.toString();
        if (!StringUtils.isEmpty(content)) {
            content += "，请确认您是否可以接单？";
            DialogUtils.showDialogWithTwoActions(this, "", content, "",
                    new View.OnClickListener() {
                        // This button only closes the dialog. Since startGrabConfirm already
                        // stopped the countdown and set confirmPending, the screen then stays open
                        // with no timer.
                        @Override
                        public void onClick(View v) {
                            // 关闭对话框
                        }
                    }, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 确定抢单
                            if (AppUtils.isMultiStopOrderSet(order)) {
                                grabOrderSet();
                            } else {
                                grabOrder();
                            }

                        }
                    });
        } else {
            // 直接抢单
            if (AppUtils.isMultiStopOrderSet(order)) {
                grabOrderSet();
            } else {
                grabOrder();
            }
        }
    }

    private void initMapView() {
        // Builds the map only when both the view and the order exist, and hands RouteMapHelper the
        // shared routePoints list and the current order.
        if (mapView != null && order != null) {
            baiduMap = mapView.getMap();
            mapInitialized = true;
            routeMapHelper = new RouteMapHelper(this, baiduMap,
                    routePoints, false, null, mapView, order, SOURCE_RUSH_DIALOG);
            routeMapHelper.setupMap();
        }
    }

    private void speakOrderNotice() {
        // 语音暂停
        BaiduTtsManager manager = BaiduTtsManager.getInstance();
        // Cancels the queued utterance whose id is derived from this order's id, so speech about
        // this order stops once the courier acts on it.
        String ttsId = BaiduTtsManager.createUtteranceIdByOrderId(orderId);
        manager.cancel(ttsId);
    }

    private int computeGrabCountdown() {
        // 获取上线配置
        long millis = OnlineConfig.getCloseNewOrderTime();
        // The config value is in milliseconds and is turned into whole seconds, so 30000 gives 30.
        return (int) millis / 1000;
    }

    private void loadOrderDetail() {
        // Fetches the detail using the kind, id and ship id read from the intent.
        ApiService.getOrderDetail(orderKind, orderId, shipId,
                new BaseResponseCallback<GetOrderDetailRes>(this) {

                    @Override
                    protected void onSuccess(GetOrderDetailRes baseRes, String responseJson) {
                        // The payload sits one level down in the response. Binding runs only once
                        // it has been stored.
                        order = baseRes.getData().getData();
                        bindOrderDetail();
                    }

                    @Override
                    protected void onSuccessButNotOk(GetOrderDetailRes baseRes) {
                        // A non-ok response leaves the details unbound. markFinished only changes
                        // anything in assign mode, where it lets the courier close the screen.
                        markFinished();
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }
                });
    }

    private void grabOrder() {
        // Grabs a single order by order id and ship id. The loading dialog is cancellable and,
        // when cancelled, aborts the stored grabRequest.
        grabRequest = ApiService.grabOrder(orderId, shipId, 0,
                new BaseResponseCallback<GrabOrderRes>(this) {
                    @Override
                    protected void onHttpStart() {
                        progressDialog = DialogUtils.showLoadingWithCancel(RushOrderDialogActivity.this, true, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (grabRequest != null) {
                                    ApiService.cancelRequest(grabRequest);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        // As in grabOrderSet, this clears confirmPending and the dialog before
                        // either outcome is handled.
                        confirmPending = false;
                        DialogUtils.dismissDialog(progressDialog);
                    }


                    @Override
                    protected void onSuccess(GrabOrderRes res, String responseJson) {
                        RushOrderDialogActivity.this.finish();
                        ToastHelper.showDefault("");
                        sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "grabOrder - 抢单";
                    }
                });
    }
}
