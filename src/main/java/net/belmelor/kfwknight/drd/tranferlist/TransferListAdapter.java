/*
 * RecyclerView adapter for the list of stations with shipments waiting for transfer. Each row
 * shows a station's sender name and waiting count. Tapping a row opens NewPageActivity hosting
 * WaitTransferSingleListFragment for that station, passing its id and name. Rows and intents are
 * built from the owning fragment's activity, so the fragment must be attached while the list is
 * shown.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.TransferList;
import net.belmelor.kfwknight.ui.NewPageActivity;

public class TransferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WaitTransferListFragment mFragment;

    private List<TransferList> mList;

    /**
     * Keeps the caller's list reference; changes to that list show only after a notify call.
     */
    public TransferListAdapter( WaitTransferListFragment fragment, List<TransferList> mList) {
        mFragment = fragment;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.sdd_transfer_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Concatenating with an empty string turns the count into text; passing an int to setText
        // would be read as a string resource id.
        itemViewHolder.tvCount.setText(""+mList.get(position).getNum());
        itemViewHolder.tvStationName.setText(mList.get(position).getSender_station_name());
        // The click target is the row's outer LinearLayout, and the item at the bound position is
        // read only when tapped.
        itemViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderList(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    private void startOrderList(TransferList stationInfo) {
        Intent intent = new Intent(mFragment.getActivity(),NewPageActivity.class);
        // The next page receives the station name under intent_back, the fragment class to host
        // under fragmentName, and the station id under station_id.
        intent.putExtra("intent_back",stationInfo.getSender_station_name());
        intent.putExtra("fragmentName", WaitTransferSingleListFragment.class.getName());
        intent.putExtra("station_id",stationInfo.getSender_station_id());
        mFragment.startActivity(intent);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView tvStationName;
        public TextView tvCount;
        public LinearLayout linearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_transfer_item);
            tvStationName = (TextView) itemView.findViewById(R.id.tv_transfer_item_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_transfer_item_count);
        }
    }

}
