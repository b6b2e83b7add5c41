/*
 * Shows a site's couriers and merchants as markers on a Baidu map and lets the user select a
 * courier to see their routes and phone them. onCreate finds the views, initMap requests the
 * courier and merchant lists, and the success callback draws one labelled marker per positioned
 * entry and zooms to fit. Tapping a courier marker selects it, redraws its icon highlighted, shows
 * the phone bar and requests that courier's orders. Each order becomes a biking route search, and
 * its result is drawn as a coloured line. The selected marker is shared state: route replies that
 * arrive after the selection changed are dropped.
 */
package net.belmelor.kfwknight.ui.KnightDelopy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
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

import net.belmelor.kfwknight.ui.impl.baidumap.AbsOnGetRoutePlanResultListener;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierOrderRoute;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KngihtAndMerBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

public class KnightDelopyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bundle keys under which each courier marker stores its courier record and its label text,
     * read back on click and when the icon is redrawn.
     */
    private static final String COURIER_KEY = "courier";
    private static final String INFO_KEY = "info";

    private ImageView locateButton;
    private RelativeLayout phoneLayout;
    private TextView titleView;
    private ImageView backButton;

    private TextView inviteRecordView;
    private MapView mapView;

    private BaiduMap baiduMap;
    /**
     * Markers currently on the map; the list is reused, and old markers are removed before each
     * redraw.
     */
    private List<Overlay> courierOverlays;
    private List<Overlay> merchantOverlays;
    /**
     * Every route search started, kept so onDestroy can destroy each one.
     */
    private List<RoutePlanSearch> routeSearches;
    /**
     * Highlighted routes drawn for the current selection, removed together when a new selection
     * starts loading its routes.
     */
    private List<RouteOverlay> routeOverlays;

    private List<KngihtAndMerBean.DataBean.CouriersBean> couriers;
    private List<KngihtAndMerBean.DataBean.MerchantBean> merchants;
    /**
     * The tapped courier marker, or null; the routes shown and the phone action both follow it.
     */
    private Marker selectedMarker;

    /**
     * Removes the markers of an earlier draw, then adds one marker per courier with a nonzero
     * position, each carrying its record in extraInfo, and finally zooms to fit.
     */
    private void addCourierMarkers() {

        if (courierOverlays == null) {
            courierOverlays = new ArrayList<>();
        } else {
            for (Overlay overlay : courierOverlays) {
                overlay.remove();
            }
        }

        for (KngihtAndMerBean.DataBean.CouriersBean courier : couriers) {

            double lat = courier.getLat();
            double lng = courier.getLng();
            // Skip entries without a position
            if (lat * lng == 0) continue;

            String name = "";
            Logger.log(courier + "");
            if (courier.getName() != null) {
                name = courier.getName();
            }
            // The label is the name, a space, then the order count with a unit suffix, and the
            // span colours everything after the name; for name "Li" with 3 orders the text "Li 3单"
            // has indices 3 to 5, "3单", coloured, and a null name becomes empty so the span starts
            // at 1.
            SpannableString infoText = SpannableString.valueOf(String.format("%s %d单", name, courier.getOrder_num()));
            infoText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_orange)),
                    name.length() + 1, infoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            View view = createCourierMarkerView(infoText, false);

            // Courier data and label are kept on the marker so a click can recover the courier and
            // updateMarkerIcon can rebuild the same label.
            Bundle bundle = new Bundle();
            bundle.putParcelable(COURIER_KEY, courier);
            bundle.putCharSequence(INFO_KEY, infoText);

            LatLng point = new LatLng(lat, lng);
            Overlay courierOverlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(point).extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromView(view)));
            courierOverlays.add(courierOverlay);
        }

        zoomToFitMarkers();
    }

    /**
     * Draws merchants the same way as couriers, with a white count and the yellow marker style,
     * but without extraInfo, so MarkerClickListener and updateMarkerIcon ignore these markers.
     */
    private void addMerchantMarkers() {

        if (merchantOverlays == null) {
            merchantOverlays = new ArrayList<>();
        } else {
            for (Overlay overlay : merchantOverlays) {
                overlay.remove();
            }
        }
        for (KngihtAndMerBean.DataBean.MerchantBean merchantBean : merchants) {
            double lat = merchantBean.getLat();
            double lng = merchantBean.getLng();
            // An entry is skipped when either coordinate is exactly zero, since the product is
            // then zero; lat 31.2 with lng 0 is skipped.
            if (lat * lng == 0) continue;
            String name = "";
            Logger.log(merchantBean + "");
            if (merchantBean.getName() != null) {
                name = merchantBean.getName();
            }
            SpannableString infoText = SpannableString.valueOf(String.format("%s %d单", name, merchantBean.getOrder_num()));
            infoText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_white)),
                    name.length() + 1, infoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            View view = createMerchantMarkerView(infoText, false);

            LatLng point = new LatLng(lat, lng);
            Overlay courierOverlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromView(view)));
            courierOverlays.add(courierOverlay);
        }

        zoomToFitMarkers();
    }

    /**
     * Starts an asynchronous biking search between two points; the listener created here records
     * the marker selected at this moment and draws the first route line in the given colour and
     * style when the result arrives.
     */
    private void planBikingRoute(LatLng origin, LatLng dest, int lineColor, boolean isHighlight) {

        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new RouteResultListener(lineColor, isHighlight));
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(PlanNode.withLocation(origin)).to(PlanNode.withLocation(dest)));

        if (routeSearches == null) {
            routeSearches = new ArrayList<>();
        }
        routeSearches.add(routePlanSearch);
    }

    /**
     * Dials the mobile number of the courier on the selected marker; it is reached through the
     * phone bar, which selectMarker shows only while a marker is selected.
     */
    private void callCourier() {

        AppUtils.call(this,
                getSelectedCourier().getMobile());
    }

    /**
     * Returns the courier stored on the selected marker, or null when nothing is selected or the
     * marker carries no extra data.
     */
    @Nullable
    private KngihtAndMerBean.DataBean.CouriersBean getSelectedCourier() {

        if (selectedMarker == null) return null;
        Bundle bundle = selectedMarker.getExtraInfo();
        if (bundle == null) return null;
        return bundle.getParcelable(COURIER_KEY);
    }

    /**
     * Takes every tracked route off the map and empties the list, so a new selection starts with
     * no routes; does nothing before the first route is drawn.
     */
    private void clearRouteOverlays() {

        if (routeOverlays == null) return;
        for (RouteOverlay routeOverlay : routeOverlays) {
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
    }

    /**
     * Builds the yellow merchant marker view from the shared marker layout; the caller renders the
     * returned view into a bitmap.
     */
    private View createMerchantMarkerView(CharSequence title, boolean isHighlighted) {

        View v = View.inflate(this, R.layout.marker_info, null);
        ImageView imPin = v.findViewById(R.id.iv_pin);
        TextView tvInfo = v.findViewById(R.id.tv_marker_info);

        imPin.setImageResource(R.drawable.marker_yellow_point);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvInfo.setBackgroundResource(R.drawable.bg_box_yellow);
        tvInfo.setTextColor(ResourceUtils.getColor(R.color.qf_white));
        tvInfo.setText(isHighlighted ? "" + title : title);
        return v;
    }

    /**
     * Builds the courier marker view: a green pin, with a green box and white text when
     * highlighted, otherwise a white box and grey text.
     */
    private View createCourierMarkerView(CharSequence title, boolean isHighlighted) {

        View v = View.inflate(this, R.layout.marker_info, null);
        ImageView imPin = v.findViewById(R.id.iv_pin);
        TextView tvInfo = v.findViewById(R.id.tv_marker_info);

        imPin.setImageResource(R.drawable.marker_green_point);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvInfo.setBackgroundResource(isHighlighted ? R.drawable.bg_box_green : R.drawable.bg_box_white);
        tvInfo.setTextColor(ResourceUtils.getColor(isHighlighted ? R.color.qf_white : R.color.qf_8a));
        // Concatenating with an empty string turns the label into a plain String, so a highlighted
        // label loses its coloured span and shows in one colour, while the unhighlighted one keeps
        // the span.
        tvInfo.setText(isHighlighted ? "" + title : title);
        return v;
    }

    /**
     * Fetches the courier's orders in progress and plans a highlighted biking route from each
     * supplier to its receiver.
     */
    private void loadCourierRoutes(final KngihtAndMerBean.DataBean.CouriersBean courier) {

        // Captures the selection at request time so that a reply for a courier no longer selected
        // is ignored by the success check.
        final Marker marker = selectedMarker;
        ApiService.getProcessOrderList(courier.getUid(),
                new BaseResponseCallback<DataResponse<CourierOrderRoute>>(this) {

                    @Override
                    protected void onHttpStart() {

                        // The previous selection's routes go away as soon as the new request
                        // starts.
                        clearRouteOverlays();
                    }

                    @Override
                    protected String getHttpTaskName() {

                        return "订单经纬度";
                    }

                    @Override
                    protected void onSuccess(DataResponse<CourierOrderRoute> asDataResponse, String resp) {
                        CourierOrderRoute courierOrderList = asDataResponse.getData();

                        if (marker != selectedMarker) return;
                        if (courierOrderList == null) return;
                        List<CourierOrderRoute.OrderRoute> dataBeans = courierOrderList.getData();
                        if (dataBeans == null || dataBeans.isEmpty()) return;
                        for (CourierOrderRoute.OrderRoute data : dataBeans) {

                            LatLng origin = new LatLng(data.getSupplier_lat(), data.getSupplier_lng());
                            LatLng dest = new LatLng(data.getReceiver_lat(), data.getReceiver_lng());
                            // Orders with delivery status 3 are drawn green, and any other status
                            // grey.
                            planBikingRoute(origin, dest,
                                    ResourceUtils.getColor(data.getDelivery_status() == 3 ? R.color.qf_green : R.color.qf_grey_797895),
                                    true);
                        }
                    }
                });
    }

    /**
     * Requests the site's couriers and merchants, with a loading dialog shown from request start
     * until just before the result is handled.
     */
    private void loadCouriers() {

        ApiService.getSiteAssignInfo(new BaseResponseCallback<DataResponse<KngihtAndMerBean>>(this) {

            private ProgressDialog progressDialog;

            @Override
            protected void onShowRespErrorDialog(DataResponse<KngihtAndMerBean> response, Context context) {
                super.onShowRespErrorDialog(response, context);
            }

            @Override
            protected void onBeforeHandleResult() {

                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onFailure() {
                // A failed request also ends at the dialog that closes this screen.
                showNoCourierDialog();
            }

            @Override
            protected void onHttpStart() {

                progressDialog = DialogUtils.showLoading(KnightDelopyActivity.this);
            }

            @Override
            protected String getHttpTaskName() {
                return "获取可派单骑士列表 - getSiteCourierList";
            }

            @Override
            protected void onSuccess(DataResponse<KngihtAndMerBean> asDataResponse, String resp) {
                if (asDataResponse.getData() == null) return;
                KngihtAndMerBean.DataBean data = asDataResponse.getData().getData();
                // With no couriers, no markers are drawn and the no-courier dialog is shown.
                if (data.getCouriers().size() == 0) {
                    showNoCourierDialog();
                    return;
                }
                // Both lists are stored before drawing because addCourierMarkers and
                // addMerchantMarkers iterate these fields.
                couriers = data.getCouriers();
                merchants = data.getMerchants();
                addCourierMarkers();
                addMerchantMarkers();
            }
        });
    }

    /**
     * Needs findViews to have run, since it reads the map from mapView and sets up the title, the
     * hidden invite view and the locate button before starting the courier request.
     */
    private void initMap() {

        baiduMap = mapView.getMap();
        titleView.setText("骑士调配");
        inviteRecordView.setVisibility(View.GONE);
        locateButton.setOnClickListener(this);
        loadCouriers();
    }

    /**
     * Uses baiduMap for the marker listener, so it must run after initMap.
     */
    private void bindListeners() {

        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        baiduMap.setOnMarkerClickListener(new MarkerClickListener());
    }

    private void findViews() {

        phoneLayout = findViewById(R.id.rl_phone);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        inviteRecordView = findViewById(R.id.tv_invite_record);
        mapView = findViewById(R.id.map_view);
        locateButton = findViewById(R.id.iv_location);
        mapView.removeViewAt(1);
        mapView.showZoomControls(false);
    }

    /**
     * Moves the selection: the old marker is redrawn plain, the new one highlighted and raised
     * above overlapping markers, and the phone bar shows only while a marker is selected; passing
     * null clears the selection.
     */
    private void selectMarker(Marker marker) {

        // Reselecting the current marker returns early, so no icon is rebuilt.
        if (selectedMarker == marker) return;
        updateMarkerIcon(selectedMarker, false);
        selectedMarker = marker;
        updateMarkerIcon(marker, true);

        setPhoneLayoutVisible(marker != null);

        if (marker != null) {
            marker.setToTop();
        }
    }

    /**
     * Replaces the marker's icon with a courier view built from the label stored in its extraInfo;
     * null markers and markers without extraInfo are left unchanged.
     */
    private void updateMarkerIcon(Marker marker, boolean isSelected) {
        if (marker == null) return;
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) return;
        marker.setIcon(BitmapDescriptorFactory.fromView(
                createCourierMarkerView(bundle.getCharSequence(INFO_KEY), isSelected)
        ));
    }

    private void showNoCourierDialog() {

        // Dismissing the warning finishes the activity, so the screen closes whenever no courier
        // can be shown.
        DialogUtils.setDismissListener(DialogUtils.showWarningDialog(this,
                "提示",
                "当前没有可调配的骑士！",
                "好的",
                false), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                finish();
            }
        });
    }

    /**
     * Animates the camera to the bounds that hold the position of every marker in courierOverlays.
     */
    private void zoomToFitMarkers() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (courierOverlays != null && !courierOverlays.isEmpty()) {
            for (Overlay overlay : courierOverlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
        }

        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public void setPhoneLayoutVisible(boolean isVisible) {

        phoneLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Back closes the screen, the locate icon recentres the map, and the phone bar calls the
        // selected courier.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                moveToLocation();
                break;
            case R.id.rl_phone:
                callCourier();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knight_delopy);

        // Order matters: initMap reads views set by findViews, and bindListeners uses the map
        // obtained in initMap.
        findViews();
        initMap();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map view is destroyed, the map's overlays are cleared, and each route search that
        // was started is destroyed.
        if (mapView != null) mapView.onDestroy();
        baiduMap.clear();

        if (routeSearches != null) {
            for (RoutePlanSearch routeSearch : routeSearches) {
                if (routeSearch != null) routeSearch.destroy();
            }
        }
    }

    /**
     * Centres the map on the position from ApiService at zoom level 18.
     */
    public void moveToLocation() {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(ApiService.getLat(), ApiService.getLng(
                ))).zoom(18).build()
        );
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Route overlay whose colour and look are fixed per instance: highlighted routes use width 14
     * with the yellow start and green stop icons, others keep the default width and the standard
     * start and end icons, and corner markers are never drawn.
     */
    private static class RouteOverlay extends OldBikeRouteOverlay {

        private int lineColor;
        private boolean isHighlight;

        public RouteOverlay(BaiduMap baiduMap, int color, boolean isHighlight) {

            super(baiduMap);
            this.lineColor = color;
            this.isHighlight = isHighlight;
        }

        @Override
        protected int getLineColor() {
            return lineColor;
        }

        @Override
        protected int getLineWidth() {
            return isHighlight ? 14 : super.getLineWidth();
        }

        @Override
        protected BitmapDescriptor getStartMarker() {
            return isHighlight ? BitmapDescriptorFactory.fromResource(R.drawable.start_yellow) : BitmapDescriptorFactory.fromResource(R.drawable.location_start);
        }

        @Override
        protected BitmapDescriptor getTerminalMarker() {
            return isHighlight ? BitmapDescriptorFactory.fromResource(R.drawable.stop_green) : BitmapDescriptorFactory.fromResource(R.drawable.location_end);
        }

        @Override
        protected boolean isShowCornerMarker() {
            return false;
        }
    }

    /**
     * Only markers carrying a courier record react: they become selected, load that courier's
     * routes and report the click as handled, while all other markers return false.
     */
    private class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker == null) return false;
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) return false;
            KngihtAndMerBean.DataBean.CouriersBean couriersBean = bundle.getParcelable(COURIER_KEY);
            if (couriersBean == null) return false;
            selectMarker(marker);
            loadCourierRoutes(couriersBean);
            return true;
        }
    }

    /**
     * Draws the first route line of a biking search result unless the selection has changed since
     * the search began.
     */
    private class RouteResultListener extends AbsOnGetRoutePlanResultListener {

        private int lineColor;
        private boolean isHighlight;
        /**
         * Set when the listener is built in planBikingRoute, so it records which marker was
         * selected for this search.
         */
        private final Marker marker = selectedMarker;

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            if (result == null) return;
            if (marker != selectedMarker) return;
            List<BikingRouteLine> routeLines = result.getRouteLines();
            Logger.log("routeLines : " + routeLines);
            if (routeLines == null || routeLines.isEmpty()) return;
            BikingRouteLine line = routeLines.get(0);
            RouteOverlay routeOverlay = new RouteOverlay(baiduMap, lineColor, isHighlight);
            routeOverlay.setData(line, 1);
            routeOverlay.addToMap();
            // Highlighted overlays are tracked so clearRouteOverlays can remove them; others stay
            // on the map until it is cleared.
            if (isHighlight) {
                if (routeOverlays == null) {
                    routeOverlays = new ArrayList<>();
                }
                routeOverlays.add(routeOverlay);
            }
        }

        private RouteResultListener(int color, boolean isHighlight) {
            this.lineColor = color;
            this.isHighlight = isHighlight;
        }
    }
}
