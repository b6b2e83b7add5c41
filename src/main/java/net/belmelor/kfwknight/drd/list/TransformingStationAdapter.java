/*
 * RecyclerView adapter for the station rows of the on-vehicle count screen, built on
 * BaseRecycleAdapter, which supplies the row layout and holder through the overrides below. Each
 * bind fills in the station name and package count and stores the station in the row's tag. One
 * shared click listener reads the station back from the tag and forwards it to the
 * OnStationItemClickListener given to the constructor.
 */
package net.belmelor.kfwknight.drd.list;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.TransformingStationInfo;
import net.belmelor.kfwknight.ui.base.BaseRecycleAdapter;

class TransformingStationAdapter extends BaseRecycleAdapter<TransformingStationInfo> {
	public TransformingStationAdapter(List<TransformingStationInfo> data, OnStationItemClickListener itemClickListener) {
		super(data);
		this.itemClickListener = itemClickListener;
	}
	private OnStationItemClickListener itemClickListener;
	@Override
	protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
		return new TransformingStationViewHolder(itemView);
	}
	@Override
	protected int getItemViewLayoutId(int viewType) {
		return R.layout.sdd_adapter_transforming;
	}
	@Override
	protected void onBindView(RecyclerView.ViewHolder viewHolder, TransformingStationInfo transformingStationInfo, int position) {
		TransformingStationViewHolder holder = (TransformingStationViewHolder) viewHolder;

		TransformingStationInfo item = getItem(position);
		// The tag is reset on every bind, so a recycled row reports the station it currently shows
		// rather than an earlier one.
		holder.itemView.setTag(item);
		holder.itemView.setOnClickListener(internalClickListener);

		holder.tvStationName.setText(item.getStation_name());
		// The count is turned into a String first; passing the int alone to setText would be taken
		// as a string resource id.
		holder.tvCount.setText(item.getCount() + "");
	}
	private View.OnClickListener internalClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no listener set, row taps are ignored.
			if (itemClickListener != null) {
				itemClickListener.onStationClick((TransformingStationInfo) v.getTag());
			}
		}
	};

	private static class TransformingStationViewHolder extends RecyclerView.ViewHolder {
		private TextView tvStationName;
		private TextView tvCount;
		public TransformingStationViewHolder(View itemView) {
			super(itemView);
			tvStationName = (TextView) itemView.findViewById(R.id.tv_station_name);
			tvCount = (TextView) itemView.findViewById(R.id.tv_count);
		}
	}

	public interface OnStationItemClickListener {
		public void onStationClick(TransformingStationInfo stationInfo);
	}

}
