/*
 * Lets the user pick an address on a map and returns it as a PoiInfo under KEY_ADDRINFO_RESULT
 * with RESULT_OK. The map centers on the PoiInfo passed in under KEY_ADDRINFO_FROM when it has a
 * valid location, and otherwise on the device's location. Every map move that finishes reverse
 * geocodes the new center, and showPoiResults fills the nearby list from those results. A second
 * tab lists stored addresses from OrderRepository. Tapping an entry in either list, or getting a
 * result back from AddressSearchActivity, ends the screen. onCreate's call order matters: fromPoi
 * must be read before initLocation and initNearbyList, and baiduMap and geoCoder must exist before
 * initLocation uses them.
 */
package net.belmelor.kfwknight.ui.map.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import db.order.OrderRepository;

import java.util.ArrayList;
import java.util.List;

import model.AddressItem;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.map.adapter.AddressAdapter;
import net.belmelor.kfwknight.ui.map.adapter.NearbyPlaceAdapter;

public class SelectAddressV20Activity extends BaseActivity {

    public static final String KEY_ADDRINFO_FROM = "key_addrinfo_from";

    /**
     * Names the returned extra, and is also the key read from AddressSearchActivity's result.
     */
    public static final String KEY_ADDRINFO_RESULT = "key_addrinfo_result";
    /**
     * onActivityResult handles only this request code.
     */
    private static final int REQUEST_CODE_SEARCH = 0x10;
    private RelativeLayout rlBack;
    private RelativeLayout rlSearch;
    private MapView mapView;
    private BaiduMap baiduMap;
    private XTabLayout tabLayout;
    private LinearLayout llNearby;
    private ListView lvNearby;
    private LinearLayout llHistory;
    private ListView lvHistory;
    private ImageView imgRequestLocation;
    /**
     * Captured in initMap. It is only used as a non-null check before reverse geocoding in
     * onMapStatusChangeFinish.
     */
    private Point targetScreen;
    /**
     * Holds the map center after the last finished move or location fix. The nearby adapter uses
     * it for distances.
     */
    private LatLng centerLatLng;
    /**
     * Seeded from LocationManager2's last location and updated on every fix. locateMe uses it to
     * jump to the device's position right away.
     */
    private LatLng myLatLng;
    private GeoCoder geoCoder;
    /**
     * Set to false by the first non-empty reverse geocode result once fromPoi is valid. It is not
     * reset.
     */
    private boolean firstPoiResult = true;
    /**
     * The label also identifies the tab in onTabSelected, so the two strings must stay identical.
     */
    private XTabLayout.Tab createTab(XTabLayout tabLayout, String label) {
        XTabLayout.Tab tab = tabLayout.newTab();
        tab.setText(label);
        return tab;
    }


    /**
     * Starts at zoom 17 and registers the listeners that drive the nearby list. This must run
     * before initLocation, which uses baiduMap and geoCoder.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate location = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(location);
        targetScreen = baiduMap.getMapStatus().targetScreen;
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    /**
     * fromPoi stays null when the caller passed no address.
     */
    private void readFromAddress() {
        Intent intent = getIntent();
        if (intent != null) {
            fromPoi = intent.getParcelableExtra(KEY_ADDRINFO_FROM);
        }
    }

