/*
 * Binds ReceivingList entries to rows that show merchant name, ship ID, creation time, sender name
 * and sender address. Three kinds of tap are forwarded: the pickup area reports the ship ID, the
 * phone area reports the sender's mobile number, and the whole row reports the view, position and
 * ship ID. sortByDistanceAndNotify reorders itemList by approximate distance from the position
 * stored in SharedPrefs under "lat" and "lng", nearest first, then redraws all rows.
 */
package net.belmelor.kfwknight.drd.list;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.ReceivingList;
import net.belmelor.kfwknight.drd.port.OnItemClickListener;
import net.belmelor.kfwknight.ui.base.BaseRecycleAdapter;

public class ReceivingAdapter extends BaseRecycleAdapter<ReceivingList> {

    /**
     * Read when a tap happens, so setting it after rows are bound still takes effect.
     */
    OnReceivingClickedListener onReceivingClickedListener;
    OnTelClickedListener onTelClickedListener;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ReceivingAdapter(List<ReceivingList> itemList) {
        super(itemList);
    }

    public void setOnReceivingClickedListener(OnReceivingClickedListener onReceivingClickedListener) {

        this.onReceivingClickedListener = onReceivingClickedListener;
    }

    public void setOnTelClickedListener(OnTelClickedListener onTelClickedListener) {
        this.onTelClickedListener = onTelClickedListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new ItemHolder(itemView);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.sdd_item_receiving;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, final ReceivingList receivingList, final int position) {

        ItemHolder holder = (ItemHolder) viewHolder;
        holder.tvType.setText(receivingList.getMerchant_name());
        holder.tvShipId.setText(receivingList.getShip_id());
        holder.tvCreatTime.setText(receivingList.getCreate_time());
        holder.tvSenderName.setText(receivingList.getSender_name());
        holder.tvAddress.setText(receivingList.getSender_addr());

        // The pickup and phone listeners check for null at tap time, so a tap with no listener set
        // does nothing.
        holder.rlLanshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReceivingClickedListener != null) {
                    onReceivingClickedListener.onReceivingClicked(receivingList.getShip_id());
                }
            }
        });

        holder.rlTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTelClickedListener != null) {
                    onTelClickedListener.onTelClicked(receivingList.getSender_mobile());
                }
            }
        });
        // The row listener is checked at bind time, so one set after rows are bound applies only
        // from their next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound; notifyDataSetChanged after a
                    // sort rebinds the rows, so positions match the new order.
                    onItemClickListener.onClick(v, position, receivingList.getShip_id());
                }
            });
        }

    }

    public void sortByDistanceAndNotify() {
        final float lat = SharedPrefs.getFloat("lat");
        final float lng = SharedPrefs.getFloat("lng");
        // Sorts itemList in place. Collections.sort is stable, so entries at equal distance keep
        // their relative order.
        Collections.sort(itemList, new Comparator<ReceivingList>() {
            @Override
            public int compare(ReceivingList o1, ReceivingList o2) {
                double d1 = distanceSq(lat, lng, o1.getSender_lat(), o1.getSender_lng());
                double d2 = distanceSq(lat, lng, o2.getSender_lat(), o2.getSender_lng());
                return Double.compare(d1, d2);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 当前位置到条目位置的近似距离平方（用于排序）
     */
    private static double distanceSq(float lat, float lng, float lat2, float lng2) {
        // Treats degrees as flat coordinates and shrinks the longitude gap by cos(latitude). At
        // latitude 30°, cos is 0.866, so a point 0.01° east scores 0.0087² ≈ 0.000075 and a point
        // 0.01° north scores 0.0001, which puts the east point first. No square root is taken
        // because only the order matters.
        double dLat = lat2 - lat;
        double dLng = (lng2 - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    /**
     * @param floatMul 当前经纬度的乘积
     * @param mul1     第一个条目经纬度的乘积
     * @param mul2     第二个条目经纬度的乘积
     */
    private int getResult(float floatMul, float mul1, float mul2) {
        // Returns a negative value when mul1 is closer to floatMul than mul2 is. For example,
        // floatMul 10, mul1 9 and mul2 12 give differences of 1 and 2, so the result is negative.
        float abs1 = Math.abs(floatMul - mul1);
        float abs2 = Math.abs(floatMul - mul2);
        return Float.compare(abs1, abs2);
    }

    /**
     * Caches each row's views at creation so binding only sets text and listeners.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvCreatTime;
        TextView tvType;
        TextView tvSenderName;
        TextView tvAddress;
        TextView tvShipId;
        RelativeLayout rlLanshou;
        RelativeLayout rlTel;

        public ItemHolder(View itemView) {
            super(itemView);
            rlLanshou = (RelativeLayout) itemView.findViewById(R.id.rl_lanshou);
            rlTel = (RelativeLayout) itemView.findViewById(R.id.rl_tel);
            tvShipId = (TextView) itemView.findViewById(R.id.tv_ship_id);
            tvType = (TextView) itemView.findViewById(R.id.tv_order_type);
            tvCreatTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvSenderName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Receives the ship ID of the row whose pickup area was tapped.
     */
    public interface OnReceivingClickedListener {
        void onReceivingClicked(String shipID);
    }

    /**
     * Receives the sender's mobile number as it is stored on the entry.
     */
    public interface OnTelClickedListener {
        void onTelClicked(String mobile);
    }

}
