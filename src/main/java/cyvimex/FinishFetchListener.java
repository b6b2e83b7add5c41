/*
 * Callback receiving the whole response wrapper rather than the bare FinishFetchBean.
 */
package cyvimex;

import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;

public interface FinishFetchListener {
    void onFinishFetched(DataResponse<Data<FinishFetchBean>> response);
}
