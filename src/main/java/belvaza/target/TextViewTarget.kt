/*
 * Wraps a TextView as a SkeletonTarget and lifecycle observer. applySkeleton hands off to the
 * given BelvazaView, the start, stop and error hooks are empty, and getView returns the
 * constructor's TextView.
 */
package belvaza.target

import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import belvaza.custom.BelvazaView
import skeleton.SkeletonTarget

/**
 * @Des TextViewTarget
 */
class TextViewTarget (private val view: TextView) : SkeletonTarget<TextView> , DefaultLifecycleObserver {
    override fun onStart () {
    }

    override fun onStart (owner: LifecycleOwner) {
    }

    override fun applySkeleton (skeleton: BelvazaView) {
        // Calls d() on the skeleton and never reads the wrapped TextView.
        skeleton.d()
    }

    override fun onStop (owner: LifecycleOwner) {
    }

    override fun onError () {
    }

    override fun getView (): TextView {
        return view
    }
}
