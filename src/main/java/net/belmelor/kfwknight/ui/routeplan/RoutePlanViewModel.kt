/*
 * Fetches the current user's running orders and hands them to the map engine's route planner,
 * publishing the order table and the planned stops as observable results. requestAllRunningOrders
 * sends the request. handleOrderListResponse fills the shared orders map, publishes it, then
 * builds the node list and starts planning with a RoutePlanCallback, which later reads the same
 * map through groupRoutePoints. A missing location or a failed response publishes an empty plan
 * instead.
 */
package net.belmelor.kfwknight.ui.routeplan

import androidx.lifecycle.DefaultLifecycleObserver
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.plan.NodeType
import com.selveno.map.v2.plan.PlanNode
import com.selveno.map.v2.plan.PlanPoint
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.ui.task.request.TaskBaseModel
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.IPlanOrderPoint
import status.OrderStatus
import planorder.OrderEntry
import result.ApiResult

class RoutePlanViewModel : TaskBaseModel(), DefaultLifecycleObserver {
    /**
     * Keyed by order id, so an order that arrives again replaces the earlier entry; both
     * buildRoutePoints and groupRoutePoints read this map.
     */
    private val orders = mutableMapOf<String, OrderEntry>()
    private val ordersResult = MutableResult<Map<String, OrderEntry>>()
    private val planResult = MutableResult<ApiResult<List<IPlanOrderPoint>>>()

    /**
     * The location always comes first as the START node. Waiting or picked orders then add pickup
     * and destination, delivered orders add only the destination, and other states add nothing;
     * one waiting plus one delivered order gives START, pickup, destination, destination.
     */
    private fun buildRoutePoints(clientLocation: LocationPoint): List<PlanNode<PlanPoint>> {
        return mutableListOf<PlanNode<PlanPoint>>().apply {
            add(
                PlanNode(
                    nodeType = NodeType.START,
                    planPoint = clientLocation
                )
            )

            orders.forEach { (orderId, order) ->
                when (order.status) {
                    is OrderStatus.Accept, is OrderStatus.Pickup -> {
                        add(order.pickupNode)
                        add(order.destinationNode)
                    }

                    is OrderStatus.Delivery -> {
                        add(order.destinationNode)
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Pairs each waiting or picked order's destination node with a one-element list holding its
     * pickup node, which the planner receives through RoutePlanCallback.getRouteGroups; other
     * states add no entry.
     */
    internal fun groupRoutePoints(): Map<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>> {
        return mutableMapOf<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>>().apply {
            orders.forEach { (orderId, order) ->
                when (order.status) {
                    is OrderStatus.Accept, is OrderStatus.Pickup -> {
                        this[order.destinationNode] = listOf(order.pickupNode)
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    fun getOrdersResult() = ordersResult

    fun getPlanResult() = planResult

    /** A plan to show (success) and an empty plan (failure: the screen clears its list). */
    @JvmName("asResult")
    internal fun <T> T.toResult(): ApiResult<T> = success(this)

    internal fun <T> T.toErrorResult(): ApiResult<T> = failure(this)

    private fun handleOrderListResponse(
        clientLocation: LocationPoint,
        response: ApiResult<OrderListApi.Response>
    ) {
        if (response.status.isSuccess) {
            // A successful response whose data is null publishes nothing and starts no plan.
            response.data?.data?.let { responseData ->

                orders.clear()
                responseData.forEach { order ->
                    orders[order.order_id] = OrderEntry(order)
                }
                // Publishes the same map instance that later responses keep writing into.
                ordersResult.value = orders

                //进行路线的规划
                MapEngineProvider.getInstance().engine.routePlanner.plan(
                    buildRoutePoints(clientLocation),
                    RoutePlanCallback(this)
                )
            }
        } else {
            planResult.value = arrayListOf<IPlanOrderPoint>().toErrorResult()
        }
    }

    fun requestAllRunningOrders() {
        val clientLocation = UserSession.getInstance().location.value

        // Without a known location no request is sent.
        if (clientLocation == null) {
            planResult.value = arrayListOf<IPlanOrderPoint>().toErrorResult()
            return
        }
        val request = OrderListApi.Request()
        request.apply {
            // Falls back to 0 when no user info is loaded.
            uid = UserSession.getInstance().userInfo.value?.userId ?: 0
            clat = clientLocation.latitude.toFloat()
            clng = clientLocation.longitude.toFloat()
            status = 1
            page = 1
            sort_type = 4
        }
        repository?.fetchOrderList(request) { response ->
            handleOrderListResponse(clientLocation, response)
        }
    }

}
