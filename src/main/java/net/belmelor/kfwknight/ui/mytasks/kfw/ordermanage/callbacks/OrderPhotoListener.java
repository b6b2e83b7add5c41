/*
 * PickupPhotoOrderHandler calls onPhotoUploadedToNotifyView after each upload attempt, whether or
 * not a URL came back.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;

/**
 * 拍照并在上传照片完成后的执行器
 */
public interface OrderPhotoListener extends
        TakePhotoStarter
{
    void onPhotoUploadedToNotifyView(OrderCompat order);
}
