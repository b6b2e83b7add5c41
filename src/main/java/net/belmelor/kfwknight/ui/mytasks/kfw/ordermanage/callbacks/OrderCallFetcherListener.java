/*
 * FetchCallOrderHandler calls this only after the dial intent started and the call status was
 * stored.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;

/**
 * 拨打顾客电话的结果通知
 */
public interface OrderCallFetcherListener {
    void onFetchPhoneCalled(OrderCompat order);
}
