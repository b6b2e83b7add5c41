/*
 * Finishes a photo step: once the presenter's picker returns a file path, it records that path
 * against the order in the local order table. It then asks the same dispatcher to perform the same
 * operation again with the given callbacks. Only the WLAN upload and finish confirm operations
 * store a path, in the fetch and finish picture columns; any other operation is repeated without
 * storing one.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import cyvimex.CyviMex;

/**
 * 取件和送达提交图片回调
 */
class PhotoCallback implements PhotoResultCallback {

    final OrderActionListener listener;
    final OrderInfo orderInfo;
    final CyviMex callbacks;

    PhotoCallback(OrderActionListener listener, OrderInfo newOrder, CyviMex callbacks) {
        this.listener = listener;
        this.orderInfo = newOrder;
        this.callbacks = callbacks;
    }

    @Override
    public void onResult(String path) {
        if (listener.operation == OrderActionDispatcher.TYPE_WLAN_UPLOAD) {
            OrderTaskDao dao = new OrderTaskDao();
            dao.updateFetchPic(orderInfo.getOrderIdCompat(), path, null);
        } else if (listener.operation == OrderActionDispatcher.TYPE_FINISH_CONFIRM) {
            OrderTaskDao dao = new OrderTaskDao();
            dao.updateFinishPic(orderInfo.getOrderIdCompat(), path, null);
        }
        listener.dispatcher.performAction(listener.operation, callbacks);
    }
}
