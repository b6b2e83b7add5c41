/*
 * Shows the orders a courier can grab, loads them from the server and lets the courier filter,
 * search, sort and grab them. refresh() is the main entry point: it waits for the upgrade flow and
 * for on-duty status, then posts a runnable that maps the static selectedFilter to loadOrders
 * arguments. loadOrders sends two requests side by side, one for available orders and one for
 * orders already taken. When both have answered, each available order gets its best score against
 * the taken ones. New orders are de-duplicated through orderIds and merged in place into the
 * orders list that the adapter and SortView share. Location updates, reverse geocoding, a login
 * broadcast receiver and EventBus events all feed back into this same refresh path.
 */
package net.belmelor.kfwknight.ui.rushorder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.permissions.XXPermissions;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.Job;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.OrderListBeanV2;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.upgrde.AppUpdater;
import net.belmelor.kfwknight.global.upgrde.DownloadCallbackRegistry;
import net.belmelor.kfwknight.global.upgrde.ResultCallback;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.permission.PermissionRequestHandler;
import net.belmelor.kfwknight.services.RushOrderController;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.OrderDetail.RushOrderHandler;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.dialog.DialogFactory;
import net.belmelor.kfwknight.ui.dialog.TemperatureUploadDialog;
import net.belmelor.kfwknight.ui.impl.SimpleTextWatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.IntHolder;
import net.belmelor.kfwknight.ui.mytasks.kfw.MessageDetailHolder;
import net.belmelor.kfwknight.ui.mytasks.kfw.StringHolder;
import net.belmelor.kfwknight.ui.mytasks.leaderassign.AssignOrderFragment;
import net.belmelor.kfwknight.ui.profile.fragment.RushOrderSettingFragment;
import net.belmelor.kfwknight.ui.rushorder.adapter.OrderListV2Adapter;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.ScoreUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.ThrottledClickListener;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.view.BackgroundDarkPopupWindow;
import net.belmelor.kfwknight.view.sortview.SortConstant;
import net.belmelor.kfwknight.view.sortview.SortView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.PermissionCallback;
import dialog.DialogCloser;
import callback.OrderActionListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements the SmartRefreshLayout pull and load-more listeners and OrderActionListener, which
 * receives the grab and assign actions from list rows. It also implements a checked-change
 * callback whose body does nothing; the appointment switch is wired to onAppointmentToggled
 * instead.
 */
