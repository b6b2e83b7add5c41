/*
 * Drives a Banner from a lifecycle owner's events. Start and stop events call the banner's start
 * and stop. The destroy event also removes the banner's page-change callback from its ViewPager2
 * before stopping.
 */
package com.belrezo.helmet.base.banner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belrezo.helmet.base.banner.Banner;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    public final LifecycleOwner owner;

    public final BannerHost host;

    /**
     * host must be a Banner, because every callback casts it and would throw ClassCastException
     * otherwise.
     */
    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerHost host) {
        this.owner = owner;
        this.host = host;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        ((Banner) host).start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        ((Banner) host).stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        final Banner banner = (Banner) host;
        // Both values are checked before unregistering. Clearing the field afterwards means a
        // repeated destroy skips the unregister and only calls stop.
        if (banner.getViewPager2() != null && banner.pageChangeCallback != null) {
            banner.getViewPager2().unregisterOnPageChangeCallback(banner.pageChangeCallback);
            banner.pageChangeCallback = null;
        }

        banner.stop();
    }
}
