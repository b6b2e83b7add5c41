/*
 * Runs a location test. It fetches the knight's last recorded position from the server, shows it
 * on a map and asks the user whether they are near it. A "no" starts fresh device locating, and
 * the user can then correct the point by hand and submit it. The steps are LocationState objects:
 * setState releases the old state and enters the new one. Button clicks, map touches and
 * reverse-geocode results all go to whichever state is current at that moment. Shared fields carry
 * points between states: knightLatLng, then reportedLatLng, then the submitted correction.
 */
package net.belmelor.kfwknight.ui.profile.apptest.loctest;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KnightLocationBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图定位情况反馈
 */

public class LocationTestFragment extends BaseLayoutFragment {

    public static final String TITLE = "定位测试";

    /**
     * Shared handler; used to post the location-listener removal and the delayed RecenterTask.
     */
    private Handler handler = AppState.getHandler();

    /**
     * Current step of the test. Stays null until the geoQuery callback picks one, and until then
     * clicks and touches are ignored.
     */
    private LocationState state;

    /**
     * Created lazily by the first reverseGeocode and destroyed in onDestroy. There is a single
     * instance with a single listener, so a result reaches whichever state is current when it
     * arrives, not necessarily the state that asked for it.
     */
    private GeoCoder geoCoder;
    private OnGetGeoCoderResultListener geoCoderListener;

    private BaiduMap.OnMapTouchListener mapTouchListener;

    private LinearLayout buttonContainer;
    private TextView addressView;
    private TextView centerAddressView;

    /**
     * The server-recorded point. Set only when both recorded coordinates are nonzero;
     * LocatingState compares its device fix against it.
     */
    private LatLng knightLatLng;

    private MapView mapView;
    private BaiduMap baiduMap;

    private TextView yesButton;
    private TextView noButton;

    /**
     * Natural height of the button row, measured once at first layout before the row is collapsed
     * to 0; animateButtonContainer animates towards it.
     */
    private int buttonContainerHeight;

    /**
     * Point resolved while locating. Submitted as loc_lat/loc_lng alongside the user's correction.
     */
    private LatLng reportedLatLng;

    /**
     * Blocks a second submit while a feedback request is in flight; cleared in the request
     * callback's onBeforeHandleResult.
     */
    private boolean submitting;

    /**
     * Set in onDestroy so that a RecenterTask still queued on the handler does nothing.
     */
    private boolean destroyed;

