package callback

import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.net.api.bean.OrderCompat

/**
 * Actions of an order row in the task lists. The rows of the unfetch list report them under their own
 * names (onRejectOrder, onChat, onCompletion, onCall, onNavigate), which lead to the same handlers; the
 * row's slide is the next step: arrive at the sender, pick up, or accept an assignment.
 */
interface OrderItemCallback {
    fun onRefuseClick(item: OrderCompat?)
    fun onArriveClick(item: OrderCompat?)
    fun onChatClick(order: OrderCompat)
    fun onPickUpClick(item: OrderCompat?)
    fun onAddressClick(address: String, point: LocationPoint?)
    fun onPhoneClick(isSend: Boolean, vararg numberList: String)
    fun onAcceptAssignClick(item: OrderCompat?)
    fun onCompleteClick(orderCompat: OrderCompat)

    fun onRejectOrder(order: OrderCompat) = onRefuseClick(order)
    fun onChat(order: OrderCompat) = onChatClick(order)
    fun onCompletion(order: OrderCompat) = onCompleteClick(order)
    fun onCall(isSend: Boolean, vararg numbers: String) = onPhoneClick(isSend, *numbers)
    fun onNavigate(address: String?, point: LocationPoint?) = onAddressClick(address.orEmpty(), point)
    fun onArriveSlide(order: OrderCompat) = onArriveClick(order)
    fun onPickupSlide(order: OrderCompat) = onPickUpClick(order)
    fun onAcceptAssignSlide(order: OrderCompat) = onAcceptAssignClick(order)
}