public class RushOrderFragment extends BaseLayoutFragment
        implements OnRefreshListener,
        OnLoadMoreListener,
        OrderActionListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Passed to the SortView so its sorting is tied to this order category.
     */
    public static final String ORDER_CATEGORY = "RushOrder";
    /**
     * Static and created lazily by getInstance, so every caller of getInstance gets the same
     * fragment object until the process ends.
     */
    private static RushOrderFragment instance;

    private FrameLayout loadingLayout;
    private EditText searchEditText;

    private TextView emptyView;
    private RecyclerView orderRecyclerView;
    private OrderListV2Adapter orderAdapter;
    private TextView tipsView;
    /**
     * Stamped when a free-order request starts. onRefresh and onLoadMore use it to keep requests
     * at least 1500 ms apart.
     */
    private long lastRequestTime;
    private ToggleButton ttsSwitch;
    private SortView sortView;
    private AnimationDrawable loadingAnimation;
    /**
     * Created once inside refresh and reused afterwards. Because it reads selectedFilter each time
     * it runs, not when it is built, the latest filter choice is the one sent.
     */
    private Runnable refreshRunnable;
    private LoginStateReceiver loginReceiver;

    private SmartRefreshLayout refreshLayout;
    /**
     * Set by showAddress and set to null whenever the latitude times the longitude is zero. The
     * location text opens a map only while this is non-null.
     */
    private LatLng currentLatLng;
    /**
     * The last address string passed to showAddress, including fallback messages and the empty
     * string set while a location request is pending.
     */
    private CharSequence locationText;
    private GeoCoder geoCoder;
    /**
     * True between requestLocationIfNeeded and the next showAddress. While it is set, further
     * location requests are ignored, and it makes showAddress show its result toast.
     */
    private boolean locating;
    /**
     * Stamped only when a requested location finishes. requestLocationIfNeeded refuses new
     * requests for 30 seconds after this time.
     */
    private long lastLocateTime;
    /**
     * Supplied from outside through setController and used only by startOrderFlow.
     */
    private RushOrderController controller;
    private View permissionView;
    private TextView titleView;
    /**
     * Position of the merchant chosen in the filter popup. It is static, so it outlives the
     * fragment, and logout resets it to zero.
     */
    private static int selectedMerchantIndex = 0;
    /**
     * Merchant id sent as loadOrders' first argument when selectedFilter is 2. The logout receiver
     * does not reset it.
     */
    private static int selectedMerchantId = 0;
    /**
     * Current filter, from 0 to 5: all, dedicated delivery, one merchant, errand, substitute
     * driving, freight. refresh's runnable and the popup both read it, and logout resets it to 0.
     */
    private static int selectedFilter = 0; //是全部还是专送还是商家订单
    private BackgroundDarkPopupWindow filterPopup;
    /**
     * Latest data block from a successful free-order response. The popup builds its merchant list
     * from it and wires the merchant and dedicated-delivery rows only when it is non-null.
     */
    private FreeOrderListBean.DataBean orderData;
    private SpecialOrderRecyAdapter merchantAdapter;
    /**
     * Off-duty prompt. A null value means no prompt is showing, which stops refresh from stacking
     * a second dialog; refresh dismisses it and clears it once the courier is on duty again.
     */
    AlertDialog offDutyDialog;
    private View anchorView;
    /**
     * Orders the courier has already taken, filled by the second request in loadOrders and used as
     * the reference set for scoreOrders.
     */
    List<Order> assignedOrders;
    private TextView locationView;
    Handler searchHandler = AppState.getHandler();

    public void setController(RushOrderController controller) {
        this.controller = controller;
    }

    /**
     * The one list the main adapter and SortView are bound to. It is changed in place (added to,
     * removed from, replaced in), so both always see the same contents.
     */
    List<FreeOrderListBean.DataBean.OrdersBean> orders = new ArrayList<>();
    /**
     * Matches from the last keyword search. While a search is active the adapter is bound to this
     * list instead of orders.
     */
    List<FreeOrderListBean.DataBean.OrdersBean> searchResults = new ArrayList<>();
    private final Handler handler = AppState.getHandler();
    /**
     * Kept in a field so that the same listener instance added in startLocation can be removed in
     * onDestroy.
     */
    private final BDLocationListener locationListener = this::onLocationChanged;

    private void onLocationChanged(BDLocation location) {
        handleLocation(location);
    }

    /**
     * Turns a location fix into displayed text. If the SDK gave an address, it is shown as a
     * success. If not, a fallback message is chosen; with positive coordinates, for example 30.5
     * and 114.3, a reverse geocode is tried first. With zero or negative coordinates the fallback
     * is shown straight away, flagged as a failure.
     */
    private void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        Logger.debug(location + "");

        String rawAddress = location.getAddrStr();
        // An empty address decides two things: which fallback message to use, and whether a
        // reverse geocode is worth trying.
        boolean noAddress = TextUtils.isEmpty(rawAddress);
        if (noAddress) {
            // The fallback wording depends on connectivity, so the user is told either to check
            // location permission and position, or to connect to a network.
            if (AppEnvUtils.isNetworkConnected()) {
                rawAddress = "当前地址无效,请确认打开定位权限并尽量处在开阔的位置重新定位";
            } else {
                rawAddress = "当前无网络,请连接网络后尝试重新定位";
            }
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Only a fix with a strictly positive latitude and longitude triggers geocoding. A 0,0 fix
        // goes directly to showAddress as a failure.
        if (noAddress && latitude > 0 && longitude > 0) {
            // Copied into a local variable that never changes, so the anonymous listener below can
            // capture it.
            String fallback = rawAddress;
            reverseGeocode(latitude, longitude, new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // With no result at all, the fallback message is shown and flagged as a
                    // failure.
                    if (reverseGeoCodeResult == null) {
                        showAddress(false, fallback, latitude, longitude);
                        return;
                    }

                    // The formatted address is preferred when it is not empty. The
                    // component-by-component build below is used only when it is empty.
                    String address = reverseGeoCodeResult.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        showAddress(true, address, latitude, longitude);
                        return;
                    }

                    // Without an address detail there is nothing to build from, so the fallback is
                    // shown.
                    ReverseGeoCodeResult.AddressComponent detail = reverseGeoCodeResult.getAddressDetail();
                    if (detail == null) {
                        showAddress(false, fallback, latitude, longitude);
                        return;
                    }

                    // Null parts become empty strings so the builder never adds the text "null".
                    String province = AppUtils.emptyIfNull(detail.province);
                    String city = AppUtils.emptyIfNull(detail.city);
                    // The city is skipped when it equals the province, which avoids doubled names.
                    // Example: province "X", city "X", district "Y" gives "XY", not "XXY".
                    String composed = new StringBuilder()
                            .append(province)
                            .append(city.equals(province) ? "" : city)
                            .append(AppUtils.emptyIfNull(detail.district))
                            .append(AppUtils.emptyIfNull(detail.street))
                            .append(AppUtils.emptyIfNull(detail.streetNumber))
                            .toString();

                    // If every part was empty, the composed text has length 0. The fallback is
                    // then shown and flagged as a failure.
                    boolean fallbackNeeded = composed.length() == 0;
                    showAddress(!fallbackNeeded, fallbackNeeded ? fallback : composed, latitude, longitude);
                }
            });
            return;
        }

        showAddress(!noAddress, rawAddress, latitude, longitude);
    }

    /**
     * Creates the GeoCoder only once and keeps it until onDestroy destroys it. Each call replaces
     * the result listener, so a result is delivered to the listener of the most recent call.
     */
    private void reverseGeocode(double latitude, double longitude, OnGetGeoCoderResultListener listener) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /**
     * A stored user id above zero counts as logged in. A missing id reads as 0 or less and counts
     * as logged out.
     */
    private boolean isLoggedIn() {
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    public static RushOrderFragment getInstance() {
        if (instance == null) {
            instance = new RushOrderFragment();
        }
        return instance;
    }

    /**
     * Only courier status 3 counts as off duty; every other stored value, including a missing one,
     * counts as on duty.
     */
    public boolean isCourierOnDuty() {
        return SharedPrefsUtils
                .getInt("courier_status") != 3;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_rush_order;
    }

    /**
     * Finds and wires all views, then checks location permission, which needs permissionView to be
     * bound first. The loading icon's background is cast to AnimationDrawable, so the layout must
     * give it one. The SortView is handed the live orders list before any data arrives.
     */
    @Override
    protected void bindViews(View root) {
        permissionView = root.findViewById(R.id.rl_permission_view);

        tipsView = root.findViewById(R.id.tv_tips);
        // Setting the view selected lets a marquee-style TextView scroll its text.
        tipsView.setSelected(true);
        tipsView.setOnClickListener(this);
        searchEditText = root.findViewById(R.id.et_search);
        anchorView = root.findViewById(R.id.order_anchor);
        locationView = root.findViewById(R.id.tv_location);
        titleView = root.findViewById(R.id.tv_title);
        View refreshLocationView = root.findViewById(R.id.tv_refresh_location);
        refreshLayout = root.findViewById(R.id.swipe_container);
        orderRecyclerView = root.findViewById(R.id.lv_order);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = root.findViewById(R.id.tv_empty);
        ttsSwitch = root.findViewById(R.id.switch_tts);
        sortView = root.findViewById(R.id.sort_view);
        sortView.hidePlan();
        sortView.setOrderCategory(ORDER_CATEGORY);
        sortView.setSortItems(SortConstant.createSortItemsForStateTakeOrder());
        sortView.setItemData(orders);

        loadingLayout = root.findViewById(R.id.fl_loading);
        loadingLayout.setOnClickListener(this);
        ImageView loadingIcon = root.findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        // With automatic load-more turned off, onLoadMore runs only when the user pulls up on the
        // footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(root.getContext())
                .setColorSchemeColors(ContextCompat.getColor(root.getContext(), R.color.qf_green)));
        refreshLayout.setRefreshFooter(new ClassicsFooter(root.getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        titleView.setOnClickListener(this);
        refreshLocationView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        ttsSwitch.setOnCheckedChangeListener(this::onAppointmentToggled);
        // Debounces the search box. Each change cancels whatever is pending and schedules a search
        // 600 ms later, so typing "a" then "ab" quickly runs a single search for "ab". Clearing
        // the box immediately rebinds the full list.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The null token removes every pending callback and message on this handler, not
                // only earlier search runnables.
                searchHandler.removeCallbacksAndMessages(null);
                // Trimming means a query of only spaces counts as empty and resets the list.
                final String keyword = searchEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(keyword)) {
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchOrders(keyword);
                        }
                    }, 600);
                } else {
                    resetAdapter();
                }
            }
        });
        root.findViewById(R.id.img_setting).setOnClickListener(this);
        checkLocationPermission(root);
        // Registered under the "UPGRADE" key. When the upgrade flow reports back, the
        // upgradeDismissed flag is set first, and only then does refresh stop returning early.
        DownloadCallbackRegistry.getInstance().register("UPGRADE", new ResultCallback() {
            @Override
            public void onResult(@Nullable Object result) {
                AppUpdater.upgradeDismissed = true;
                refresh();
            }

        });
    }

    /**
     * The preference key combines the stored mobile number with a string resource, so each account
     * keeps its own setting. removeDuplicates reads the same key to drop appointment orders. The
     * refresh afterwards applies the new setting to orders that arrive later.
     */
    private void onAppointmentToggled(CompoundButton buttonView, boolean isChecked) {
        String appointmentKey = SharedPrefsUtils.getString("mobile")
                + getString(R.string.rush_order_list_appointment);
        ToastHelper.showDefault(isChecked ? "" : "");
        SharedPrefsUtils.putBoolean(appointmentKey, isChecked);
        refresh();
    }

    /**
     * Static entry point that forwards a permission result to the given fragment.
     */
    public static void onLocationPermissionResult(RushOrderFragment fragment, List permissions,
                                                  boolean allGranted) {
        fragment.onLocateRequested(permissions, allGranted);
    }

    /**
     * A denied result is ignored, so the permission panel stays visible. A granted one hides the
     * panel and starts location updates.
     */
    private void onLocateRequested(List permissions, boolean locationGranted) {
        if (!locationGranted) {
            return;
        }
        if (permissionView != null) {
            permissionView.setVisibility(View.GONE);
        }
        startLocation();
    }

    private void onOrderItemClick(FreeOrderListBean.DataBean.OrdersBean order, int position) {
        openOrderDetail(order, position);
    }

    /**
     * A plain case-sensitive substring test on each order's search text. The throws clause lets it
     * be used directly as an RxJava filter predicate.
     */
    private static boolean matchesSearch(String keyword, FreeOrderListBean.DataBean.OrdersBean order) throws Exception {
        return order.getSearchText().contains(keyword);
    }

    /**
     * Sorts by fuzzy partial-match score, highest first. Example: first scores 80, second scores
     * 95, so 95 - 80 = 15 is positive and second comes first. Scores stay within 0 to 100, so the
     * subtraction cannot overflow.
     */
    private static int compareSearchScore(String keyword,
                                          FreeOrderListBean.DataBean.OrdersBean first,
                                          FreeOrderListBean.DataBean.OrdersBean second) {
        return FuzzySearch.partialRatio(keyword, second.getSearchText()) -
                FuzzySearch.partialRatio(keyword, first.getSearchText());
    }

    /**
     * The delayed refresh from onRefresh or onLoadMore, if any. It is cancelled before being
     * replaced, so at most one is pending.
     */
    Job refreshJob;
    /**
     * Tells updateOrderList whether new orders go at the head (pull to refresh) or the tail (load
     * more). Other callers of refresh reuse whatever value was set last.
     */
    boolean loadFromTop = true;

    /**
     * Keeps requests at least 1500 ms apart. Example: the last request started 400 ms ago, so the
     * delay is 1100 and refresh is scheduled. 2000 ms ago gives -500, so refresh runs now. When
     * logged out, the header is closed as failed and the loading overlay hidden. Several callers
     * pass null, and the parameter is never used.
     */
    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        if (!isLoggedIn()) {
            this.refreshLayout.finishRefresh(false);
            hideOrderLoading();
            return;
        }
        loadFromTop = true;
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        long delay = 1500 - elapsed;
        if (delay > 0) {
            if (refreshJob != null) {
                refreshJob.cancel();
            }
            refreshJob = com.lrz.coroutine.handler.CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN,
                    RushOrderFragment.this::refresh,
                    delay);
        } else {
            refresh();
        }
    }

    /**
     * Same throttle as onRefresh, but it sets loadFromTop to false so the results are appended. No
     * page number is sent; the request carries the ship ids of the orders already listed.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!isLoggedIn()) {
            this.refreshLayout.finishLoadMore(false);
            hideOrderLoading();
            return;
        }

        loadFromTop = false;
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        long delay = 1500 - elapsed;
        if (delay > 0) {
            if (refreshJob != null) {
                refreshJob.cancel();
            }
            refreshJob = com.lrz.coroutine.handler.CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN,
                    RushOrderFragment.this::refresh,
                    delay);
        } else {
            refresh();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id. The tips, loading, title, refresh-location, location,
        // empty and settings views all use this fragment as their click listener.
        switch (view.getId()) {
            case R.id.tv_title:
                showOrderFilterPopup();
                break;
            case R.id.img_setting:

                // Opens the rush-order settings screen inside the generic page activity, which is
                // told the fragment class name.
                Intent intent = new Intent(getContext(), NewPageActivity.class);
                intent.putExtra("fragmentName", RushOrderSettingFragment.class.getName());
                intent.putExtra("intent_back", "");
                startActivity(intent);
                break;
            case R.id.tv_empty:
                // Tapping the empty view goes through the same throttled path as a pull to
                // refresh.
                manualRefresh = true;
                onRefresh(null);
                break;
            case R.id.tv_location:
                // The map opens only when showAddress stored usable coordinates. Otherwise the tap
                // does nothing.
                if (currentLatLng != null) {
                    String location = String.format("%s", locationText);

                    LogUtils.d("");
                    AnalyticsUtils.onEvent(getActivity(), "home_map_click");
                    AppUtils.openMapWithAddress(getActivity(), currentLatLng, location);
                }
                break;
            case R.id.tv_refresh_location:
                // The location request is itself throttled to once every 30 seconds. The order
                // list reloads regardless.
                manualRefresh = true;
                requestLocationIfNeeded();
                refresh();
                break;
            case R.id.tv_tips:
                showTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate. The matching unregister happens in onDestroyView.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerLoginReceiver registers only once, because it checks for an existing receiver.
        // onDestroy unregisters it from the same application context.
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener instance that startLocation added, so location updates stop
        // reaching this fragment.
        LocationManager2.getInstance().removeListener(locationListener);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // Must use the application context, because that is the context the receiver was
        // registered on.
        KfwApplication.getApp().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onDestroyView() {
        // Cancels any server-scheduled automatic refresh so it cannot run once the view is gone.
        handler.removeCallbacks(refreshTask);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.noOpReportA("orders_page");
    }

    /**
     * Without both location permissions it returns early and leaves the permission panel on
     * screen. Otherwise it hides the panel, and if the user is logged in and the fragment is not
     * hidden it reloads and reports the page. It then restores the appointment switch. If that
     * changes the switch state, its listener runs and triggers another refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!XXPermissions.isGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            return;
        }
        if (permissionView != null) {
            permissionView.setVisibility(View.GONE);
        }
        if (!isLoggedIn()) {
            return;
        }
        Log.d("rush_order", "onResume: visible = " + isVisible());
        if (!isHidden()) {
            refresh();
            AnalyticsUtils.noOpReportB("orders_page");
        }
        boolean showAppointment = SharedPrefsUtils.getBoolean(
                SharedPrefsUtils.getString("mobile")
                        + getString(R.string.rush_order_list_appointment));
        ttsSwitch.setChecked(showAppointment);
    }

    /**
     * Set by the empty-view and refresh-location taps, and cleared after a successful load or in
     * reloadOrders.
     */
    private boolean manualRefresh = false;
    /**
     * 临时去重用
     */
    HashSet<String> orderIds = new HashSet<>();
    /**
     * Both flags are reset when loadOrders starts and set once their own request ends in any way.
     * Scoring runs only when both are true, in whichever callback finishes second.
     */
    private boolean listLoaded = false;
    private boolean secondListLoaded = false;


    /**
     * Shows the loading overlay and hides the empty view so the two never overlap.
     */
    private void showOrderLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        loadingAnimation.start();
    }

    /**
     * The empty view is hidden here too; checkOrderEmpty decides later whether it should reappear.
     */
    private void hideOrderLoading() {
        loadingAnimation.stop();
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 判断订单列表数据是否为空
     */
    private void checkOrderEmpty() {
        // Only the full list counts, so an empty search result alone never shows this view.
        boolean empty = orders == null || orders.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 保持列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateOrderList(@Nullable List<FreeOrderListBean.DataBean.OrdersBean> result,
                                 List<Integer> invalidShipIds) {
        sortView.doSort();
        if (result != null) {
            if (loadFromTop) {
                // Example: with orders [A, B] and result [C], a pull to refresh gives [C, A, B]
                // and a load-more gives [A, B, C].
                orders.addAll(0, result);
            } else {
                orders.addAll(result);
            }
        }

        removeFilteredOrders(orders, invalidShipIds);
        // The sort listener is set again on every update; it only refreshes the adapter after a
        // sort.
        sortView.setOnSortListener(this::notifyAdapterChanged);
        computeDistances(orders);
        if (listLoaded && secondListLoaded) {
            scoreOrders(orders, assignedOrders);
        }

        // The main adapter is created on the first update and bound to orders. Later updates only
        // notify whichever adapter is current, and that may be a search adapter bound to
        // searchResults.
        if (orderAdapter == null) {
            orderAdapter = new OrderListV2Adapter(getActivity(), orders, this);
            orderAdapter.setOnItemClickListener((ordersBean, position) -> openOrderDetail(ordersBean, position));
            orderRecyclerView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        checkOrderEmpty();
    }

    /**
     * Ignores the list it is given and refreshes the adapter that is currently bound.
     */
    private void notifyAdapterChanged(List<FreeOrderListBean.DataBean.OrdersBean> ordersBeans) {
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    private void handleAutoFetch(boolean autoGrab, List<FreeOrderListBean.DataBean.OrdersBean> result) {
    }

    /**
     * 标记新到的订单，并在页面可见时提示新订单数量
     */
    private void markNewOrders(List<FreeOrderListBean.DataBean.OrdersBean> result) {
        for (FreeOrderListBean.DataBean.OrdersBean order : orders) {
            order.setNew(0);
        }
        if (result != null && !result.isEmpty()) {
            for (FreeOrderListBean.DataBean.OrdersBean order : result) {
                order.setNew(1);
            }
            int size = result.size();
            FragmentActivity activity = getActivity();
            boolean tabSelected = activity instanceof MainActivity
                    ? ((MainActivity) activity).isRushOrderTabSelected() : false;
            if (size > 0 && (isFullyVisible() || tabSelected) && !DialogCloser.isShowing()
                    && com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                // Long toast on a dark translucent background, placed 450 px above the centre of
                // the screen.
                ToastUtils.make().setBgColor(getResources().getColor(R.color.black_light_88)).setTextColor(Color.WHITE).setGravity(Gravity.CENTER, 0, -450)
                        .setDurationIsLong(true).show("" + size + "");
            }
        }
    }

    /**
     * Fills in each order's distance from the last known fix to the first stop in its distance
     * list. It does nothing when there is no fix or when either coordinate is exactly 0. Orders
     * without stops are skipped. DistanceUtil gives metres, so a result of 2500 is stored as 2.5.
     */
    private void computeDistances(List<FreeOrderListBean.DataBean.OrdersBean> orders) {
        if (orders == null) {
            return;
        }
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if (location == null) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (lat == 0 || lng == 0) {
            return;
        }
        LatLng current = new LatLng(lat, lng);
        for (FreeOrderListBean.DataBean.OrdersBean order : orders) {
            List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> distances = order.getL_dist();
            if (distances == null || distances.isEmpty()) {
                continue;
            }
            FreeOrderListBean.DataBean.OrdersBean.LDistBean target = distances.get(0);
            if (target == null) {
                continue;
            }
            LatLng deliver = new LatLng(target.getLat(), target.getLng());
            double distance = DistanceUtil.getDistance(current, deliver);
            target.setDist(distance / 1000);

        }

    }

    /**
     * 以已抢订单为参照给每个可抢订单打分，保留最高分
     */
    private void scoreOrders(List<FreeOrderListBean.DataBean.OrdersBean> ordersBeanList, List<Order> orderList) {
        if (ordersBeanList == null || ordersBeanList.isEmpty()) {
            return;
        }
        for (int i = 0; i < ordersBeanList.size(); i++) {
            FreeOrderListBean.DataBean.OrdersBean orderbean = ordersBeanList.get(i);
            orderbean.fraction = 0;
            if (orderList != null && !orderList.isEmpty()) {
                for (int j = 0; j < orderList.size(); j++) {
                    Order order = orderList.get(j);


                    int result = ScoreUtils.calculateScore(orderbean, order);


                    Log.e("", "" + result);

                    if (orderbean.fraction < result) {
                        orderbean.fraction = result;

                    }
                }
                Log.e("", "" + orderbean.getOrder_id() + "" + orderbean.fraction);
            }
        }
    }

    /**
     * 替换旧的订单的信息
     */
    private void replaceOrder(FreeOrderListBean.DataBean.OrdersBean orderBean) {
        if (orders.isEmpty()) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            if (orderBean.getShip_id() == orders.get(i).getShip_id()) {
                orders.set(i, orderBean);
                break;
            }
        }
    }

    /**
     * Sends the two requests side by side. The ship ids of every listed order go with the
     * free-order request as a JSON array of strings, for example ["101","102"]. The two arguments
     * select the filter as mapped in refresh.
     */
    private void loadOrders(int filterType, int second) {
        if (!isLoggedIn()) {
            return;
        }

        List<String> shipIds = new ArrayList<>();

        for (FreeOrderListBean.DataBean.OrdersBean order : orders) {
            shipIds.add("" + order.getShip_id());

        }
        String shipId = GsonUtils.toJson(shipIds);

        // Reset before either request starts, so a score from an earlier round cannot pair with
        // this round's data.
        listLoaded = false;
        secondListLoaded = false;
        ApiService.getFreeOrderList(filterType, second, shipId, new BaseResponseCallback<DataResponse<FreeOrderListBean>>(getActivity()) {
            @Override

            protected String getHttpTaskName() {
                return "";
            }

            @Override
            protected void onHttpStart() {
                showOrderLoading();
                // Stamped when the request starts, not when it ends, so the 1500 ms gap is
                // measured between starts.
                lastRequestTime = System.currentTimeMillis();
            }

            @Override
            protected void onSuccess(DataResponse<FreeOrderListBean> rets, String responseJson) {
                // Set before the null check, so scoring can still run from the other callback even
                // when this response has no data.
                listLoaded = true;
                if (rets == null || rets.getData() == null) {
                    return;
                }
                if (RushOrderFragment.this.orders != null) {
                    LogUtils.d("目前抢单列表数据有：" + RushOrderFragment.this.orders.size() + "");
                }


                boolean autoFetch = rets.getData().isAutoFetch();
                // The server can ask for an automatic reload after its own delay. The earlier post
                // is removed first, so only one reload is ever pending.
                if (autoFetch) {
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, rets.getData().getDelay());
                }

                orderData = rets.getData().getData();
                if (orderData == null)
                    return;
                List<FreeOrderListBean.DataBean.OrdersBean> mer =
                        orderData.getOrders();

                // Edits the batch in place before it is marked and merged. Repeated orders
                // therefore update their listed copies and are neither flagged as new nor inserted
                // twice.
                removeDuplicates(mer);

                // The insurance flag comes from the first order's insure price being exactly 1.00.
                if (!mer.isEmpty()) {
                    boolean isInsure = mer.get(0).getInsure_price() == 1.00;
                    SharedPrefsUtils.putBoolean("is_insurance", isInsure);
                }


                handleAutoFetch(autoFetch, mer);


                markNewOrders(mer);

                updateOrderList(mer, rets.getData().getInvalid());

                manualRefresh = false;


            }

            @Override
            protected void onSuccessButNotOk(DataResponse<FreeOrderListBean> rets) {
                listLoaded = true;
                // On an error response the list is re-applied with no new data, so the empty view
                // and scores match the current orders.
                reloadOrders();
            }

            @Override
            protected void onFailure() {
                listLoaded = true;
                // A failed request is treated like an error response: the flag is set so scoring
                // is not blocked, and the current list is re-applied.
                reloadOrders();
            }

            @Override
            protected void onBeforeHandleResult() {
                // Hides the loading overlay and closes both the refresh header and the load-more
                // footer.
                hideOrderLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        //获取已抢列表数据

        ApiService.getOrderListV2(1, 1, 4
                , new BaseResponseCallback<DataResponse<OrderListBeanV2>>(getContext()) {
                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }

                    @Override
                    protected void onSuccess(DataResponse<OrderListBeanV2> rets, String responseJson) {
                        secondListLoaded = true;
                        assignedOrders = rets.getData().getData();
                        if (assignedOrders == null) {
                            return;

                        }
                        if (assignedOrders.isEmpty()) {
                            return;
                        }
                        // Scores here if the free-order response arrived first. If this one
                        // arrives first, that callback does the scoring.
                        if (listLoaded && secondListLoaded) {
                            scoreOrders(orders, assignedOrders);
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(DataResponse<OrderListBeanV2> rets) {
                        secondListLoaded = true;
                        // Sets the flag so the free-order callback can still score, then hands the
                        // error to the base callback's default handling.
                        super.onSuccessButNotOk(rets);
                    }

                    @Override
                    protected void onFailure() {
                        secondListLoaded = true;
                        super.onFailure();
                    }

                    @Override
                    protected void onHttpStart() {

                    }

                    @Override
                    protected void onBeforeHandleResult() {

                    }
                });

    }

    /**
     * 移除已有订单
     */
    private void removeDuplicates(List<FreeOrderListBean.DataBean.OrdersBean> mer) {
        if (mer == null || mer.isEmpty()) {
            return;
        }
        String key = SharedPrefsUtils.getString("mobile") +
                getString(R.string.rush_order_list_appointment);
        boolean hideAppointment = SharedPrefsUtils.getBoolean(key);

        Iterator<FreeOrderListBean.DataBean.OrdersBean> orderIterator = mer.iterator();
        while (orderIterator.hasNext()) {

            FreeOrderListBean.DataBean.OrdersBean order = orderIterator.next();
            if (orderIds.contains(order.getOrder_id())) {
                replaceOrder(order);
                orderIterator.remove();

                continue;
            }

            orderIds.add(order.getOrder_id());

            if (hideAppointment && order.isAppointmentOrder()) {
                orderIterator.remove();
            }

        }
    }

    /**
     * Drops every listed order whose ship id the server reports as invalid and forgets its order
     * id, so the order can be merged again if it comes back. With a null or empty invalid list
     * nothing happens.
     */
    private void removeFilteredOrders(List<FreeOrderListBean.DataBean.OrdersBean> fromOrders,
                                      List<Integer> invalidShipIds) {
        if (invalidShipIds == null || invalidShipIds.isEmpty()) {
            return;
        }
        Iterator<FreeOrderListBean.DataBean.OrdersBean> iterator = fromOrders.iterator();
        while (iterator.hasNext()) {
            FreeOrderListBean.DataBean.OrdersBean order = iterator.next();
            if (invalidShipIds.contains(order.getShip_id())) {
                if (orderIds != null) {
                    orderIds.remove(order.getOrderId());
                }
                iterator.remove();

            }
        }
    }


    /**
     * Stored in a field so the same instance can be posted for automatic reloads and removed in
     * refresh and onDestroyView.
     */
    private final Runnable refreshTask = this::refresh;

    /**
     * Does nothing until the upgrade flow has finished. When off duty, it cancels automatic
     * reloads, closes the header, hides the list and shows the prompt once. Its action starts the
     * order flow if location is granted and otherwise asks for permission. When on duty, it clears
     * the prompt and posts the load 300 ms later.
     */
    public void refresh() {
        if (!AppUpdater.upgradeDismissed) {
            return;
        }
        boolean onDuty = isCourierOnDuty();

        LogUtils.d("" + onDuty);
        if (!onDuty) {
            handler.removeCallbacks(refreshTask);
            refreshLayout.finishRefresh(false);
            orderRecyclerView.setVisibility(View.GONE);
            if (offDutyDialog == null) {
                offDutyDialog = DialogUtils.showActionDialog(
                        getActivity(),
                        "",
                        "开工后即可开始抢单",
                        true,
                        "",
                        null,
                        "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PermissionUtils.isGranted(
                                        "android.permission.ACCESS_FINE_LOCATION",
                                        "android.permission.ACCESS_COARSE_LOCATION")
                                ) {
                                    startOrderFlow();
                                } else {
                                    requestLocationPermission();
                                }
                            }
                        });
            }
            return;
        }
        if (offDutyDialog != null) {
            offDutyDialog.dismiss();
            offDutyDialog = null;
        }
        orderRecyclerView.setVisibility(View.VISIBLE);

        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // Filter to loadOrders arguments: 0 gives (0,0), 1 gives (1,0), 2 gives
                    // (merchant id,0), 3 gives (0,1), 4 gives (0,2), 5 gives (0,3). Any other
                    // value loads nothing.
                    switch (selectedFilter) {
                        case 0://全部
                            loadOrders(0, 0);
                            break;
                        case 1://只看专送

                            loadOrders(1, 0);
                            break;
                        case 2://只看商家订单

                            loadOrders(selectedMerchantId, 0);
                            break;
                        case 3://只看代送
                            loadOrders(0, 1);
                            break;
                        case 4://只看代驾
                            loadOrders(0, 2);
                            break;
                        case 5://只看货运
                            loadOrders(0, 3);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        handler.postDelayed(refreshRunnable
                , 300);

    }

    /**
     * Opens the assignment screen for one order. The supplier coordinates come from the first stop
     * and the receiver coordinates from the second, if there is one. The distance list must hold
     * at least one entry, or get(0) throws.
     */
    private void openOrderPage(FreeOrderListBean.DataBean.OrdersBean orderBean) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "");
        intent.putExtra("fragmentName", AssignOrderFragment.class.getName());
        intent.putExtra("order_id", orderBean.getOrder_id());
        intent.putExtra("ship_id", orderBean.getShip_id());
        intent.putExtra("supplier_lat", orderBean.getL_dist().get(0).getLat());
        intent.putExtra("supplier_lng", orderBean.getL_dist().get(0).getLng());
        if (orderBean.getL_dist().size() > 1) {

            intent.putExtra("receiver_lat", orderBean.getL_dist().get(1).getLat());
            intent.putExtra("receiver_lng", orderBean.getL_dist().get(1).getLng());

        }
        startActivity(intent);
    }

    /**
     * Orders with up to two stops open by ship id. Orders with more than two open as an order set,
     * by set id, with ship id 0. The list position goes along as "index".
     */
    private void openOrderDetail(FreeOrderListBean.DataBean.OrdersBean orderBean, int position) {
        Intent intent;
        int shopCount = orderBean.getL_dist().size();
        if (shopCount < 2) {
            intent = AppUtils.buildOrderDetailIntent(getActivity(),
                    0, 0, "",
                    orderBean.getShip_id(), false);

        } else if (shopCount == 2) {
            intent = AppUtils.buildOrderDetailIntent(getActivity(),
                    0, 0, "",
                    orderBean.getShip_id(), false);

        } else if (shopCount > 2) {
            String orderSetId = "" + orderBean.getOrder_set_id();
            intent = AppUtils.buildOrderDetailIntent(getActivity(),
                    1, 0, orderSetId, 0, false);
        } else {
            return;
        }
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * Adds the shared listener, sends the app's start-location broadcast, and then either shows
     * the last cached fix at once or asks for a new one, subject to the request throttle.
     */
    private void startLocation() {
        LocationManager2.getInstance().addListener(locationListener);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("net.belmelor.kfwknight.action.location.start"));
        }
        BDLocation lastLocation = LocationManager2.getInstance().getLastLocation();
        if (lastLocation != null) {

            handleLocation(lastLocation);
        } else {
            requestLocationIfNeeded();
        }
    }

    /**
     * Always stores the text and coordinates, with coordinates set to null when the latitude times
     * the longitude is 0. On success it shows the text and enables the map tap. On failure it
     * leaves the old text but removes the tap. It ends a pending request and stamps the time only
     * if one was pending.
     */
    private void showAddress(boolean success, String address, double lat, double lng) {
        locationText = address;
        currentLatLng = lat * lng == 0 ? null : new LatLng(lat, lng);
        if (success) {
            address = String.format("%s", address);
            locationView.setText(address);
            locationView.setSelected(true);
            locationView.setOnClickListener(this);
        } else {
            locationView.setOnClickListener(null);
        }
        if (locating) {
            locating = false;
            lastLocateTime = System.currentTimeMillis();
            ToastHelper.showDefault(success ? "" : "");
        }
    }

    /**
     * Once the user submits the dialog, the tips bar is hidden for the rest of this view's life.
     */
    private void showTips() {
        TemperatureUploadDialog dialog = DialogFactory.createTemperatureUploadDialog(getActivity());
        dialog.setListener(new TemperatureUploadDialog.TemperatureUploadListener() {
            @Override
            public void onSkipped() {

            }

            @Override
            public void onSubmitted() {
                tipsView.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    /**
     * Shows the list, updates the controller's filter and starts location updates. Any exception,
     * such as a NullPointerException when no controller was set, is caught and answered with a
     * toast.
     */
    private void startOrderFlow() {
        try {
            orderRecyclerView.setVisibility(View.VISIBLE);

            controller.updateFilter(3, 2);
            startLocation();
        } catch (Exception ignore) {
            ToastHelper.showDefault("");
        }

    }

    /**
     * Re-applies the current list without new data and clears the manual flag.
     */
    private void reloadOrders() {
        manualRefresh = false;
        updateOrderList(null, null);
    }


    /**
     * Refuses while a request is pending or within 30 seconds of the last completed one. Example:
     * 10 s after, it returns; 31 s after, it proceeds. Clearing the address comes before setting
     * locating, so that clearing neither shows a result toast nor resets the throttle time.
     */
    private void requestLocationIfNeeded() {
        if (locating) {
            return;
        }
        if (System.currentTimeMillis() - lastLocateTime < 30000L) {
            return;
        }
        ToastHelper.showDefault("");
        showAddress(false, "", 0, 0);
        locating = true;
        LocationManager2.getInstance().requestLocation();
    }

    /**
     * Explains why location is needed, and starts the system request only if the user accepts.
     */
    private void requestLocationPermission() {
        PermissionDialogs.createRationaleDialog(getActivity(), "我们需要请求您的位置信息，以便为您提供更精确的服务(如订单提醒)，是否去开启权限？",
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestPermissions();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * Uses the already-bound permissionView. Without permission it shows the panel and wires its
     * throttled button to the request. With permission it hides the panel and starts location
     * updates.
     */
    private void checkLocationPermission(View root) {
        if (getContext() == null) {
            return;
        }
        if (!XXPermissions.isGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            permissionView.setVisibility(View.VISIBLE);
            root.findViewById(R.id.btn_permission_open).setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onTimeClick(View v) {
                    requestPermissions();
                }
            });
        } else {
            permissionView.setVisibility(View.GONE);
            startLocation();
        }
    }

    /**
     * Asks for coarse, fine and background location in one request. The result goes to a callback
     * object holding this fragment.
     */
    private void requestPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                .interceptor(new PermissionRequestHandler())
                .request(new PermissionRequestCallback(this));
    }

    /**
     * A second tap closes the open popup. Otherwise a fresh layout is inflated each time. Its
     * radios and label colours are set from selectedFilter. The merchant list and the
     * dedicated-delivery row are wired only when server data exists, while the other category rows
     * are always wired.
     */
    private void showOrderFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        LinearLayout layout = (LinearLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.popup_order_list, null);
        RadioButton rdAllOrder = layout.findViewById(R.id.rd_all_order);
        RadioButton rdSpecialOrder = layout.findViewById(R.id.rd_special_order);
        RadioButton rdErrand = layout.findViewById(R.id.rd_errand);
        RadioButton rdSubstituteDriving = layout.findViewById(R.id.rd_substitute_driving);
        RadioButton rdFreight = layout.findViewById(R.id.rd_freight);
        TextView allSpecialText = layout.findViewById(R.id.tv_all_special_order);
        TextView allOrderText = layout.findViewById(R.id.tv_all_order);
        TextView errandOrderText = layout.findViewById(R.id.tv_errand);
        TextView substituteDrivingOrderText = layout.findViewById(R.id.tv_substitute_driving);
        TextView freightOrderText = layout.findViewById(R.id.tv_freight);
        RecyclerView recyList = layout.findViewById(R.id.recy_order_list);
        LinearLayout allOrderSelection = layout.findViewById(R.id.ll_all_order);
        LinearLayout allSpecialOrderSelection = layout.findViewById(R.id.ll_all_special_order);
        LinearLayout errandOrderSelection = layout.findViewById(R.id.ll_errand);
        LinearLayout substituteDrivingSelection = layout.findViewById(R.id.ll_substitute_driving);
        LinearLayout freightOrderSelection = layout.findViewById(R.id.ll_freight);

        if (orderData != null) {
            merchantAdapter = new SpecialOrderRecyAdapter(getActivity(),
                    R.layout.order_special_recy_item, orderData.getMer());
            recyList.setAdapter(merchantAdapter);
            recyList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Checks the radio for the current filter, colours its label with the highlight green
            // and the rest grey, and clears the title.
            switch (selectedFilter) {
                case 0:
                    rdAllOrder.setChecked(true);
                    rdSpecialOrder.setChecked(false);
                    rdErrand.setChecked(false);
                    rdSubstituteDriving.setChecked(false);
                    rdFreight.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#4EB97B"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));
                    titleView.setText("");
                    break;
                case 1:
                    rdSpecialOrder.setChecked(true);
                    rdAllOrder.setChecked(false);
                    rdErrand.setChecked(false);
                    rdSubstituteDriving.setChecked(false);
                    rdFreight.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#4EB97B"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));
                    titleView.setText("");
                    break;
                case 2:
                    // For a merchant filter, the merchant whose id matches the saved one is marked
                    // checked before the list is shown again.
                    for (FreeOrderListBean.DataBean.MerBean mer : orderData.getMer()) {
                        if (mer.getMid() == selectedMerchantId) mer.setChecked(true);
                    }

                    merchantAdapter.setData(orderData.getMer());

                    rdErrand.setChecked(false);
                    rdSpecialOrder.setChecked(false);
                    rdAllOrder.setChecked(false);
                    rdSubstituteDriving.setChecked(false);
                    rdFreight.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));
                    break;
                case 3:
                    rdErrand.setChecked(true);
                    rdSpecialOrder.setChecked(false);
                    rdAllOrder.setChecked(false);
                    rdSubstituteDriving.setChecked(false);
                    rdFreight.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    errandOrderText.setTextColor(Color.parseColor("#4EB97B"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));
                    titleView.setText("");
                    break;
                case 4:
                    rdSubstituteDriving.setChecked(true);
                    rdErrand.setChecked(false);
                    rdSpecialOrder.setChecked(false);
                    rdAllOrder.setChecked(false);
                    rdFreight.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#4EB97B"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));
                    titleView.setText("");
                    break;
                case 5:
                    rdFreight.setChecked(true);
                    rdErrand.setChecked(false);
                    rdSpecialOrder.setChecked(false);
                    rdAllOrder.setChecked(false);
                    rdSubstituteDriving.setChecked(false);

                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#4EB97B"));
                    titleView.setText("");
                    break;
                default:
                    break;
            }
            // Loading a merchant's orders also updates the title to its name and saves both its
            // position and id in the static fields. The adapter data is then reset so only that
            // merchant shows as checked.
            merchantAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    KMessageManager.getInstance().notifyFilterChanged(2);
                    loadOrders(orderData.getMer().get(position).getMid(), 0);
                    titleView.setText(orderData.getMer().get(position).getName());
                    selectedFilter = 2;
                    selectedMerchantIndex = position;
                    selectedMerchantId = orderData.getMer().get(position).getMid();

                    //选中后取消其他item的选中
                    for (int i = 0; i < orderData.getMer().size(); i++) {
                        orderData.getMer().get(i).setChecked(false);
                    }
                    orderData.getMer().get(position).setChecked(true);
                    merchantAdapter.setData(orderData.getMer());
                    rdAllOrder.setChecked(false);
                    rdSpecialOrder.setChecked(false);
                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#494949"));
                    if (filterPopup != null && filterPopup.isShowing()) {


                        filterPopup.dismiss();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Dedicated-delivery row: notifies the filter change, loads with (1,0), saves filter
            // 1, clears merchant checks and syncs the radios.
            allSpecialOrderSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KMessageManager.getInstance().notifyFilterChanged(1);
                    titleView.setText("");
                    loadOrders(1, 0);
                    selectedFilter = 1;
                    if (orderData != null) {
                        for (int i = 0; i < orderData.getMer().size(); i++) {
                            orderData.getMer().get(i).setChecked(false);
                        }
                        merchantAdapter.setData(orderData.getMer());
                    }

                    rdErrand.setChecked(false);

                    rdFreight.setChecked(false);
                    rdSubstituteDriving.setChecked(false);
                    rdAllOrder.setChecked(false);
                    rdSpecialOrder.setChecked(true);
                    allOrderText.setTextColor(Color.parseColor("#494949"));
                    allSpecialText.setTextColor(Color.parseColor("#4EB97B"));
                    errandOrderText.setTextColor(Color.parseColor("#494949"));
                    substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                    freightOrderText.setTextColor(Color.parseColor("#494949"));

                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }
                }
            });
        }


        // The popup is built after the rows are wired. It is focusable and dims the area below the
        // anchor with a translucent black overlay.
        filterPopup = new BackgroundDarkPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        filterPopup.setContentView(layout);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(false);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        filterPopup.setDarkStyle(-1);
        filterPopup.setFocusable(true);
        filterPopup.setDarkColor(Color.parseColor("#a0000000"));
        filterPopup.resetDarkPosition();
        filterPopup.darkBelow(anchorView);
        filterPopup.showAsDropDown(anchorView);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });


        // All-orders row: loads with (0,0) and saves filter 0. The adapter null check covers the
        // case where no server data arrived when the popup was built.
        allOrderSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KMessageManager.getInstance().notifyFilterChanged(0);
                titleView.setText("");
                loadOrders(0, 0);
                selectedFilter = 0;
                if (orderData != null) {
                    for (int i = 0; i < orderData.getMer().size(); i++) {
                        orderData.getMer().get(i).setChecked(false);
                    }
                    if (merchantAdapter != null) {
                        merchantAdapter.setData(orderData.getMer());
                    }

                }

                rdErrand.setChecked(false);
                rdFreight.setChecked(false);
                rdSubstituteDriving.setChecked(false);
                rdAllOrder.setChecked(true);
                rdSpecialOrder.setChecked(false);

                allOrderText.setTextColor(Color.parseColor("#4EB97B"));
                allSpecialText.setTextColor(Color.parseColor("#494949"));
                errandOrderText.setTextColor(Color.parseColor("#494949"));
                substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                freightOrderText.setTextColor(Color.parseColor("#494949"));


                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
        // Errand row: loads with (0,1), saves filter 3, clears merchant checks and closes the
        // popup.
        errandOrderSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KMessageManager.getInstance().notifyFilterChanged(3);
                titleView.setText("");
                loadOrders(0, 1);
                selectedFilter = 3;
                if (orderData != null) {
                    for (int i = 0; i < orderData.getMer().size(); i++) {
                        orderData.getMer().get(i).setChecked(false);
                    }
                    if (merchantAdapter != null) {
                        merchantAdapter.setData(orderData.getMer());
                    }

                }

                rdErrand.setChecked(true);
                rdFreight.setChecked(false);
                rdSubstituteDriving.setChecked(false);
                rdAllOrder.setChecked(false);
                rdSpecialOrder.setChecked(false);
                allOrderText.setTextColor(Color.parseColor("#494949"));
                allSpecialText.setTextColor(Color.parseColor("#494949"));
                errandOrderText.setTextColor(Color.parseColor("#4EB97B"));
                substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                freightOrderText.setTextColor(Color.parseColor("#494949"));

                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

            }
        });
        // Substitute-driving row: loads with (0,2) and saves filter 4.
        substituteDrivingSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KMessageManager.getInstance().notifyFilterChanged(4);
                titleView.setText("");
                loadOrders(0, 2);
                selectedFilter = 4;
                if (orderData != null) {
                    for (int i = 0; i < orderData.getMer().size(); i++) {
                        orderData.getMer().get(i).setChecked(false);
                    }
                    if (merchantAdapter != null) {
                        merchantAdapter.setData(orderData.getMer());
                    }

                }

                rdErrand.setChecked(false);
                rdFreight.setChecked(false);
                rdSubstituteDriving.setChecked(true);
                rdAllOrder.setChecked(false);
                rdSpecialOrder.setChecked(false);

                allOrderText.setTextColor(Color.parseColor("#494949"));
                allSpecialText.setTextColor(Color.parseColor("#494949"));
                errandOrderText.setTextColor(Color.parseColor("#494949"));
                substituteDrivingOrderText.setTextColor(Color.parseColor("#4EB97B"));
                freightOrderText.setTextColor(Color.parseColor("#494949"));

                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }


            }
        });
        // Freight row: loads with (0,3) and saves filter 5.
        freightOrderSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KMessageManager.getInstance().notifyFilterChanged(5);
                titleView.setText("");
                loadOrders(0, 3);
                selectedFilter = 5;


                if (orderData != null) {
                    for (int i = 0; i < orderData.getMer().size(); i++) {
                        orderData.getMer().get(i).setChecked(false);
                    }
                    if (merchantAdapter != null) {

                        merchantAdapter.setData(orderData.getMer());
                    }

                }

                rdErrand.setChecked(false);
                rdFreight.setChecked(true);
                rdSubstituteDriving.setChecked(false);
                rdAllOrder.setChecked(false);
                rdSpecialOrder.setChecked(false);

                allOrderText.setTextColor(Color.parseColor("#494949"));
                allSpecialText.setTextColor(Color.parseColor("#494949"));
                errandOrderText.setTextColor(Color.parseColor("#494949"));
                substituteDrivingOrderText.setTextColor(Color.parseColor("#494949"));
                freightOrderText.setTextColor(Color.parseColor("#4EB97B"));

                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

            }
        });
    }

    /**
     * Any non-null IntHolder event, whatever value it carries, triggers the full refresh path on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskRefresh(IntHolder holder) {
        if (holder != null) {
            refresh();
        }
    }


    /**
     * The holder's value is taken as an order id. A null value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRemoved(StringHolder stringHolder) {
        if (stringHolder != null) {
            String orderId = stringHolder.value;
            if (orderId != null)
                removeOrder(orderId);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void removeOrder(String orderId) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        if (orderIds != null) {
            orderIds.remove(orderId);
        }
        Iterator<FreeOrderListBean.DataBean.OrdersBean> it = orders.iterator();
        while (it.hasNext()) {
            FreeOrderListBean.DataBean.OrdersBean order = it.next();
            if (TextUtils.equals(order.getOrderId(), orderId)) {
                it.remove();
                break;
            }
        }
        if (searchResults != null && !searchResults.isEmpty()) {
            Iterator<FreeOrderListBean.DataBean.OrdersBean> resultsIterator = searchResults.iterator();
            while (resultsIterator.hasNext()) {
                FreeOrderListBean.DataBean.OrdersBean order = resultsIterator.next();
                if (TextUtils.equals(order.getOrderId(), orderId)) {
                    resultsIterator.remove();
                    break;
                }
            }
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        onRefresh(null);
    }

    /**
     * Loads with the all-orders arguments (0,0) whatever filter is selected. A successful grab in
     * onRushOrder posts this event too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskUpdated(MessageDetailHolder messageDetailHolder) {
        if (messageDetailHolder != null) {
            loadOrders(0, 0);
        }

    }


    /**
     * Filters and sorts a copy of orders on the io scheduler, so the live list is never walked off
     * the main thread. The result is delivered on the main thread. Matching uses substring
     * containment, and the fuzzy score only sets the order of the matches. An empty list skips the
     * search entirely.
     */
    private void searchOrders(final String search) {

        if (orders == null || orders.isEmpty()) {
            return;
        }


        Observable.fromIterable(new ArrayList<>(orders))
                .filter(order -> matchesSearch(search, order))
                .toSortedList((first, second) -> compareSearchScore(search, first, second))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<FreeOrderListBean.DataBean.OrdersBean>>() {
                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull List<FreeOrderListBean.DataBean.OrdersBean> ordersBeans) {
                        // Stops if the fragment is no longer attached, because building an adapter
                        // needs the activity.
                        if (getActivity() == null) {
                            return;
                        }

                        searchResults.clear();
                        if (!ordersBeans.isEmpty()) {
                            searchResults.addAll(ordersBeans);
                        }

                        // Replaces the main adapter with one bound to searchResults. Later
                        // notifies from updateOrderList therefore reach this adapter until
                        // resetAdapter rebinds the full list.
                        orderAdapter = new OrderListV2Adapter(getActivity(), searchResults,
                                RushOrderFragment.this);
                        orderAdapter.setOnItemClickListener((bean, index) -> dispatchClick(bean, index));
                        if (orderRecyclerView != null) {
                            orderRecyclerView.setAdapter(orderAdapter);
                        }
                    }

                    private void dispatchClick(FreeOrderListBean.DataBean.OrdersBean bean, int index) {
                        openOrderDetail(bean, index);
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showDefault("搜索失败");
                    }
                });
    }

    /**
     * Registers on the application context for login and logout broadcasts, at most once per
     * fragment.
     */
    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("net.belmelor.kfwknight.action.user.logout");
            filter.addAction("net.belmelor.kfwknight.action.user.login");
            loginReceiver = new LoginStateReceiver();
            KfwApplication.getApp().registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Rebinds a new adapter to the full orders list, ending any search view.
     */
    private void resetAdapter() {
        orderAdapter = new OrderListV2Adapter(getActivity(), orders, RushOrderFragment.this);
        orderAdapter.setOnItemClickListener((bean, index) -> onOrderItemClick(bean, index));
        if (orderRecyclerView != null) {
            orderRecyclerView.setAdapter(orderAdapter);
        }
    }

    /**
     * More than two stops counts as multiple, the same threshold openOrderDetail uses to open an
     * order set.
     */
    private boolean hasMultipleStops(FreeOrderListBean.DataBean.OrdersBean order) {
        return order != null && order.getL_dist() != null &&
                order.getL_dist().size() > 2;
    }


    /**
     * Shows the grab confirmation. An error shows its message and removes the order. A success
     * removes the order, asks MainActivity to refresh its tasks, and posts an event that makes
     * onTaskUpdated reload the list.
     */
    @Override
    public void onRushOrder(FreeOrderListBean.DataBean.OrdersBean order, int position) {
        if (!isLoggedIn()) {
            return;
        }
        RushOrderHandler handler = new RushOrderHandler(getContext(),
                order, hasMultipleStops(order), "", false,
                position, false);
        handler.setSkipNavigation(true);
        handler.setListener(new RushOrderHandler.RushOrderListener() {
            @Override
            public void onError(String errorMsg) {
                ToastHelper.showDefault(errorMsg);
                removeOrder(order.getOrderId());
            }

            @Override
            public void onSuccess() {
                removeOrder(order.getOrderId());
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).postRefreshTasks();
                }
                EventBus.getDefault().post(new MessageDetailHolder(null));
            }


            @Override
            public void onFail() {
                ToastHelper.showDefault("");
            }
        });
        handler.showGrabConfirm();
    }


    /**
     * Requires a login, then opens the assignment screen for the order.
     */
    @Override
    public void onAssignOrder(FreeOrderListBean.DataBean.OrdersBean order, int position) {
        if (!isLoggedIn()) {
            return;
        }
        openOrderPage(order);
    }

    /**
     * On logout it resets the static filter and merchant position, though not the merchant id, and
     * hides the list. On login it shows the list and starts a throttled refresh.
     */
    private class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "net.belmelor.kfwknight.action.user.logout":
                    selectedMerchantIndex = 0;
                    selectedFilter = 0;
                    orderRecyclerView.setVisibility(View.GONE);
                    break;
                case "net.belmelor.kfwknight.action.user.login":
                    orderRecyclerView.setVisibility(View.VISIBLE);
                    onRefresh(null);
                    break;
                default:
                    break;
            }
        }
    }
}
