/*
 * An order's map card (the detail page, the pushed-order screens, the address picker): attached to
 * a MapLayout with the host's lifecycle, it centres on the order's next point (pickup while the
 * goods are not yet picked up, else the receiver), recentres on the courier or the order from the
 * map buttons, keeps the chosen navigation mode and the padding left free by the sheets.
 */
package net.belmelor.kfwknight.ui.detail

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.selveno.map.v2.MapLayout
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.ui.detail.view.MapOperationView
import net.belmelor.kfwknight.ui.detail.view.NavCheckView
import net.belmelor.net.api.OrderDetailApi

class MapHelper {
    private var mapLayout: MapLayout? = null
    private var order: OrderDetailApi.OrderDetailBean? = null
    var navType = 0
        private set

    /** The owner, when it has a lifecycle, drives the map's pause, resume and destroy. */
    fun attach(layout: View?, owner: Any?) {
        val map = layout as? MapLayout ?: return
        mapLayout = map
        (owner as? LifecycleOwner)?.let { map.bindLifecycle(it) }
        map.attachMap()
    }

    fun attachMap(layout: MapLayout?, owner: Any?) = attach(layout, owner)

    fun attachTo(layout: MapLayout?, owner: Any?) = attach(layout, owner)

    fun bind(layout: MapLayout?, owner: Any?) = attach(layout, owner)

    fun bindOperationView(view: MapOperationView, listener: MapOperationView.MapOperateListener?) {
        view.setMapOperateListener(listener ?: object : MapOperationView.MapOperateListener {
            override fun onAdd() {}
            override fun onSub() {}
            override fun onLocate() { locate() }
            override fun onRefresh() { showTarget() }
            override fun onAttachedToWindow() {}
        })
    }

    fun bindNavCheckView(view: NavCheckView) {
        view.setOnCheckChangeCallback(object : NavCheckView.NavTypeListener {
            override fun onNavTypeChanged(navType: Int) { this@MapHelper.navType = navType }
        })
    }

    fun bindOrder(item: OrderDetailApi.OrderDetailBean?) {
        order = item
        showTarget()
    }

    fun showOrder(item: OrderDetailApi.OrderDetailBean?) = bindOrder(item)

    fun showOrderDetail(item: OrderDetailApi.OrderDetailBean?) = bindOrder(item)

    /** Centres on the courier's last known location. */
    fun locate() {
        mapLayout?.mapViewService?.showLocation(UserSession.instance().location().value)
    }

    fun setMapPadding(left: Int, bottom: Int) {
        mapLayout?.setPadding(left, 0, 0, bottom)
    }

    fun setPadding(left: Int, bottom: Int) = setMapPadding(left, bottom)

    fun setOffsets(left: Int, bottom: Int) = setMapPadding(left, bottom)

    /** Forgets the order, so the next one starts from a clean card. */
    fun clear() {
        order = null
    }

    /** Drops the map view; a later attach creates a new one. */
    fun release() {
        clear()
        mapLayout?.removeAllViews()
        mapLayout = null
    }

    private fun showTarget() {
        val item = order ?: return
        val target = if (item.deliverState in intArrayOf(1, 2, 15)) item.senderLocation else item.receiverLocation
        mapLayout?.mapViewService?.showLocation(target ?: UserSession.instance().location().value)
    }
}
