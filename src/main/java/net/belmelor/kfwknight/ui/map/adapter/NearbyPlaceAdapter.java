/*
 * Shows nearby places from map search results, ordered by distance from a set location.
 * notifyDataSetChanged sorts the shared item list in place by whole-number distance from location
 * and then refreshes, so position 0 holds the closest place. Without a location it returns before
 * sorting or refreshing. getView adds a label suffix to row 0, plus a nearest icon and a name
 * colour when highlighting is on. It also shows distance text when enabled and a selected dot for
 * selectedPosition. The setters only store values, which take effect when rows are next bound.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.BarcodeAndFormatUtils;

public class NearbyPlaceAdapter extends ArrayAdapter<PoiInfo> {
    LayoutInflater inflater;
    int selectedPosition;
    /**
     * The same list object is passed to the ArrayAdapter superclass, so the in-place sort changes
     * what both see.
     */
    List<PoiInfo> items;
    private boolean showDistance;
    private boolean highlightNearest;
    private LatLng location;
    private Activity activity;
    private View.OnClickListener clickListener;

    public NearbyPlaceAdapter(Activity activity, List<PoiInfo> items) {
        super(activity, R.layout.item_place2, items);
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService
                (Activity.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;
        this.activity = activity;
    }

    /**
     * Renders the distance with no decimals via formatDecimal and appends a unit suffix.
     */
    private String formatDistance(LatLng from, LatLng to) {
        double distance = DistanceUtil.getDistance(from, to);
        String format = BarcodeAndFormatUtils.formatDecimal(distance + "", 0);
        return format + "米";
    }

    /**
     * Turns the distance into an int through the same zero-decimal formatting. If the formatted
     * text does not parse as an integer, the result is 0, which sorts that place first.
     */
    private int distanceMeters(LatLng from, LatLng to) {
        double distance = DistanceUtil.getDistance(from, to);
        int meters = 0;
        try {
            String format = BarcodeAndFormatUtils.formatDecimal(distance + "", 0);
            meters = Integer.parseInt(format);
        } catch (Exception e) {
        }
        return meters;
    }

    /**
     * Returns 1 when item1 is at least as far from center as item2, else -1, and never 0. Example:
     * center 5, item1 8, item2 4 gives 3 - 1 = 2, so the result is 1.
     */
    private int compareDistance(float center, float item1, float item2) {
        return Math.abs(center - item1) - Math.abs(center - item2) >= 0 ? 1 : -1;
    }

    @Override
    public PoiInfo getItem(int position) {
        return items.get(position);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NearbyPlaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_place2, parent, false);
            holder = new NearbyPlaceViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.place_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.place_adress);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.selectView = (ImageView) convertView.findViewById(R.id.place_select);
            holder.pubView = (TextView) convertView.findViewById(R.id.tv_pub);
            holder.nearestView = (ImageView) convertView.findViewById(R.id.img_nearest);
            holder.nameView.setText(items.get(position).name);
            holder.addressView.setText(items.get(position).address);
            holder.selectView.setBackgroundResource(R.drawable.dian1);
            convertView.setTag(holder);
        } else {
            holder = (NearbyPlaceViewHolder) convertView.getTag();
        }
        PoiInfo poi = items.get(position);
        // Row 0 always gets the label suffix, whichever place sorts first.
        if (position == 0) {
            holder.nameView.setText(poi.name + "【当前地址】");
        } else {
            holder.nameView.setText(poi.name);
        }
        holder.addressView.setText(poi.address);
        // This relies on setLocation having been called, because formatDistance measures from
        // location.
        if (showDistance) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(formatDistance(location, poi.location));
        }
        if (highlightNearest && position == 0) {
            holder.nearestView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ResourceUtils.getColor(R.color.qf_green));
        } else {
            holder.nearestView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(ResourceUtils.getColor(R.color.qf_49));
        }
        // Only the dot drawable differs between selected and unselected rows; the pub view is
        // hidden either way.
        if (selectedPosition == position) {
            holder.selectView.setBackgroundResource(R.drawable.dian2);
            holder.pubView.setVisibility(View.GONE);
        } else {
            holder.pubView.setVisibility(View.GONE);
            holder.selectView.setBackgroundResource(R.drawable.dian1);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setShowDistance(boolean show) {
        this.showDistance = show;
    }

    public void setHighlightNearest(boolean highlight) {
        this.highlightNearest = highlight;
    }

    @Override
    public void notifyDataSetChanged() {
        // Both the sort and the refresh are skipped here, so the view is not told of changes until
        // a location is set.
        if (location == null) return;
        Collections.sort(items, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo o1, PoiInfo o2) {
                int d1 = distanceMeters(location, o1.location);
                int d2 = distanceMeters(location, o2.location);
                // Equal distances compare as 0, and Collections.sort is stable, so ties keep their
                // prior order. For example, 300, 120a, 120b become 120a, 120b, 300.
                return d1 < d2 ? -1 : (d1 == d2 ? 0 : 1);
            }
        });
        super.notifyDataSetChanged();
    }

    private class NearbyPlaceViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView pubView;
        ImageView selectView;
        ImageView nearestView;
    }
}
