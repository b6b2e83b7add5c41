// Stand-in for the Baidu Trace SDK's LBSTraceClient: tracking that starts and stops (answering
// success on the main loop); nothing is gathered, so a distance query answers 0 metres.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTraceListener listener;
    private boolean tracing, gathering;

    public LBSTraceClient(Context context) {
    }

    /**
     * Both intervals are ignored, since nothing is gathered, unlike the SDK, which uses them to
     * time location gathering and packing.
     */
    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void setOnTraceListener(OnTraceListener listener) {
        this.listener = listener;
    }

    public void startTrace(Trace trace, OnTraceListener l) {
        tracing = true;
        final OnTraceListener target = l != null ? l : listener;
        if (target != null) {
            handler.post(() -> target.onStartTraceCallback(0, "成功"));
        }
    }

    public void startGather(OnTraceListener l) {
        gathering = tracing;
        final OnTraceListener target = l != null ? l : listener;
        if (target != null) {
            handler.post(() -> target.onStartGatherCallback(tracing ? 0 : 12002, tracing ? "成功" : "服务未开启"));
        }
    }

    public void stopGather(OnTraceListener l) {
        gathering = false;
        final OnTraceListener target = l != null ? l : listener;
        if (target != null) {
            handler.post(() -> target.onStopGatherCallback(0, "成功"));
        }
    }

    public void stopTrace(Trace trace, OnTraceListener l) {
        tracing = gathering = false;
        final OnTraceListener target = l != null ? l : listener;
        if (target != null) {
            handler.post(() -> target.onStopTraceCallback(0, "成功"));
        }
    }

    public void queryDistance(final DistanceRequest request, final OnTrackListener l) {
        if (l != null) {
            handler.post(() -> l.onDistanceCallback(new DistanceResponse(request.getTag(), 0, "成功", 0)));
        }
    }
}
