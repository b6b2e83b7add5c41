/*
 * Reads an order's state for the v2 screens from its delivery_status (1 open, 2 accepted, 15 at
 * the shop, 3 delivering, 4 done, 22/23 done with costs to settle, 7 cancelled) and its flags.
 */
package net.belmelor.kfwknight.util

import net.belmelor.net.api.bean.OrderCompat
import status.OrderStatus

fun OrderCompat.orderStatus(): OrderStatus = OrderUtils.getOrderStatus(this)

object OrderUtils {

    private fun assignPending(order: OrderCompat) = order.isSystemAssign || order.isAssignUnconfirm

    private fun underway(order: OrderCompat) = order.deliverState in intArrayOf(2, 15, 3)

    /** The courier's next action on the order. */
    @JvmStatic
    fun getOrderStatus(order: OrderCompat): OrderStatus {
        val state = order.deliverState
        return when {
            state == 7 -> OrderStatus.NoAction
            (state == 1 || state == 2) && assignPending(order) -> OrderStatus.Accept.SystemAssigned
            state == 1 -> when {
                order.isTransferOrder -> OrderStatus.Grab.TransferHelp
                order.isAppointmentOrder -> OrderStatus.Grab.Reservation
                else -> OrderStatus.Grab.Normal
            }
            (state == 2 || state == 3) && order.isTransferOrder && order.showTransferOrder() -> OrderStatus.CancelTransfer
            state == 2 -> OrderStatus.Accept.ArriveAtDoor
            state == 15 -> if (order.needTakePhoto()) OrderStatus.Pickup.Photo else OrderStatus.Pickup.Confirm
            state == 3 -> when {
                order.needBringBack() -> OrderStatus.Delivery.Returning
                order.needTakePhoto() -> OrderStatus.Delivery.Photo
                else -> OrderStatus.Delivery.Confirm
            }
            state == 4 || state == 22 || state == 23 -> OrderStatus.Completed.Done
            state == 0 -> OrderStatus.Preparing
            else -> OrderStatus.Pending
        }
    }

    /** The slide action of a task list row: arrive and pick up in the to-pick-up list, verify the finish code when delivering. */
    @JvmStatic
    fun getStatus(order: OrderCompat?): OrderStatus? {
        order ?: return null
        return when (val status = getOrderStatus(order)) {
            OrderStatus.Accept.ArriveAtDoor -> OrderStatus.Pickup.Accepted
            OrderStatus.Pickup.Photo, OrderStatus.Pickup.Confirm -> OrderStatus.Pickup.Arrived
            OrderStatus.Delivery.Photo, OrderStatus.Delivery.Confirm ->
                if (order.needFinishCode()) OrderStatus.Delivery.Verifying else status
            else -> status
        }
    }

    /** What the timer views count towards. */
    @JvmStatic
    fun statusOf(order: OrderCompat): OrderStatus {
        val state = order.deliverState
        return when {
            state == 7 -> OrderStatus.Canceled
            state == 4 -> OrderStatus.Finished
            state == 22 -> OrderStatus.Stage.Delivered
            state == 23 -> OrderStatus.Stage.Received
            order.isTransferOrder && order.showTransferOrder() -> OrderStatus.Transfer
            (state == 1 || state == 2) && assignPending(order) -> OrderStatus.Stage.Assigned
            state == 1 -> OrderStatus.Stage.Waiting
            underway(order) && order.delayState() > 0 -> OrderStatus.Expired
            state == 2 || state == 15 -> OrderStatus.Stage.Accepted
            state == 3 -> OrderStatus.Shipping
            else -> OrderStatus.Pending
        }
    }

    /** The detail answer's status of an order another courier has taken. */
    @JvmStatic
    fun isTakenStatus(status: String?): Boolean = "grabed" == status

    @JvmStatic
    fun canCallPhone(order: OrderCompat): Boolean = underway(order) && !order.customerMobile.isNullOrEmpty()

    @JvmStatic
    fun canOnlineCall(order: OrderCompat): Boolean = underway(order)

    @JvmStatic
    fun canTransfer(order: OrderCompat): Boolean =
        (order.deliverState == 2 || order.deliverState == 15) && !order.isTransferOrder
}
