/*
 * Lets the host screen take the photo an order action needs, given the manager, the current action
 * and the listener to report back through.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks.OrderManageListener;

public interface TakePhotoCallBack {
    void takePhotoCallBack(OrderCompat orderCompat, OrderManager manager, int action, OrderManageListener listener);
}
