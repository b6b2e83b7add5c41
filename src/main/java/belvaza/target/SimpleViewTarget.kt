/*
 * Wraps any View as a SkeletonTarget and lifecycle observer. applySkeleton hands off to the given
 * BelvazaView, the lifecycle and error hooks are empty, and getView returns the view passed in.
 */
package belvaza.target

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import belvaza.custom.BelvazaView
import skeleton.SkeletonTarget

/**
 * @Des SimpleViewTarget
 */
class SimpleViewTarget (private val view: View) : SkeletonTarget<View> , DefaultLifecycleObserver {
    override fun applySkeleton (skeleton: BelvazaView) {
        // Calls d() on the skeleton and leaves the wrapped view unused.
        skeleton.d()
    }

    override fun onStart (owner: LifecycleOwner) {
    }

    override fun onStart () {
    }

    override fun onStop (owner: LifecycleOwner) {
    }

    override fun onError () {
    }

    override fun getView (): View {
        return view
    }
}
