/*
 * Lists place search results from its own items list, showing the name and the address in each
 * row. getView inflates rows from getLayoutResId, which subclasses can override, rather than from
 * the resource handed to the superclass. Recycled rows keep their holder in the view tag.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.kfwknight.R;

public class PoiListAdapter extends ArrayAdapter<PoiInfo> {
    LayoutInflater inflater;
    /**
     * The same list is handed to the ArrayAdapter superclass; getItem, getCount and getView here
     * read this field directly.
     */
    protected List<PoiInfo> items;
    /**
     * Set to -1 at construction, which matches no row.
     */
    int selectedPosition;

    public PoiListAdapter(Activity activity, List<PoiInfo> items) {
        super(activity, R.layout.item_poi2, items);
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;
    }

    @Override
    public PoiInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @Nullable ViewGroup parent) {
        PoiListViewHolder holder;
        if (convertView == null) {
            // Any layout returned by getLayoutResId must contain views with ids place_name and
            // city_name, since the holder looks them up there.
            convertView = inflater.inflate(getLayoutResId(), parent, false);
            holder = new PoiListViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.place_name);
            holder.cityView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (PoiListViewHolder) convertView.getTag();
        }
        PoiInfo poi = items.get(position);
        holder.nameView.setText(poi.name);
        holder.cityView.setText(poi.address);
        return convertView;
    }

    /**
     * Subclasses override this to swap the row layout without rewriting getView.
     */
    protected int getLayoutResId() {
        return R.layout.item_poi2;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private static class PoiListViewHolder {
        TextView nameView;
        TextView cityView;
    }
}
