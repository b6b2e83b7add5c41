/*
 * Holds the state every planner reads: the host activity, start and end points, and optional
 * extras. The fluent setters return the same instance, so calls can be chained before planRoute,
 * which subclasses implement.
 */
package com.selveno.map.routeplan;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import navi.NaviParamsBuilder;

public abstract class BaseRoutePlanner implements RoutePlanner{

    protected Activity activity;

    protected NaviParamsBuilder endPoint;

    protected NaviParamsBuilder startPoint;

    protected Bundle extras;

    @CallSuper
    @Override
    public void attachActivity(Activity activity) {
        // Subclasses that override this must call super, or activity stays null when the engines
        // are initialised with it.
        this.activity = activity;
    }

    @Override
    public RoutePlanner setEndPoint(NaviParamsBuilder endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    @Override
    public RoutePlanner setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public RoutePlanner setStartPoint(NaviParamsBuilder startPoint) {
        this.startPoint = startPoint;
        return this;
    }

}
