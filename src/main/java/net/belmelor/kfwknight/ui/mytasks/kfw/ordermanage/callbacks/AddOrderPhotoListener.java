/*
 * Extends OrderPhotoListener with one more callback that carries a boolean upload result.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

public interface AddOrderPhotoListener extends OrderPhotoListener {
    /**
     * 在添加订单照片首次结果后的通知
     * @param uploadSuccess 是否上传成功
     */
    void onAddOrderPhotoResult(boolean uploadSuccess);
}
