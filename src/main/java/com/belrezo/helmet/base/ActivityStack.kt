/*
 * Holds the live activities in creation order, so callers can find the newest one or check whether
 * a page type is open.
 */
package com.belrezo.helmet.base

import android.app.Activity

/** The SDK's pages that are alive (kept by HelmetActivityCallbacks). */
object ActivityStack {
    private val activities = java.util.concurrent.CopyOnWriteArrayList<Activity>()

    fun add(activity: Activity) = activities.add(activity)
    fun remove(activity: Activity) = activities.remove(activity)
    /**
     * isInstance also matches subclasses of type.
     */
    fun contains(type: Class<out Activity>): Boolean = activities.any { type.isInstance(it) }
    fun top(): Activity? = activities.lastOrNull()
}
