/*
 * Runs car navigation by forwarding the host activity's lifecycle, key, permission and result
 * callbacks to the Baidu route guide manager. createView gets the manager, builds a guide config
 * from any restored state, installs the navigation and view listeners, and returns the guide view
 * from onCreate. Every forwarding method uses guideManager, so it only works between createView
 * and onDestroy. The one listener callback with an effect is the end of guidance, which finishes
 * the activity.
 */
package com.selveno.map.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNavLineItem;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public class DrivingNavigationDelegate implements NavigationDelegate {

    /**
     * Assigned in createView and set back to null in onDestroy; a forwarding call outside that
     * window throws a NullPointerException.
     */
    IBNRouteGuideManager guideManager;
    /**
     * Read only when createView builds the guide config, so restoreState must be called before
     * createView for the bundle to reach the SDK. It stays null if restoreState is never called.
     */
    Bundle savedState;


    /**
     * Installs both listeners on the manager returned by the factory. The navigation listener
     * captures the activity so that the end of guidance can close it; every other callback in both
     * listeners has an empty body.
     */
    private void registerListeners(Activity activity) {
        // 注册导航回调，导航结束时关闭页面
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {

            @Override
            public void onHeavyTraffic() {

            }

            @Override
            public void onNaviGuideEnd() {
                // Finishing the page is its only reaction to any SDK navigation event; reaching
                // the destination alone does not close it.
                activity.finish();
            }

            @Override
            public void onArriveDestination() {

            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onDayNightChanged(DayNightMode dayNightMode) {

            }

            @Override
            public void onEnlargeMapUpdate(Action action, View view, String s, int i, String s1, Bitmap bitmap) {

            }

            @Override
            public void onFastExitWayInfoUpdate(Action action, String s, int i, String s1) {

            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo bNaviInfo) {

            }

            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo bnHighwayInfo) {

            }

            @Override
            public void onLaneInfoUpdate(Action action, List<BNavLineItem> list) {

            }

            @Override
            public void onLocationChange(BNaviLocation location) {

            }

            @Override
            public void onMainSideBridgeUpdate(int i) {

            }

            @Override
            public void onMapStateChange(MapStateMode mapStateMode) {

            }

            @Override
            public void onNotificationShow(String s) {

            }

            @Override
            public void onOverSpeed(int i, int i1) {

            }

            @Override
            public void onPreferChanged(int i) {

            }

            @Override
            public void onRemainInfoUpdate(int i, int i1) {

            }

            @Override
            public void onRoadConditionInfoUpdate(double v, List<BNRoadCondition> list) {

            }

            @Override
            public void onRoadNameUpdate(String s) {

            }

            @Override
            public void onSpeedUpdate(int i, int i1) {

            }

            @Override
            public void onStartYawing(String s) {

            }

            @Override
            public void onViaListRemainInfoUpdate(Message message) {

            }

            @Override
            public void onYawingArriveViaPoint(int i) {

            }

            @Override
            public void onYawingSuccess() {

            }
        });

        // 注册导航视图监听
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onFloatViewClicked() {

            }

            @Override
            public void onZoomLevelChange(int zoomLevel) {

            }

            @Override
            public void onMainInfoPanCLick() {

            }

            @Override
            public void onMapMoved() {

            }

            @Override
            public void onMapClicked(double v, double v1) {

            }

            @Override
            public void onFullViewButtonClick(boolean isFullViewNow) {

            }

            @Override
            public void onBottomBarClick(Action action) {

            }

            @Override
            public void onNaviTurnClick() {

            }

            @Override
            public void onNaviBackClick() {

            }

            @Override
            public void onRefreshBtnClick() {

            }

            @Override
            public void onFullViewWindowClick(boolean isFullViewNow) {

            }

            @Override
            public void onNaviSettingClick() {

            }
        });

    }

    @Override
    public void restoreState(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public View createView(FragmentActivity activity) {
        // 获取导航控制类
        guideManager = BaiduNaviManagerFactory.getRouteGuideManager();

        // 获取导航fragment视图
        BNGuideConfig guideConfig = new BNGuideConfig.Builder()
                .params(savedState)
                .build();
        // The config carries savedState as its params. The listeners are installed before onCreate
        // creates the guide view, and that view goes back to the host unchanged.
        registerListeners(activity);
        return guideManager.onCreate(activity, guideConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        guideManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Hands the back press to the SDK with the fixed flags false and true; nothing here
        // finishes the activity on back.
        guideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        guideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Destroys the SDK guide page first and then drops the reference. A second onDestroy, or
        // any later callback, then fails with a NullPointerException instead of reaching a
        // destroyed manager.
        guideManager.onDestroy(false);
        guideManager = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the SDK's answer, so the host learns whether the guide page consumed the key.
        return guideManager.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pause, resume, start and stop are each forwarded one to one, so the SDK sees them in the
        // same order the host receives them.
        guideManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        guideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        guideManager.onResume();
    }

    @Override
    public void onStart() {
        guideManager.onStart();
    }

    @Override
    public void onStop() {
        guideManager.onStop();
    }
}