    /**
     * Must run before any state is entered, because every state moves the map through baiduMap;
     * onActivityCreated calls it before loadLastLocation.
     */
    private void initMap() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(true);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Every touch is forwarded to the current state together with the map centre read at that
        // moment.
        baiduMap.setOnMapTouchListener(getMapTouchListener());
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
    }


    /**
     * Animates only the map centre and keeps the current zoom level.
     */
    private void moveMapTo(LatLng latLng) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /**
     * When DialogUtils returns no dialog, only a toast is shown and the activity stays open.
     * Otherwise dismissing the dialog finishes the hosting activity.
     */
    private void showSuccessDialog() {
        AlertDialog dialog = DialogUtils.showWarningDialog(getActivity(), "测试成功", "恭喜您，测试完成，定位服务正常！点击确定退出测试页面。", "确定", false);
        if (dialog == null) {
            ToastHelper.show("恭喜您，测试完成，定位服务正常！");
            return;
        }
        DialogUtils.setDismissListener(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
    }

    /**
     * Shared by every failure path of loadLastLocation. The retry button restarts the whole flow
     * from the server query, and the other button finishes the activity.
     */
    private void showFailureDialog() {
        addressView.setText("测试失败...");
        DialogUtils.showActionDialog(getActivity(), "定位测试失败", "定位测试失败，请在网络状态良好情况下尝试此操作，是否重试？", false, "下次尝试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }, "再试一次", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLastLocation();
            }
        });
    }

    /**
     * Asynchronous: the answer arrives in getReverseGeoListener and is passed to the state current
     * at delivery time.
     */
    private void reverseGeocode(LatLng loc) {
        //反地理编码
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(getReverseGeoListener());
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
    }

    /**
     * %f prints six decimals, so address "X" at 31.2, 121.5 shows as "X" followed by a new line
     * and "(31.200000,121.500000)".
     */
    private void showAddress(String address, LatLng latLng) {
        String format = String.format("%s\n(%f,%f)", address, latLng.latitude, latLng.longitude);
        centerAddressView.setText(format);
    }

    /**
     * The old state is released before the new one enters, so LocatingState's listener removal is
     * queued before anything new starts. Passing null only releases the old state.
     */
    private void setState(LocationState newState) {
        if (state != null) {
            state.release();
        }
        state = newState;
        if (state != null) {
            state.enter();
        }
    }

    /**
     * A new LocatingState is built on each call, so its lastLatLng starts at null and the yes and
     * no buttons wait for a new fix.
     */
    private void startLocating() {
        setState(new LocatingState());
    }

    /**
     * knightPoint is optional and is left out of the JSON when null. userPoint is read
     * unconditionally, so it must be non-null.
     */
    private void submitReport(LatLng knightPoint, LatLng userPoint) {

        if (submitting) {
            return;
        }
        // Set before the request starts, so a second tap on Submit during the request returns at
        // the guard above.
        submitting = true;
        // 提交经纬度信息
        JSONObject jsonObject = new JSONObject();

        // JSONObject.put rejects only NaN or infinite doubles. That case is just printed, and the
        // possibly partial object is still sent.
        try {
            if (knightPoint != null) {
                jsonObject.put("loc_lat", knightPoint.latitude);
                jsonObject.put("loc_lng", knightPoint.longitude);
            }
            // 用户纠正的信息必不可少
            jsonObject.put("user_lat", userPoint.latitude);
            jsonObject.put("user_lng", userPoint.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService.submitFeedback("location", jsonObject.toString(), new BaseResponseCallback<SimpleResultBean>(getActivity()) {

            // Shown in onHttpStart and dismissed, with the submitting flag cleared, in
            // onBeforeHandleResult. After a failed request the user can tap Submit again.
            private ProgressDialog progressDialog;

            @Override
            protected void onSuccess(SimpleResultBean data, String desc) {
                ToastHelper.showDefault("提交成功，感谢您的反馈！");
                // A successful submit ends the test by closing the hosting activity.
                getActivity().finish();
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogUtils.dismissDialog(progressDialog);
                submitting = false;
            }

            @Override
            protected void onHttpStart() {
                progressDialog = DialogUtils.showLoading(getActivity());
            }

            @Override
            protected String getHttpTaskName() {
                return "申报推送异常";
            }

        });
    }

    /**
     * Animates the row's height towards buttonContainerHeight over 800 ms. With a natural height
     * of 120 px: fully open at 120 replays 0 to 120, collapsed at 0 runs 0 to 120, and halfway at
     * 60 runs 60 to 120.
     */
    private void animateButtonContainer() {
        //按钮容器动画

        final int size = buttonContainer.getHeight();
        Logger.debug("btn container current height = %d, origin height = %d", size, buttonContainerHeight);
        // 已完全展开时从0重新展开，否则从当前高度展开到原始高度
        ValueAnimator va = ValueAnimator.ofInt(size == buttonContainerHeight ? 0 : size, buttonContainerHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height into the layout params and sets them again, so the
                // row is laid out anew at that height.
                int value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                lp.height = value;
                buttonContainer.setLayoutParams(lp);
            }
        });
        va.setDuration(800);
        va.start();
    }

    /**
     * Entry point of the test, also run by the retry button. Missing data, a failed request or a
     * not-ok response shows the failure dialog. A zero coordinate starts device locating.
     * Otherwise the record is shown and its address is resolved.
     */
    private void loadLastLocation() {
        //读取骑士最后的位置
        ApiService.geoQuery(new BaseResponseCallback<DataResponse<KnightLocationBean>>(getActivity()) {
            @Override
            protected void onHttpStart() {
                addressView.setText("正在获取最近记录的位置信息，请稍后...");
            }

            @Override
            protected String getHttpTaskName() {
                return "geoQuery - 获取骑士位置";
            }

            @Override
            protected void onSuccess(DataResponse<KnightLocationBean> res, String desc) {
                KnightLocationBean bean = res.getData();
                if (bean == null) {
                    showFailureDialog();
                    return;
                }
                double lat = bean.getLatitude();
                double lng = bean.getLongitude();
                // A product of zero means either coordinate is exactly 0. For example (0, 116.4)
                // gives 0, so the record is treated as absent and locating starts.
                if (lat * lng == 0) {
                    startLocating();
                } else {
                    knightLatLng = new LatLng(lat, lng);
                    // The state must be set before reverseGeocode is called, so that the resolved
                    // address reaches RecordState.
                    setState(new RecordState(bean));
                    // 解析记录位置的地址
                    reverseGeocode(knightLatLng);
                }
            }

            @Override
            protected void onFailure() {
                showFailureDialog();
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<KnightLocationBean> res) {
                showFailureDialog();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_location_test;
    }

    @Override
    protected void bindViews(View v) {
        mapView = (MapView) v.findViewById(R.id.map_view);
        centerAddressView = (TextView) v.findViewById(R.id.tv_addr_center);
        addressView = (TextView) v.findViewById(R.id.tv_addr);
        buttonContainer = (LinearLayout) v.findViewById(R.id.ll_btn_container);
        yesButton = v.findViewById(R.id.tv_yes);
        noButton = v.findViewById(R.id.tv_no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // 记录按钮容器的原始高度，然后将其收起
        buttonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                buttonContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                buttonContainerHeight = buttonContainer.getHeight();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                lp.height = 0;
                buttonContainer.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMap();
        loadLastLocation();
    }

    @Override
    public void onClick(View v) {
        // Before the first state is chosen, state is null and clicks do nothing.
        switch (v.getId()) {
            case R.id.tv_yes:
                if (state != null) {
                    state.onYesClick();
                }
                break;
            case R.id.tv_no:
                if (state != null) {
                    state.onNoClick();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (state != null) {
            state.release();
        }
    }

    /**
     * A single listener, created lazily. The first PoiInfo that has a location wins and is
     * labelled "address-name": address "A Rd" with name "B" gives "A Rd-B", and a null address
     * gives just "B". Otherwise the result's overall address is used if it is non-empty and has a
     * location. Failing both, the state gets an invalid-location text with a null point, and each
     * state handles that null its own way.
     */
    public OnGetGeoCoderResultListener getReverseGeoListener() {
        if (geoCoderListener == null) {
            geoCoderListener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult == null) {
                        if (state != null) {
                            state.onAddressResolved("当前位置无效", null);
                        }
                        return;
                    }
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    if (poiList != null && poiList.size() > 0) {
                        for (int i = 0; i < poiList.size(); i++) {
                            PoiInfo poiInfo = poiList.get(i);
                            if (poiInfo != null && poiInfo.location != null) {
                                String address = poiInfo.address == null ? "" : poiInfo.address + "-";
                                address += poiInfo.name != null ? poiInfo.name : "";
                                state.onAddressResolved(address, poiInfo.location);
                                return;
                            }
                        }
                    }

                    String addressStr = reverseGeoCodeResult.getAddress();
                    if (!TextUtils.isEmpty(addressStr) && reverseGeoCodeResult.getLocation() != null) {
                        if (state != null) {
                            state.onAddressResolved(addressStr, reverseGeoCodeResult.getLocation());
                        }
                    } else {
                        if (state != null) {
                            state.onAddressResolved("当前位置无效", null);
                        }
                    }
                }
            };
        }
        return geoCoderListener;
    }

    /**
     * Reads the map centre at the time of each touch event; the centre is passed as null when the
     * map has no status.
     */
    public BaiduMap.OnMapTouchListener getMapTouchListener() {
        if (mapTouchListener == null) {
            mapTouchListener = new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (state == null) {
                        return;
                    }
                    MapStatus ms = baiduMap.getMapStatus();
                    state.onMapTouch(motionEvent, ms == null ? null : ms.target);
                }
            };
        }
        return mapTouchListener;
    }


    /**
     * 具体状态定义
     */
    private interface LocationState {

        // 已进入该状态
        void enter();

        // 正在退出该状态
        void release();

        // 地图发生拖动、放大、缩小
        void onMapTouch(MotionEvent event, LatLng centerLatLng);

        // 点击确定
        void onYesClick();

        // 点击不、操作有误按钮
        void onNoClick();

        // 地址解析成功
        void onAddressResolved(String address, @Nullable LatLng latLng);
    }

    /**
     * 正在申请定位
     */
    private class LocatingState implements BDLocationListener, LocationState {

        /**
         * Set only after a fix resolves to a point that differs from the record. Until then the
         * buttons show a please-wait toast and map touches are not snapped back.
         */
        private LatLng lastLatLng;

        @Override
        public void enter() {
            yesButton.setText("是");
            yesButton.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.VISIBLE);
            addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            addressView.setText("正在定位...");
            centerAddressView.setText("正在定位...");

            animateButtonContainer();
            LocationManager2.getInstance().addListener(this);
            LocationManager2.getInstance().requestLocation();
        }

        @Override
        public void release() {
            // posted: a release from onReceiveLocation runs inside LocationManager2's dispatch loop
            handler.post(() -> LocationManager2.getInstance().removeListener(this));
        }

        @Override
        public void onMapTouch(MotionEvent event, LatLng centerLatLng) {
            if (lastLatLng == null) {
                return;
            }
            //用户移动地图导致中心点变更，将中心点重定向为系统返回的地址
            moveMapTo(lastLatLng);
        }

        @Override
        public void onYesClick() {
            if (lastLatLng == null) {
                ToastHelper.showDefault("正在定位，请稍后...");
                return;
            }
            showSuccessDialog();
        }

        @Override
        public void onNoClick() {
            if (lastLatLng == null) {
                ToastHelper.showDefault("正在定位，请稍后...");
                return;
            }
            // 进入手动调整位置状态
            setState(new ManualAdjustState());
        }

        @Override
        public void onAddressResolved(String address, LatLng latLng) {

            if (latLng == null) {
                return;
            }

            // 用于提交报告
            reportedLatLng = latLng;

            // A fix exactly equal to the server record, in both coordinates, skips the yes/no
            // question and goes straight to manual adjustment.
            if (knightLatLng != null && (knightLatLng.latitude == latLng.latitude) && (knightLatLng.longitude == latLng.longitude)) {
                setState(new ManualAdjustState());
                return;
            }

            lastLatLng = latLng;
            //将上次获取的地址定位到中心点
            moveMapTo(latLng);

            showAddress(address, latLng);
            String target = "当前定位地址：";
            String result = target + address;
            // The span colours only the address: from the end of the 7-character label to the end
            // of result. For address "X Rd" that is [7, 11), and the trailing question stays
            // uncoloured.
            SpannableString spannableString = SpannableString
                    .valueOf(result + "\n您是否在这附近?");
            ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange));
            spannableString.setSpan(fcs, target.length(), result.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressView.setGravity(Gravity.LEFT);
            addressView.setText(spannableString);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null || location.getLatitude() * location.getLongitude() == 0 || TextUtils.isEmpty(location.getAddrStr())) {
                //执行定位
                LocationManager2.getInstance().requestLocation();
                return;
            }
            // 定位成功，执行1次后取消监听
            release();
            String address = location.getAddrStr();
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            onAddressResolved(address, new LatLng(lat, lng));
        }

    }


    /**
     * 记录状态
     */
    private class RecordState implements LocationState {

        private final KnightLocationBean locationBean;

        /**
         * Null until the geocoder resolves the recorded position; the buttons wait until then.
         */
        private LatLng recordLatLng;

        RecordState(KnightLocationBean locationBean) {
            this.locationBean = locationBean;
        }

        @Override
        public void enter() {
            yesButton.setText("是");
            yesButton.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.VISIBLE);
            animateButtonContainer();
            addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            addressView.setText("正在获取地址...");
            centerAddressView.setText("正在获取地址...");
        }

        @Override
        public void release() {

        }

        @Override
        public void onMapTouch(MotionEvent event, LatLng centerLatLng) {
            if (recordLatLng == null) {
                return;
            }
            moveMapTo(recordLatLng);
        }

        @Override
        public void onYesClick() {
            if (recordLatLng == null) {
                ToastHelper.showDefault("正在获取详细地址，请稍后...");
                return;
            }
            showSuccessDialog();
        }

        @Override
        public void onNoClick() {
            if (recordLatLng == null) {
                ToastHelper.showDefault("正在获取详细地址，请稍后...");
                return;
            }
            // 进入定位状态
            startLocating();
        }

        @Override
        public void onAddressResolved(String address, LatLng latLng) {

            // A failed resolution goes to device locating instead of showing an error.
            if (latLng == null) {
                // 地址解析失败时改为重新定位
                startLocating();
                return;
            }

            recordLatLng = latLng;
            moveMapTo(latLng);
            showAddress(address, latLng);
            String time = "最后记录时间：" + locationBean.getCreate_time();
            String addr = "\n最后记录地址：" + address;
            SpannableString spannableString = SpannableString
                    .valueOf(time + addr + "\n您是否在这附近?");
            ForegroundColorSpan timeSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange));
            ForegroundColorSpan addressSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange));
            // Two spans colour the values and leave the labels plain. The time span runs from 7 to
            // the end of time. The address span starts after time plus the new line and the
            // 7-character label, and ends at the end of addr.
            spannableString.setSpan(timeSpan, "最后记录时间：".length(), time.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(addressSpan, (time + "\n最后记录地址：").length(),
                    (time + addr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressView.setGravity(Gravity.LEFT);
            addressView.setText(spannableString);
        }
    }

    /**
     * 用户手动调整位置阶段
     */
    private class ManualAdjustState implements LocationState {

        /**
         * Null until a point resolves after the user drags the map; Submit is refused until then.
         */
        private LatLng selectedLatLng;

        @Override
        public void enter() {
            yesButton.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.GONE);
            yesButton.setText("提交");
            addressView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            addressView.setText("请移动地图到您当前实际所在位置后提交！");
            centerAddressView.setText("请移动地图到您当前实际所在位置");
        }

        @Override
        public void release() {

        }

        @Override
        public void onMapTouch(MotionEvent event, LatLng centerLatLng) {
            if (centerLatLng == null) {
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 松手时做一些动作, 1秒内如果地图没有变化就认为停留位置了
                handler.postDelayed(new RecenterTask(centerLatLng), 1000);
            }
        }

        @Override
        public void onYesClick() {
            if (selectedLatLng == null) {
                ToastHelper.show("请移动地图到您当前实际所在位置");
                return;
            }
            // Sends the device-located point together with the user's chosen point.
            submitReport(reportedLatLng, selectedLatLng);

        }

        @Override
        public void onNoClick() {

            // 空方法，不做任何处理
        }

        @Override
        public void onAddressResolved(String address, LatLng latLng) {
            if (latLng == null) {
                centerAddressView.setText(address);
                return;
            }
            selectedLatLng = latLng;
            centerAddressView.setText(String.format("%s\n(%f,%f)", address, latLng.latitude, latLng.longitude));
        }
    }


    /**
     * 用户松开地图后，获取中心点的位置信息并显示
     */
    private class RecenterTask implements Runnable {

        /**
         * Map centre captured when the finger was lifted.
         */
        private LatLng targetLatLng;

        public RecenterTask(LatLng latLng) {
            targetLatLng = latLng;
        }

        @Override
        public void run() {
            // 当中心地址未发生变化时才执行
            if (destroyed) {
                return;
            }
            LatLng current = baiduMap.getMapStatus().target;
            if (current == null || targetLatLng == null) {
                return;
            }
            if (current.latitude == targetLatLng.latitude && current.longitude == targetLatLng.longitude) {
                reverseGeocode(current);
            }
        }
    }

}
