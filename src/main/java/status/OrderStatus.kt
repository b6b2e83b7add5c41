/*
 * An order's state as the v2 task and detail screens read it. util.OrderUtils maps an OrderCompat
 * to it two ways: getOrderStatus/getStatus name the courier's next action (grab, arrive, pick up,
 * deliver), statusOf names what the timer views count towards.
 */
package status

sealed class OrderStatus {
    /** An assignment the courier has still to accept. */
    interface Assigned

    /** A finished order the courier may still appeal. */
    interface Appealable

    sealed class Grab : OrderStatus() {
        object Normal : Grab()
        object Reservation : Grab()
        object TransferHelp : Grab()
    }

    sealed class Accept : OrderStatus() {
        object SystemAssigned : Accept(), Assigned
        object ArriveAtDoor : Accept()
    }

    sealed class Pickup : OrderStatus() {
        object Accepted : Pickup()
        object Arrived : Pickup()
        object Confirm : Pickup()
        object Photo : Pickup()
    }

    sealed class Delivery : OrderStatus() {
        object Confirm : Delivery()
        object Photo : Delivery()
        object Confirming : Delivery()
        object Verifying : Delivery()
        object SubmitSavedPhotos : Delivery()
        object Returning : Delivery()
        object Returned : Delivery()
    }

    sealed class Appeal : OrderStatus() {
        object Pending : Appeal()
        object Succeeded : Appeal()
        object Failed : Appeal()
    }

    sealed class Completed : OrderStatus() {
        object Done : Completed(), Appealable
        object Appealing : Completed()
    }

    object CancelTransfer : OrderStatus()
    object Pending : OrderStatus()
    object Preparing : OrderStatus()
    object NoAction : OrderStatus()

    /** Timer states (OrderUtils.statusOf). */
    sealed class Stage : OrderStatus() {
        object Waiting : Stage()
        object Accepted : Stage()
        object Assigned : Stage()
        object Delivered : Stage()
        object Received : Stage()
    }

    object Shipping : OrderStatus()
    sealed class Transferring : OrderStatus()
    object Transfer : Transferring()
    object Finished : OrderStatus()
    object Canceled : OrderStatus()
    object Expired : OrderStatus()
}
