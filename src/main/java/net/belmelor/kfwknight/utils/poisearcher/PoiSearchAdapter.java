/*
 * Shows each place found by a search as one list row with its name and address. getView reuses a
 * recycled row when it is given one and inflates a new row otherwise. ViewHolder.bind then finds
 * the two text views once per row view and keeps them in that view's tag, so later binds of the
 * same row skip the lookups.
 */
package net.belmelor.kfwknight.utils.poisearcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class PoiSearchAdapter extends BaseListAdapter<PoiInfo> {

    public PoiSearchAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = View.inflate(context, R.layout.adapter_poi_search, null);

        // A reused row already carries its holder in its tag, so only newly inflated rows pay for
        // findViewById.
        ViewHolder viewHolder = ViewHolder.bind(view);
        PoiInfo info = getItem(position);
        viewHolder.nameText.setText(info.name);
        viewHolder.addressText.setText(info.address);
        return view;
    }

    private static class ViewHolder {

        TextView nameText;
        TextView addressText;

        public ViewHolder(View view) {
            nameText = view.findViewById(R.id.tv_addr_name);
            addressText = view.findViewById(R.id.tv_addr);
        }

        public static ViewHolder bind(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
