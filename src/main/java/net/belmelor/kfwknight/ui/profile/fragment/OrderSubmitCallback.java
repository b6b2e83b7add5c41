/*
 * Handles the response to the order submission started by EntryOrderFragment.submitOrder and
 * writes its state back into that fragment. A successful order is saved in OrderTaskDao with both
 * photo paths, the photo and form are cleared, and a dialog offers to view the order. Response
 * code "2301" instead shows a prompt whose action resubmits with confirmation through
 * SubmitAgainClickListener.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.content.Context;

import db.order.OrderTaskDao;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.EntryOrderResultBean;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DialogUtils;

class OrderSubmitCallback extends BaseResponseCallback<EntryOrderResultBean> {

    /**
     * Uploaded photo URL, or an empty path for a delayed upload; kept so a resubmit and the local
     * record use the same value.
     */
    final String picPath;
    final EntryOrderFragment fragment;

    OrderSubmitCallback(EntryOrderFragment fragment, Context context, String picPath) {
        super(context);
        this.picPath = picPath;
        this.fragment = fragment;
    }

    @Override
    protected String getHttpTaskName() {
        return "发单";
    }


    @Override
    protected void onHttpStart() {
        fragment.showProgress();
    }

    @Override
    protected void onBeforeHandleResult() {
        // Releases the fragment's submit guard so another submission can start.
        fragment.submitting = false;
        fragment.hideProgress();
    }

    @Override
    protected void onSuccess(EntryOrderResultBean result, String msg) {
        fragment.hideProgress();

        EntryOrderResultBean.DataEntity data = result.getData();
        if (data != null) {
            Logger.info(data.toString());
            OrderTaskDao orderTaskDao = new OrderTaskDao();
            // updateFetchPic reads fragment.orderPicPath, so it must run before clearOrderPic,
            // which sets that path to null.
            orderTaskDao.insert(data.getOrder_id(), data.getShip_id(), 3);
            orderTaskDao.updateFetchPic(data.getOrder_id(), fragment.orderPicPath, picPath);
            fragment.clearOrderPic();
            // Only the view-details action gets a listener; the form has already been cleared for
            // entering another order.
            DialogUtils.showDialogWithTwoActions(fragment.getActivity(),
                    "提示",
                    "亲，录单成功啦，是否需要再录一单呢？",
                    "查看详情",
                    new ViewOrderClickListener(this, data),
                    "再录一单",
                    null);
        }
    }

    @Override
    protected void onSuccessButNotOk(EntryOrderResultBean result) {
        // Only respcd "2301" is handled; the prompt's action submits again with the same picPath
        // and is_sure set to 1.
        if ("2301".equals(result.getRespcd())) {
            DialogUtils.showPromptDialog(context, result.getResperr(), new SubmitAgainClickListener(this));
        }
    }
}
