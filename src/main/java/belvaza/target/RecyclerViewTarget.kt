/*
 * Wraps a RecyclerView as a SkeletonTarget that is also a lifecycle observer. applySkeleton hands
 * off to the given BelvazaView, the lifecycle and error hooks do nothing, and getView returns the
 * RecyclerView passed in.
 */
package belvaza.target

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import belvaza.custom.BelvazaView
import skeleton.SkeletonTarget

/**
 * @Des RecyclerView target
 */
class RecyclerViewTarget (private val view: RecyclerView) :
    SkeletonTarget<RecyclerView> ,
    DefaultLifecycleObserver {
    override fun applySkeleton (skeleton: BelvazaView) {
        // Calls d() on the skeleton and never touches the wrapped RecyclerView.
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

    override fun getView (): RecyclerView {
        return view
    }
}
