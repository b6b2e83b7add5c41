/*
 * Shows one delivery order's details to a courier and lets the courier act on it. onCreate reads
 * the ship id, order id, type and list index from the Intent, and requestOrderDetail fetches the
 * order. Its success callback stores orderData, maps the delivery status to a viewState of 1 to 4,
 * and then rebuilds the timeline, info panel, address list, map route and per-state buttons, in
 * that order. Operation-button and slide-bar presses go to OrderOperateHandler and
 * RushOrderHandler, the refuse button to RefuseOrderHandler, and the more button to OrderMoreMenu;
 * the refresh callbacks of all of these, and the cancel confirm, call reloadOrderDetail or API
 * requests, which run the same pipeline again. Actions that need a photo go through a camera
 * permission check and then PhotoChooser, and the chosen path is saved in OrderTaskDao before the
 * action is dispatched.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.umeng.socialize.UMShareAPI;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddressInfoBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetCountData;
import net.belmelor.kfwknight.bean.GetCountRes;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.RouteMapHelper;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.mytasks.addorderinfo.AddOrderFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.StringCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.StringHolder;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.kfwknight.utils.ActionThrottle;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.OrderCountdown;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.ThrottledClickListener;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.view.MySeekBar;

import db.order.OrderTaskDao;
import notify.NotificationHelper;
import cyvimex.CyviMex;
import navi.NaviParamsBuilder;

/**
 * The PermissionsDispatcher annotation makes the annotated camera methods below part of a
 * generated permission flow, which the activity reaches through CameraPermissionHelper.
 */
