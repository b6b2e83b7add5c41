package listener

import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.net.api.bean.OrderCompat

/**
 * Actions of a row in the delivering list. The rows report them under their own names (onChat,
 * onCompletion, onCall, onNavigate, and the slide as onDeliverSlide / onVerifySlide, both the
 * delivery step), which lead to the same handlers.
 */
interface DeliveryListener {
    fun onChatClick(order: OrderCompat)
    fun onAddressClick(address: String, point: LocationPoint?)
    fun onPhoneClick(showSmallTicket: Boolean, vararg phones: String)
    fun onReturnClick(order: OrderCompat?)
    fun onDeliverClick(order: OrderCompat?)
    fun onCompleteClick(order: OrderCompat)

    fun onChat(order: OrderCompat) = onChatClick(order)
    fun onCompletion(order: OrderCompat) = onCompleteClick(order)
    fun onCall(showSmallTicket: Boolean, vararg phones: String) = onPhoneClick(showSmallTicket, *phones)
    fun onNavigate(address: String?, point: LocationPoint?) = onAddressClick(address.orEmpty(), point)
    fun onDeliverSlide(order: OrderCompat) = onDeliverClick(order)
    fun onVerifySlide(order: OrderCompat) = onDeliverClick(order)
}
