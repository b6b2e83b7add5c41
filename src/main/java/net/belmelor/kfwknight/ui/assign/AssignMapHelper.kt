package net.belmelor.kfwknight.ui.assign

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.selveno.map.v2.MapLayout
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.ui.detail.view.MapOperationView
import net.belmelor.net.api.GetCourierOrderRouteApi
import net.belmelor.net.api.GetSiteCourierListApi

/**
 * The map of the assign page: the order's sender and receiver, the site's couriers (a tap on one
 * reports it) and the routes of the tapped courier's orders in progress.
 */
class AssignMapHelper {
    private var map: BaiduMap? = null
    private var couriers: List<GetSiteCourierListApi.AssignableCourier> = emptyList()
    private var courierClick: ((GetSiteCourierListApi.AssignableCourier) -> Unit)? = null
    private val orderOverlays = ArrayList<Overlay>()
    private val courierOverlays = ArrayList<Overlay>()
    private val routeOverlays = ArrayList<Overlay>()
    private var sender: LatLng? = null

    fun attach(mapLayout: MapLayout?, fragment: Fragment) {
        mapLayout ?: return
        mapLayout.bindLifecycle(fragment.viewLifecycleOwner).setLocationEnabled(false).attachMap()
        map = (0 until mapLayout.childCount).map { mapLayout.getChildAt(it) }
            .filterIsInstance<MapView>().firstOrNull()?.map
        map?.setOnMarkerClickListener { marker ->
            val index = marker.extraInfo?.getInt(KEY_COURIER, -1) ?: -1
            couriers.getOrNull(index)?.let { courierClick?.invoke(it) }
            index >= 0
        }
    }

    fun setOnCourierClickListener(listener: (GetSiteCourierListApi.AssignableCourier) -> Unit) {
        courierClick = listener
    }

    /** Zoom buttons zoom, locate centres on the sender, refresh calls onRefresh. */
    fun bindOperationView(view: MapOperationView, onRefresh: (() -> Unit)?) {
        view.setMapOperateListener(object : MapOperationView.MapOperateListener {
            override fun onAdd() {
                map?.animateMapStatus(MapStatusUpdateFactory.zoomIn())
            }

            override fun onSub() {
                map?.animateMapStatus(MapStatusUpdateFactory.zoomOut())
            }

            override fun onLocate() {
                sender?.let { map?.animateMapStatus(MapStatusUpdateFactory.newLatLng(it)) }
            }

            override fun onRefresh() {
                onRefresh?.invoke()
            }

            override fun onAttachedToWindow() {}
        })
    }

    fun showOrderLocations(senderLat: Double, senderLng: Double, receiverLat: Double, receiverLng: Double) {
        val from = LatLng(senderLat, senderLng)
        val to = LatLng(receiverLat, receiverLng)
        sender = from
        replace(orderOverlays, listOf(marker(from, R.drawable.icon_start_new_1, null), marker(to, R.drawable.icon_end_new_1, null)))
        map?.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(LatLngBounds.Builder().include(from).include(to).build()))
    }

    fun showCouriers(list: List<GetSiteCourierListApi.AssignableCourier>) {
        couriers = list
        replace(courierOverlays, list.mapIndexed { index, courier ->
            marker(LatLng(courier.latitude, courier.longitude), R.drawable.marker_green_point, index).title(courier.name)
        })
    }

    /** Each order in progress as a line from its shop to its customer. */
    fun showCourierRoute(routes: List<GetCourierOrderRouteApi.OrderRoute>) {
        replace(routeOverlays, routes.map {
            PolylineOptions().width(6).color(Color.parseColor("#1FB35E"))
                .points(listOf(LatLng(it.supplier_lat, it.supplier_lng), LatLng(it.receiver_lat, it.receiver_lng)))
        })
    }

    private fun marker(point: LatLng, icon: Int, courierIndex: Int?): MarkerOptions {
        val options = MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(icon))
        courierIndex?.let { options.extraInfo(Bundle().apply { putInt(KEY_COURIER, it) }) }
        return options
    }

    private fun replace(overlays: MutableList<Overlay>, options: List<com.baidu.mapapi.map.OverlayOptions>) {
        overlays.forEach { it.remove() }
        overlays.clear()
        map?.let { m -> options.forEach { overlays.add(m.addOverlay(it)) } }
    }

    companion object {
        private const val KEY_COURIER = "courier_index"
    }
}
