/*
 * Combines all of this package's callback interfaces, directly or through their parents, so one
 * object can be handed to every handler; startTakePhoto is inherited twice but needs one
 * implementation.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

public interface OrderManageListener
        extends OrderPhotoListener,
        OrderCallFetcherListener,
        OrderCallDeliveryListener,
        AddOrderInfoStarter,
        AddOrderPhotoListener,
        OrderCompleteListener,
        OrderFetchListener,
        OrderAppealListener,
        OrderPickupListener,
        ConfirmAssignOrderListener
{
}
