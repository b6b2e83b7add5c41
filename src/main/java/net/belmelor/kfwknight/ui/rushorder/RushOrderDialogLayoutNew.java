/*
 * Shows one incoming order inside a full-screen overlay and lets the courier either grab it
 * (normal mode) or accept or refuse it (assign mode, `orderParam.assignMode`). Construction
 * inflates the layout, binds the views, stops `OrderPuller` and cancels the matching push
 * notification. It then either fetches the order detail or uses the one already in `OrderParam`,
 * and `setupContentViewAndShow` fills the views. After that it starts a one-second countdown on
 * the shared `AppState` handler: the refuse countdown in assign mode, the grab countdown
 * otherwise, and each can close the dialog at zero. The slide control, the close text and the
 * server callbacks all end in `finish()`; window detach cancels pending countdowns and releases
 * the map.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.hjq.shape.layout.ShapeLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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
 * Lint is silenced because the only constructors need an `OrderParam`, so this view cannot be
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class RushOrderDialogLayoutNew extends FrameLayout implements View.OnClickListener {

    /**
     * Tag handed to `RouteMapHelper` so the helper knows it is drawing inside this dialog.
     */
    public static final String RUSH_DIALOG = "rush_dialog";
    /**
     * Passed as `assignType` to `ApiService.operateTask`: 1 accepts an assigned order and 2
     * refuses it.
     */
    private static final int ASSIGN_WHAT_AFFIRM = 1;
    private static final int ASSIGN_WHAT_REFUSE = 2;
    /**
     * Holds ids, mode flags and the order detail; this class writes back into it (`orderDetail`,
     * `orderId`, `shipId`).
     */
    OrderParam orderParam;
    private ConstraintLayout containerOrderDetail;
    private TextureMapView mapView;
    private ImageView mapViewBack;
    private TextView mapTips;
    private TextView tvPickupDist, tvPickupDistUnit;
    private TextView tvPickupTime, tvPickupTimeNote;
    private TextView tvIncome;
    private TextView tvXiaoFei;
    private ImageView imgTickets;
    private TextView tvPickupAddr;
    private TextView tvDeliveryDist, tvDeliveryDistUnit;
    private TextView tvDeliveryAddr;
    private TextView tvOrderSetInfo;
    private TextView tvOrderInfo, tvOrderInfoMore;
    private TextView tvOtherInfo, tvOtherInfoMore, tvMerchantName;
    /**
     * `isExpand2` tracks the order-info text and `isExpand` tracks the other-info text; each flips
     * on its own "more" click.
     */
    private boolean isExpand2 = false;
    private boolean isExpand = false;
    private BaiduMap map;
    private RouteMapHelper planeRouteManager;
    /**
     * Final list given to `RouteMapHelper`, so `initMapData` refills it in place instead of
     * replacing it.
     */
    private final List<LatLng> planList = new ArrayList<>();
    private TextView tvErrorMessage;
    private RelativeLayout rlHandleBtnContainer;
    private SlideLockView slideLockView;
    private TextView tvClose;
    private ImageView mapBtn;
    private TextView yuyin;
    private TextView xiaopiao;
    private ImageView imgFullScreen;
    private VoiceProgressView voiceView;
    /**
     * Remaining refuse seconds; decremented by the refuse countdown until it reaches 0.
     */
    private int refuseTimeSec;
    /**
     * Remaining grab seconds, seeded from `getFinishDelayTimeSec` each time the grab countdown
     * starts.
     */
    private int rushOrderTime;
    private Runnable refuseRunnable;
    private Runnable grabRunnable;
    private ProgressDialog progressDialog;
    /**
     * True while a grab request is in flight; blocks duplicate grabs and stops the grab countdown
     * from closing the dialog mid-request.
     */
    private boolean isGrabbingOrder;
    /**
     * Every countdown runnable is posted here, and `onDetachedFromWindow` removes them from this
     * same handler.
     */
    private final Handler handler = AppState.getHandler();
    /**
     * The map is set up lazily the first time it is shown; this flag keeps `initMapView` from
     * running twice.
     */
    private boolean mapViewInited;
    /**
     * Once true (set by `setAssignCanClose`), closing an assigned order just finishes, with no
     * refuse request.
     */
    private boolean assignOrderCanBeClosed;
    /**
     * Set when the refuse countdown reaches zero; after that the close text only shows a toast.
     */
    private boolean refuseTimeOut; // 拒绝超时

    /**
     * Convenience constructor that passes no XML attributes.
     */
    public RushOrderDialogLayoutNew(@NonNull Context context, @NonNull OrderParam orderParam) {
        this(context, orderParam, null);
    }

    /**
     * `orderParam` must be stored before `onCreate`, because everything `onCreate` triggers reads
     * it.
     */
    public RushOrderDialogLayoutNew(@NonNull Context context, @NonNull OrderParam orderParam, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.orderParam = orderParam;
        onCreate(context);
    }

    /**
     * Stops any speech for this order; the utterance id is derived from `orderId`, so only this
     * order's announcement is cancelled.
     */
    private void cancelSpeak() {
        BaiduTtsManager.getInstance().cancel(BaiduTtsManager.createUtteranceIdByOrderId(orderParam.orderId));
    }

    private void finish() {
        DialogCloser.close();
    }

    /**
     * The cast applies before the division, so this is integer division of milliseconds: 30500
     * gives 30, and anything under 1000 gives 0, which makes the grab countdown close on its first
     * run.
     */
    private int getFinishDelayTimeSec() {
        return (int) OnlineConfig.getCloseNewOrderTime() / 1000;
    }

    /**
     * Fetches the detail by type, id and ship id. On success it stores the inner data object and
     * fills the views. A non-OK reply only makes an assigned dialog closable; no countdown starts,
     * so the dialog waits for the user.
     */
    private void getOrderDetailAndShow() {
        ApiService.getOrderDetail(orderParam.orderType, orderParam.orderId, orderParam.shipId, new BaseResponseCallback<GetOrderDetailRes>(getContext()) {
            @Override
            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onSuccess(GetOrderDetailRes res, String msg) {
                orderParam.orderDetail = res.getData().getData();
                setupContentViewAndShow();
            }

            @Override
            protected void onSuccessButNotOk(GetOrderDetailRes res) {
                setAssignCanClose();
            }
        });
    }

    /**
     * Grabs a single order; the third argument is passed as 0. On success it closes the dialog,
     * broadcasts the rush-success action and asks `TrackingManager` for a location-backed query.
     * On a non-OK reply the dialog closes only when the server sent a `resperr`.
     */
    private void grabOrder() {
        ApiService.grabOrder(orderParam.orderId, orderParam.shipId, 0, new BaseResponseCallback<GrabOrderRes>(getContext()) {
            @Override
            protected String getHttpTaskName() {
                return "grabOrder - 抢单";
            }

            @Override
            protected void onSuccess(GrabOrderRes res, String msg) {
                finish();
                ToastUtils.showShort("");
                getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                TrackingManager.getInstance().ensureLocationThenQuery();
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
            protected void onBeforeHandleResult() {
                // Resetting here lets `onGrabOrder` accept another attempt once this request has
                // produced a result.
                isGrabbingOrder = false;
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Multi-stop variant that grabs by `order_set_id` instead of order and ship id. It handles
     * results the same way as `grabOrder` but skips the tracking refresh.
     */
    private void grabOrderSet() {
        ApiService.grabOrderSet(orderParam.orderDetail.getOrder_set_id(), new BaseResponseCallback<GrabOrderRes>(getContext()) {
            @Override
            protected String getHttpTaskName() {
                return "grabOrderSet - 抢单";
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
            protected void onBeforeHandleResult() {
                isGrabbingOrder = false;
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * One request serves both accept and refuse, chosen by `assignType`. It needs
     * `orderParam.orderDetail` to be non-null, since it reads `ship_id` from it. Every handled
     * result closes the dialog, because `showWarningDialog` also calls `finish`; only a successful
     * accept broadcasts the rush-success action.
     */
    private void handleAssignOrder(int assignType) {
        ApiService.operateTask(assignType, orderParam.orderDetail.getShip_id(), new BaseResponseCallback<SimpleResultBean>(getContext()) {
            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected String getHttpTaskName() {
                return assignType == ASSIGN_WHAT_AFFIRM ? "" : assignType == ASSIGN_WHAT_REFUSE ? "" : "";
            }

            @Override
            protected void onHttpStart() {
                // Stored in the field so that `onBeforeHandleResult` dismisses this same loading
                // dialog.
                progressDialog = DialogUtils.showLoading(context);
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onSuccess(SimpleResultBean data, String msg) {
                ToastHelper.showDefault("");
                if (assignType == ASSIGN_WHAT_AFFIRM && getContext() != null) {
                    getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                }
                // A server message on success is shown as a toast before closing; without one the
                // dialog simply closes.
                String respmsg = data.getRespmsg();
                if (!TextUtils.isEmpty(respmsg)) {
                    showWarningDialog(respmsg);
                } else {
                    finish();
                }
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean bean) {
                String resperr = bean.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    showWarningDialog(resperr);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds the route points from `l_dist` in order, one `LatLng` per entry.
     */
    private void initMapData() {
        planList.clear();
        for (OrderDetailBean.DataBean.LDistBean pointBean : orderParam.orderDetail.getL_dist()) {
            planList.add(new LatLng(pointBean.getLat(), pointBean.getLng()));
        }
    }

    /**
     * Does nothing while the map view or detail is missing, and leaves `mapViewInited` false so
     * the next map tap retries. Otherwise it hands the shared `planList` and the detail to
     * `RouteMapHelper`.
     */
    private void initMapView() {
        if (mapView == null || orderParam.orderDetail == null) return;
        map = mapView.getMap();
        mapViewInited = true;
        planeRouteManager = new RouteMapHelper(getContext(), map, planList, false, null,
                mapView, orderParam.orderDetail, RUSH_DIALOG);
        planeRouteManager.setupMap();
    }

    /**
     * Binds every view and wires the listeners; finishing a slide calls `onClickSubmit`. The
     * initial state shows the detail container and hides both the map and the error text.
     */
    private void initView() {
        ShapeLinearLayout container = (ShapeLinearLayout) findViewById(R.id.rush_ll_container);
        tvIncome = findViewById(R.id.tv_income);
        tvXiaoFei = findViewById(R.id.tv_xiaofei);
        imgTickets = findViewById(R.id.img_order_chips);
        tvPickupDist = findViewById(R.id.tv_pickup_dist);
        tvPickupDistUnit = findViewById(R.id.tv_pickup_dist_unit);
        tvPickupTimeNote = findViewById(R.id.tv_pickup_time_note);
        tvPickupTime = findViewById(R.id.tv_pickup_time);
        tvClose = findViewById(R.id.tv_close);

        mapView = findViewById(R.id.map_view);
        containerOrderDetail = findViewById(R.id.container_order_detail);
        tvPickupAddr = findViewById(R.id.tv_pickup_addr);
        tvDeliveryDist = findViewById(R.id.tv_delivery_dist);
        tvDeliveryDistUnit = findViewById(R.id.tv_delivery_dist_unit);
        tvDeliveryAddr = findViewById(R.id.tv_delivery_addr);
        tvOrderInfo = findViewById(R.id.tv_order_info);
        mapBtn = findViewById(R.id.tv_show_map);
        tvOrderSetInfo = findViewById(R.id.tv_order_set_info);
        tvErrorMessage = findViewById(R.id.tv_error_message);
        rlHandleBtnContainer = findViewById(R.id.rl_handle_btn_container);
        slideLockView = findViewById(R.id.slide_view);
        slideLockView.setCallback(this::onClickSubmit);

        tvOtherInfo = findViewById(R.id.tv_other_info);
        tvOtherInfoMore = findViewById(R.id.tv_more);
        tvOrderInfoMore = findViewById(R.id.tv_more_renwu);
        tvMerchantName = findViewById(R.id.tv_merchant_name);

        yuyin = findViewById(R.id.yuyin);
        voiceView = findViewById(R.id.voice_view);

        xiaopiao = findViewById(R.id.xiaopiao);
        imgFullScreen = findViewById(R.id.img_full_screen);
        mapViewBack = findViewById(R.id.map_back);
        mapTips = findViewById(R.id.map_tips);
        tvClose.setOnClickListener(this);
        mapViewBack.setOnClickListener(this);
        mapBtn.setOnClickListener(this);
        // Tapping the full-screen ticket image simply hides it again.
        imgFullScreen.setOnClickListener(view -> imgFullScreen.setVisibility(GONE));

        tvErrorMessage.setVisibility(GONE);
        mapView.setVisibility(GONE);
        containerOrderDetail.setVisibility(VISIBLE);

        // Highlighted orders get the blue background on both the container and the slider; all
        // others get green.
        if (orderParam.highlight) {
            container.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.qf_blue)).intoBackground();
            slideLockView.setColorForBackground(getResources().getColor(R.color.qf_blue));
        } else {
            container.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.qf_green)).intoBackground();
            slideLockView.setColorForBackground(getResources().getColor(R.color.qf_green));
        }

        // The top close button finishes directly in every mode. It skips the refuse request and
        // the cancelled-id bookkeeping that `onClickClose` does.
        findViewById(R.id.rush_dialog_close).setOnClickListener(this);
    }

    private boolean needBox() {
        return OrderStatusUtils.needBox(orderParam.orderDetail);
    }

    private boolean needCar() {
        return OrderStatusUtils.needCar(orderParam.orderDetail);
    }

    /**
     * Assign mode has three outcomes: already closable, so just finish; refuse time has run out,
     * so show only a toast; otherwise stop speech and send a refuse request, which closes the
     * dialog when it returns. Grab mode records the order as cancelled in `KMessageQueue` before
     * closing.
     */
    private void onClickClose() {
        if (orderParam.assignMode) {
            if (assignOrderCanBeClosed) {
                finish();
            } else {
                if (refuseTimeOut) {
                    ToastHelper.showDefault("");
                } else {
                    cancelSpeak();
                    handleAssignOrder(ASSIGN_WHAT_REFUSE);
                }
            }
        } else {
            KMessageQueue.getInstance().addCancelledOrderId(orderParam.orderId);
            finish();
        }
    }

    /**
     * Called when the slide completes: assign mode sends an accept, grab mode goes through the
     * duplicate-guarded `onGrabOrder`.
     */
    private void onClickSubmit() {
        if (orderParam.assignMode) {
            cancelSpeak();
            handleAssignOrder(ASSIGN_WHAT_AFFIRM);
        } else {
            onGrabOrder();
        }
    }

    /**
     * The layout must be inflated before `initView`, because `initView` finds its views inside it.
     * When a detail was passed in, its order and ship ids overwrite the ones in `orderParam`, so
     * later requests use the detail's ids.
     */
    private void onCreate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_rush_order_new, this);
        setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black_light_88, null));

        initView();

        OrderPuller.stop();
        PushManager.getInstance().cancelNotification(context, orderParam.pushType, orderParam.pushId);

        if (orderParam.orderDetail == null) {
            getOrderDetailAndShow();
        } else {
            orderParam.orderId = orderParam.orderDetail.getOrder_id();
            orderParam.shipId = orderParam.orderDetail.getShip_id();
            setupContentViewAndShow();
        }

        // The refuse countdown reads this value only inside its posted runnable, not when
        // `setupContentViewAndShow` posts it.
        refuseTimeSec = orderParam.refuseSeconds;
    }

    /**
     * Rejects a second tap while a request is pending. On the first attempt it cancels the grab
     * countdown and clears the slider text, so the countdown is not restarted if the grab fails. A
     * multi-stop set goes to `grabOrderSet` and anything else to `grabOrder`; the car or box toast
     * follows the request.
     */
    private void onGrabOrder() {
        if (isGrabbingOrder) {
            ToastHelper.showDefault("");
            return;
        }
        isGrabbingOrder = true;
        if (grabRunnable != null) {
            handler.removeCallbacks(grabRunnable);
            grabRunnable = null;
            slideLockView.setButtonText("");
        }
        if (AppUtils.isMultiStopOrderSet(orderParam.orderDetail)) {
            grabOrderSet();
        } else {
            grabOrder();
        }
        warningCarOrBoxIfNeed();
    }

    /**
     * Has an effect only in assign mode: it marks the dialog closable and restyles the close text.
     */
    private void setAssignCanClose() {
        if (orderParam.assignMode) {
            assignOrderCanBeClosed = true;
            tvClose.setText("");
            tvClose.setTextColor(ResourceUtils.getColor(R.color.qf_green));
            tvClose.setOnClickListener(this);
        }

    }

    /**
     * Returns early without a detail. `l_dist` must have at least one entry, because its first
     * point feeds the pickup fields. The order of steps matters: the views are filled first, then
     * the grabbed or cancelled check may return before any countdown or ticket image is set up.
     */
    @SuppressLint("")
    private void setupContentViewAndShow() {
        OrderDetailBean.DataBean orderDetail = orderParam.orderDetail;
        if (orderDetail == null) return;
        initMapData();
        //订单关键时间
        tvPickupTime.setText(orderDetail.getTime_point());
        tvPickupTimeNote.setText(orderDetail.getText_point());
        String timeNote = orderDetail.getText_point();
        if (!TextUtils.isEmpty(timeNote) && timeNote.length() > 2) {
            String substring = timeNote.substring(0, 2);
            if (substring.equals("")) {
                tvPickupTimeNote.setText("");
            } else if (substring.equals("")) {
                tvPickupTimeNote.setText("");
            }
        }
        // Income arrives in the smallest unit and is divided by 100.0, so 1234 becomes 12.34
        // before `AppUtils.formatTwoDecimals` formats it.
        String income = AppUtils.formatTwoDecimals(orderDetail.getCourier_income() / 100.0); //收入
        tvIncome.setText("" + income);

        // The tip row shows only for a positive tip; 250 becomes 2.5, which `doubleToString`
        // renders as "2.5".
        if (orderDetail.getOrder_tips() > 0) {
            tvXiaoFei.setVisibility(VISIBLE);
            double orderTips = orderDetail.getOrder_tips() / 100.0;
            tvXiaoFei.setText(String.format("", doubleToString(orderTips)));
        } else {
            tvXiaoFei.setVisibility(GONE);
        }

        if (AppUtils.isMultiStopOrderSet(orderDetail)) {
            ArrayList<OrderDetailBean.DataBean.LDistBean> lDistBeans = orderDetail.getL_dist();
            tvOrderSetInfo.setVisibility(VISIBLE);
            // The stop count is the point count minus one, e.g. 4 points gives 3, because the
            // first point is the pickup.
            tvOrderSetInfo.setText("" + (lDistBeans.size() - 1) + "");
        } else {
            tvOrderSetInfo.setVisibility(GONE);
        }

        // A pickup distance below 1 is scaled by 1000 and shown with a separate unit label, so 0.5
        // is shown as 500.0. A distance of 1 or more is shown as is.
        if (orderDetail.getL_dist().get(0).getDist() < 1) {
            tvPickupDist.setText("" + orderDetail.getL_dist().get(0).getDist() * 1000);
            tvPickupDistUnit.setText("");
        } else {
            tvPickupDist.setText("" + orderDetail.getL_dist().get(0).getDist());
            tvPickupDistUnit.setText("");
        }

        double l_dist_lat_one = orderDetail.getL_dist().get(0).getLat();
        double l_dist_lng_two = orderDetail.getL_dist().get(0).getLng();
        // The second point's distance is used only when a second point exists and the first point
        // has non-zero latitude and longitude; otherwise the first point's distance is shown.
        if (orderDetail.getL_dist().size() > 1 && l_dist_lat_one != 0 && l_dist_lng_two != 0) {
            tvDeliveryDist.setText("" + orderDetail.getL_dist().get(1).getDist());
        } else {
            tvDeliveryDist.setText("" + orderDetail.getL_dist().get(0).getDist());
        }
        tvDeliveryDistUnit.setText("");

        String customer_name = orderDetail.getCustomer_name();
        if (TextUtils.isEmpty(customer_name)) {
            tvMerchantName.setText("");
        } else {
            tvMerchantName.setText(customer_name);
        }
        tvPickupAddr.setText(orderDetail.getL_dist().get(0).getAddr());
        if (orderDetail.getL_dist() != null && !orderDetail.getL_dist().isEmpty()) {
            // The delivery address is the second point when there is one, else the pickup point
            // again.
            if (orderDetail.getL_dist().size() > 1) {
                tvDeliveryAddr.setText(orderDetail.getL_dist().get(1).getAddr());
            } else {
                tvDeliveryAddr.setText(orderDetail.getL_dist().get(0).getAddr());
            }
        }

        tvOrderInfo.setText(orderDetail.getOrder_info()); // 任务

        String otherInfoContent = orderDetail.getOther_info(); // 备注
        if (TextUtils.isEmpty(otherInfoContent)) {
            tvOtherInfo.setText("");
        } else {
            tvOtherInfo.setText(otherInfoContent);
        }

        // Posted so it runs after layout, when `getLineCount` reflects the wrapped text; "more" is
        // offered only beyond one line.
        tvOtherInfoMore.post(() -> {
            if (tvOtherInfo.getLineCount() > 1) {
                tvOtherInfoMore.setVisibility(VISIBLE);
            } else {
                tvOtherInfoMore.setVisibility(GONE);
            }
        });

        // Toggles between 40 lines and 2 lines; the expanded state lives in `isExpand` and
        // survives re-clicks.
        tvOtherInfoMore.setOnClickListener(view -> {
            isExpand = !isExpand;
            if (isExpand) {
                tvOtherInfo.setMaxLines(40);
                tvOtherInfoMore.setText("");
            } else {
                tvOtherInfo.setMaxLines(2);
                tvOtherInfoMore.setText("");
            }
        });

        tvOrderInfoMore.post(() -> {
            if (tvOrderInfo.getLineCount() > 1) {
                tvOrderInfoMore.setVisibility(VISIBLE);
            } else {
                tvOrderInfoMore.setVisibility(GONE);
            }
        });

        tvOrderInfoMore.setOnClickListener(view -> {
            isExpand2 = !isExpand2;
            if (isExpand2) {
                tvOrderInfo.setMaxLines(40);
                tvOrderInfoMore.setText("");
            } else {
                tvOrderInfo.setMaxLines(2);
                tvOrderInfoMore.setText("");
            }
        });
        OrderDetailBean.DataBean dataBean = orderParam.orderDetail;

        // Voice orders reveal the voice label and player and load the detail's voice URL into it.
        if (dataBean != null && dataBean.isVoiceOrder()) {
            yuyin.setVisibility(VISIBLE);
            voiceView.setVisibility(VISIBLE);
            voiceView.setPlaySource(orderParam.orderDetail.getVoice_url());
        }

        // A grabbed order (or `delivery_status` 7) replaces the content with an error message and
        // returns before any countdown starts.
        if ("grabed".equals(orderParam.orderStatus)) {
            showErrorView("订单被抢走了!");
            return;
        }
        if (orderDetail.getDelivery_status() == 7) {
            showErrorView("订单被取消了!");
            return;
        }
        // Exactly one countdown runs per mode.
        if (orderParam.assignMode) {
            startCountDownRefuseTime();
        } else {
            startCountDownRushOrderTime();
        }

        // The ticket label and image appear only when `order_pic` is set. Glide loads it into the
        // thumbnail, and a tap loads it again into the full-screen view.
        if (TextUtils.isEmpty(orderDetail.getOrder_pic())) {
            xiaopiao.setVisibility(GONE);
            imgTickets.setVisibility(GONE);
        } else {
            xiaopiao.setVisibility(VISIBLE);
            imgTickets.setVisibility(VISIBLE);

            Glide.with(this)
                    .load(orderDetail.getOrder_pic())
                    .into(imgTickets);

            imgTickets.setOnClickListener(view -> {
                Glide.with(this)
                        .load(orderDetail.getOrder_pic())
                        .into(imgFullScreen);
                imgFullScreen.setVisibility(VISIBLE);
            });
        }
    }

    /**
     * Hides the order content and every action control, leaving only the message. It also lets an
     * assigned dialog close without a refuse request.
     */
    private void showErrorView(CharSequence msg) {
        setAssignCanClose();
        tvErrorMessage.setText(msg);
        tvErrorMessage.setVisibility(VISIBLE);
        containerOrderDetail.setVisibility(GONE);
        mapView.setVisibility(GONE);
        slideLockView.setVisibility(GONE);
        rlHandleBtnContainer.setVisibility(GONE);
        mapTips.setVisibility(GONE);
    }

    private void showOrderDetailView() {
        containerOrderDetail.setVisibility(VISIBLE);
        mapView.setVisibility(GONE);
        mapViewBack.setVisibility(GONE);
        mapTips.setVisibility(GONE);
    }

    /**
     * Initializes the map on first use, then shows it. The detail container becomes INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    private void showOrderMapView() {
        if (!mapViewInited) {
            initMapView();
        }
        containerOrderDetail.setVisibility(INVISIBLE);
        mapView.setVisibility(VISIBLE);
        mapViewBack.setVisibility(VISIBLE);
        mapTips.setVisibility(VISIBLE);
    }

    /**
     * Despite the name, this shows a toast and then closes the overlay.
     */
    private void showWarningDialog(String msg) {
        ToastHelper.showDefault(msg);
        finish();
    }

    /**
     * Replaces any earlier refuse runnable, then ticks once per second on the shared handler. For
     * example, with `refuseSeconds` 3 the close text shows 3, 2 and 1; on the next run the count
     * is 0, so the order times out, the dialog closes and the rush-success action is broadcast.
     */
    private void startCountDownRefuseTime() {
        slideLockView.setButtonText("");
        if (refuseRunnable != null) {
            handler.removeCallbacks(refuseRunnable);
        }
        refuseRunnable = new Runnable() {
            @SuppressLint("")
            @Override
            public void run() {
                if (refuseTimeSec != 0) {
                    String s = refuseTimeSec + "";
                    tvClose.setText(s);
                    // The listener is set again on every tick, so the close text stays tappable
                    // while the seconds count down.
                    tvClose.setOnClickListener(RushOrderDialogLayoutNew.this);
                    tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvClose.setTextColor(ResourceUtils.getColor(R.color.qf_green));
                    refuseTimeSec--;
                    handler.postDelayed(this, 1000);
                } else {
                    refuseTimeOut = true;
                    refuseRunnable = null;
                    finish();
                    if (getContext() != null) {
                        getContext().sendBroadcast(new Intent("net.belmelor.kfwknight.action.order.rush.success"));
                    }
                }
            }
        };
        handler.post(refuseRunnable);
    }

    /**
     * Replaces any earlier grab runnable and restarts from the configured time. For example, 3
     * seconds shows three ticks on the slider before closing. If a grab is in flight when the
     * count hits zero, reposting stops and the grab callbacks decide whether to close.
     */
    private void startCountDownRushOrderTime() {
        if (grabRunnable != null) {
            handler.removeCallbacks(grabRunnable);
        }
        tvClose.setText("");
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 抢单时显示剩余时间
        rushOrderTime = getFinishDelayTimeSec();
        grabRunnable = new Runnable() {
            @Override
            public void run() {
                if (rushOrderTime > 0) {
                    String tips = StringUtils.format("", rushOrderTime);
                    slideLockView.setButtonText(tips);
                    rushOrderTime--;
                    handler.postDelayed(this, 1000);
                } else {
                    if (!isGrabbingOrder) {
                        grabRunnable = null;
                        finish();
                    }
                }
            }
        };
        handler.post(grabRunnable);
    }

    /**
     * Builds the notice only from `needCar` and `needBox`. The confirmation question is appended
     * only to a non-empty message, and only a non-empty result is toasted.
     */
    private void warningCarOrBoxIfNeed() {
        String needCarOrBoxInfo = "";
        if (needCar()) {
            needCarOrBoxInfo += "此订单需要汽车";
            if (needBox()) {
                needCarOrBoxInfo += "";
            }
            needCarOrBoxInfo += "";
        } else {
            if (needBox()) {
                needCarOrBoxInfo += "";
                needCarOrBoxInfo += "";
            }
        }
        if (!StringUtils.isEmpty(needCarOrBoxInfo)) {
            needCarOrBoxInfo += "，请确认您是否可以接单？";
        }

        if (!TextUtils.isEmpty(needCarOrBoxInfo)) {
            ToastHelper.showDefault(needCarOrBoxInfo);
        }
    }

    /**
     * Formats with one decimal using the default locale and DecimalFormat's HALF_EVEN rounding: 3
     * gives "3.0" and 2.25 gives "2.2".
     */
    public String doubleToString(double num){
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(num);
    }

    /**
     * Pauses `KMessageQueue` alerts while this overlay is on screen; `onDetachedFromWindow` pairs
     * this with `onAlertDismissed`.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        KMessageQueue.getInstance().pauseByAlert();
    }

    /**
     * Switching on resource ids trips the non-constant id lint check, hence the suppression; each
     * id maps to one action.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                onClickClose();
                break;
            case R.id.map_back:
                showOrderDetailView();
                break;
            case R.id.tv_show_map:
                showOrderMapView();
                break;
            case R.id.rush_dialog_close:
                finish();
                break;
        }
    }

    /**
     * Removing both runnables keeps a countdown from calling `finish` or touching views after the
     * overlay is gone. The map is cleared and dropped, and `KMessageQueue` is told the alert
     * ended.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (planeRouteManager != null) {
            planeRouteManager.release();
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (refuseRunnable != null) {
            handler.removeCallbacks(refuseRunnable);
        }
        if (grabRunnable != null) {
            handler.removeCallbacks(grabRunnable);
        }
        KMessageQueue.getInstance().onAlertDismissed();
    }
}
