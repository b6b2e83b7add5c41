/*
 * One stop of an order on a route plan: the order's pickup (sender) or delivery (receiver) point,
 * with its address, the order note and the minutes left to deliver.
 */
package routepoint

import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.plan.NodeType
import net.belmelor.net.api.bean.IPlanOrderPoint
import net.belmelor.net.api.bean.Order

class OrderPoint(private val order: Order, private val nodeType: NodeType) : IPlanOrderPoint {
    private var orderIndex = 0

    private val pickup get() = nodeType == NodeType.PICKUP

    override fun getAddressDetail(): String =
        (if (pickup) order.senderAddress else order.receiverAddress) ?: ""

    override fun getAddressHeader(): String =
        (if (pickup) order.customer_name else order.receiver_name) ?: ""

    override fun getLocationPoint(): LocationPoint =
        (if (pickup) order.senderLocation else order.receiverLocation) ?: LocationPoint()

    override fun getNodeType(): NodeType = nodeType

    override fun getOrderId(): String = order.orderId ?: ""

    override fun getOrderIndex(): Int = orderIndex

    override fun setOrderIndex(index: Int) {
        orderIndex = index
    }

    override fun getOrderRemark(): String = order.o_info ?: ""

    /** re_duration is in seconds. */
    override fun getRemainingTime(): Int = order.reDuration / 60

    override fun getId(): String = "${getOrderId()}-$nodeType"

    override fun getCompareField(): String = getId()
}
