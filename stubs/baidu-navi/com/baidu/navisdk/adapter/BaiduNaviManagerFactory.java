// Stand-in for the Baidu Navi SDK's BaiduNaviManagerFactory: driving navigation that starts and
// ends. A route plan with a start and an end node answers 1000 then 1002 on the given handler
// (1003 otherwise); the guidance page is an empty view that ends the guidance when it is closed.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

import java.util.List;

public class BaiduNaviManagerFactory {
    private static final GuideManager GUIDE = new GuideManager();
    private static final IBNRoutePlanManager PLAN = new IBNRoutePlanManager() {
        @Override
        public void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            // Preference and extras are ignored, unlike the SDK, which plans with them; no route
            // is computed here.
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            handler.sendEmptyMessage(nodes != null && nodes.size() >= 2 ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
        }
    };
    private static final IBNCruiserManager CRUISER = new IBNCruiserManager() {
        @Override
        public boolean isCruiserStarted() {
            // Always false, and stopCruise does nothing, unlike the SDK, which reports and ends
            // its cruise mode.
            return false;
        }

        @Override
        public void stopCruise() {
        }
    };

    public static IBNRouteGuideManager getRouteGuideManager() {
        return GUIDE;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return PLAN;
    }

    public static IBNCruiserManager getCruiserManager() {
        return CRUISER;
    }

    private static class GuideManager implements IBNRouteGuideManager {
        IBNaviListener naviListener;

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            return new FrameLayout(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isNeedRecordTrack) {
        }

        @Override
        public void onBackPressed(boolean isNeedCheckExit, boolean isNeedQuitNavi) {
            if (naviListener != null) {
                naviListener.onNaviGuideEnd();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        /**
         * The view listener is dropped, so no IBNaviViewListener callback is ever made. Of the
         * IBNaviListener callbacks, only onNaviGuideEnd is called.
         */
        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
        }
    }
}
