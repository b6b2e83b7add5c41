/*
 * PickupOrderHandler delivers the CompleteFetchBean here only when finishPickup succeeds.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.bean.CompleteFetchBean;

public interface OrderPickupListener extends TakePhotoStarter {

    void onPickupSuccess(CompleteFetchBean bean);
}