    /**
     * Nearby entries are already PoiInfo objects. History entries are copied field by field into a
     * new PoiInfo, so the caller always receives the same type.
     */
    private void setListItemClicks() {
        lvNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poiInfo = nearbyAdapter.getItem(position);
                returnResult(poiInfo);
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AddressItem addressItem = historyAdapter.getItem(i);
                Logger.info("---------" + addressItem.toString());
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setArea(addressItem.getArea());
                poiInfo.setAddress(addressItem.getAddress());
                poiInfo.setName(addressItem.getName());
                poiInfo.setCity(addressItem.getCity());
                poiInfo.setLocation(new LatLng(addressItem.getLatitude(),addressItem.getLongitude()));
                poiInfo.setPhoneNum(addressItem.getPhoneNum());
                returnResult(poiInfo);
            }
        });
    }

    /**
     * The device marker overlay, added once in initLocation.
     */
    private Overlay locationMarker;

    /**
     * A LocationClient construction error is printed and swallowed. The marker is added only when
     * locationMarker is still null. With a valid fromPoi the map animates to it and reverse
     * geocodes it, so the list is built around the given address; otherwise locateMe centers on
     * the device.
     */
    private void initLocation() {
        BDLocation bdLocation = LocationManager2.getInstance().getLastLocation();
        double lat = bdLocation.getLatitude();
        double lng = bdLocation.getLongitude();
        myLatLng = new LatLng(lat, lng);
        baiduMap.setMyLocationEnabled(true);
        try {
            locationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.registerLocationListener(locationListener);

        if (locationMarker != null) {

        } else {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(myLatLng);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.kfw_icon_location);
            markerOptions.icon(markerIcon);
            locationMarker = baiduMap.addOverlay(markerOptions);
        }
        if (isValidLocation(fromPoi)) {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(fromPoi.location);
            baiduMap.animateMapStatus(statusUpdate);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(fromPoi.location));
        } else {
            locateMe();
        }

    }

    /**
     * Seeds the list with fromPoi as the first entry. showPoiResults then mutates this same list
     * object, so the adapter picks up changes after notifyDataSetChanged.
     */
    private void initNearbyList() {
        if (poiList == null) {
            poiList = new ArrayList<>();
        }
        if (isValidLocation(fromPoi)) {
            poiList.add(fromPoi);
        }
        nearbyAdapter = new NearbyPlaceAdapter(this, poiList);
        lvNearby.setAdapter(nearbyAdapter);
    }

    /**
     * Adds two tabs with the nearby tab selected. Only new selections are acted on; reselection is
     * ignored.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setxTabDisplayNum(2);
        tabLayout.addTab(createTab(tabLayout, "附近地址"), true);
        tabLayout.addTab(createTab(tabLayout, "历史地址"), false);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                SelectAddressV20Activity.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Requires both coordinates to be strictly positive. For example, (39.9, 116.5) passes, while
     * (0, 0) or any negative value fails.
     */
    private boolean isValidLocation(PoiInfo info) {
        return info != null && info.getLocation().latitude > 0 && info.getLocation().longitude > 0;
    }

    /**
     * The history list is loaded from the repository only on the first call. Later calls only
     * notify the adapter, so entries are not reloaded while the screen is open.
     */
    private void refreshHistory() {
        if (historyList == null) {
            historyList = OrderRepository.getInstance().getOrders();
        }
        if (historyAdapter == null) {
            historyAdapter = new AddressAdapter(this, historyList);
            lvHistory.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty results leave the list as it is. On the first result with a valid fromPoi, if
     * fromPoi is A and the results are [A, B, C], the list becomes [A, B, C] with the original A
     * kept.
     */
    private void showPoiResults(List<PoiInfo> pois) {
        if (pois != null && !pois.isEmpty()) {
            // On the first result, keep the passed-in address at the top and skip its duplicate
            if (isValidLocation(fromPoi) && firstPoiResult) {
                firstPoiResult = false;
                for (PoiInfo info : pois) {
                    if (TextUtils.equals(info.name, fromPoi.getName()) && TextUtils.equals(info.address, fromPoi.getAddress())) {

                    } else {
                        poiList.add(info);
                    }
                }
            } else {
                // Every later result replaces the whole list, so fromPoi drops out once the map is
                // moved. For example, a later result of [D, E] leaves the list as [D, E].
                poiList.clear();
                poiList.addAll(pois);
            }
            if (nearbyAdapter != null) {
                // The adapter measures distances from the current map center.
                nearbyAdapter.setLocation(centerLatLng);
                nearbyAdapter.setHighlightNearest(true);
                nearbyAdapter.setShowDistance(true);
                nearbyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets RESULT_OK with the chosen PoiInfo and then closes the screen.
     */
    private void returnResult(PoiInfo info) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRINFO_RESULT, info);
        setResult(RESULT_OK, intent);
        finish();
    }

    //Nearby data
    LocationClient locationClient;
    /**
     * The address passed in by the caller. Several methods check it with isValidLocation before
     * using it.
     */
    PoiInfo fromPoi;
    PoiInfo poi;
    NearbyPlaceAdapter nearbyAdapter;
    /**
     * The backing list of the nearby adapter, filled by initNearbyList and showPoiResults.
     */
    List<PoiInfo> poiList;
    //History data
    AddressAdapter historyAdapter;
    List<AddressItem> historyList;

    /**
     * The fragment receives the chosen PoiInfo in its own onActivityResult under the same
     * requestCode.
     */
    public static void startForResult(Fragment fragment, PoiInfo location, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectAddressV20Activity.class);
        intent.putExtra(KEY_ADDRINFO_FROM, location);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Each fix updates the my-location dot and recenters the map without animation. It then
     * records the new center and position and reverse geocodes the fix, which refills the nearby
     * list. Exceptions are printed and dropped.
     */
    BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (mapView == null) {
                    return;
                }
                try {
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    baiduMap.setMyLocationData(locationData);
                    BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.kfw_icon_location);
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon);
                    baiduMap.setMyLocationConfigeration(config);
                    LatLng location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(location);
                    baiduMap.setMapStatus(statusUpdate);
                    centerLatLng = baiduMap.getMapStatus().target;
                    if (geoCoder != null) {
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only a finished move does any work: it records the new center and reverse geocodes it.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (targetScreen != null && mapStatus != null) {
                centerLatLng = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
            }
        }
    };
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A failed or null result is ignored, so the list keeps its previous entries.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                try {
                    centerLatLng = baiduMap.getMapStatus().target;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This local list shadows the field. The field itself changes only inside
                // showPoiResults.
                List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                showPoiResults(poiList);
            }
        }
    };

    /**
     * Refreshes the history list each time the history tab is shown.
     */
    private void showHistory() {
        llHistory.setVisibility(View.VISIBLE);
        llNearby.setVisibility(View.GONE);
        refreshHistory();
    }

    /**
     * Only switches visibility. The nearby list is refreshed by reverse geocode results.
     */
    private void showNearby() {
        llNearby.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
    }

    //Actions
    private void locateMe() {
        if (myLatLng != null) {
            if (geoCoder != null) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
            }
            MapStatusUpdate location = MapStatusUpdateFactory.newLatLng(myLatLng);
            baiduMap.animateMapStatus(location);
        }
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    /**
     * Back, search and locate clicks all go to onClick, which tells them apart by view id.
     */
    protected void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        llNearby = findViewById(R.id.ll_nearby);
        lvNearby = findViewById(R.id.lv_nearby);
        llHistory = findViewById(R.id.ll_history);
        lvHistory = findViewById(R.id.lv_history);
        imgRequestLocation = findViewById(R.id.img_request_location);


        rlBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        imgRequestLocation.setOnClickListener(this);
    }

    /**
     * Compares the tab text against the labels given in initTabs.
     */
    private void onTabSelected(XTabLayout.Tab tab) {
        if (TextUtils.equals("附近地址", tab.getText())) {
            showNearby();
        } else if (TextUtils.equals("历史地址", tab.getText())) {
            showHistory();
        }
    }

    /**
     * A search result is passed straight back as this screen's result. A cancelled search, missing
     * data or a null PoiInfo leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    PoiInfo info = data.getParcelableExtra(KEY_ADDRINFO_RESULT);
                    if (info != null) {
                        returnResult(info);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.img_request_location) {
            locateMe();
        } else if (view.getId() == R.id.rl_search) {
            // Opens the search screen with REQUEST_CODE_SEARCH so that onActivityResult accepts
            // its answer.
            Intent intent = new Intent();
            intent.setClass(this, AddressSearchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SEARCH);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // readFromAddress must come before initLocation and initNearbyList, initViews before
        // initNearbyList, and initMap before initLocation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_v20);
        readFromAddress();
        initViews();
        initMap();
        initTabs();
        initLocation();
        initNearbyList();
        setListItemClicks();
    }


    @Override
    protected void onDestroy() {
        // Releases the geocoder and the map, then stops location updates if the client was
        // started.
        super.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    protected void onPause() {
        // Forwards the pause to MapView, which needs the activity's lifecycle events.
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Forwards the resume to MapView so it restarts rendering.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }
}
