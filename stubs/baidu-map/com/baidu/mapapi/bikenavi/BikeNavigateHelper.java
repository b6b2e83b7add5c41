// Stand-in for the Baidu Map SDK's BikeNavigateHelper: bike navigation that starts and ends. The
// engine initialises at once; a route plan succeeds when both points are given (the failure
// otherwise is PARAM_ERROR); the guidance view is an empty view.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean engineReady;
    private boolean planned;
    private boolean navigating;
    private IBTTSPlayer ttsPlayer;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, final IBEngineInitListener listener) {
        engineReady = true;
        handler.post(listener::engineInitSuccess);
    }

    public void unInitNaviEngine() {
        engineReady = false;
        planned = false;
    }

    public void routePlanWithParams(BikeNaviLaunchParam param, final IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        // Plans succeed for any two points here; the SDK also fails, for example, under 30 m or
        // over 50 km.
        planned = engineReady && param != null && param.getStartPt() != null && param.getEndPt() != null;
        handler.post(() -> {
            if (planned) {
                listener.onRoutePlanSuccess();
            } else {
                listener.onRoutePlanFail(BikeRoutePlanError.PARAM_ERROR);
            }
        });
    }

    public View onCreate(Activity activity) {
        return new FrameLayout(activity);
    }

    public void setTTsPlayer(IBTTSPlayer player) {
        // Stored but never called in this stub, so no voice prompts play, unlike the SDK.
        ttsPlayer = player;
    }

    public boolean startBikeNavi(Activity activity) {
        navigating = planned;
        return navigating;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        navigating = false;
        planned = false;
    }
}