@RuntimePermissions
public class NewOrderDetatlActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Reused across showLoading calls: DialogHelper receives the previous instance and its return
     * value replaces it, and dismissLoading closes whichever dialog is stored here.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only when the camera picker starts; it is kept so onActivityResult can hand the camera
     * result back to the chooser.
     */
    private PhotoChooser photoChooser;

    /**
     * Tag given to OrderMoreMenu when viewState is not 4; appealPopupTag is used when viewState is
     * 4.
     */
    public static final String normalPopupTag = "normal_popupwindow";
    public static final String appealPopupTag = "appeal_popupwindow";
    /**
     * Rebuilt on each operation-button press in viewState 1, from the orderData current at that
     * moment.
     */
    private RushOrderHandler rushOrderHandler;

    /**
     * Intent extra keys read in onCreate; missing int extras default to 0, and a missing order id
     * stays null.
     */
    public static final String shipIdExtra = "ship_id";
    public static final String orderIdExtra = "order_id";
    public static final String orderTypeExtra = "key_order_type";
    public static final String indexExtra = "index";
    /**
     * Milliseconds a button stays unclickable after disabledView.
     */
    private static final int clickDelayMillis = 2000;
    private static String orderDetailTag = "order_detail";
    /**
     * Request code for the completion page opened by openCompletion; an OK result with this code
     * triggers a reload.
     */
    private static final int requestCodeOrder = 291;


    private MySeekBar slideBar;
    private ImageView moreImage;
    private ImageView closeImage;
    private androidx.appcompat.app.AlertDialog grabbedDialog;
    private RelativeLayout freightLayout;
    private TextView infoView;
    private RecyclerView timeShaftList;

    private OrderInfoLinearLayout infoLayout;
    private TextView collectionView;

    private ImageView backImage;
    private TextView titleView;
    private LinearLayout collectionLayout;
    private MapView mapView;
    private Button refuseButton;

    private LinearLayout operateLayout;

    private Button completionButton;
    private Button operationButton;
    private Button cancelButton;

    private BaiduMap baiduMap;
    private TextView orderStateView;
    private LinearLayout orderStatusLayout;
    private RecyclerView addressList;

    private OrderAddressAdapter addressAdapter;
    private TextView inviteRecordView;
    private RelativeLayout shaftLayout;

    /**
     * Comes from the Intent; cancelOrderRequest sends this value, while autoConfirm sends the ship
     * id inside orderData.
     */
    private int shipId;
    private int orderType;
    private int index;
    private String orderId;
    private String extraText;
    /**
     * Replaced by each successful detail response and null until the first one arrives; most
     * layout methods dereference it unchecked, so they run from the success callback or from user
     * actions that follow it.
     */
    private OrderDetailBean.DataBean orderData;
    /**
     * Set when the server reports the status "grabed", and passed on to RushOrderHandler.
     */
    private boolean grabbed;

    /**
     * True when the Intent flag key_is_from_external is set; it enables loadCount and is forwarded
     * to the order handlers.
     */
    private boolean fromExternal;
    /**
     * Blocks a second auto-confirm request while one is in flight; cleared when its result
     * arrives.
     */
    private boolean autoConfirmPending;
    private OrderMoreMenu morePopup;
    /**
     * Same in-flight guard for cancelOrderRequest.
     */
    private boolean cancelPending;
    /**
     * Set by computeViewState to 1, 2, 3 or 4; it picks the layout, the action run by the
     * operation button and slide bar, and the more-menu tag.
     */
    private int viewState;
    /**
     * Raw delivery status of the last response, kept for choosing timers and the grab countdown.
     */
    private int deliveryStatus;
    /**
     * Created anew on each successful load; onDestroy releases the one held at that time.
     */
    private RouteMapHelper routeDrawer;
    /**
     * Filled together with latLngs in setupAddressList, one entry per stop in the same order, so
     * index i in both lists refers to the same stop.
     */
    List<AddressInfoBean> addressInfos = new ArrayList<>();
    List<LatLng> latLngs = new ArrayList<>();

    /**
     * Returning false leaves the touch unconsumed, so the seek bar still handles the drag itself.
     */
    private static boolean passTouchThrough(View view, MotionEvent event) {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initData and bindListeners touch them, which is why
        // findViews runs first.
        setContentView(R.layout.activity_new_order_detatl);
        Intent intent = getIntent();
        shipId = intent.getIntExtra(shipIdExtra, 0);
        orderType = intent.getIntExtra(orderTypeExtra, 0);
        orderId = intent.getStringExtra(orderIdExtra);
        index = intent.getIntExtra(indexExtra, 0);
        extraText = intent.getStringExtra("");
        fromExternal = intent.getBooleanExtra("key_is_from_external", false);
        findViews();
        initData();
        bindListeners();
    }


    /**
     * Binds every view field once; later methods assume these references are non-null.
     */
    private void findViews() {
        freightLayout = findViewById(R.id.rl_freight);
        slideBar = findViewById(R.id.seek_bar);
        infoView = findViewById(R.id.tv_info);
        closeImage = findViewById(R.id.iv_close);
        collectionView = findViewById(R.id.tv_collection);
        collectionLayout = findViewById(R.id.ll_collection);
        cancelButton = findViewById(R.id.btn_cancel);
        operateLayout = findViewById(R.id.ll_operate);
        moreImage = findViewById(R.id.iv_more);
        refuseButton = findViewById(R.id.btn_refuse);
        orderStatusLayout = findViewById(R.id.ll_order_status);
        shaftLayout = findViewById(R.id.rl_shaft);
        orderStateView = findViewById(R.id.tv_order_state);
        completionButton = findViewById(R.id.btn_completion);
        operationButton = findViewById(R.id.btn_operation);
        infoLayout = findViewById(R.id.custon_linerlayout);
        mapView =  findViewById(R.id.map_view);
        // Static switch on TextureMapView enabling custom map styles, set before the map is taken
        // from the view below.
        TextureMapView.setMapCustomEnable(true);

        addressList = findViewById(R.id.recycle_view);
        timeShaftList = findViewById(R.id.time_shaft_recy);
        titleView = findViewById(R.id.tv_title);
        inviteRecordView = findViewById(R.id.tv_invite_record);
        backImage = findViewById(R.id.iv_back);

        // Both lists sit inside a scrolling parent, so their own nested scrolling is off and the
        // parent scrolls them with the rest of the page.
        timeShaftList.setNestedScrollingEnabled(false);
        addressList.setNestedScrollingEnabled(false);
        baiduMap = mapView.getMap();
    }

    private void initData() {
        // Stops any spoken announcement queued under this order's id and clears the order
        // notification once the order is open on screen.
        BaiduTtsManager.getInstance().cancel(BaiduTtsManager.createUtteranceIdByOrderId(orderId));
        NotificationHelper.cancelOrderNotification();
        titleView.setText("");
        // The task count is fetched only when the page was opened with the external flag.
        if (fromExternal) loadCount();
        requestOrderDetail(orderType, orderId, shipId);
    }



    /**
     * Called by the info panel's refresh callback wired at the end of bindListeners.
     */
    private void onRefresh() {
        reloadOrderDetail();
    }


    /**
     * Below 1 the metre branch is taken with the value times 1000 truncated, so 0.42 gives 420;
     * from 1 upward formatKm is used, so 2.5 gives "2.50".
     */
    private String formatDistance(float distance) {
        return distance < 1 ? String.format("", (int) (distance * 1000)) : String.format("", formatKm(distance));
    }

    /**
     * Posts a StringHolder with the order id on the default EventBus, then closes the dialog and
     * the page.
     */
    private void onDialogSure(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder(orderId));
        grabbedDialog.dismiss();
        finish();
    }


    /**
     * The completion and operation buttons are wrapped in a ThrottledClickListener that forwards
     * to onClick, so they pass both that throttle and the ActionThrottle check in onClick; the
     * other views call onClick directly.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        completionButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTimeClick(View v) {
                NewOrderDetatlActivity.this.onClick(v);
            }
        });
        operationButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTimeClick(View v) {
                NewOrderDetatlActivity.this.onClick(v);
            }
        });
        refuseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        slideBar.setOnSeekBarChangeListener(this);
        slideBar.setOnTouchListener((v, event) -> passTouchThrough(v, event));
        // Map taps open NewMapActivity for navigation; the target depends on how many stops were
        // loaded, and with zero or more than two stops a tap does nothing.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // addressInfos is filled only while orderData is set, so the branches below that
                // read orderData run after a successful load.
                if (addressInfos == null) return;
                // One stop: navigation goes straight to it, and both distance texts come from that
                // stop's distance.
                if (addressInfos.size() == 1) {
                    AddressInfoBean pointBean = addressInfos.get(0);

                    NaviParamsBuilder naviParamsBuilder = new NaviParamsBuilder();
                    naviParamsBuilder.setLatitude(pointBean.getLatLng().latitude)
                            .setLongitude(pointBean.getLatLng().longitude).setAddress(pointBean.getAddress());

                    String formattedDistance = pointBean.getDistance() < 1 ? String.format("", (int) (pointBean.getDistance() * 1000)) : String.format("", formatKm(pointBean.getDistance()));
                    String distanceText ;
                    if (orderData.getSkill_id() == 1192){
                        distanceText =  buildDistanceText("", pointBean.getDistance());
                    }else {
                        distanceText = buildDistanceText("", pointBean.getDistance());
                    }
                    NewMapActivity.start(NewOrderDetatlActivity.this, null, naviParamsBuilder,
                            viewState, formattedDistance, distanceText);
                } else if (addressInfos.size() == 2) {
                    // For an order that is a completion order and still needs completion, only the
                    // first stop is the target, while the headline distance is the order's own
                    // distance.
                    if (orderData.isCompleteOrder() && orderData.isOrderNeedCompletion()) {
                        AddressInfoBean pointBean = addressInfos.get(0);
                        NaviParamsBuilder naviParamsBuilder = new NaviParamsBuilder();
                        naviParamsBuilder.setLatitude(pointBean.getLatLng().latitude)
                                .setLongitude(pointBean.getLatLng().longitude).setAddress(pointBean.getAddress());

                        String distanceText = buildDistanceText("", pointBean.getDistance());
                        NewMapActivity.start(NewOrderDetatlActivity.this, null, naviParamsBuilder,
                               viewState , formatDistance(orderData.getDistance()), distanceText);
                    } else {
                        // Two stops at identical coordinates count as one target: navigation goes
                        // to the second stop, but the distance shown is the first one's.
                        if (isSameLocation(addressInfos)) {
                            AddressInfoBean startPoint = addressInfos.get(0);
                            AddressInfoBean endPoint = addressInfos.get(1);
                            NaviParamsBuilder naviParamsBuilder = new NaviParamsBuilder();
                            naviParamsBuilder.setLatitude(endPoint.getLatLng().latitude)
                                    .setLongitude(endPoint.getLatLng().longitude).setAddress(endPoint.getAddress());

                            String distanceText = buildDistanceText("", startPoint.getDistance());
                            NewMapActivity.start(NewOrderDetatlActivity.this,
                                    null, naviParamsBuilder, viewState, formatDistance(startPoint.getDistance()),
                                    distanceText);
                        } else {
                            // Distinct stops: a route from the first entry to the last entry is
                            // passed to the map page.
                            NaviParamsBuilder startBuilder = new NaviParamsBuilder();
                            AddressInfoBean startPoint = addressInfos.get(0);
                            startBuilder.setLatitude(startPoint.getLatLng().latitude)
                                    .setLongitude(startPoint.getLatLng().longitude).setAddress(startPoint.getAddress());


                            NaviParamsBuilder endBuilder = new NaviParamsBuilder();
                            AddressInfoBean endPoint = addressInfos.get(addressInfos.size() - 1);
                            endBuilder.setLatitude(endPoint.getLatLng().latitude)
                                    .setLongitude(endPoint.getLatLng().longitude).setAddress(endPoint.getAddress());


                            // In the pickup phase the text uses the distance to the start,
                            // afterwards the distance to the end; in this branch the headline
                            // distance is the end's.
                            String distanceText =  buildDistanceText(isPickupPhase() ? "" : "", isPickupPhase() ? startPoint.getDistance() : endPoint.getDistance());
                            NewMapActivity.start(NewOrderDetatlActivity.this,
                                    startBuilder, endBuilder, viewState, formatDistance(endPoint.getDistance()),
                                    distanceText);
                        }
                    }
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // The info panel's refresh gesture reloads the order.
        infoLayout.setOnRefreshCallBack(this::onRefresh);
    }

    /**
     * Re-runs the fetch with the ids from the Intent; every handler's refresh callback routes
     * here, and the page is rebuilt from the new response.
     */
    public void reloadOrderDetail() {
        requestOrderDetail(orderType, orderId, shipId);
    }

    public void onPageReady() {

    }

    /**
     * Posts the re-enable on a Handler bound to the calling thread's looper, so it is meant for
     * the UI thread; 2000 ms later the view is clickable again, and each call schedules its own
     * re-enable.
     */
    public void disabledView(final View view) {
        view.setClickable(false);
        new Handler().postDelayed(() -> enableView(view), clickDelayMillis);
    }

    private static void enableView(View view) {
        view.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK and the photo chooser receive every result, cancelled ones included,
        // before the RESULT_OK filter below.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (photoChooser != null) {
            photoChooser.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only an OK result from the completion page or the appeal screen reloads the order.
        switch (requestCode) {
            case requestCodeOrder:
            case OrderMoreMenu.REQUEST_CODE_APPEAL:
                reloadOrderDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early while ActionThrottle reports that its interval has not elapsed, so rapid
        // taps on any bound view are dropped.
        if (!ActionThrottle.isIntervalElapsed()) return;
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The cancel button stays locked for 2000 ms while its confirm dialog is shown.
                disabledView(cancelButton);
                showCancelConfirm();
                break;
            case R.id.btn_completion:
                openCompletion(orderData);
                break;
            case R.id.btn_operation:
                disabledView(operationButton);
                // viewState 1 starts the grab flow; 2 to 4 run the order's current step through
                // OrderOperateHandler.
                switch (viewState) {
                    case 1:
                        rushOrderHandler = new RushOrderHandler(this, orderData,
                                hasMultiStops(), extraText, fromExternal, index, grabbed);
                        rushOrderHandler.showGrabConfirm();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // A fresh handler is built per press with the current orderData; its
                        // callbacks reload the page, re-apply the layout on confirm, or route
                        // photo-requiring actions through the camera.
                        OrderOperateHandler operateHandler = new OrderOperateHandler(NewOrderDetatlActivity.this, orderData, fromExternal, index);
                        operateHandler.setRefreshListener(new Refreshable() {
                            @Override
                            public void refresh() {
                                reloadOrderDetail();
                            }
                        });
                        operateHandler.setConfirmListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                updateOperateByState();
                            }
                        });
                        operateHandler.setActionListener(new OrderActionListener() {
                            @Override
                            public void onOperate(OrderInfo bean, OrderActionDispatcher dispatcher, int actionType, CyviMex cyviMex) {
                                // For actions that need a picture, the photo path is first saved
                                // in the local order task store (as the fetch photo for a WLAN
                                // upload, the finish photo for a finish confirmation), then the
                                // dispatcher performs the action; if no photo comes back, the
                                // action does not run.
                                openPhotoPickerThen(new StringCallback() {
                                    @Override
                                    public void onResult(String data) {
                                        if (actionType == OrderActionDispatcher.TYPE_WLAN_UPLOAD) {
                                            new OrderTaskDao().updateFetchPic(bean.getOrderIdCompat(), data, null);
                                        }
                                        if (actionType == OrderActionDispatcher.TYPE_FINISH_CONFIRM) {
                                            new OrderTaskDao().updateFinishPic(bean.getOrderIdCompat(), data, null);
                                        }
                                        dispatcher.performAction(actionType, cyviMex);
                                    }
                                });
                            }
                        });
                        operateHandler.performCurrentAction();
                    default:
                        break;
                }
                break;
            case R.id.btn_refuse:
                disabledView(refuseButton);
                // The refresh listener is attached after show(); the reload happens whenever the
                // handler invokes it.
                RefuseOrderHandler refuseHandler = new RefuseOrderHandler(this, orderData);
                refuseHandler.show();
                refuseHandler.setRefreshListener(new Refreshable() {
                    @Override
                    public void refresh() {
                        reloadOrderDetail();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Only hides the collection banner; applyDeliveredLayout can show it again on the
                // next reload.
                collectionLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_more:
                showMorePopup();
                break;
        }
    }

    /**
     * The popup is rebuilt on every tap with the current delay flag and whether transfer chances
     * remain; its refresh callback reloads the order.
     */
    private void showMorePopup() {
        if (4 == viewState) {
            morePopup = new OrderMoreMenu(this, orderData, isDelayed(),
                    hasTransferChances(), appealPopupTag,
                    moreImage);
        } else {
            morePopup = new OrderMoreMenu(this, orderData,
                    isDelayed(), hasTransferChances(), normalPopupTag,
                    moreImage);
        }
        morePopup.show();
        if (morePopup != null) {
            morePopup.setRefreshListener(new Refreshable() {
                @Override
                public void refresh() {
                    reloadOrderDetail();
                }
            });
        }
    }

    /**
     * Adapts the photo callback to a string callback carrying the picture's original path; errors
     * are dropped, so the caller's callback runs only when a photo is returned.
     */
    private void openPhotoPickerThen(StringCallback callback) {
        openPhotoPicker(new PhotoCallback() {

            @Override
            public void onPhotoChosen(ChosenPhoto chosenPhoto, int tag) {
                if (chosenPhoto != null && callback != null) {
                    String imageUrl = chosenPhoto.getOriginalPath();
                    callback.onResult(imageUrl);
                }
            }

            @Override
            public void onError(String str) {
            }
        });
    }

    /**
     * Hands the camera request to CameraPermissionHelper; the annotated methods below cover the
     * granted, rationale, denied and never-ask cases.
     */
    private void openPhotoPicker(PhotoCallback callback) {
        CameraPermissionHelper.requestCamera(NewOrderDetatlActivity.this, callback);
    }

    /**
     * Builds a camera-only chooser that saves into the kk_orders directory, and keeps it in
     * photoChooser so onActivityResult can pass the camera result back.
     */
    @NeedsPermission("android.permission.CAMERA")
    void openCameraPicker(PhotoCallback callback) {
        photoChooser = new PhotoChooser.Builder(NewOrderDetatlActivity.this)
                .setSource(PhotoSource.CAMERA)
                .setFileDirectory("kk_orders")
                .build(callback)
                .start();
    }

    /**
     * Passes the PermissionRequest to the rationale dialog so the request can be continued or
     * cancelled from it.
     */
    @OnShowRationale("android.permission.CAMERA")
    void onCameraRationale(PermissionRequest request) {
        PermissionDialogs.createCameraRationaleDialog(this, request);
    }

    /**
     * Shown when the camera permission is refused; the pending photo action is not carried out.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void onCameraPermissionDenied() {
        PermissionDialogs.createDeniedDialogDefault(this);
    }

    /**
     * Shown when the user has asked not to be prompted again.
     */
    @OnNeverAskAgain("android.permission.CAMERA")
    void requestCameraPermission() {
        PermissionDialogs.createNeverAskDialogDefault(this);
    }

    /**
     * Rebuilds both stop lists from l_dist on every load; the customer and receiver names are
     * copied from the order onto each stop. Without orderData both lists stay empty and the
     * previous adapter stays in place.
     */
    private void setupAddressList() {
        latLngs.clear();
        addressInfos.clear();
        if (orderData != null) {
            for (int i = 0; i < orderData.getL_dist().size(); i++) {
                AddressInfoBean addressInfoBean = new AddressInfoBean();
                addressInfoBean.setAddress(orderData.getL_dist().get(i).getAddr());
                addressInfoBean.setPhone(orderData.getL_dist().get(i).getMobile());
                addressInfoBean.setDistance(orderData.getL_dist().get(i).getDist());
                addressInfoBean.setNew(orderData.getL_dist().get(i).isIs_new());
                addressInfoBean.setCustomerName(orderData.getCustomer_name());
                addressInfoBean.setReceiverName(orderData.getReceiver_name());
                // LatLng takes latitude, then longitude; the same pair goes into latLngs for the
                // route drawing.
                addressInfoBean.setLatLng(new LatLng(orderData.getL_dist().get(i).getLat(), orderData.getL_dist().get(i).getLng()));
                latLngs.add(new LatLng(orderData.getL_dist().get(i).getLat(), orderData.getL_dist().get(i).getLng()));
                addressInfos.add(addressInfoBean);
            }

            // The adapter receives the operation button and the current viewState, so it is built
            // after computeViewState; the layout methods later call setPhoneVisible on this
            // adapter.
            addressAdapter = new OrderAddressAdapter(NewOrderDetatlActivity.this, addressInfos, orderData, operationButton, viewState);
            addressList.setAdapter(addressAdapter);
            addressList.setLayoutManager(new LinearLayoutManager(NewOrderDetatlActivity.this));
        }
    }

    /**
     * Compares doubles exactly, so only identical coordinates match: 30.5/120.1 against 30.5/120.1
     * is true, against 30.5000001/120.1 false. With fewer than two entries it returns false
     * without indexing.
     */
    private boolean isSameLocation(List<AddressInfoBean> addressInfos) {
        return addressInfos.size() > 1
                && addressInfos.get(0).getLatLng().latitude == addressInfos.get(1).getLatLng().latitude
                && addressInfos.get(0).getLatLng().longitude == addressInfos.get(1).getLatLng().longitude;
    }

    /**
     * viewState 1 and 2 count as the pickup phase for the map's distance text.
     */
    private boolean isPickupPhase() {
        return viewState == 1 || viewState == 2;
    }

    @Override
    protected void onDestroy() {
        // The route helper is released before the activity is torn down, and all order countdowns
        // are cancelled afterwards, so no timer keeps updating this page's views.
        if (routeDrawer != null) routeDrawer.release();
        super.onDestroy();
        OrderCountdown.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view receives the activity's pause and resume, as the map SDK requires.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the helper so it can go on to openCameraPicker or to
        // one of the denial methods.
        CameraPermissionHelper.onRequestPermissionsResult(NewOrderDetatlActivity.this, requestCode, grantResults);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reaching the maximum in viewState 2 to 4 runs the same operate flow as the operation
        // button and then snaps the bar back to 0; in viewState 1 a full slide does nothing.
        if (seekBar.getProgress() == seekBar.getMax()) {
            if (viewState == 2 || viewState == 3 || viewState == 4) {
                OrderOperateHandler operateHandler = new OrderOperateHandler(NewOrderDetatlActivity.this, orderData, fromExternal, index);
                operateHandler.setRefreshListener(new Refreshable() {
                    @Override
                    public void refresh() {
                        reloadOrderDetail();
                    }
                });
                operateHandler.setConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateOperateByState();
                    }
                });
                operateHandler.setActionListener(new OrderActionListener() {
                    @Override
                    public void onOperate(OrderInfo bean, OrderActionDispatcher dispatcher, int actionType, CyviMex cyviMex) {
                        openPhotoPickerThen(new StringCallback() {
                            @Override
                            public void onResult(String data) {
                                if (actionType == OrderActionDispatcher.TYPE_WLAN_UPLOAD) {
                                    new OrderTaskDao().updateFetchPic(bean.getOrderIdCompat(), data, null);
                                }
                                if (actionType == OrderActionDispatcher.TYPE_FINISH_CONFIRM) {
                                    new OrderTaskDao().updateFinishPic(bean.getOrderIdCompat(), data, null);
                                }
                                dispatcher.performAction(actionType, cyviMex);
                            }
                        });
                    }
                });
                operateHandler.performCurrentAction();
                seekBar.setProgress(0);
            }
        } else {
            // Any position short of the maximum hides the hint text over the bar.
            infoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing short of the end snaps the bar to 0, shows the freight layout and hint again,
        // and rebinds the hint text to the current action.
        if (seekBar.getProgress() != seekBar.getMax()) {
            seekBar.setProgress(0);
            freightLayout.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
            infoView.setTextColor(Color.WHITE);
            OrderActionDispatcher.bindActionView(infoView, orderData, operateLayout);
        }
    }

    private void updateOperateByState() {
        // The completion button is hidden first; the state 2 and 3 layouts show it again only for
        // completion orders that still need completion.
        completionButton.setVisibility(View.GONE);
        if (viewState == 1) {
            infoLayout.setRobView();
            applyWaitingLayout();
        } else if (viewState == 2) {
            applyTakenLayout();
        } else if (viewState == 3) {
            applyDeliveredLayout();
        } else if (viewState == 4) {
            applyCompletedLayout();
        }
    }


    // Distances below 1 are shown in metres, otherwise with two decimals
    private String buildDistanceText(String prefix, float distance) {
        // For example 0.75 yields the prefix followed by 750, and 3.456 the prefix followed by
        // AppUtils' two-decimal form.
        return distance < 1 ? prefix + (int) (distance * 1000) + "" : prefix + AppUtils.formatFloatTwoDecimals(distance) + "";
    }

    // True when there is no release deadline or it has already passed
    private boolean isReleaseWindowClosed() {
        // Without order data the window counts as closed.
        if (orderData == null) return true;
        long releaseTime = AppUtils.parseTimeMillis(orderData.getRe_time());
        // A parsed time of 0 gives closed; a current time at or before the release time gives open
        // (false); any later time gives closed.
        return !(releaseTime != 0 && System.currentTimeMillis() <= releaseTime);
    }

    private boolean hasMultiStops() {
        // Order type 1 with more than two stops: three stops gives true, two gives false, and
        // other types give false.
        return orderType == 1 && orderData != null && orderData.getL_dist() != null
                && orderData.getL_dist().size() > 2;
    }


    private void refreshAll() {
        // Timers, tips flag and pick time come first, then the state layout, which needs the
        // address adapter created in setupAddressList.
        refreshTimeDisplay();
        checkTips();
        setPickTime();
        updateOperateByState();
    }

    private void showTimer(String deadline, int type) {
        // 10 * 60 = 600 in viewState 2 and 15 * 60 = 900 otherwise, handed to OrderCountdown with
        // the deadline and timer type.
        int overTimeThreshold = 2 == viewState ? 10 * 60 : 15 * 60;
        OrderCountdown.startCountdown(this, deadline, overTimeThreshold, infoLayout, null, type);
    }


    private void loadCount() {
        // Runs only when logged in; a response without data leaves the stored value untouched,
        // otherwise the count is saved under the key "count".
        if (AppUtils.isLoggedIn()) {
            ApiService.getCountInfo(new BaseResponseCallback<GetCountRes>(this) {
                @Override
                protected void onSuccess(GetCountRes countRes, String responseJson) {
                    GetCountData data = countRes.getData();
                    if (data == null) {
                        return;
                    }
                    SharedPrefsUtils.putInt("count", data.getCount());
                }

                @Override
                protected String getHttpTaskName() {
                    return "";
                }
            });
        }
    }

    /**
     * Completed layout: the more button appears only for delayed orders, and phone numbers only
     * when contact equals 1.
     */
    private void applyCompletedLayout() {

        if (isDelayed()) {
            inviteRecordView.setVisibility(View.GONE);
            moreImage.setVisibility(View.VISIBLE);
        } else {
            inviteRecordView.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
        }

        operateLayout.setVisibility(View.VISIBLE);
        refuseButton.setVisibility(View.GONE);
        operationButton.setVisibility(View.GONE);

        infoLayout.hideCountDownTime();

        addressAdapter.setPhoneVisible(orderData.getContact() == 1);

        // Tracked orders (is_track 1) bind the current action to the slide-bar hint; others bind
        // it to the operation button.
        if (orderData.getIs_track() == 1) {
            freightLayout.setVisibility(View.VISIBLE);

            infoView.setTextColor(Color.WHITE);
            OrderActionDispatcher.bindActionView(infoView, orderData, operateLayout);
        } else {
            freightLayout.setVisibility(View.GONE);
            OrderActionDispatcher.bindActionView(operationButton, orderData, operateLayout);
        }

    }

    private void setPickTime() {
        // Passes text_point straight to the info panel.
        String text_point = orderData.getText_point();
        infoLayout.setPickTime(text_point);
    }

    private void startDrawRoute() {
        // Needs latLngs from setupAddressList, so it runs after it in the success callback; each
        // load replaces the previous helper reference.
        if (orderData == null) return;
        routeDrawer = new RouteMapHelper(this, baiduMap, latLngs, false,
                mapView, null, orderData, orderDetailTag);
        routeDrawer.setupMap();
    }

    private void bindOrderInfo() {
        // Multi-stop orders show the order set id instead of the single order id.
        if (hasMultiStops()) {
            infoLayout.setOrderId("" + orderData.getOrder_set_id());
        } else {
            infoLayout.setOrderId(orderData.getOrder_id());
        }

        // Skill id 1009 outside viewState 4 calls setIsHelpMeBuy on the panel.
        if (orderData.getSkill_id() == 1009 && viewState != 4) {
            infoLayout.setIsHelpMeBuy();
        }


        infoLayout.setRoundHead(orderData.getCustomer_pic(), orderData.getCustomer_gender());
        infoLayout.setUserName(orderData.getCustomer_name());
        infoLayout.setOrderContent(orderData.getOrder_info());
        infoLayout.setPayInfo(orderData.getPay_info());
        infoLayout.setServiceMoney(orderData.getCourier_income());
        infoLayout.setGoodsTime(orderData.getTime_point(), orderData, viewState);
        infoLayout.setOrderIdVisible(true);
        infoLayout.setRemark(orderData.getOther_info());
        infoLayout.setIsReceipt(orderData.getType() == 2);
        infoLayout.setVoiceUrl(orderData.getVoice_url());
    }


    private void showFetchTime(String fetch_time, OrderInfoLinearLayout infoLayout) {
        // Starts the countdown from fetch_time on the info panel.
        OrderCountdown.startDeliveryCountdown(this, fetch_time, infoLayout);
    }

    /**
     * Waiting layout for viewState 1: the operation button is shown, while the timeline, status
     * row, more button, invite record and phone numbers are hidden.
     */
    private void applyWaitingLayout() {
        shaftLayout.setVisibility(View.GONE);
        orderStatusLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        operationButton.setVisibility(View.VISIBLE);
        operationButton.setText("");
        addressAdapter.setPhoneVisible(false);
        inviteRecordView.setVisibility(View.GONE);
        moreImage.setVisibility(View.GONE);
    }

    private void applyOperateButtons() {
        OrderCountdown.startGrabButtonTask(this, orderData, hasMultiStops(),
                operationButton, refuseButton, operateLayout);
    }

    private void applyTakenLayout() {
        // Status 15 on an untracked order starts the grab countdown on the operation and refuse
        // buttons.
        if (deliveryStatus == 15 && orderData.getIs_track() != 1) {
            OrderCountdown.startGrabCountdown(this, orderData, operationButton,
                    refuseButton, operateLayout);
        }
        inviteRecordView.setVisibility(View.GONE);
        moreImage.setVisibility(View.VISIBLE);
        moreImage.setImageResource(R.drawable.qf_more_big);

        // Tracked orders act through the slide bar, so the operation button is hidden; untracked
        // ones get an enabled operation button and no refuse button.
        if (orderData.getIs_track() == 1) {
            freightLayout.setVisibility(View.VISIBLE);
            operationButton.setVisibility(View.GONE);
            OrderActionDispatcher.bindActionView(infoView, orderData, operateLayout);
            infoView.setTextColor(Color.WHITE);
        } else {
            freightLayout.setVisibility(View.GONE);
            OrderActionDispatcher.bindActionView(operationButton, orderData, operateLayout);
            operationButton.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            operationButton.setEnabled(true);
        }

        operateLayout.setVisibility(View.VISIBLE);
        // Cancel is offered only for direct-accept orders; this method never hides it again
        // itself.
        if (isDirectAccept()) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // The release option follows canRelease on every layout pass.
        if (canRelease()) {
            infoLayout.setShowRelease(true);
        } else {
            infoLayout.setShowRelease(false);
        }

        if (orderData.isCompleteOrder() && orderData.isOrderNeedCompletion()) {
            completionButton.setVisibility(View.VISIBLE);
        } else {
            completionButton.setVisibility(View.GONE);
        }
    }

    private void setupTimeShaft() {
        // orderStateView ends up showing the name of the last entry whose time is non-empty: with
        // times set at entries 0 and 1 and empty at 2, entry 1's name shows; with none set, the
        // text is left unchanged.
        List<OrderDetailBean.DataBean.LTimeBean> lTime = orderData.getL_time();
        for (int i = 0; i < lTime.size(); i++) {
            if (!TextUtils.isEmpty(lTime.get(i).getT())) {
                orderStateView.setText(lTime.get(i).getN());
            }
        }

        OrderTimeAdapter orderTimeAdapter = new OrderTimeAdapter(NewOrderDetatlActivity.this, R.layout.shaft_view, lTime);
        timeShaftList.setAdapter(orderTimeAdapter);
        timeShaftList.setLayoutManager(new LinearLayoutManager(NewOrderDetatlActivity.this));
    }


    /**
     * Delivered layout for viewState 3: the release option is always hidden here, and the action
     * binds to the slide bar or the operation button by is_track as in the other states.
     */
    private void applyDeliveredLayout() {
        moreImage.setVisibility(View.VISIBLE);
        inviteRecordView.setVisibility(View.GONE);
        moreImage.setImageResource(R.drawable.qf_more_big);
        infoLayout.setShowRelease(false);
        if (orderData.getIs_track() == 1) {
            freightLayout.setVisibility(View.VISIBLE);
            infoView.setTextColor(Color.WHITE);
            OrderActionDispatcher.bindActionView(infoView, orderData, operateLayout);
        } else {
            freightLayout.setVisibility(View.GONE);
            OrderActionDispatcher.bindActionView(operationButton, orderData, operateLayout);
            operationButton.setEnabled(true);
        }

        // order_price_flag 0 shows an active refuse button plus the collection banner, 1 shows it
        // greyed with its click listener removed, and other values hide it.
        if (orderData.getOrder_price_flag() == 0) {
            operateLayout.setVisibility(View.VISIBLE);

            refuseButton.setVisibility(View.VISIBLE);
            refuseButton.setOnClickListener(this);
            refuseButton.setBackgroundResource(R.drawable.selector_btn_yellow);
            collectionLayout.setVisibility(View.VISIBLE);
            refuseButton.setText("");
        } else if (orderData.getOrder_price_flag() == 1) {
            operateLayout.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.VISIBLE);
            refuseButton.setBackgroundColor(ResourceUtils.getColor(R.color.qf_text_bc));
            refuseButton.setText("");
            refuseButton.setOnClickListener(null);
        } else {
            refuseButton.setVisibility(View.GONE);
        }

        // The length check keeps substring(0, 3) from throwing on pay info shorter than three
        // characters; on a prefix match the banner is shown with text chosen by skill id.
        if (orderData.getPay_info().length() >= 3 && orderData.getPay_info().substring(0, 3).equals("")) {
            collectionLayout.setVisibility(View.VISIBLE);
            if (orderData.getSkill_id() == 1009) {
                collectionView.setText("");
            } else {
                collectionView.setText("");
            }
        } else {
            // Without the prefix match only skill id 1009 shows the banner.
            if (orderData.getSkill_id() == 1009) {
                collectionLayout.setVisibility(View.VISIBLE);
                collectionView.setText("");
            } else {
                collectionLayout.setVisibility(View.GONE);
            }
        }

        if (orderData.isCompleteOrder() && orderData.isOrderNeedCompletion()) {
            completionButton.setVisibility(View.VISIBLE);
        } else {
            completionButton.setVisibility(View.GONE);
        }
    }

    private void refreshTimeDisplay() {
        // Status 2 starts timer type 0, 3 type 1, 4, 6 and 15 start none, and every other status
        // starts type 2, all from d_time.
        switch (deliveryStatus) {
            case 2:
                showTimer(orderData.getD_time(), 0);
                break;
            case 3:
                showTimer(orderData.getD_time(), 1);
                break;
            case 4:
            case 6:
                break;
            case 15:
                break;
            default:
                showTimer(orderData.getD_time(), 2);
                break;
        }

        // Status 15 uses the fetch-time countdown instead of the deadline timer.
        if (deliveryStatus == 15) {
            showFetchTime(orderData.getFetch_time(), infoLayout);
        }
    }

    private void checkTips() {
        // Marks tips when either the tip or the bonus amount is non-zero; nothing in this class
        // clears the mark.
        if (orderData.getOrder_tips() != 0 || orderData.getOrder_bonus() != 0) {
            infoLayout.setIsTips(true);
        }
    }

    private void showCancelConfirm() {
        // Confirming runs cancelOrderRequest.
        DialogUtils.showConfirmDialog(NewOrderDetatlActivity.this,
                "",
                "根据骑士等级，每天最多有1-3次取消机会，超出后将无法取消，确定要取消此接单吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrderRequest();
                    }
                });
    }

    private boolean isDelayed() {
        // Reads orderData unchecked, so it is called only once an order has loaded.
        return orderData.getDelay_status() == 1;
    }

    private boolean canRelease() {
        // For example status 15 with release_control 1 and the current time before re_time gives
        // true; status 3 gives false whatever the other fields hold.
        return orderData != null
                && (orderData.getDelivery_status() == 2 || orderData.getDelivery_status() == 15 )
                && orderData.getRelease_control() == 1 && !isReleaseWindowClosed();
    }

    private void showGrabbedDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (isFinishing()) return;
        View dialogView = View.inflate(NewOrderDetatlActivity.this, R.layout.qf_dialog_warning, null);
        TextView titleView = dialogView.findViewById(R.id.tv_dialog_title);
        titleView.setText("");

        TextView textView = dialogView.findViewById(R.id.tv_dialog_msg);
        textView.setText("订单已被抢，下次手快点!");

        // Hiding the cancel button and its divider leaves a single confirm button, which leads to
        // onDialogSure.
        dialogView.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        dialogView.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);

        TextView sure = dialogView.findViewById(R.id.tv_dialog_sure);
        sure.setText("");

        grabbedDialog = DialogUtils.showCancelableViewDialog(this, dialogView, false);
        sure.setOnClickListener(view -> onDialogSure(view));
    }

    private boolean hasTransferChances() {
        // True only with order data and a positive sc count.
        return orderData != null && orderData.getSc() > 0;
    }

    private void cancelOrderRequest() {
        // The flag blocks duplicate taps; onBeforeHandleResult clears it on any result, so a
        // failed attempt can be retried.
        if (cancelPending) {
            return;
        }
        cancelPending = true;
        // Operation code 3 is sent with the ship id from the Intent.
        ApiService.operateTask(3, shipId,
                new BaseResponseCallback<SimpleResultBean>(NewOrderDetatlActivity.this) {
                    @Override
                    protected void onSuccessButNotOk(SimpleResultBean resultBean) {
                        // A rejected cancel shows the server's error text, if any, and keeps the
                        // page open.
                        String respMsg = resultBean.getResperr();
                        if (!TextUtils.isEmpty(respMsg)) {
                            DialogUtils.showWarningDialog(
                                    NewOrderDetatlActivity.this,
                                    "",
                                    respMsg,
                                    "", false);
                        }
                    }

                    @Override
                    protected void onSuccess(SimpleResultBean responseObj, String responseJson) {
                        ToastHelper.showDefault("");
                        // After a successful cancel the page closes: at once without a message, or
                        // when the message dialog is dismissed; if no dialog comes back it closes
                        // straight away.
                        String respMsg = responseObj.getRespmsg();
                        if (!TextUtils.isEmpty(respMsg)) {
                            androidx.appcompat.app.AlertDialog dialog = DialogUtils.showWarningDialog(
                                    NewOrderDetatlActivity.this,
                                    "",
                                    respMsg, "", false);
                            if (dialog != null) {
                                DialogUtils.setDismissListener(dialog, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                finish();
                                            }
                                        }

                                );
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        cancelPending = false;
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }
                });
    }

    /**
     * Sends operation code 1 for the loaded ship; called after each successful load of a
     * direct-accept order, with the pending flag stopping a reload from sending a second request
     * while one is in flight.
     */
    private void autoConfirm() {
        if (orderData == null) {
            return;
        }
        if (autoConfirmPending) {
            return;
        }
        autoConfirmPending = true;
        ApiService.operateTask(1,
                orderData.getShip_id(),
                new BaseResponseCallback<SimpleResultBean>(NewOrderDetatlActivity.this) {
                    @Override
                    protected void onBeforeHandleResult() {
                        super.onBeforeHandleResult();
                        autoConfirmPending = false;
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(SimpleResultBean responseObj, String responseJson) {
                        autoConfirmPending = false;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "订单详情自动确认订单";
                    }
                });
    }

    private void openCompletion(OrderInfo order) {
        // Opens AddOrderFragment inside NewPageActivity with the order and ship ids; request code
        // 291 brings the result back through onActivityResult.
        Intent intent = new Intent(this, NewPageActivity.class);
        intent.putExtra("intent_back", "");
        intent.putExtra("fragmentName", AddOrderFragment.class.getName());
        intent.putExtra("key_order_id", order.getOrderIdCompat());
        intent.putExtra("key_ship_id", order.getShipIdCompat());
        startActivityForResult(intent, requestCodeOrder);
    }

    private void requestOrderDetail(final int type, String orderId, int shipId) {
        // Fetches the order and, on success, drives the whole page rebuild; the orderId and shipId
        // used below are these parameters.
        ApiService.getOrderDetail(type, orderId, shipId,
                new BaseResponseCallback<DataResponse<OrderDetailBean>>(NewOrderDetatlActivity.this) {
                    private void reset() {
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        reset();
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }

                    @Override
                    protected void onSuccess(DataResponse<OrderDetailBean> responseObj, String responseJson) {
                        // Only a non-null response with data updates the page; anything else
                        // leaves the current display as it is.
                        if (responseObj != null && responseObj.getData() != null) {
                            orderData = responseObj.getData().getData();
                            // An order taken by someone else stops here after orderData is stored:
                            // nothing is rebuilt, and the dialog closes the page.
                            if ("grabed".equals(responseObj.getData().getStatus())) {
                                grabbed = true;
                                showGrabbedDialog();
                                return;
                            }
                            // Order matters: viewState has to be set before the views that read
                            // it, the address adapter before refreshAll, and latLngs before
                            // startDrawRoute.
                            computeViewState();
                            infoLayout.setOrderDetail(orderData);
                            setupTimeShaft();
                            bindOrderInfo();
                            setupAddressList();
                            startDrawRoute();
                            refreshAll();
                            if (isDirectAccept()) {
                                autoConfirm();
                            }

                            // Status 22 also opens CostConfirmActivity with the income, ship
                            // distance and the ids of this request, on every load that sees that
                            // status.
                            if (orderData.getDelivery_status() == 22) {
                                Intent intent = new Intent(NewOrderDetatlActivity.this, CostConfirmActivity.class);
                                intent.putExtra("order_expense",orderData.getCourier_income());
                                intent.putExtra("ship_distance",orderData.getShip_distance());
                                intent.putExtra("order_id",orderId);
                                intent.putExtra("ship_id",shipId);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    protected void onHttpStart() {

                    }
                });
    }

    private boolean isDirectAccept() {
        // Direct accept means accept_type equals 3 on loaded order data.
        return orderData != null && orderData.getAccept_type() == 3;
    }

    // Maps the order's delivery status to the page's view state
    private void computeViewState() {
        // For example status 15 gives viewState 2, 3 gives 3, 22 gives 4, and an unlisted status
        // such as 7 gives 1.
        int delivery = orderData.getDelivery_status();
        deliveryStatus = delivery;
        if (delivery == 2 || delivery == 14 || delivery == 15) {
            viewState = 2;
        } else if (delivery == 3) {
            viewState = 3;
        } else if (delivery == 4 || delivery == 6 || delivery == 22 || delivery == 23) {
            viewState = 4;
        } else {
            viewState = 1;
        }
    }

    public void showLoading(String message) {
        // DialogHelper receives the stored dialog and its return value replaces it, so repeated
        // calls reuse one reference.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, this, message);
    }

    public void dismissLoading() {
        DialogUtils.dismissDialog(progressDialog);
    }

    public String formatKm(double distance) {
        // The "0.00" pattern gives exactly two decimals, so 2 becomes "2.00" and 0.5 "0.50"; a new
        // formatter per call uses the default locale's symbols.
        return new DecimalFormat("0.00").format(distance);
    }

}
