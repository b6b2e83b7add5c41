/*
 * Registers as an androidx lifecycle observer whose annotated methods receive the owner's destroy,
 * pause, resume and stop events; every handler body is empty, createView returns null, and
 * savedState is neither set nor read here.
 */
package com.selveno.map.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class BDNavigationHelper implements LifecycleObserver {

    Bundle savedState;

    public View createView(Context context) {
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }
}
