package com.selveno.map.routeplan;

import android.app.Activity;
import android.os.Bundle;

import navi.NaviParamsBuilder;

/**
 * Attach an activity and set both points before planRoute, because the planners read them
 * directly.
 */
public interface RoutePlanner {

    /**
     * 绑定activity到路径规划
     * @param activity
     */
    void attachActivity(Activity activity);

    /**
     * 设置结束位置
     * @param endPoint
     * @return
     */
    RoutePlanner setEndPoint(NaviParamsBuilder endPoint);

    /**
     * 设置额外数据
     * @param extras
     * @return
     */
    RoutePlanner setExtras(Bundle extras);

    /**
     * 设置开始位置
     * @param startPoint
     * @return
     */
    RoutePlanner setStartPoint(NaviParamsBuilder startPoint);

    /**
     * 执行路径规划
     * @param listener
     */
    void planRoute(RoutePlanCallback listener);


}
