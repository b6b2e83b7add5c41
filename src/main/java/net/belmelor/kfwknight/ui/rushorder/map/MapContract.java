/*
 * Defines the two sides of the route map screen. Presenter is started by the view, told which
 * TravelMode the user picked, and destroyed with the view. View2 is what the presenter drives: it
 * draws routes, overlays and the user's location, moves the map, launches Baidu or Amap navigation
 * and shows messages. View2 receives its Presenter through ResultCallback, so the presenter hands
 * itself to the view rather than the view keeping the instance it builds.
 */
package net.belmelor.kfwknight.ui.rushorder.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import app.callback.StatusCallback;
import net.belmelor.kfwknight.ui.base.ResultCallback;
import net.belmelor.kfwknight.ui.base.Startable;

public interface MapContract {

    interface Presenter extends Startable {

        void destroy();

        /**
         * MapFragment sends one mode per tap: one of the four route tabs, or NAVIGATION from the
         * navigation button.
         */
        void setTravelMode(TravelMode mode);
    }


    interface View2 extends ResultCallback<Presenter> {

        void showWalkRoute(WalkingRouteLine line);

        void setButtonContainerVisible(boolean visible);

        void showMyLocation(BDLocation bdLocation);

        /**
         * The navigation starters are declared to throw Exception, so every caller must catch or
         * rethrow what the launch raises.
         */
        void startWalkNavi(NaviParaOption option) throws Exception;

        void showBikingRoute(BikingRouteLine line);

        void addOverlay(OverlayOptions overlay);

        void animateMap(MapStatusUpdate update);

        void startBikeNavi(NaviParaOption option) throws Exception;

        void showToast(CharSequence message);

        void openAmapRoute(double startLat, double startLng, double endLat, double endLng);

        void startNavi(NaviParaOption option) throws Exception;

        void showTransitRoute(TransitRouteLine transitRouteLine);

        void showDrivingRoute(DrivingRouteLine routeLine);

        void finishNavi();

        void setZoomControlsVisible(boolean visible);

        void startNaviFromRoute(NaviParaOption op) throws Exception;

        void clearMap();

        /**
         * The chosen app is reported through onStatus with code 0 or 1; cancelling produces no
         * call.
         */
        void showNavigationChooser(StatusCallback callback);
    }
}
