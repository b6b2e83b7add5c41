/*
 * Lists place search results, each row showing the place name and, in the second text view, the
 * place's address. Rows reuse a holder stored in the view tag, and items come from BaseListAdapter
 * via getItem.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class PoiAdapter extends BaseListAdapter<PoiInfo> {
    private LayoutInflater inflater;

    public PoiAdapter(Activity activity, List<PoiInfo> currentCities) {
        super(activity, currentCities);
        inflater = (LayoutInflater) activity.getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi, parent, false);
            holder = new PoiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.place_name);
            holder.cityView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        PoiInfo poi = getItem(position);
        holder.nameView.setText(poi.name);
        // The view looked up by city_name receives the address field, not a city.
        holder.cityView.setText(poi.address);
        return convertView;
    }

    /**
     * Holds the two text views found once when a row is inflated, so recycled rows skip the
     * lookups.
     */
    private static class PoiViewHolder {
        TextView nameView;
        TextView cityView;
    }
}
