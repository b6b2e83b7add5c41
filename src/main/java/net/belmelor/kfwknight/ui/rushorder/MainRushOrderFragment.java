/*
 * Shows the list of orders a courier can grab, with a header showing the current location, a popup
 * that filters the list, and a switch that pauses new-order alerts for an hour. A load starts in
 * refresh(), which registers for location, shows the loading animation and posts a runnable that
 * calls getOrderList; the response goes through notifyListView into one reused list and adapter.
 * Location fixes from LocationManager pass through runOnReceiveLocation, which falls back to
 * reverse geocoding before setCurrentLocation updates the header. The filter lives in static
 * fields, so every instance and later refreshes share it. The alert switch is kept in step with a
 * per-user preference by a runnable that ticks once a second.
 */
package net.belmelor.kfwknight.ui.rushorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.location.AbsLocationListener;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.services.OnCourierStatusChangedListener;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.mytasks.leaderassign.AssignOrderFragment;
import net.belmelor.kfwknight.ui.rushorder.adapter.NewOrderAdapter;
import net.belmelor.kfwknight.ui.rushorder.interf.OnGrabOrderClickListener;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.StatisticsHelper;
import net.belmelor.kfwknight.view.BackgroundDarkPopupWindow;

/**
 * Acts as the swipe, grab/assign, list-item and click listener for its own views. The
 * CompoundButton listener method it implements is empty; the alert switch uses the separate
 * switchBtnCheckedChangeListener field instead.
 */
