// Stand-in for the Baidu Navi SDK's IBNaviListener guidance callbacks.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNavLineItem;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public interface IBNaviListener {
    enum Action { SHOW, UPDATE, HIDE }

    enum DayNightMode { DAY, NIGHT }

    enum MapStateMode { NORTH, CAR3D, BROWSE }

    void onHeavyTraffic();

    void onNaviGuideEnd();

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void onDayNightChanged(DayNightMode mode);

    void onEnlargeMapUpdate(Action action, View view, String roadName, int remainDist, String roadName2, Bitmap bitmap);

    void onFastExitWayInfoUpdate(Action action, String name, int dist, String id);

    void onGuideInfoUpdate(BNaviInfo info);

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onLaneInfoUpdate(Action action, List<BNavLineItem> items);

    void onLocationChange(BNaviLocation location);

    void onMainSideBridgeUpdate(int type);

    void onMapStateChange(MapStateMode mode);

    void onNotificationShow(String message);

    void onOverSpeed(int speed, int limit);

    void onPreferChanged(int prefer);

    void onRemainInfoUpdate(int remainDistance, int remainTime);

    void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items);

    void onRoadNameUpdate(String name);

    void onSpeedUpdate(int speed, int limit);

    void onStartYawing(String flag);

    void onViaListRemainInfoUpdate(Message message);

    void onYawingArriveViaPoint(int index);

    void onYawingSuccess();
}
