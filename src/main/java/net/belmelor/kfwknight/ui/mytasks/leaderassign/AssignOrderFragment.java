/*
 * Shows an order's pickup-to-drop-off biking route and nearby couriers as map markers, so a leader
 * can pick one courier, call them or assign the order to them. The order id, shipping id and both
 * coordinates come from the hosting activity's intent; after a short delay the order route is
 * drawn and the courier list is fetched by the pickup position. Tapping a courier marker selects
 * it, shows the bottom buttons and draws that courier's current order routes. Tapping empty map
 * clears the selection and those routes. A confirmed assignment posts to the server and finishes
 * the activity with RESULT_OK.
 */
package net.belmelor.kfwknight.ui.mytasks.leaderassign;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.OldBikeRouteOverlay;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AssignCourierData;
import net.belmelor.kfwknight.bean.CourierOrderRoute;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;

/**
 * 分配订单
 */
public class AssignOrderFragment extends BaseFragment {

    public static final String TITLE = "派单";

    /**
     * Intent extra keys read in onCreate; the caller must supply them, since missing coordinates
     * default to 0 and missing ship id to 0.
     */
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_SHIP_ID = "ship_id";
    public static final String KEY_SUPPLIER_LAT = "supplier_lat";
    public static final String KEY_SUPPLIER_LNG = "supplier_lng";
    public static final String KEY_RECEIVER_LAT = "receiver_lat";
    public static final String KEY_RECEIVER_LNG = "receiver_lng";
    /**
     * Bundle keys for each courier marker's extra info: the courier parcel for selection and
     * actions, and the label text for rebuilding the icon.
     */
    private static final String MARKER_BUNDLE_COURIER = "courier";
    private static final String MARKER_BUNDLE_INFO = "info";

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LinearLayout llBottomBtnContainer;
    /**
     * Courier markers currently on the map, kept so a reload can remove them before adding new
     * ones.
     */
    private List<Overlay> courierOverlayList;
    private String order_id;
    private int ship_id;
    private double supplier_lat, receiver_lat;
    private double supplier_lng, receiver_lng;
    /**
     * True while an assign request is in flight; blocks repeated confirmations from sending
     * duplicate requests.
     */
    private boolean assigning;
    /**
     * The highlighted courier marker, or null; it drives the bottom buttons and the assign and
     * call actions.
     */
    private Marker selectedCourierMarker;
    /**
     * Every route search created here, kept so onDestroy can destroy each one.
     */
    private List<RoutePlanSearch> routeSearches;
    /**
     * Route overlays of the selected courier's orders. The order's own route is never added, so
     * clearing keeps it on screen.
     */
    private List<OrderRouteOverlay> clearableRouteOverlays;
    /**
     * Incremented on each clear. Each route listener captures it at creation, so results from an
     * older selection can be recognised and dropped.
     */
    private int routeGeneration;
    /**
     * Points the initial camera must contain; setMapRatio appends to it.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        order_id = intent.getStringExtra(KEY_ORDER_ID);
        ship_id = intent.getIntExtra(KEY_SHIP_ID, 0);
        supplier_lat = intent.getDoubleExtra(KEY_SUPPLIER_LAT, 0);
        supplier_lng = intent.getDoubleExtra(KEY_SUPPLIER_LNG, 0);
        receiver_lat = intent.getDoubleExtra(KEY_RECEIVER_LAT, 0);
        receiver_lng = intent.getDoubleExtra(KEY_RECEIVER_LNG, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The 300 ms delay runs after onInitView has set mBaiduMap. The order's route is drawn
        // non-clearable, so later selection changes never remove it.
        FdUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                addOrderRouteLine(new LatLng(supplier_lat, supplier_lng), new LatLng(receiver_lat, receiver_lng),
                        ResUtil.getColor(R.color.qf_ff581e), false);
                getSiteCourierList();
            }
        }, 300L);
    }

    private void setMapRatio() {
        // The bounds cover pickup and drop-off. The extra zoomBy(2) then zooms two levels past the
        // fitted view, so the points may end up near or past the edges.
        latLngs.add(new LatLng(supplier_lat, supplier_lng));
        latLngs.add(new LatLng(receiver_lat, receiver_lng));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(LatLng latLng : latLngs){
            builder.include(latLng);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Route searches are destroyed here as well as the map view, so no search outlives the
        // fragment.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (routeSearches != null) {
            for (RoutePlanSearch routeSearch : routeSearches) {
                if (routeSearch != null) {
                    routeSearch.destroy();
                }
            }
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_reassign_order;
    }

    @Override
    protected void onInitView(View rootView) {
        mapView = (MapView) rootView.findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        // Marker and map click listeners are both set before setMapRatio. Clicks are therefore
        // handled from the first frame.
        mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListenerImpl());

        llBottomBtnContainer = (LinearLayout) rootView.findViewById(R.id.ll_bottom_btn_container);
        rootView.findViewById(R.id.rl_assign).setOnClickListener(this);
        rootView.findViewById(R.id.rl_call).setOnClickListener(this);

        // Call and assign act on a selected courier, so the buttons stay hidden until
        // selectCourier shows them.
        setBtnContainerVisible(false);

        mBaiduMap.setOnMapClickListener(new OnMapClickListenerImpl());
        setMapRatio();
    }

    private void addCourierOverlay(List<AssignCourierData.AssignableCourier> couriers) {
        Overlay marker;
        // On a repeat call the old courier markers are removed first, so one courier never gets
        // two markers.
        if (courierOverlayList == null) {
            courierOverlayList = new ArrayList<>();
        } else {
            for (Overlay overlay : courierOverlayList) {
                overlay.remove();
            }
        }
        for (AssignCourierData.AssignableCourier courier : couriers) {
            double lat = courier.getLatitude();
            double lng = courier.getLongitude();
            // The product is zero when either coordinate is zero, so any courier with an unset
            // latitude or longitude gets no marker.
            if (lat * lng != 0) {
                Logger.d("" + courier);

                String name = courier.getName() == null ? "" : courier.getName();
                int num = courier.getOrder_num();
                SpannableString info = SpannableString.valueOf(String.format("%s %d单", name, num));
                // The orange span starts one past the name and the space. For name "Li" and 3
                // orders the text is "Li 3单" and the span covers indices 3 to 5, i.e. "3单".
                info.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_orange)), name.length() + 1, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                View markerView = createCourierMarkerView(info, false);

                Bundle markerExtra = new Bundle();
                // The courier and the spanned label travel with the marker. Clicks and reselection
                // read them back without a lookup by position.
                markerExtra.putParcelable(MARKER_BUNDLE_COURIER, courier);
                markerExtra.putCharSequence(MARKER_BUNDLE_INFO, info);

                LatLng latLng = new LatLng(lat, lng);
                // The icon is a bitmap snapshot of markerView. Later look changes need a new icon
                // from setCourierMarkerSelection, not edits to the view.
                marker = mBaiduMap.addOverlay(
                        new MarkerOptions()
                                .position(latLng)
                                .extraInfo(markerExtra)
                                .icon(BitmapDescriptorFactory.fromView(markerView)));
                courierOverlayList.add(marker);
            }
        }
    }

    @NonNull
    private View createCourierMarkerView(CharSequence info, boolean selected) {
        View markerView = View.inflate(getActivity(), R.layout.marker_info, null);
        ImageView ivPin = (ImageView) markerView.findViewById(R.id.iv_pin);
        TextView tv_marker_info = (TextView) markerView.findViewById(R.id.tv_marker_info);
        ivPin.setImageResource(R.drawable.marker_red_point);
        tv_marker_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Selected labels get a green box and white text. Unselected ones get a white box and grey
        // text.
        tv_marker_info.setBackgroundResource(selected ? R.drawable.bg_box_green : R.drawable.bg_box_white);
        tv_marker_info.setTextColor(ResUtil.getColor(selected ? R.color.qf_white : R.color.qf_8a));
        // When selected, the text becomes a plain String, which drops the orange span so the whole
        // label is white on green. Unselected labels keep the span.
        tv_marker_info.setText(selected ? "" + info : info);
        return markerView;
    }

    private void getSiteCourierList() {
        // Couriers are fetched near the pickup point, not the drop-off.
        NetApi.getSiteCourierList(supplier_lat, supplier_lng, new BaseHttpListener<DataResponse<AssignCourierData>>(getActivity()) {
            private ProgressDialog progressDialog;

            @Override
            protected void onSuccess(DataResponse<AssignCourierData> model, String responseJson) {
                AssignCourierData data = model.getData();
                // A null payload, a null list and an empty list all count as no courier. Each
                // leads to the dialog that closes the screen.
                if (data == null || data.getCouriers() == null || data.getCouriers().isEmpty()) {
                    showHasNoCourierTipsDialog();
                } else {
                    addCourierOverlay(data.getCouriers());
                }
            }

            @Override
            protected void onHttpStart() {
                progressDialog = DialogHelper.showProgressDialog(AssignOrderFragment.this.getActivity());
            }

            @Override
            protected void onFailure() {
                //网络失败也相当于没有可派单骑士
                showHasNoCourierTipsDialog();
            }

            @Override
            protected void onBeforeHandleResult() {
                // Runs before the result handlers, so the progress dialog is dismissed on both
                // success and failure.
                DialogHelper.dismiss(progressDialog);
            }

            @Override
            protected String getHttpTaskName() {
                return "获取可派单骑士列表 - getSiteCourierList";
            }
        });
    }

    private void showHasNoCourierTipsDialog() {
        // The dialog is non-cancelable. Its dismissal finishes the activity because the screen is
        // useless without couriers.
        Dialog dialog = DialogHelper.showSingleButtonDialog(getActivity(), "提示", "当前没有可派单的骑士！", "好的", false);
        DialogHelper.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
    }

    private void showAssignOrderDialog(final AssignCourierData.AssignableCourier courier) {
        String msg = String.format("确认将订单[%s]指派给%s吗？", order_id, courier.getName());
        DialogHelper.showWarningDialog(getActivity(), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after the user confirms in the warning dialog.
                assignOrder(courier);
            }
        });
    }

    private void assignOrder(final AssignCourierData.AssignableCourier courier) {
        // A second confirmation while a request is pending is ignored.
        if (!assigning) {
            assigning = true;
            NetApi.assignOrder(order_id, ship_id, courier.getUser_id(), new BaseHttpListener<SimpleResultBean>(getActivity()) {

                private ProgressDialog progressDialog;

                @Override
                protected void onSuccess(SimpleResultBean model, String responseJson) {
                    // The success tip appears only when the server sent no message.
                    if (TextUtils.isEmpty(model.getRespmsg())) {
                        Tips.tipShort("派单成功");
                    }
                    // The result is set before finish, so the calling activity receives RESULT_OK.
                    AssignOrderFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    AssignOrderFragment.this.getActivity().finish();
                }

                @Override
                protected void onBeforeHandleResult() {
                    DialogHelper.dismiss(progressDialog);
                    // The flag is cleared before the result is handled, so after a failure the
                    // user can try again.
                    assigning = false;
                }

                @Override
                protected void onHttpStart() {
                    progressDialog = DialogHelper.showProgressDialog(AssignOrderFragment.this.getActivity());
                }

                @Override
                protected String getHttpTaskName() {
                    return "派单订单";
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_assign:
                performReassign();
                break;
            case R.id.rl_call:
                callCourier();
                break;
        }
    }

    private void callCourier() {
        // Both buttons go through checkSelectedCourier. It shows its own tip on the null paths,
        // and the caller adds another.
        AssignCourierData.AssignableCourier courier = checkSelectedCourier();
        if (courier == null) {
            Tips.tipShort("派单失败，请选择其他骑士");
        } else {
            FdUtils.call(getActivity(), courier.getMobile());
        }
    }

    private void performReassign() {
        AssignCourierData.AssignableCourier courier = checkSelectedCourier();
        if (courier == null) {
            Tips.tipShort("派单失败，请选择其他骑士");
        } else {
            showAssignOrderDialog(courier);
        }
    }

    @Nullable
    private AssignCourierData.AssignableCourier checkSelectedCourier() {
        AssignCourierData.AssignableCourier courier = null;
        // A null result covers three cases: no marker selected, a marker without extras, and
        // extras without a courier parcel.
        if (selectedCourierMarker == null) {
            Tips.tipShort("请选择要派单的骑士");
        } else {
            Bundle extra = selectedCourierMarker.getExtraInfo();
            if (extra == null) {
                Tips.tipShort("不能派单给该骑士，请选择其他骑士");
            } else {
                courier = extra.getParcelable(MARKER_BUNDLE_COURIER);
            }
        }
        return courier;
    }

    private void setCourierMarkerSelection(Marker marker, boolean selected) {
        // A null marker is ignored, so selectCourier can pass the previous selection even when
        // there was none.
        if (marker != null) {
            Bundle extra = marker.getExtraInfo();
            if (extra != null) {
                CharSequence info = extra.getCharSequence(MARKER_BUNDLE_INFO);
                // The icon is rebuilt from the label stored in the extras. Markers without extras
                // keep their current icon.
                marker.setIcon(BitmapDescriptorFactory.fromView(createCourierMarkerView(info, selected)));
            }
        }
    }

    private void setBtnContainerVisible(boolean visible) {
        llBottomBtnContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private class OnMapClickListenerImpl implements BaiduMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            Logger.d("click map latLng : ", latLng);
            // Clicks with nothing selected do nothing. Otherwise the selection and the courier's
            // routes are cleared together.
            if (selectedCourierMarker != null) {
                selectCourier(null);
                clearRouteOverlay();
            }
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
        }
    }

    private void selectCourier(Marker marker) {
        // Reselecting the same marker changes nothing. Otherwise the old marker is drawn
        // unselected before the new one is drawn selected.
        if (selectedCourierMarker != marker) {
            setCourierMarkerSelection(selectedCourierMarker, false);
            selectedCourierMarker = marker;
            setCourierMarkerSelection(marker, true);

            setBtnContainerVisible(marker != null);

            if (marker != null) {
                // Brings the selected label above overlapping courier markers.
                marker.setToTop();
            }
        }
    }

    private void clearRouteOverlay() {
        // Bumping the generation first also drops results from searches still pending, which would
        // otherwise add overlays after the clear.
        routeGeneration++;
        if (clearableRouteOverlays != null) {
            for (OrderRouteOverlay overlay : clearableRouteOverlays) {
                overlay.removeFromMap();
            }
            // The list is emptied after removal so no overlay is removed twice.
            clearableRouteOverlays.clear();
        }
    }

    private class OnMarkerClickListenerImpl implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean handled = false;
            if (marker != null) {
                Bundle extra = marker.getExtraInfo();
                if (extra != null) {
                    // A marker without a courier parcel returns false, so the click is not consumed.
                    AssignCourierData.AssignableCourier courier = extra.getParcelable(MARKER_BUNDLE_COURIER);
                    if (courier != null) {
                        selectCourier(marker);
                        // Selection happens at once; the routes follow when the request and the
                        // biking searches return.
                        getCourierOrderRouteData(courier);
                        handled = true;
                    }
                }
            }
            return handled;
        }
    }

    private void getCourierOrderRouteData(AssignCourierData.AssignableCourier courier) {
        NetApi.getCourierOrderRoute(courier.getUser_id(), new BaseHttpListener<DataResponse<CourierOrderRoute>>(getActivity()) {
            @Override
            protected void onHttpStart() {
                // Old routes are cleared as the request starts. The generation then moves on
                // before the new searches are created, so their listeners capture the current
                // value.
                clearRouteOverlay();
            }

            @Override
            protected void onSuccess(DataResponse<CourierOrderRoute> model, String responseJson) {
                CourierOrderRoute data = model.getData();
                if (data != null) {
                    List<CourierOrderRoute.OrderRoute> orders = data.getData();
                    if (orders != null && !orders.isEmpty()) {
                        for (CourierOrderRoute.OrderRoute order : orders) {
                            addOrderRouteLine(new LatLng(order.getSupplier_lat(), order.getSupplier_lng()),
                                    new LatLng(order.getReceiver_lat(), order.getReceiver_lng()),
                                    ResUtil.getColor(order.getDelivery_status() == 3 ? R.color.qf_green : R.color.qf_grey_797895), true);
                        }
                    }
                }

            }

            @Override
            protected String getHttpTaskName() {
                return "订单经纬度";
            }
        });
    }

    private void addOrderRouteLine(LatLng start, LatLng end, int lineColor, boolean clearable) {
        // Each line gets its own search and listener, because the listener carries that line's
        // color and clearable flag.
        RoutePlanSearch searcher = RoutePlanSearch.newInstance();
        searcher.setOnGetRoutePlanResultListener(new RoutePlanResultListener(lineColor, clearable));
        searcher.bikingSearch(new BikingRoutePlanOption().from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)));
        if (routeSearches == null) {
            routeSearches = new ArrayList<>();
        }
        // Every search is kept until onDestroy, including finished ones.
        routeSearches.add(searcher);
    }

    /**
     * Draws one biking route. Clearable routes (a courier's orders) use width 14 and the start and
     * end icons. The order's own route uses the default width and the location start and end
     * icons.
     */
    private static class OrderRouteOverlay extends OldBikeRouteOverlay {

