/*
 * As application lifecycle callbacks, it adds each activity to ActivityStack when it is created
 * and removes it when it is destroyed. All other lifecycle steps do nothing.
 */
package com.belrezo.helmet.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps ActivityStack up to date with the pages that are created and destroyed. */
class HelmetActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities are added on creation, not on resume, so ActivityStack.top() returns the
        // newest created page, which is not always the visible one.
        ActivityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing on destroy stops finished pages from being held.
        ActivityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
