/*
 * Plans a driving route through the Baidu navigation SDK, which reports back by posting messages
 * to a handler rather than through a listener. planRoute stores the callback in a field, builds a
 * two-node list from the start and end points, stops any running cruiser, and then hands the list,
 * extras and handler to routePlan. The handler turns success messages into onSuccess with
 * navigation_type 0, and failure messages into onFail.
 */
package com.selveno.map.routeplan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车规划路线
 */
public class CarRoutePlanner extends BaseRoutePlanner{


    /**
     * Kept in a field because the handler, not planRoute, delivers the result; a later planRoute
     * call replaces it.
     */
    RoutePlanCallback callback;


    @Override
    public void planRoute(RoutePlanCallback listener) {
        callback = listener;
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(new BNRoutePlanNode.Builder().name(startPoint.getName()).description(startPoint.getDescription()).latitude(startPoint.getLatitude()).longitude(startPoint.getLongitude()).build());
        list.add(new BNRoutePlanNode.Builder().name(endPoint.getName()).description(endPoint.getDescription()).latitude(endPoint.getLatitude()).longitude(endPoint.getLongitude()).build());

        if(BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()){
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        }
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(list, 1, extras, handler);
    }

    /**
     * Bound to the main looper, so handleMessage and the callbacks run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1002: 规划成功, 8000: 导航已开始
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                case 8000:{
                    // This is null only if a message arrives before any planRoute call.
                    if(callback != null){
                        Bundle bundle = new Bundle();
                        if(extras != null)
                            bundle.putAll(extras);
                        // 0 = 驾车
                        bundle.putInt("navigation_type", 0);
                        callback.onSuccess(bundle);
                    }
                    break;
                }
                // 1003: 规划失败
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:{
                    if(callback != null)
                        callback.onFail(-1, "car route plan error");
                }
            }
        }
    };

}
