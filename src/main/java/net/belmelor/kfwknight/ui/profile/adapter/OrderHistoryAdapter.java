/*
 * Shows completed-order history entries as a flat list through BaseQuickAdapter, one HistoryEntity
 * per row, using the same row layout as the expandable order adapter. convert fills the text views
 * by id through the BaseViewHolder helper, then bindDelayStatus sets the finish caption and icon
 * from the entry's delay status code. The entries themselves are handed to the base class, not to
 * this constructor.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetCompletedOrderRes;

public class OrderHistoryAdapter extends BaseQuickAdapter<GetCompletedOrderRes.DataDataEntity.HistoryEntity, BaseViewHolder> {

    /**
     * Only the row layout is given. The base class inflates it for each row and owns the data
     * list.
     */
    public OrderHistoryAdapter() {
        super(R.layout.adapter_order_history_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GetCompletedOrderRes.DataDataEntity.HistoryEntity item) {

        helper.setText(R.id.tv_title_order_id, item.getOrder_no());
        helper.setText(R.id.tv_order_info, item.getOrder_info());
        helper.setText(R.id.tv_delivery_addr, item.getDelivery_addr());
        helper.setText(R.id.tv_ship_expense, item.getShip_expense());
        helper.setText(R.id.tv_pay_type, item.getPay_type());
        helper.setText(R.id.tv_order_status, item.getStatus());

        bindDelayStatus(helper, item);
    }

    private void bindDelayStatus(BaseViewHolder helper, GetCompletedOrderRes.DataDataEntity.HistoryEntity item) {
        // Uses the same mapping as the expandable adapter. Codes 1 to 4 show the caption and icon
        // with their own text, colour and drawable, and 0 hides both. Any other code changes
        // nothing, so a recycled row keeps its previous badge.
        switch (item.getDelay_status()) {
            //0正常订单,1超时订单,2申诉中,3申诉成功,4申诉失败
            case 4://申诉失败
                helper.setVisible(R.id.iv_finish_icon, true);
                helper.setVisible(R.id.tv_finish_time, true);
                helper.setText(R.id.tv_finish_time, "超时申诉失败");
                helper.setTextColor(R.id.tv_finish_time, Color.parseColor("#BCBCBC"));
                helper.setImageResource(R.id.iv_finish_icon, R.drawable.appeal_fail);
                break;
            case 3://申诉成功
                helper.setVisible(R.id.iv_finish_icon, true);
                helper.setVisible(R.id.tv_finish_time, true);
                helper.setText(R.id.tv_finish_time, "超时申诉成功");
                helper.setTextColor(R.id.tv_finish_time, Color.parseColor("#4eb97b"));
                helper.setImageResource(R.id.iv_finish_icon, R.drawable.appeal_success);
                break;
            case 2://申诉中
                helper.setVisible(R.id.iv_finish_icon, true);
                helper.setVisible(R.id.tv_finish_time, true);
                helper.setText(R.id.tv_finish_time, "超时申诉中");
                helper.setTextColor(R.id.tv_finish_time, Color.parseColor("#4EB97B"));
                helper.setImageResource(R.id.iv_finish_icon, R.drawable.appealing);
                break;
            case 1://订单超时

                helper.setVisible(R.id.iv_finish_icon, true);
                helper.setVisible(R.id.tv_finish_time, true);
                helper.setText(R.id.tv_finish_time, "订单超时");
                helper.setTextColor(R.id.tv_finish_time, Color.parseColor("#F25555"));
                helper.setImageResource(R.id.iv_finish_icon, R.drawable.overtime_icon);

                break;
            case 0://正常订单
                helper.setVisible(R.id.tv_finish_time, false);
                helper.setVisible(R.id.iv_finish_icon, false);
                break;
        }
    }
}
