/*
 * Declares the callback through which an order action is handed an order, its dispatcher, an
 * action type and a result callback.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

import cyvimex.CyviMex;

public interface OrderActionListener {

    void onOperate(OrderInfo orderInfo, OrderActionDispatcher dispatcher, int actionType, CyviMex orderCallback);
}
