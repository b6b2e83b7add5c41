/*
 * PickupPhotoOrderHandler calls startTakePhoto when the order has no usable local photo file.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;

public interface TakePhotoStarter {
    /**拍取货照片*/
     void startTakePhoto(OrderCompat order);
}
