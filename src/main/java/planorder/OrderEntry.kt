/*
 * A running order on the route plan: its state (util.OrderUtils) and its pickup and delivery stops.
 */
package planorder

import com.selveno.map.v2.plan.NodeType
import com.selveno.map.v2.plan.PlanNode
import com.selveno.map.v2.plan.PlanPoint
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.Order
import routepoint.OrderPoint
import status.OrderStatus

class OrderEntry(val order: Order) {
    val status: OrderStatus = OrderUtils.getOrderStatus(order)
    val pickupNode: PlanNode<PlanPoint> = PlanNode(NodeType.PICKUP, OrderPoint(order, NodeType.PICKUP))
    val destinationNode: PlanNode<PlanPoint> = PlanNode(NodeType.DELIVERY, OrderPoint(order, NodeType.DELIVERY))
}
