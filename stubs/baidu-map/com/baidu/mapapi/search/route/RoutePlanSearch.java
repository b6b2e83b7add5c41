// Stand-in for the Baidu Map SDK's RoutePlanSearch. It answers from the two points given: one
// straight-line route with their distance and a time at a typical speed per mode (drive 30 km/h,
// ride 15 km/h, walk and transit 5 km/h), on the next main-loop turn as the SDK does.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.setRouteLines(plan(result, option.mFrom, option.mTo, 30, new DrivingRouteLine(), new DrivingRouteLine.DrivingStep()));
        return post(() -> listener.onGetDrivingRouteResult(result));
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        result.setRouteLines(plan(result, option.mFrom, option.mTo, 15, new BikingRouteLine(), new BikingRouteLine.BikingStep()));
        return post(() -> listener.onGetBikingRouteResult(result));
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.setRouteLines(plan(result, option.mFrom, option.mTo, 5, new WalkingRouteLine(), new WalkingRouteLine.WalkingStep()));
        return post(() -> listener.onGetWalkingRouteResult(result));
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        // The option's city and policy are ignored, and transit is timed like walking at 5 km/h;
        // the SDK plans bus and subway legs within the given city.
        result.setRouteLines(plan(result, option.mFrom, option.mTo, 5, new TransitRouteLine(), new TransitRouteLine.TransitStep()));
        return post(() -> listener.onGetTransitRouteResult(result));
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private boolean post(Runnable answer) {
        if (destroyed || listener == null) {
            return false;
        }
        handler.post(() -> {
            if (listener != null) {
                answer.run();
            }
        });
        return true;
    }

    /** Fills the result's error and returns the one line, or null when a point is missing. */
    private static <S extends RouteStep, L extends RouteLine<S>> List<L> plan(SearchResult result, PlanNode from, PlanNode to,
                                                                              int kmPerHour, L line, S step) {
        LatLng start = from == null ? null : from.getLocation();
        LatLng end = to == null ? null : to.getLocation();
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return null;
        }
        int distance = (int) Math.round(DistanceUtil.getDistance(start, end));
        // The time here is the straight-line distance at a fixed speed, in seconds: 3000 m driven
        // at 30 km/h gives 3000 × 3.6 / 30 = 360 s. The SDK estimates time along the road route it
        // finds.
        int duration = (int) Math.round(distance * 3.6 / kmPerHour);
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        step.setDistance(distance);
        step.setDuration(duration);
        step.setWayPoints(points);
        line.setStarting(RouteNode.location(start));
        line.setTerminal(RouteNode.location(end));
        line.setDistance(distance);
        line.setDuration(duration);
        line.setSteps(Collections.singletonList(step));
        List<L> lines = new ArrayList<>();
        lines.add(line);
        return lines;
    }
}
