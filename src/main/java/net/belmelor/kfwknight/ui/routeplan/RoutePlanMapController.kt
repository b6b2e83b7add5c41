/*
 * The route plan screen's map controller: attaches the map to the screen's lifecycle around the
 * courier's location, wires the zoom, locate and refresh buttons, and draws the planned stops as
 * markers (pickups yellow, deliveries green, titled with their number) joined in route order.
 */
package net.belmelor.kfwknight.ui.routeplan

import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.selveno.map.v2.MapLayout
import com.selveno.map.v2.plan.NodeType
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.ui.detail.view.MapOperationView
import net.belmelor.kfwknight.ui.detail.view.NavCheckView
import net.belmelor.net.api.bean.IPlanOrderPoint

/**
 * Keeps the last point list so the refresh button and a navigation-type change can redraw it. The
 * padding stored by setPadding is used the next time the camera is fitted.
 */
class RoutePlanMapController {
    private var mapLayout: MapLayout? = null
    private var points: List<IPlanOrderPoint> = emptyList()
    private var sidePadding = 0
    private var topPadding = 0

    /**
     * Looked up again on each use from the layout's first child. It is null before attachMapLayout
     * has run, or when that child is not a MapView, and then every map call below is skipped.
     */
    private val baiduMap: BaiduMap?
        get() = (mapLayout?.getChildAt(0) as? MapView)?.map

    /**
     * Must run before anything is drawn. The initial location is the session's current fix, which
     * may still be null at this point.
     */
    fun attachMapLayout(layout: MapLayout, owner: LifecycleOwner) {
        mapLayout = layout
        layout.bindLifecycle(owner)
            .setInitialLocation(true, UserSession.getInstance().location.value)
            .attachMap()
    }

    /**
     * Wraps the caller's optional listener: the map reacts first, then the listener hears the same
     * event.
     */
    fun bindMapOperation(view: MapOperationView, listener: MapOperationView.MapOperateListener?) {
        view.setMapOperateListener(object : MapOperationView.MapOperateListener {
            override fun onAdd() {
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.zoomIn())
                listener?.onAdd()
            }

            override fun onSub() {
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.zoomOut())
                listener?.onSub()
            }

            override fun onLocate() {
                // With no known location the camera stays where it is, but the listener is still
                // told.
                UserSession.getInstance().location.value?.let {
                    baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
                }
                listener?.onLocate()
            }

            override fun onRefresh() {
                updateRoutePoints(points)
                listener?.onRefresh()
            }

            override fun onAttachedToWindow() {
                listener?.onAttachedToWindow()
            }
        })
    }

    /** The view keeps the chosen navigation type itself (Configs.detailNavType); the map redraws. */
    fun bindNavCheck(view: NavCheckView) {
        view.setOnCheckChangeCallback(object : NavCheckView.NavTypeListener {
            override fun onNavTypeChanged(navType: Int) = updateRoutePoints(points)
        })
    }

    fun setPadding(side: Int, top: Int) {
        sidePadding = side
        topPadding = top
    }

    fun updateRoutePoints(points: List<IPlanOrderPoint>) {
        // The list is stored before the map check, so points given while the map is missing still
        // appear on the next refresh.
        this.points = points
        val map = baiduMap ?: return
        map.clear()
        // An empty list leaves the map cleared and the camera unmoved; the bounds below need at
        // least one point.
        if (points.isEmpty()) return
        val line = points.map { LatLng(it.pointLat, it.pointLng) }
        // For three points, three markers are titled with their order index, and one line joins
        // them in list order. The camera then fits all three, with side padding on the left, right
        // and bottom and top padding above.
        points.forEachIndexed { i, point ->
            val icon = if (point.nodeType == NodeType.PICKUP) R.drawable.marker_yellow_point else R.drawable.marker_green_point
            map.addOverlay(MarkerOptions().position(line[i]).title(point.orderIndex.toString())
                .icon(BitmapDescriptorFactory.fromResource(icon)))
        }
        // A single point gets its marker but no line, because a polyline needs two points.
        if (line.size > 1) map.addOverlay(PolylineOptions().points(line).color(Color.parseColor("#2F7CF6")).width(8))
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(LatLngBounds.Builder().include(line).build(),
            sidePadding, topPadding, sidePadding, sidePadding))
    }
}
