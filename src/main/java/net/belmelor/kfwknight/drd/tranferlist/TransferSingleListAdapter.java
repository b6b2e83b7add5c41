/*
 * RecyclerView adapter for the shipments waiting at one station, showing one formatted shipment id
 * per row. Tapping a row's id text opens NewPageActivity for SameDayDoneOrderDetailFragment,
 * passing the route path, the fragment class name and the ship_id of that shipment. Any
 * BaseFragment can own it, and that fragment's activity is used to inflate rows and build the
 * intent.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.TransferSingleList;
import net.belmelor.kfwknight.drd.query.SameDayDoneOrderDetailFragment;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

public class TransferSingleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseFragment mFragment;
    /**
     * Package-private and held by reference; edits to it need a notify call before the rows
     * update.
     */
    List<TransferSingleList> orderList;


    public TransferSingleListAdapter(BaseFragment fragment, List<TransferSingleList> mList) {
        mFragment = fragment;
        this.orderList = mList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.sdd_single_adapter_order, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvShipId.setText(Strings.format("[订单号]：%s", orderList.get(position).getShip_id()));
        // Only the id text is clickable, not the whole row.
        itemViewHolder.tvShipId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ship id at the bound position is read when tapped, not when bound.
                startOrderDetail(orderList.get(position).getShip_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return orderList == null ? 0 : orderList.size();
    }

    private void startOrderDetail(String ship_id) {
        Intent intent = new Intent(mFragment.getActivity(), NewPageActivity.class);
        // The destination is given twice, as a route path and as a fragment class name, along with
        // the back label and the shipment id.
        intent.putExtra("fragment.route.path", "/samedaydone/orderDetail");
        intent.putExtra("fragmentName", SameDayDoneOrderDetailFragment.class.getName());
        intent.putExtra("intent_back", "运单详情");
        intent.putExtra("ship_id", ship_id);
        // Started through the fragment, so the launch is tied to the fragment's host activity.
        mFragment.startActivity(intent);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvShipId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvShipId = (TextView) itemView.findViewById(R.id.tv_ship_id);
        }
    }
}