        private int lineColor;
        private boolean clearable;

        public OrderRouteOverlay(BaiduMap baiduMap, int lineColor, boolean clearable) {
            super(baiduMap);
            this.lineColor = lineColor;
            this.clearable = clearable;
        }

        @Override
        protected boolean isShowCornerMarker() {
            return false;
        }

        @Override
        protected int getLineColor() {
            return lineColor;
        }

        @Override
        protected int getLineWidth() {
            return clearable ? 14 : super.getLineWidth();
        }

        @Override
        protected BitmapDescriptor getStartMarker() {
            return clearable ? BitmapDescriptorFactory.fromResource(R.drawable.start) : BitmapDescriptorFactory.fromResource(R.drawable.location_start);
        }

        @Override
        protected BitmapDescriptor getTerminalMarker() {
            return clearable ? BitmapDescriptorFactory.fromResource(R.drawable.end) : BitmapDescriptorFactory.fromResource(R.drawable.location_end);
        }
    }

    private class RoutePlanResultListener extends AbsOnGetRoutePlanResultListener {

        private int lineColor;
        private boolean clearable;

        private int generation;

        private RoutePlanResultListener(int lineColor, boolean clearable) {
            this.lineColor = lineColor;
            this.clearable = clearable;
            // Captures the generation at creation. For example, a courier tap at generation 1
            // starts three searches; a map tap then moves it to 2, and the three late results are
            // dropped.
            this.generation = routeGeneration;
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // Only clearable results are dropped when stale. The order's own route is always
            // drawn.
            if (clearable && generation != routeGeneration) {
                return;
            }
            if (result != null) {
                List<BikingRouteLine> routeLines = result.getRouteLines();
                Logger.d("routeLines : " + routeLines);
                if (routeLines != null && !routeLines.isEmpty()) {
                    // Only the first route line returned is drawn.
                    BikingRouteLine bikingRouteLine = routeLines.get(0);
                    OrderRouteOverlay orderRoute = new OrderRouteOverlay(mBaiduMap, lineColor, clearable);
                    orderRoute.setData(bikingRouteLine, 1);
                    orderRoute.addToMap();
                    // Only clearable overlays are recorded, so clearRouteOverlay removes them and
                    // leaves the order's own route.
                    if (clearable) {
                        if (clearableRouteOverlays == null) {
                            clearableRouteOverlays = new ArrayList<>();
                        }
                        clearableRouteOverlays.add(orderRoute);
                    }
                }
            }
        }
    }
}
