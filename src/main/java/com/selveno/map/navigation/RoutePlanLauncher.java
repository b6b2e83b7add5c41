/*
 * Chained setters collect an activity, a plan type and two points. launch then checks both points,
 * builds the planner for the type and asks it to plan a route. A successful plan opens
 * BDNavigationActivity with the planner's result bundle, while a failure or an invalid point ends
 * with no feedback.
 */
package com.selveno.map.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.selveno.map.BDNavigationActivity;
import com.selveno.map.routeplan.BikeRoutePlanner;
import com.selveno.map.routeplan.CarRoutePlanner;
import com.selveno.map.routeplan.RoutePlanCallback;
import com.selveno.map.routeplan.RoutePlanner;
import com.selveno.map.routeplan.WalkRoutePlanner;

public class RoutePlanLauncher {

    int planType;
    Bundle extras;
    navi.NaviParamsBuilder startPoint;
    navi.NaviParamsBuilder endPoint;
    Activity activity;

    private RoutePlanLauncher(Activity activity) {
        this.activity = activity;
    }

    public static RoutePlanLauncher create(Activity activity) {
        return new RoutePlanLauncher(activity);
    }

    /**
     * Only 0 and 2 are matched: 0 gives car and 2 gives walking. Every other value, such as 1 or
     * -1, gives cycling, and an unset plan type is 0, which gives car.
     */
    private RoutePlanner createPlanner(int planType) {
        if (planType == 0) {
            return new CarRoutePlanner();
        } else if (planType == 2) {
            return new WalkRoutePlanner();
        } else {
            return new BikeRoutePlanner();
        }
    }

    /**
     * A point is invalid when it is null or either coordinate is zero or negative, so a latitude
     * of -33.9 is rejected just as 0 is.
     */
    private boolean isInvalid(navi.NaviParamsBuilder point) {
        if (point == null) {
            return true;
        }
        return point.getLatitude() <= 0 || point.getLongitude() <= 0;
    }

    public RoutePlanLauncher setEndPoint(navi.NaviParamsBuilder endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public RoutePlanLauncher setPlanType(int planType) {
        this.planType = planType;
        return this;
    }

    public void launch() {
        if (isInvalid(startPoint)) {
            return;
        }
        if (isInvalid(endPoint)) {
            return;
        }

        RoutePlanner planner = createPlanner(planType);
        // The activity is attached to the planner before the route is planned, and the same
        // activity starts navigation on success.
        planner.attachActivity(activity);
        planner
                .setStartPoint(startPoint)
                .setEndPoint(endPoint)
                .setExtras(extras)
                .planRoute(new RoutePlanCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        BDNavigationActivity.start(activity, bundle);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    public RoutePlanLauncher setStartPoint(navi.NaviParamsBuilder startPoint) {
        this.startPoint = startPoint;
        return this;
    }
}
