/*
 * Stand-in for the BeiZi ad SDK's AdListener: told how a splash ad goes.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdShown();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
