/*
 * Renders point-of-interest search results as list rows, showing each PoiInfo's name and address.
 * getView inflates a row only when no recycled view is supplied and keeps the row's two text views
 * in a holder stored in the row tag, while the item list itself is held by the BaseListAdapter
 * superclass.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

/**
 * 搜索结果显示
 */
public class SuggestPoiAdapter extends BaseListAdapter<PoiInfo> {
    private LayoutInflater mInflater;

    public SuggestPoiAdapter(Activity context, List<PoiInfo> mList) {
        super(context, mList);
        // The inflater is fetched once from the activity here and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot set to false lets the row take its layout
            // parameters from the list without being added to it.
            convertView = mInflater.inflate(R.layout.item_poi, parent, false);
            holder = new MyViewHolder();
            holder.placeName = convertView.findViewById(R.id.place_name);
            holder.city_name = convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        PoiInfo poi = getItem(position);
        holder.placeName.setText(poi.name);
        holder.city_name.setText(poi.address);
        return convertView;
    }

    private static class MyViewHolder {
        TextView placeName;
        TextView city_name;
    }

}
