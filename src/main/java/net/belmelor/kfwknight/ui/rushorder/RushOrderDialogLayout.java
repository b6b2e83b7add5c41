/*
 * A full-screen overlay that shows a newly arrived order and lets the courier accept it by
 * sliding, or close or refuse it. On creation it stops order pulling and registers the push tag.
 * It then either fetches the order detail through ApiService or uses the detail it was given, and
 * setupContentViewAndShow fills the views. That method also starts one of two countdowns on the
 * shared handler: a grab countdown for normal orders or a refuse countdown for assigned orders.
 * Every closing path goes through DialogCloser.close. Attaching pauses the KMessageQueue, and
 * detaching releases the map, removes pending ticks and tells the queue the alert is gone.
 */
package net.belmelor.kfwknight.ui.rushorder;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.hjq.shape.layout.ShapeLinearLayout;

import java.util.ArrayList;
import java.util.List;

import display.DensityUtils;
import dialog.DialogCloser;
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
import net.belmelor.kfwknight.location.TrackingManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.ui.OrderDetail.OrderStatusUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.kfwknight.view.VoiceProgressView;

/**
 * 新单弹窗
 * <p>
 * 说明：
 * 1. 订单过期时自动消失
 * 2. 指派订单可拒单
 */
@SuppressLint("ViewConstructor")
public class RushOrderDialogLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Loading dialog created only by handleAssignOrder's onHttpStart and dismissed in each
     * callback's onBeforeHandleResult before the result is handled.
     */
    private ProgressDialog progressDialog;

    private LinearLayout llVoiceLayout;


    /**
     * 标题
     */
    private TextView tvIncome;
    /**
     * Tag passed to RouteMapHelper when the route map is built.
     */
    public static final String RUSH_DIALOG = "rush_dialog";
    /**
     * Action codes sent to ApiService.operateTask. The handleAssignOrder callback compares against
     * 1 to decide whether to broadcast success.
     */
    private static final int ASSIGN_WHAT_AFFIRM = 1;
    private static final int ASSIGN_WHAT_REFUSE = 2;

    /**
     * 定位
     */
    private TextView tvPickupAddr;
    private TextView tvDeliveryDist;

    /**
     * 地址描述
     */
    private TextView tvSendAddrDes;
    private TextView tvDeliveryAddr;

    /**
     * 订单信息
     */
    private ImageView imgFullScreen;
    private View layoutTickets;
    private ImageView imgTickets;

    private TextView tvOtherInfo;

    /**
     * 商户名
     */
    private TextView tvMerchantName;


    private BaiduMap map;
    private TextureMapView mapView;
    /**
     * Route points rebuilt from the detail's l_dist by initMapData. The same list instance is
     * handed to RouteMapHelper, so it is cleared and refilled rather than replaced.
     */
    private final List<LatLng> planList = new ArrayList<>();
    private RouteMapHelper planeRouteManager;
    /**
     * Seeded from getFinishDelayTimeSec in startCountDownRushOrderTime and decremented once per
     * tick.
     */
    private int rushOrderTime; // 抢单时间（s）
    /**
     * Set in onGrabOrder and cleared by the grab callbacks' onBeforeHandleResult, whether the
     * server accepts or rejects.
     */
    private boolean isGrabbingOrder; // 标志是否正在抢单，防止在抢单get到接口期间，关闭弹框
    /**
     * Copied from orderParam.refuseSeconds in onCreate and decremented by the refuse countdown
     * until it reaches 0.
     */
    private int refuseTimeSec; // 拒单时间，单位s
    /**
     * Both countdowns post to and remove from this one handler, so removeCallbacks only works
     * because the same instance is used throughout.
     */
    private final Handler handler = AppState.getHandler();
    /**
     * Set only when the refuse countdown reaches 0. After that, onClickClose no longer sends a
     * refusal.
     */
    private boolean refuseTimeOut; // 拒单是否超时
    /**
     * Set by setAssignCanClose when detail loading fails or an error view is shown. It lets the
     * close button dismiss an assigned order without refusing it.
     */
    private boolean assignOrderCanBeClosed; // 指派的订单，是否可以关闭

    /**
     * Mutated in place: orderId and shipId are refreshed from a supplied detail, and detail is
     * filled after a successful fetch.
     */
    OrderParam orderParam;
    private ScrollView containerOrderDetail;

    /**
     * 地图是否已初始化
     */
    private boolean mapViewInited;

    /**
     * Convenience constructor that delegates with no attributes.
     */
    public RushOrderDialogLayout(@NonNull Context context,
                                 @NonNull OrderParam param) {
        this(context, param, null);
    }

    public RushOrderDialogLayout(@NonNull Context context,
                                 @NonNull OrderParam param,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.orderParam = param;
        onCreate(context);
    }

    /**
     * Order matters here: the layout must be inflated before initView looks up its children.
     * initView must run before content is filled. The full-screen image is added last so the
     * FrameLayout draws it above the inflated content.
     */
    private void onCreate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_rush_order, this);
        setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black_light_88, null));
        initView();

        // 停止拉单
        OrderPuller.stop();

        // Registers with PushManager using the tag and extra carried in orderParam, before the
        // detail is loaded or shown.
        PushManager.getInstance().register(context, orderParam.pushTag, orderParam.pushExtra);
        // 获取订单详情
        if (orderParam.detail == null) {
            // Asynchronous: content is filled later from the callback. Until then, the views keep
            // the defaults set in initView.
            getOrderDetailAndShow();
        } else {
            // 刷新 OrderParam 数据
            orderParam.orderId = orderParam.detail.getOrder_id();
            orderParam.shipId = orderParam.detail.getShip_id();

            setupContentViewAndShow();
        }
        // handler.post only enqueues the first tick. So when both run on the handler's thread,
        // this assignment after setupContentViewAndShow still reaches the refuse countdown's first
        // tick.
        refuseTimeSec = orderParam.refuseSeconds;
        // Overlay for viewing the order picture at full size, with 10dp side margins. It stays
        // hidden until a thumbnail tap loads an image into it, and a tap on it hides it again.
        imgFullScreen = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.leftMargin = DensityUtils.dpToPx(getContext(), 10.0F);
        lp.rightMargin = DensityUtils.dpToPx(getContext(), 10.0F);
        imgFullScreen.setLayoutParams(lp);
        addView(imgFullScreen);
        imgFullScreen.setVisibility(View.GONE);
        imgFullScreen.setOnClickListener(v -> {

            imgFullScreen.setVisibility(View.GONE);
        });
    }

    private SlideLockView slideLockView;
    private LinearLayout llOtherInfo;
    private LinearLayout llMerchantName;
    private TextView tvErrorMessage;
    private TextView tvPickupTimeNote;
    private TextView tvPickupTime;
    private TextView tvClose;
    private LinearLayout llBtnContainer;
    private RelativeLayout rlHandleBtnContainer;

    private TextView tvShowDetail;
    private TextView tvShowMap;

    /**
     * 初始化视图
     */
    private void initView() {
        // Container whose solid background colour is chosen below from orderParam.highlight.
        ShapeLinearLayout rushLlContainer = findViewById(R.id.rush_ll_container);
        // 标题
        tvIncome = findViewById(R.id.tv_income);
        layoutTickets = findViewById(R.id.ll_other_image);
        imgTickets = findViewById(R.id.img_order_chips);
        tvPickupDist = (TextView) findViewById(R.id.tv_pickup_dist);
        tvPickupTimeNote = (TextView) findViewById(R.id.tv_pickup_time_note);
        tvPickupTime = (TextView) findViewById(R.id.tv_pickup_time);

        tvShowDetail = (TextView) findViewById(R.id.tv_show_detail);
        tvShowMap = (TextView) findViewById(R.id.tv_show_map);

        // 关闭|拒单按钮
        tvClose = (TextView) findViewById(R.id.tv_close);

        mapView = findViewById(R.id.map_view);
        containerOrderDetail = findViewById(R.id.container_order_detail);
        // 定位
        llPickupAddr = (LinearLayout) findViewById(R.id.ll_pickup_addr);
        tvPickupAddr = (TextView) findViewById(R.id.tv_pickup_addr);
        llDistance = (LinearLayout) findViewById(R.id.ll_distance);
        tvDeliveryDist = (TextView) findViewById(R.id.tv_delivery_dist);

        // 地址描述
        tvSendAddrDes = (TextView) findViewById(R.id.tv_send_addr_des);
        tvDeliveryAddr = (TextView) findViewById(R.id.tv_delivery_addr);

        // 订单信息
        tvOrderInfo = (TextView) findViewById(R.id.tv_order_info);
        tvOrderSetInfo = (TextView) findViewById(R.id.tv_order_set_info);
        tvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
        llBtnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        rlHandleBtnContainer = (RelativeLayout) findViewById(R.id.rl_handle_btn_container);
        // 滑动来单
        slideLockView = (SlideLockView) findViewById(R.id.slide_view);
        // Sliding the lock runs onClickSubmit, which accepts an assigned order or grabs a normal
        // one.
        slideLockView.setCallback(this::onClickSubmit); // 接单回调

        // 商户、其他信息
        llOtherInfo = (LinearLayout) findViewById(R.id.ll_other_info);
        llMerchantName = (LinearLayout) findViewById(R.id.ll_merchant_name);
        tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);
        tvMerchantName = (TextView) findViewById(R.id.tv_merchant_name);

        // 语音条
        llVoiceLayout = (LinearLayout) findViewById(R.id.ll_voice_layout);

        // Initial state: detail panel and buttons visible, map and error text hidden.
        // showErrorView and the tab methods change these later.
        tvErrorMessage.setVisibility(GONE);
        mapView.setVisibility(GONE);
        containerOrderDetail.setVisibility(VISIBLE);

        llBtnContainer.setVisibility(VISIBLE);

        // Highlighted orders use blue for both the container and the slider, and all others use
        // green.
        if (orderParam.highlight) {
            rushLlContainer.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.qf_blue)).intoBackground();
            slideLockView.setColorForBackground(getResources().getColor(R.color.qf_blue));
        } else {
            rushLlContainer.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.qf_green)).intoBackground();
            slideLockView.setColorForBackground(getResources().getColor(R.color.qf_green));

        }
        // The top close button always just finishes. Unlike tv_close, it never refuses an assigned
        // order.
        findViewById(R.id.rush_dialog_close).setOnClickListener(this);
    }

    /**
     * 滑块的接口回调
     */
    private void onClickSubmit() {
        // Assigned orders first stop the order's speech, then send the accept action. All other
        // orders go through the grab path.
        if (orderParam.assign) {      // 指派的单
            cancelSpeak();
            handleAssignOrder(ASSIGN_WHAT_AFFIRM);
        } else {
            onGrabOrder();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with onAlertDismissed in onDetachedFromWindow, so the queue stays paused exactly
        // while this overlay is attached.
        super.onAttachedToWindow();

        // 暂停语音弹窗队列
        KMessageQueue.getInstance().pauseByAlert();
    }

    private LinearLayout llDistance, llPickupAddr;
    private TextView tvOrderSetInfo;


    /**
     * 计算订单路由数据
     */
    private void initMapData() {
        // Requires orderParam.detail and its l_dist to be non-null, since the loop dereferences
        // both. Each entry becomes one LatLng in order.
        planList.clear();
        List<OrderDetailBean.DataBean.LDistBean> distList = orderParam.detail.getL_dist();
        for (OrderDetailBean.DataBean.LDistBean distBean : distList) {
            LatLng latLng = new LatLng(distBean.getLat(), distBean.getLng());
            planList.add(latLng);
        }
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        // mapViewInited is set only after this guard passes, so an attempt made before the detail
        // exists is retried on the next map-tab tap.
        if (mapView == null || orderParam.detail == null) return;

        map = mapView.getMap();
        mapViewInited = true;

        // planList has already been filled by initMapData, because the map tab listener is bound
        // only after setupContentViewAndShow has run it.
        planeRouteManager = new RouteMapHelper(getContext(), map, planList, false, null, mapView, orderParam.detail, RUSH_DIALOG);
        planeRouteManager.setupMap();
    }

    /**
     * 接单操作
     */
    private void onGrabOrder() {
        // Re-entry guard: a second slide while a grab request is in flight shows a toast and sends
        // nothing.
        if (isGrabbingOrder) {
            ToastHelper.showDefault("");
            return;
        }
        isGrabbingOrder = true;
        // Stops the grab countdown so the timeout cannot close the overlay during the request.
        // Nulling grabRunnable also keeps onDetachedFromWindow from removing it again.
        if (grabRunnable != null) {
            handler.removeCallbacks(grabRunnable);
            grabRunnable = null;
            slideLockView.setButtonText("");
        }


        // Multi-stop order sets are grabbed as a whole by order_set_id. Everything else is grabbed
        // by order and ship id.
        if (AppUtils.isMultiStopOrderSet(orderParam.detail)) {
            grabOrderSet();
        } else {
            grabOrder();
        }
        // The car or box warning is shown as soon as the request is sent, without waiting for its
        // result.
        warningCarOrBoxIfNeed();
    }

    /**
     * 抢单
     */
    private void grabOrder() {
        // onBeforeHandleResult runs ahead of both onSuccess and onSuccessButNotOk. It clears the
        // in-flight flag and the loading dialog either way.
        ApiService.grabOrder(orderParam.orderId, orderParam.shipId, 0, new BaseResponseCallback<GrabOrderRes>(getContext()) {
            @Override
            protected void onBeforeHandleResult() {
                isGrabbingOrder = false;
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onSuccess(GrabOrderRes res, String msg) {
                // On success the overlay closes, a success broadcast goes out for listeners
                // elsewhere in the app, and TrackingManager is asked for a fresh location.
                finish();
                ToastHelper.showDefault("");
                getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                TrackingManager.getInstance().requestLocation();
            }

            @Override
            protected void onSuccessButNotOk(GrabOrderRes res) {
                // After the base class handles the rejection, any non-empty resperr is toasted and
                // the overlay closes through showWarningDialog.
                super.onSuccessButNotOk(res);
                String resperr = res.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    showWarningDialog(resperr);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "grabOrder - 抢单";
            }
        });
    }

    /**
     * 抢同路订单（全部）
     */
    private void grabOrderSet() {
        // Same flow as grabOrder, but keyed by the detail's order_set_id, and success does not
        // request a location.
        ApiService.grabOrderSet(orderParam.detail.getOrder_set_id(), new BaseResponseCallback<GrabOrderRes>(getContext()) {
            @Override
            protected void onBeforeHandleResult() {
                isGrabbingOrder = false;
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onSuccess(GrabOrderRes res, String msg) {
                finish();
                ToastHelper.showDefault("");
                getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
            }

            @Override
            protected void onSuccessButNotOk(GrabOrderRes res) {
                super.onSuccessButNotOk(res);
                String resperr = res.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    showWarningDialog(resperr);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "grabOrderSet - 抢单";
            }
        });
    }

    /**
     * 警告车或包裹
     */
    private void warningCarOrBoxIfNeed() {
        // The text depends on needCar first. needBox is only an addition to the car case or the
        // fallback when no car is needed. Any non-empty result gets the confirmation suffix and is
        // toasted.
        String warning = "";
        if (needCar()) {
            warning += "此订单需要汽车";
            if (needBox()) warning += "";
            warning += "";
        } else if (needBox()) {
            warning += "";
        }
        if (!StringUtils.isEmpty(warning)) {
            warning += "，请确认您是否可以接单？";
        }
        if (!TextUtils.isEmpty(warning)) {
            ToastHelper.showDefault(warning);
        }
    }

    /**
     * Delegates to OrderStatusUtils with the current detail. warningCarOrBoxIfNeed calls it after
     * the detail is loaded.
     */
    private boolean needBox() {
        return OrderStatusUtils.needBox(orderParam.detail);
    }

    private boolean needCar() {
        return OrderStatusUtils.needCar(orderParam.detail);
    }

    /**
     * 显示错误页面
     *
     * @param text 错误信息
     */
    private void showErrorView(CharSequence text) {
        // setAssignCanClose runs first so an assigned order shown as an error can still be
        // dismissed. Every panel and button row except the error text is then hidden.
        setAssignCanClose();
        tvErrorMessage.setText(text);
        tvErrorMessage.setVisibility(VISIBLE);
        containerOrderDetail.setVisibility(GONE);
        mapView.setVisibility(GONE);
        slideLockView.setVisibility(GONE);
        llBtnContainer.setVisibility(GONE);
        rlHandleBtnContainer.setVisibility(GONE);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetailAndShow() {
        // On success the fetched detail is stored in orderParam and rendered. A server rejection
        // only makes an assigned order closable and leaves the initial views in place.
        ApiService.getOrderDetail(orderParam.type, orderParam.orderId, orderParam.shipId, new BaseResponseCallback<GetOrderDetailRes>(getContext()) {
            @Override
            protected void onSuccess(GetOrderDetailRes res, String msg) {
                orderParam.detail = res.getData().getData();
                setupContentViewAndShow();
            }

            @Override
            protected void onSuccessButNotOk(GetOrderDetailRes res) {
                setAssignCanClose();
            }

            @Override
            protected String getHttpTaskName() {
                return "";
            }
        });
    }

    /**
     * Only assigned orders are affected. The close button is restyled and rebound to this
     * listener, so onClickClose sees assignOrderCanBeClosed and just finishes.
     */
    private void setAssignCanClose() {
        if (orderParam.assign) {
            assignOrderCanBeClosed = true;
            tvClose.setText("");
            tvClose.setTextColor(ResourceUtils.getColor(R.color.qf_green));
            tvClose.setOnClickListener(RushOrderDialogLayout.this);
        }
    }

    /**
     * Single exit for every closing path. The resulting detach triggers the cleanup in
     * onDetachedFromWindow.
     */
    private void finish() {
        DialogCloser.close();
    }

    private TextView tvPickupDist;
    private TextView tvOrderInfo;


    /**
     * 为视图填充数据并显示
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor", "DefaultLocale"})
    private void setupContentViewAndShow() {
        // 先判断是否有详细信息
        OrderDetailBean.DataBean data = orderParam.detail;
        // Guard for when neither a supplied nor a fetched detail is present. Nothing is filled and
        // no countdown starts.
        if (data == null) return;

        // 语音条
        if (data.isVoiceOrder()) {
            // The voice row is only made visible here, so non-voice orders keep whatever
            // visibility the layout declares.
            llVoiceLayout.setVisibility(VISIBLE);
            ((VoiceProgressView) findViewById(R.id.voice_view)).setPlaySource(data.getVoice_url());
        }

        // 1，下单时间
        if (!TextUtils.isEmpty(data.getUserOrderedTime())) {
            // The ordered and expected time rows are filled only when the detail carries a
            // non-empty value.
            TextView tvPlaceOrderTime = findViewById(R.id.tv_place_order_time);
            tvPlaceOrderTime.setText(String.format("", data.getUserOrderedTime()));
        }

        // 2，期望时间
        if (!TextUtils.isEmpty(data.getUserExpectTime())) {
            TextView tvExpectTime = findViewById(R.id.tv_expect_time);
            tvExpectTime.setText(String.format("", data.getUserExpectTime()));
        }

        // 计算订单路由数据
        initMapData();

        // 同路订单
        if (AppUtils.isMultiStopOrderSet(data)) {
            // For a multi-stop order set, the count shown is the l_dist size minus one. For
            // example, 4 entries display 3.
            ArrayList<OrderDetailBean.DataBean.LDistBean> l_dist = data.getL_dist();
            tvOrderSetInfo.setVisibility(View.VISIBLE);
            tvOrderSetInfo.setText("" + (l_dist.size() - 1) + "");
        } else {
            tvOrderSetInfo.setVisibility(View.GONE);
        }

        // These error exits return before the countdowns start, so no timer closes an error view,
        // and the user must dismiss it.
        if ("grabed".equals(orderParam.status)) {
            showErrorView("订单被抢走了!");
            return;
        }

        // A delivery status of 7 takes the cancelled-order error path.
        if (data.getDelivery_status() == 7) {
            showErrorView("订单被取消了!");
            return;
        }

        // 赋值
        String income = AppUtils.formatTwoDecimals(data.getCourier_income() / 100.0);
        // Courier income is divided by 100.0 before formatting. For example, 1250 becomes 12.5 and
        // is then formatted to two decimals.
        tvIncome.setText(income);

        // 第一个地址点的经纬度
        double deliveryLat = data.getL_dist().get(0).getLat();
        // get(0) requires at least one l_dist entry. These first-point coordinates are used only
        // to choose the delivery-distance source below.
        double deliveryLng = data.getL_dist().get(0).getLng();

        // With a single point there is no separate pickup leg, so the pickup, merchant and
        // distance rows are hidden.
        if (data.getL_dist().size() == 1) {
            llPickupAddr.setVisibility(GONE);
            llMerchantName.setVisibility(GONE);
            llDistance.setVisibility(GONE);
            tvSendAddrDes.setText("");
        } else {
            llPickupAddr.setVisibility(VISIBLE);
            llMerchantName.setVisibility(VISIBLE);
            llDistance.setVisibility(VISIBLE);
            tvPickupAddr.setText(data.getL_dist().get(0).getAddr());

            // Inside this branch l_dist has at least two entries, so the choice rests on the first
            // point having nonzero latitude and longitude. If it does, the second point's distance
            // is used, otherwise the first point's.
            if (data.getL_dist().size() > 1 && deliveryLat != 0 && deliveryLng != 0) {
                tvDeliveryDist.setText("" + data.getL_dist().get(1).getDist() + "");
            } else {
                tvDeliveryDist.setText("" + data.getL_dist().get(0).getDist() + "");
            }
        }

        // Values under 1 are multiplied by 1000 before display, while values of 1 or more are
        // shown unchanged.
        if (data.getL_dist().get(0).getDist() < 1) {
            tvPickupDist.setText(data.getL_dist().get(0).getDist() * 1000 + "");
        } else {
            tvPickupDist.setText(data.getL_dist().get(0).getDist() + "");
        }

        // Raw text and time are set first. The prefix check below may then replace the text and
        // set a background colour.
        tvPickupTimeNote.setText(data.getText_point());
        tvPickupTime.setText(data.getTime_point());

        // 订单时间描述-颜色样式
        String s = data.getText_point();
        // Only texts longer than two characters are checked. Their first two characters select one
        // of two highlight colours with replacement text, and any other prefix keeps the raw text.
        if (!TextUtils.isEmpty(s) && s.length() > 2) {
            s = s.substring(0, 2);
            if (s.equals("")) {
                tvPickupTimeNote.setBackgroundColor(ResourceUtils.getColor(R.color.qf_yellow));
                tvPickupTimeNote.setText("");
            } else if (s.equals("")) {
                tvPickupTimeNote.setBackgroundColor(ResourceUtils.getColor(R.color.qf_a57ee0));
                tvPickupTimeNote.setText("");
            }
        }

        // The delivery address is the second point when there is one, otherwise the first.
        if (data.getL_dist() != null && !data.getL_dist().isEmpty()) {
            if (data.getL_dist().size() > 1) {
                tvDeliveryAddr.setText(data.getL_dist().get(1).getAddr());
            } else {
                tvDeliveryAddr.setText(data.getL_dist().get(0).getAddr());
            }
        }
        tvOrderInfo.setText(data.getOrder_info());
        tvMerchantName.setText(data.getCustomer_name());
        String otherInfo = data.getOther_info();
        String merchantName = data.getCustomer_name();

        // The other-info row is shown only when the text is non-empty.
        if (TextUtils.isEmpty(otherInfo)) {
            llOtherInfo.setVisibility(GONE);
        } else {
            llOtherInfo.setVisibility(VISIBLE);
            tvOtherInfo.setText(otherInfo);
        }

        // This overrides the merchant-row visibility set earlier, so with a single point a
        // non-empty customer name still shows the row.
        if (TextUtils.isEmpty(merchantName)) {
            llMerchantName.setVisibility(GONE);
        } else {
            llMerchantName.setVisibility(VISIBLE);
            tvMerchantName.setText(merchantName);
        }
        // 添加点击事件
        tvClose.setOnClickListener(this);
        // The tab listeners are bound only after content is rendered, so the detail and map tabs
        // do nothing while the detail is still loading.
        tvShowDetail.setOnClickListener(this);
        tvShowMap.setOnClickListener(this);

        // Assigned orders count down the refuse window. Normal orders count down until the overlay
        // closes itself.
        if (orderParam.assign) { // 指派订单
            startCountDownRefuseTime();
        } else {
            startCountDownRushOrderTime();
        }

        // The thumbnail row is shown only when an order picture exists. Tapping it loads the same
        // URL into the full-screen overlay.
        if (TextUtils.isEmpty(data.getOrder_pic())) {
            layoutTickets.setVisibility(View.GONE);
        } else {
            layoutTickets.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getOrder_pic()).into(imgTickets);
            imgTickets.setOnClickListener((v) -> {
                Glide.with(this).load(data.getOrder_pic()).into(imgFullScreen);
                imgFullScreen.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Switches to the detail tab by recolouring both tab labels and swapping panel visibility.
     */
    private void showOrderDetailView() {
        tvShowMap.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
        tvShowDetail.setTextColor(ResourceUtils.getColor(R.color.qf_green));
        containerOrderDetail.setVisibility(VISIBLE);
        mapView.setVisibility(GONE);
    }

    /**
     * The map is built lazily on first display, so orders that never open the map tab never create
     * a RouteMapHelper.
     */
    private void showOrderMapView() {
        if (!mapViewInited) { // 首次显示时初始化地图
            initMapView();
        }
        tvShowMap.setTextColor(ResourceUtils.getColor(R.color.qf_green));
        tvShowDetail.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
        containerOrderDetail.setVisibility(GONE);
        mapView.setVisibility(VISIBLE);
    }

    /**
     * A null field means no tick of that countdown is pending. The countdowns and onGrabOrder null
     * them when they stop.
     */
    private Runnable refuseRunnable, grabRunnable;


    /**
     * 开始倒计时，计算订单过期时间
     */
    private void startCountDownRushOrderTime() {
        // Removing a previous tick first keeps a second call from running two countdowns. The
        // first tick runs on post, shows the count, then reposts every second. With 30 seconds the
        // slider shows 30 down to 1, and the tick about 30 seconds later finishes.
        if (grabRunnable != null) {
            handler.removeCallbacks(grabRunnable);
        }
        tvClose.setText("");
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Read fresh from the online config each time the countdown starts.
        rushOrderTime = getFinishDelayTimeSec();

        grabRunnable = new Runnable() {
            @Override
            public void run() {
                if (rushOrderTime > 0) {
                    slideLockView.setButtonText(StringUtils.format("", rushOrderTime));
                    rushOrderTime--;
                    handler.postDelayed(this, 1_000);
                } else {
                    // 如果是正在抢单中，直接return
                    if (isGrabbingOrder) {
                        // Returning without reposting ends the countdown, and closing is left to
                        // the grab request's callbacks.
                        return;
                    }
                    grabRunnable = null;
                    finish();
                }
            }
        };
        handler.post(grabRunnable);
    }


    /**
     * 开始拒接(指派订单)
     */
    private void startCountDownRefuseTime() {
        // Unlike the grab countdown, this checks for exactly 0. A starting value of 0 therefore
        // times out on the very first tick.
        slideLockView.setButtonText("");

        if (refuseRunnable != null) {
            handler.removeCallbacks(refuseRunnable);
        }

        refuseRunnable = new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                if (refuseTimeSec != 0) {
                    tvClose.setText(refuseTimeSec + "");
                    // Each tick shows the remaining seconds on the close button and rebinds and
                    // restyles it, so a tap during the window reaches onClickClose.
                    tvClose.setOnClickListener(RushOrderDialogLayout.this);
                    tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvClose.setTextColor(ResourceUtils.getColor(R.color.qf_green));
                    refuseTimeSec--;
                    handler.postDelayed(this, 1_000);
                } else {     // 拒单超时
                    // On timeout the refusal window is marked expired, the overlay closes, and the
                    // same success broadcast as a successful grab is sent.
                    refuseTimeOut = true;
                    refuseRunnable = null;
                    finish();
                    if (getContext() != null)
                        getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                }
            }
        };
        handler.post(refuseRunnable);
    }

    /**
     * 操作指派的订单
     *
     * @param action 1：接受指派；2：拒绝指派
     */
    private void handleAssignOrder(int action) {
        // 接受|拒绝 指派订单
        int operation = action;
        // Uses the detail's ship id. A loading dialog is shown when the request starts and
        // dismissed before any result is handled.
        ApiService.operateTask(operation, orderParam.detail.getShip_id(), new BaseResponseCallback<SimpleResultBean>(getContext()) {
            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onHttpStart() {
                progressDialog = DialogUtils.showLoading(context);
            }

            @Override
            protected void onSuccess(SimpleResultBean res, String msg) {
                ToastHelper.showDefault("");
                // 广播通知
                if (operation == 1 && getContext() != null)
                    getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                // Both outcomes close the overlay: a non-empty message is toasted and closed
                // through showWarningDialog, otherwise finish is called directly. Only the accept
                // action broadcasts success.
                String respmsg = res.getRespmsg();
                if (!TextUtils.isEmpty(respmsg))
                    showWarningDialog(respmsg);
                else
                    finish();
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean res) {
                // A rejection is handled like a success without the broadcast: any resperr is
                // toasted, and the overlay closes in every case.
                String resperr = res.getResperr();
                if (!TextUtils.isEmpty(resperr))
                    showWarningDialog(resperr);
                else
                    finish();
            }

            @Override
            protected String getHttpTaskName() {
                if (operation == 1) return "";
                else if (operation == 2) return "";
                return "";
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });
    }


    /**
     * 显示警告弹窗
     *
     * @param message message
     */
    private void showWarningDialog(String message) {
        // Despite the name, no dialog is shown: the message becomes a toast and the overlay closes
        // immediately.
        ToastHelper.showDefault(message);
        finish();
    }

    /**
     * 获取订单过期时间
     *
     * @return 秒
     */
    private int getFinishDelayTimeSec() {
        // The cast applies before the division, so the config's milliseconds are truncated to
        // whole seconds. For example, 30500 becomes 30.
        return (int) OnlineConfig.getCloseNewOrderTime() / 1000;
    }

    /**
     * For an assigned order there are three states: already closable just finishes, an expired
     * window only toasts, and otherwise speech stops and a refusal is sent. A normal order is
     * recorded as cancelled in the message queue before closing.
     */
    private void onClickClose() {
        if (orderParam.assign) {
            if (assignOrderCanBeClosed) { // 是否关闭状态
                finish();
            } else if (refuseTimeOut) {
                ToastHelper.showDefault("");
            } else {
                cancelSpeak(); // 取消播报
                handleAssignOrder(ASSIGN_WHAT_REFUSE);  // 拒绝订单
            }
        } else {
            KMessageQueue.getInstance().addCancelledOrderId(orderParam.orderId);
            finish();
        }
    }

    /**
     * The utterance id is derived from the order id, so only this order's announcement is
     * cancelled.
     */
    private void cancelSpeak() {
        BaiduTtsManager.getInstance().cancel(BaiduTtsManager.createUtteranceIdByOrderId(orderParam.orderId));
    }

    /**
     * 点击事件
     *
     * @param v v
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The four clickable views share this listener and are dispatched by id.
        switch (v.getId()) {
            case R.id.rush_dialog_close:
                finish();
                break;
            case R.id.tv_close:
                onClickClose();
                break;
            case R.id.tv_show_detail:
                showOrderDetailView();
                break;
            case R.id.tv_show_map:
                showOrderMapView();
                break;
        }
    }

    /**
     * 释放地图与倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        // Removing both ticks keeps a pending countdown from calling finish after detach. The map
        // helper and map are released, and the queue paused in onAttachedToWindow is resumed
        // through onAlertDismissed.
        super.onDetachedFromWindow();
        if (planeRouteManager != null) planeRouteManager.release();
        if (map != null) {
            map.clear();
            map = null;
        }
        if (refuseRunnable != null) handler.removeCallbacks(refuseRunnable);
        if (grabRunnable != null) handler.removeCallbacks(grabRunnable);
        KMessageQueue.getInstance().onAlertDismissed();
    }
}
