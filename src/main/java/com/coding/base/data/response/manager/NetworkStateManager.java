/*
 * Registers one shared receiver for connectivity-change broadcasts while an observed lifecycle is
 * resumed and unregisters it on pause, always using the application context.
 */
package com.coding.base.data.response.manager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;

/**
 * 网络监听广播
 */
public class NetworkStateManager implements DefaultLifecycleObserver {

    private final NetworkStateReceive mReceiver;
    /**
     * Single instance, so every observer registers and unregisters the same receiver object.
     */
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    private NetworkStateManager() {
        mReceiver = new NetworkStateReceive();
    }

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pairs with onResume; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        Utils.getApp()
                .getApplicationContext()
                .unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        Utils.getApp()
                .getApplicationContext()
                .registerReceiver(mReceiver, filter);
    }
}