public class MainRushOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnGrabOrderClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private View view;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private TextView tv_location;
    private TextView tv_refresh_location;
    private SwipeRefreshLayout swipeContainer;
    private ListView orderListView;
    private TextView tvEmpty;
    private FrameLayout flLoading;
    /**
     * Set before a load is posted and cleared when the response is handled. While it is true,
     * refresh() returns at once, so two loads cannot be posted together.
     */
    private boolean mIsLoading;
    private AnimationDrawable mLoadingAnimation;
    /**
     * Set when a request starts. onRefresh compares it with the clock so that a second pull within
     * 5000 ms does not reach the network.
     */
    private long lastLoadTimeMillis;
    private MainRushBroadcastReceiver mainRushBroadcastReceiver;
    /**
     * True from a manual relocate request until the next fix arrives. It makes setCurrentLocation
     * show a success or failure toast and start the relocate cooldown.
     */
    private boolean isRequestedLocation;
    /**
     * Time of the last fix that answered a manual relocate request. refreshLocation ignores new
     * requests for 30000 ms after it.
     */
    private long lastRequestLocationTime;
    private CharSequence mCurrentAddr;
    /**
     * Null when either coordinate is zero. startMap does nothing while it is null.
     */
    private LatLng mCurrentLatLng;
    private GeoCoder mGeoCoder;
    private ToggleButton switchBtn;
    /**
     * The same list object is kept for the adapter's whole life and is only cleared and refilled,
     * so the adapter always sees current data.
     */
    private List<FreeOrderListBean.DataBean.OrdersBean> orderList;
    /**
     * The single once-a-second ticker that keeps the alert switch in step with the stored pause
     * time. It is null when no tick is pending and the switch is on.
     */
    private Runnable noteBarTextSetter;
    private OnCourierStatusChangedListener onCourierStatusChangedListener;
    private BackgroundDarkPopupWindow popupWindow;
    private NewOrderAdapter adapter;
    /**
     * Static, so the chosen filter outlives this instance and is shared by every instance. 0 means
     * all orders, 1 means special orders, 2 means one merchant at index selectPosition, whose mid
     * is selectMid. The logout broadcast resets selectType and selectPosition to 0.
     */
    private static int selectType = 0;
    private static int selectPosition = 0;
    private static int selectMid = 0;
    private int status;
    /**
     * Posts the delayed order-list runnable. The separate handler field below runs the
     * alert-switch ticker.
     */
    private Handler mHandler = AppState.getHandler();
    /**
     * Built lazily by whichever branch of refresh() runs first, then reused for every later
     * refresh.
     */
    private Runnable mRefreshRunnable;
    /**
     * Payload of the most recent successful response, including the merchant list the filter popup
     * shows. Until a response has been received, the popup cannot open.
     */
    private FreeOrderListBean.DataBean data;
    private Handler handler = AppState.getHandler();
    /**
     * Cached instance handed out by newInstance. Nothing here clears it, so it outlives its view.
     */
    private static MainRushOrderFragment fragment;

    public void setOnCourierStatusChangedListener(OnCourierStatusChangedListener onCourierStatusChangedListeners){
        this.onCourierStatusChangedListener=onCourierStatusChangedListeners;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_rush_order;
    }

    /**
     * Creates the fragment on the first call. Every later call returns that same object.
     */
    public static MainRushOrderFragment newInstance(){
        if (fragment==null){
            fragment=new MainRushOrderFragment();
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBroadcastReceiver();
        initLocation();
    }

    /**
     * Registers the location listener, broadcasts the start-location action and, if
     * LocationManager already holds a fix, applies it at once so the header does not wait for a
     * new fix. refresh() calls this again on each load.
     */
    private void initLocation() {
        LocationManager.getInstance().addLocationListener(locationListener);
        getActivity().sendBroadcast(new Intent("net.belmelor.kfwknight.action.location.start"));

        BDLocation bdLocation = LocationManager.getInstance().getLatestLocation();
        if (bdLocation != null) {
            runOnReceiveLocation(bdLocation);
        }
    }

    /**
     * Registered on the application context at most once per creation, and unregistered and
     * cleared in onDestroy.
     */
    private void initBroadcastReceiver() {
        if (mainRushBroadcastReceiver==null){
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("net.belmelor.kfwknight.action.user.logout");
            intentFilter.addAction("net.belmelor.kfwknight.action.user.login");
            mainRushBroadcastReceiver=new MainRushBroadcastReceiver();
            KfwApplication.getApp().registerReceiver(mainRushBroadcastReceiver,intentFilter);
        }
    }

    @Override
    protected void onInitView(View rootView) {

        view = rootView.findViewById(R.id.view);
        rl_title = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_refresh_location = (TextView) rootView.findViewById(R.id.tv_refresh_location);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        orderListView = (ListView) rootView.findViewById(R.id.lv_order);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        switchBtn = (ToggleButton) rootView.findViewById(R.id.switch_btn);
        flLoading = (FrameLayout) rootView.findViewById(R.id.fl_loading);

        ImageView ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        mLoadingAnimation = (AnimationDrawable) ivLoading.getBackground();

        swipeContainer.setColorSchemeColors(ResUtil.getColor(R.color.qf_green));
        swipeContainer.setOnRefreshListener(this);

        tv_title.setOnClickListener(this);
        orderListView.setOnItemClickListener(MainRushOrderFragment.this);
        tv_refresh_location.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tvEmpty.setOnClickListener(this);

        // A logged-out user cannot toggle the alert switch. The login broadcast makes it clickable
        // again.
        if (!isLogin()) {
            switchBtn.setClickable(false);
        }

        // Starts the alert ticker so the switch reflects the stored pause time as soon as the view
        // exists.
        setNoteBarTextBySetting();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isLogin()) {
            if (isVisible()) {
                refresh();
                StatisticsHelper.onPageStart("orders_page");
            } else {
                StatisticsHelper.onPageEnd("orders_page");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes when logged in and visible, so a hidden fragment that resumes does not
        // load or count a page view.
        if (isLogin() && isVisible()) {
            refresh();
            StatisticsHelper.onPageStart("orders_page");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page statistic only if it was visible, matching the start in onResume or
        // onHiddenChanged.
        if (isVisible()) {
            StatisticsHelper.onPageEnd("orders_page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().removeLocationListener(locationListener);
        if (noteBarTextSetter != null) {
            handler.removeCallbacks(noteBarTextSetter);
        }
        if (mGeoCoder!=null){
            mGeoCoder.destroy();
        }
        KfwApplication.getApp().unregisterReceiver(mainRushBroadcastReceiver);
        mainRushBroadcastReceiver = null;
    }

    private boolean isLogin() {
        // A stored user id above 0 counts as logged in. A missing or zero id counts as logged out.
        return  PrefUtil.getInt("user_id")>0;
    }

    @Override
    public void onRefresh() {
        if (!isLogin()) {
            swipeContainer.setRefreshing(false);
            return;
        }
        if (System.currentTimeMillis() - lastLoadTimeMillis < 5000) {
            startLoadingAnimation();
            swipeContainer.setRefreshing(false);
            AppState.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainRushOrderFragment.this.stopLoadingAnimation();
                    // The list is unchanged, so only the empty text's visibility needs restoring
                    // after the animation hides it.
                    setViewVisibility();
                }
            }, 1500);
            return;
        }
        refresh();
    }

    /**
     * Turns a raw fix into header text and coordinates. With no address string, it picks a message
     * that depends on the network state. When both coordinates are positive it then tries reverse
     * geocoding, and only if that also yields nothing does it keep the message.
     */
    private void runOnReceiveLocation(BDLocation bdLocation) {
        Logger.d("location : " + bdLocation);
        String address = bdLocation.getAddrStr();
        final boolean invalidLocation = TextUtils.isEmpty(address);
        if (invalidLocation) {
            if (AppEnvUtils.isNetworkConnected()) {
                address = "当前地址无效,请确认打开定位权限并尽量处在开阔的位置重新定位";
            } else {
                address = "当前无网络,请连接网络后尝试重新定位";
            }
        }
        final String defaultAddress = address;
        final double latitude = bdLocation.getLatitude();
        final double longitude = bdLocation.getLongitude();
        // Reverse geocoding needs real coordinates, so a fix with a zero or negative coordinate
        // skips it and goes straight to setCurrentLocation as invalid.
        if (invalidLocation && latitude > 0 && longitude > 0) {
            reverseGeoCode(latitude, longitude, new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // If the geocoder returns no result, the fix is reported as failed with the
                    // fallback message.
                    if (result == null) {
                        setCurrentLocation(false, defaultAddress, latitude, longitude);
                        return;
                    }

                    String address = result.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        setCurrentLocation(true, address, latitude, longitude);
                        return;
                    }


                    // With no formatted address, the code builds one from components. Missing
                    // parts become empty strings through nonNullString.
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    if (addressDetail == null) {
                        setCurrentLocation(false, defaultAddress, latitude, longitude);
                        return;
                    }

                    String province = FdUtils.nonNullString(addressDetail.province);
                    String city = FdUtils.nonNullString(addressDetail.city);
                    // When province and city are the same name, the city is dropped so it is not
                    // printed twice. For example, province "A", city "A", district "B" gives "AB".
                    city = city.equals(province) ? "" : city;
                    String district = FdUtils.nonNullString(addressDetail.district);
                    String street = FdUtils.nonNullString(addressDetail.street);
                    String streetNumber = FdUtils.nonNullString(addressDetail.streetNumber);

                    StringBuilder sb = new StringBuilder();
                    sb.append(province).append(city).append(district).append(street).append(streetNumber);
                    // If every component was empty, the fix counts as failed and the fallback
                    // message is shown.
                    final boolean invalidGeocode = sb.length() == 0;
                    setCurrentLocation(!invalidGeocode, invalidGeocode ? defaultAddress : sb.toString(), latitude, longitude);
                }
            });
        } else {
            setCurrentLocation(!invalidLocation, defaultAddress, latitude, longitude);
        }
    }

    /**
     * Stores the address and coordinates for the map button. Only a valid fix updates the header
     * text and makes it clickable; an invalid one just removes the click handler and leaves the
     * old text.
     */
    private void setCurrentLocation(boolean valid, String address, double latitude, double longitude) {
        mCurrentAddr = address;
        // A zero product means at least one coordinate is 0. For example, 0,0 from a manual
        // relocate leaves no point to open on the map.
        mCurrentLatLng = (latitude * longitude == 0) ? null : new LatLng(latitude, longitude);
        if (valid) {
            // For example, "X Road" at 39.915, 116.404 shows as "X Road(39.915000,116.404000)".
            String newText = String.format("%s(%f,%f)", address, latitude, longitude);
            tv_location.setText(newText);
            tv_location.setSelected(true);
            tv_location.setOnClickListener(this);
        } else {
            tv_location.setOnClickListener(null);
        }

        // Only a fix that answers a manual relocate shows a toast and starts the 30-second
        // cooldown. Automatic fixes leave the cooldown alone.
        if (isRequestedLocation) {
            isRequestedLocation = false;
            lastRequestLocationTime = System.currentTimeMillis();
            Tips.tipShort(valid ? "定位成功" : "定位失败");
        }
    }

    /**
     * Reuses one GeoCoder, created on first use and destroyed in onDestroy. Each call replaces its
     * listener, so only the most recently passed listener receives results.
     */
    private void reverseGeoCode(double latitude, double longitude, OnGetGeoCoderResultListener listener) {
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        mGeoCoder.reverseGeoCode(option);
    }

    /**
     * 判断是否允许刷新
     */
    public boolean isCanRefresh() {
        status= PrefUtil.getInt("courier_status");
        if (status== 3){
            return false;
        }
        return true;
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (mIsLoading) {
            return;
        }
        boolean can = isCanRefresh();
        if (!can) {
            // The list stays hidden while the status-3 dialog is open. Only its positive button
            // shows the list again.
            orderListView.setVisibility(View.GONE);
            DialogHelper.showWarningDialog(getActivity(), "您已停工", "开工后即可开始抢单", true, "取消",null, "开工", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderListView.setVisibility(View.VISIBLE);
                    onCourierStatusChangedListener.onCourierStatusChanged(3, 2);
                    mIsLoading = true;
                    initLocation();
                    startLoadingAnimation();
                    // Both branches share mRefreshRunnable and build it only when it is null.
                    // Whichever branch runs first decides what later refreshes load. This branch's
                    // version also follows the selected filter.
                    if (mRefreshRunnable == null) {
                        mRefreshRunnable = new Runnable() {
                            @Override
                            public void run() {
                                getOrderList(selectType == 2 ? selectMid : selectType);
                            }
                        };
                    }
                    mHandler.postDelayed(mRefreshRunnable, 300);
                }
            });
        } else {
            mIsLoading = true;
            initLocation();
            startLoadingAnimation();
            if (mRefreshRunnable == null) {
                mRefreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The filter is read when the runnable runs, not when it is built, so a
                        // filter chosen later still applies. Type 2 sends the merchant's mid in
                        // place of a type code.
                        switch (selectType) {
                            case 0:
                                //表示全部订单
                                getOrderList(0);
                                break;
                            case 1:
                                //表示特约订单列表
                                getOrderList(1);
                                break;
                            case 2:
                                //表示选择特定商家
                                getOrderList(selectMid);
                                break;
                        }
                    }
                };
            }
            mHandler.postDelayed(mRefreshRunnable, 300);
        }
    }

    /**
     * The single argument is either a filter code (0 all, 1 special) or a merchant mid, and is
     * passed straight to the server. The listener sets the loading flag and timestamp, clears it
     * before any result handling, and turns every failure or non-OK reply into an empty list.
     */
    private void getOrderList(int mid) {
        NetApi.getFreeOrderList(mid, new BaseHttpListener<DataResponse<FreeOrderListBean>>(getActivity()) {
            @Override
            protected void onHttpStart() {
                mIsLoading = true;
                lastLoadTimeMillis = System.currentTimeMillis();
                // The custom loading animation takes over, so the swipe spinner is stopped as soon
                // as the request starts.
                swipeContainer.setRefreshing(false);
            }

            @Override
            protected void onBeforeHandleResult() {
                // Runs before the success or failure handlers, so the flag and animation are reset
                // whatever the outcome.
                mIsLoading = false;
                stopLoadingAnimation();
            }

            @Override
            protected void onSuccess(DataResponse<FreeOrderListBean> response, String rawJsonResponse) {
                // Stores the payload even when it has no orders, because its merchant list is
                // still used by the filter popup.
                data = response.getData().getData();
                List<FreeOrderListBean.DataBean.OrdersBean> orders = data == null ? null : data.getOrders();
                if (data == null || data.getOrders().size() == 0) {
                   showEmptyView();
                   return;
                }
                if (orders.size() > 0) {
                    // The first order decides the stored insurance flag: an insure price of
                    // exactly 1.0 stores true, anything else stores false.
                    boolean isInsurance = orders.get(0).getInsure_price() == 1.0 ? true : false;
                    PrefUtil.applyBoolean("is_insurance", isInsurance);
                    notifyListView(data.getOrders());
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<FreeOrderListBean> response) {
                showEmptyView();
            }

            @Override
            protected void onFailure() {
                showEmptyView();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取订单列表";
            }
        });
    }

    /**
     * Replaces the list contents in place. On the first call it creates the adapter with this
     * fragment as the grab/assign listener; later calls only notify it. Passing null leaves the
     * list empty, which shows the empty text.
     */
    private void notifyListView(@Nullable List<FreeOrderListBean.DataBean.OrdersBean> dataList) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        } else {
            orderList.clear();
        }
        if (dataList != null) {
            orderList.addAll(dataList);
        }
        if (adapter == null) {
            adapter = new NewOrderAdapter(getActivity(), orderList, this);
            orderListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setViewVisibility();
    }

    /**
     * Clears the list through the normal path so the adapter and the empty text stay consistent.
     */
    private void showEmptyView() {
        notifyListView(null);
    }

    private void setViewVisibility() {
        boolean empty = orderList == null || orderList.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Reacts to login and logout broadcasts sent anywhere in the app, since it is registered on
     * the application context.
     */
    private class MainRushBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.user.login":
                    orderListView.setVisibility(View.VISIBLE);
                    switchBtn.setClickable(true);
                    // onRefresh checks login again and still applies the 5000 ms throttle.
                    onRefresh();
                    break;

                case "net.belmelor.kfwknight.action.user.logout":
                    switchBtn.setClickable(false);
                    // Logout resets the filter to all orders. selectMid keeps its old value, but
                    // it is only read while selectType is 2.
                    selectPosition = 0;
                    selectType = 0;
                    orderListView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shows the loading frame and hides both the list container and the empty text, so exactly one
     * state is visible at a time.
     */
    private void startLoadingAnimation() {
        flLoading.setVisibility(View.VISIBLE);
        swipeContainer.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        mLoadingAnimation.start();
    }

    /**
     * Brings back the list container but keeps the empty text hidden. Callers then call
     * setViewVisibility or notifyListView to decide on the empty text.
     */
    private void stopLoadingAnimation() {
        mLoadingAnimation.stop();
        swipeContainer.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        flLoading.setVisibility(View.GONE);
    }

    /**
     * Forwards every fix, automatic or requested, to the same handler.
     */
    private final BDLocationListener locationListener = new AbsLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            runOnReceiveLocation(bdLocation);
        }
    };


    @Override
    public void onGrabOrder(FreeOrderListBean.DataBean.OrdersBean bean, int position) {
        if (isLogin()) {
            startKfwOrderDetail(bean,position);
        }
    }

    @Override
    public void onAssignOrder(FreeOrderListBean.DataBean.OrdersBean bean, int position) {
        if (isLogin()) {
            startAssignOrder(bean);
        }
    }


    /**
     * 进入一键分配详情页面
     */
    private void startAssignOrder(FreeOrderListBean.DataBean.OrdersBean bean) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "派单");
        intent.putExtra("fragmentName", AssignOrderFragment.class.getName());
        intent.putExtra("order_id", bean.getOrder_id());
        intent.putExtra("ship_id", bean.getShip_id());
        intent.putExtra("supplier_lat", bean.getL_dist().get(0).getLat());
        intent.putExtra("supplier_lng", bean.getL_dist().get(0).getLng());
        if (bean.getL_dist().size() > 1) {
            intent.putExtra("receiver_lat", bean.getL_dist().get(1).getLat());
            intent.putExtra("receiver_lng", bean.getL_dist().get(1).getLng());
        }
        startActivity(intent);
    }

    /**
     * 跳转订单详情
     */
    private void startKfwOrderDetail(FreeOrderListBean.DataBean.OrdersBean bean, int position) {
        int shipId = 0;
        String orderId = "0";
        int orderType = 0;
        if ((bean.getL_dist().size() < 2) || (bean.getL_dist().size() == 2)) {
            orderType = 0;
            orderId = "0";
            shipId = bean.getShip_id();
        } else if (bean.getL_dist().size() > 2) {
            orderType = 1;
            shipId = 0;
            orderId = "" + bean.getOrder_set_id();
        } else {
            return;
        }

        Intent intent = FdUtils.createOrderDetailIntent(getActivity(), orderType, 0, orderId, shipId, false);
        intent.putExtra("index",position);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read from the adapter, which is set up on the first notifyListView. The
        // position is the one the adapter reports.
        FreeOrderListBean.DataBean.OrdersBean item = adapter.getItem(position);
        startKfwOrderDetail(item,position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                initPopupView();//选订单类型
                break;
            case R.id.tv_location:
                startMap();
                break;
            case R.id.tv_refresh_location:
                // Asks for a new fix, which is subject to its own cooldown, and reloads the orders
                // too.
                refreshLocation();
                refresh();
                break;
            case R.id.tv_empty:
                // The empty text doubles as a retry button, throttled like pull-to-refresh.
                onRefresh();
                break;

        }
    }

    /**
     * Toggles the filter popup: a second tap dismisses it. It is built fresh on each open from the
     * last loaded merchant list and shows the current static filter as checked. Choosing an entry
     * sets the title, starts a load directly through getOrderList, stores the new filter and
     * closes the popup.
     */
    private void initPopupView() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            LinearLayout contentView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.popup_order_list, null);
            final RadioButton rd_all_order = (RadioButton) contentView.findViewById(R.id.rd_all_order);
            final TextView tv_all_special_order = (TextView) contentView.findViewById(R.id.tv_all_special_order);
            final TextView tv_all_order = (TextView) contentView.findViewById(R.id.tv_all_order);
            final RadioButton rd_all_special_order = (RadioButton) contentView.findViewById(R.id.rd_special_order);
            final RecyclerView recy_order_list = (RecyclerView) contentView.findViewById(R.id.recy_order_list);
            LinearLayout ll_all_order = (LinearLayout) contentView.findViewById(R.id.ll_all_order);
            LinearLayout ll_all_special_order = (LinearLayout) contentView.findViewById(R.id.ll_all_special_order);

            // Without a loaded payload there is no merchant list, so the popup is not built at
            // all.
            if (data != null) {
                final SpecialOrderRecyAdapter specialOrderRecyAdapter = new SpecialOrderRecyAdapter(getActivity(), R.layout.order_special_recy_item, data.getMer());

                recy_order_list.setAdapter(specialOrderRecyAdapter);
                recy_order_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                switch (selectType) {
                    case 0:
                        rd_all_order.setChecked(true);
                        rd_all_special_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#4EB97B"));
                        tv_all_special_order.setTextColor(Color.parseColor("#494949"));
                        tv_title.setText("全部订单");
                        break;
                    case 1:
                        rd_all_special_order.setChecked(true);
                        rd_all_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#494949"));
                        tv_all_special_order.setTextColor(Color.parseColor("#4EB97B"));
                        tv_title.setText("全部特约订单");
                        break;
                    case 2:
                        // Restores the highlighted merchant from the stored position. That
                        // position refers to the merchant list as it was when it was chosen.
                        data.getMer().get(selectPosition).setChecked(true);
                        specialOrderRecyAdapter.setData(data.getMer());
                        rd_all_order.setChecked(false);
                        rd_all_special_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#494949"));
                        tv_all_special_order.setTextColor(Color.parseColor("#494949"));
                        break;
                }

                specialOrderRecyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        startLoadingAnimation();
                        // Loads straight away instead of through refresh(), so the mIsLoading
                        // guard and the 300 ms delay do not apply.
                        getOrderList(data.getMer().get(position).getMid());
                        tv_title.setText(data.getMer().get(position).getName());
                        selectType = 2;
                        selectPosition = position;
                        selectMid = data.getMer().get(position).getMid();
                        // Clears every flag first, so only the tapped merchant stays checked.
                        for (int i = 0; i < data.getMer().size(); i++) {
                            data.getMer().get(i).setChecked(false);
                        }
                        data.getMer().get(position).setChecked(true);
                        specialOrderRecyAdapter.setData(data.getMer());
                        rd_all_order.setChecked(false);
                        rd_all_special_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#494949"));
                        tv_all_special_order.setTextColor(Color.parseColor("#494949"));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                // Anchored below the title bar. The screen below rl_title is darkened with a
                // translucent colour while the popup shows.
                popupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(contentView);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(false);
                popupWindow.setAnimationStyle(R.style.Popupwindow);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                popupWindow.setDarkStyle(-1);
                popupWindow.setFocusable(true);
                popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                popupWindow.resetDarkPosition();
                popupWindow.darkBelow(rl_title);
                popupWindow.showAsDropDown(view);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });


                ll_all_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_title.setText("全部订单");
                        startLoadingAnimation();
                        getOrderList(0);
                        selectType = 0;
                        // Choosing all orders clears every merchant mark, and selectType 0 makes
                        // later refreshes load filter 0.
                        for (int i = 0; i < data.getMer().size(); i++) {
                            data.getMer().get(i).setChecked(false);
                        }
                        specialOrderRecyAdapter.setData(data.getMer());
                        rd_all_order.setChecked(true);
                        rd_all_special_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#4EB97B"));
                        tv_all_special_order.setTextColor(Color.parseColor("#494949"));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });

                ll_all_special_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_title.setText("全部特约订单");
                        startLoadingAnimation();
                        getOrderList(1);
                        selectType = 1;
                        // Same as the all-orders handler but with filter 1, so later refreshes
                        // load special orders.
                        for (int i = 0; i < data.getMer().size(); i++) {
                            data.getMer().get(i).setChecked(false);
                        }
                        specialOrderRecyAdapter.setData(data.getMer());
                        rd_all_special_order.setChecked(true);
                        rd_all_order.setChecked(false);
                        tv_all_order.setTextColor(Color.parseColor("#494949"));
                        tv_all_special_order.setTextColor(Color.parseColor("#4EB97B"));

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Ignores taps while a request is pending or within 30000 ms of the last answered one. For
     * example, a tap 10 s after a fix does nothing. The reset call runs before the flag is set, so
     * it does not itself trigger the toast or the cooldown.
     */
    private void refreshLocation() {
        if (isRequestedLocation || System.currentTimeMillis() - lastRequestLocationTime < 30000) {
            return;
        }
        Tips.tipShort("正在定位...");
        setCurrentLocation(false, "正在定位中...", 0, 0); // 重置当前位置信息
        isRequestedLocation = true;
        LocationManager.getInstance().requestLocationNow();
    }

    /**
     * Opens the map only when both coordinates are non-zero, titled with the address and
     * coordinates on two lines.
     */
    private void startMap() {
        if (mCurrentLatLng != null) {
            String title = String.format("%s\n(%f,%f)", mCurrentAddr, mCurrentLatLng.latitude, mCurrentLatLng.longitude);
            LogUtil.d("点击地图了");
            StatisticsHelper.onEvent(getActivity(), "home_map_click");
            FdUtils.startMap(getActivity(), mCurrentLatLng, title);
        }
    }

    /**
     * Handles user toggles of the alert switch. On stores 0, so alerts resume at once; off stores
     * now plus 3600000 ms, one hour ahead. It then restarts the ticker and logs the change with
     * its half-hour time frame.
     */
    private final CompoundButton.OnCheckedChangeListener switchBtnCheckedChangeListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                settingReAlertOrderTime(0);
            } else {
                long current = System.currentTimeMillis();
                long restartTime = current + 3600000;
                settingReAlertOrderTime(restartTime);
            }
            setNoteBarTextBySetting();
            doStatisticsEvent(isChecked);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Detaches the listener while setting the state, so changes made by the ticker do not write
     * preferences or log statistics as if the user had toggled it.
     */
    private void setSwitchBtnChecked(final boolean on) {
        switchBtn.setOnCheckedChangeListener(null);
        if (switchBtn.isChecked() != on) {
            switchBtn.setChecked(on);
        }
        switchBtn.setOnCheckedChangeListener(switchBtnCheckedChangeListener);
    }

    private void settingReAlertOrderTime(long restartTime) {
        // The key is prefixed with the user id, so each user keeps a separate pause time. For
        // example, user 42 uses "42_reAlertNewOrderTime".
        PrefUtil.applyLong(PrefUtil.getInt("user_id") + "_reAlertNewOrderTime", restartTime);
    }

    private long getReAlertOrderTime() {
        // With no stored value, the returned default decides at the first tick whether alerts
        // count as on.
        return PrefUtil.getLong(PrefUtil.getInt("user_id") + "_reAlertNewOrderTime");
    }

    /**
     * The key is the stored mobile number followed by a string resource. A missing value counts as
     * true, and the code writes only when the value changes.
     */
    private void setShouldAlertOrder(boolean on) {
        String spKey = PrefUtil.getString("mobile") + ResUtil.getString(R.string
                .auto_show_order_detail_to_grab);
        if (PrefUtil.getBoolean(spKey, true) != on) {
            PrefUtil.applyBoolean(spKey, on);
        }
    }

    /**
     * Keeps at most one ticker pending: an existing one is removed before being posted again, and
     * a new one is created only when none exists. Each tick computes the seconds left until the
     * stored time, sets the switch and the alert preference, and ticks again a second later until
     * the time has passed.
     */
    private void setNoteBarTextBySetting() {
        if (noteBarTextSetter != null) {
            handler.removeCallbacks(noteBarTextSetter);
        } else {
            noteBarTextSetter = new Runnable() {
                @Override
                public void run() {
                    long leftSec = (getReAlertOrderTime() - System.currentTimeMillis()) / DateUtils
                            .SECOND_IN_MILLIS;
                    // Zero or negative seconds left means the pause is over. For example, a resume
                    // time 90 s ahead gives 90, so the switch stays off and another tick is
                    // posted; once it reaches 0, the switch turns on and the ticker stops.
                    final boolean on = leftSec <= 0;
                    setSwitchBtnChecked(on);
                    setShouldAlertOrder(on);
                    if (on) {
                        // Dropping the reference lets the next call create a fresh ticker, since
                        // this one will not be posted again.
                        noteBarTextSetter = null;
                    } else {
                        long min = leftSec / 60;
                        long sec = leftSec % 60;
                        handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
                    }
                }
            };
        }
        handler.post(noteBarTextSetter);
    }

    private void doStatisticsEvent(boolean switchOn) {
        Map<String, String> p = new HashMap<>();
        p.put("time_frame", currentHalfHourTimeFrame());
        StatisticsHelper.onEvent(getActivity(), switchOn ? "alert_order_on" : "alert_order_off", p);
    }

    /**
     * Buckets the current local time into a half-hour label with a zero-padded hour. For example,
     * 9:45 gives "09:30~09:59" and 14:10 gives "14:00~14:29".
     */
    private String currentHalfHourTimeFrame() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String currentHour = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        String format = minute < 30 ? "%s:00~%s:29" : "%s:30~%s:59";

        return String.format(format, currentHour, currentHour);
    }
}
