// Stand-in for the Baidu Map SDK's WalkNavigateHelper: walk navigation that starts and ends. The
// engine initialises at once; a route plan succeeds when both points are given (the failure
// otherwise is PARAM_ERROR); the guidance view is an empty view.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean engineReady;
    private boolean planned;
    private boolean navigating;
    private IWTTSPlayer ttsPlayer;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, final IWEngineInitListener listener) {
        engineReady = true;
        handler.post(listener::engineInitSuccess);
    }

    public void unInitNaviEngine() {
        engineReady = false;
        planned = false;
    }

    public void routePlanWithParams(WalkNaviLaunchParam param, final IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        planned = engineReady && param != null && param.getStartPt() != null && param.getEndPt() != null;
        handler.post(() -> {
            if (planned) {
                listener.onRoutePlanSuccess();
            } else {
                listener.onRoutePlanFail(WalkRoutePlanError.PARAM_ERROR);
            }
        });
    }

    public View onCreate(Activity activity) {
        return new FrameLayout(activity);
    }

    /**
     * The player is stored but never called, so no guidance is spoken, whereas the SDK passes each
     * voice prompt to it.
     */
    public void setTTsPlayer(IWTTSPlayer player) {
        ttsPlayer = player;
    }

    public boolean startWalkNavi(Activity activity) {
        navigating = planned;
        return navigating;
    }

    /**
     * Empty here, unlike the SDK, which resumes its guidance.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        navigating = false;
        planned = false;
    }
}
