/*
 * FetchOrderHandler passes the whole finishFetch response here only on success, never on a
 * rejection or failure.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;

public interface OrderFetchListener {
    void onFetchOrderSuccess(DataResponse<Data<FinishFetchBean>> response);
}
