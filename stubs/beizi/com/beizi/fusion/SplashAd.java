/*
 * Stand-in for the BeiZi ad SDK's SplashAd: there is no ad network here, so every load fails
 * with "no ad" (code 3), reported on the main thread, and there is never anything to show.
 */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    public static final int ERROR_NO_AD = 3;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final AdListener mListener;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeout) {
        mListener = listener;
    }

    public void loadAd(int width, int height) {
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onAdFailedToLoad(ERROR_NO_AD);
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
        mMain.removeCallbacksAndMessages(null);
    }
}
