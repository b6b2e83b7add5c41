/*
 * Adds a CompleteFetchBean callback to the inherited order-update callback.
 */
package cyvimex;

import net.belmelor.kfwknight.bean.CompleteFetchBean;

public interface CompleteFetchListener extends OrderUpdateListener{
    void onCompleteFetched(CompleteFetchBean completeFetchBean);
}
