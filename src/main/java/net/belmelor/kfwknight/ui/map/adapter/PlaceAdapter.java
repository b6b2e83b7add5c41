/*
 * Shows place search results as rows with a name, an address and a dot that marks one selected
 * row. Items come from BaseListAdapter through getItem, and each row recycles a holder kept in the
 * view tag.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class PlaceAdapter extends BaseListAdapter<PoiInfo> {
    private LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PlaceAdapter(Activity activity, List<PoiInfo> places) {
        super(activity, places);
        inflater = (LayoutInflater) activity.getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_place, parent, false);
            holder = new PlaceViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.place_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.place_adress);
            holder.selectView = (ImageView) convertView.findViewById(R.id.place_select);
            holder.pubView = (TextView) convertView.findViewById(R.id.tv_pub);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, since a recycled row still shows its previous
        // place.
        PoiInfo place = getItem(position);
        holder.nameView.setText(place.name);
        holder.addressView.setText(place.address);
        // Only the dot drawable differs; the pub view is hidden in both branches.
        if (selectedPosition == position) {
            holder.selectView.setBackgroundResource(R.drawable.dian2);
            holder.pubView.setVisibility(View.GONE);
        } else {
            holder.pubView.setVisibility(View.GONE);
            holder.selectView.setBackgroundResource(R.drawable.dian1);
        }
        return convertView;
    }

    /**
     * Only stores the value; the mark moves when rows are next bound through getView.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Caches the four child views, looked up once per inflated row.
     */
    private static class PlaceViewHolder {
        TextView nameView;
        TextView addressView;
        TextView pubView;
        ImageView selectView;
    }
}
