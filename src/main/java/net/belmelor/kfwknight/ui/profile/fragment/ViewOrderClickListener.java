/*
 * Click handler for the success dialog's view-details action: it opens the new order's detail
 * screen through AppUtils.openOrderDetail, using the order id and ship id from the submission
 * response and the activity of the callback's fragment.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.view.View;

import net.belmelor.kfwknight.bean.EntryOrderResultBean;
import net.belmelor.kfwknight.utils.AppUtils;

class ViewOrderClickListener implements View.OnClickListener {

    final EntryOrderResultBean.DataEntity data;
    final OrderSubmitCallback callback;

    ViewOrderClickListener(OrderSubmitCallback callback, EntryOrderResultBean.DataEntity data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openOrderDetail(callback.fragment.getActivity(), 0, data.getOrder_id(), data.getShip_id());
    }
}
