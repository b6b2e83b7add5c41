/*
 * ViewModel that also acts as a lifecycle observer: when its onCreate runs it keeps that owner,
 * and it forwards loading show and hide requests to the owner if the owner implements
 * VisibilityAware.
 */
package net.belmelor.kfwknight.base

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import action.VisibilityAware

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until onCreate; loading calls made before then, or with an owner that is not a
     * VisibilityAware, do nothing.
     */
    var owner: LifecycleOwner? = null

    @CallSuper
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner = owner
    }

    fun showLoading(msg: String?) {
        (owner as? VisibilityAware)?.showLoading(msg)
    }

    fun hideLoading() {
        (owner as? VisibilityAware)?.dismissLoading()
    }

}
