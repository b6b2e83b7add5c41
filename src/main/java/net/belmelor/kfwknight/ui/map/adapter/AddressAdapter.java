/*
 * Binds a list of address items into rows built from the adapter_addresses layout, showing a name
 * line, the address and the phone. Rows are recycled: a view holder made on first use is kept in
 * the row's tag, so later bindings skip the view lookups. setItems swaps the list and triggers a
 * redraw.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<model.AddressItem> items;
    /**
     * -1 matches no row, since list positions start at 0.
     */
    private int selectedPosition;

    public AddressAdapter(Context context, List<model.AddressItem> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public AddressAdapter(Context context, List<model.AddressItem> items) {
        this.selectedPosition = -1;
        this.context = context;
        this.items = items;
    }

    @Override
    public model.AddressItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<model.AddressItem> items) {
        this.items = items;
        // Without this notify, the list view keeps drawing from the old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_addresses, null);
        }
        AddressViewHolder holder = AddressViewHolder.getHolder(convertView);
        model.AddressItem item = getItem(position);
        // Name and suffix are joined with one space, so "A" and "B" give "A B". By string
        // concatenation, a null part shows as the text null.
        holder.nameView.setText(item.getName() + " " + item.getNameSuffix());
        holder.addressView.setText(item.getAddress());
        holder.phoneView.setText(item.getPhone());
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private static class AddressViewHolder {
        TextView nameView;
        TextView addressView;
        TextView phoneView;
        ImageView checkView;

        public AddressViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_addr_name);
            addressView = (TextView) convertView.findViewById(R.id.tv_addr);
            phoneView = (TextView) convertView.findViewById(R.id.tv_addr_phone);
            checkView = (ImageView) convertView.findViewById(R.id.iv_addr_duigou);
        }

        /**
         * A view whose tag has no holder gets one built and attached here, so each row view does
         * its lookups only once.
         */
        public static AddressViewHolder getHolder(View view) {
            AddressViewHolder holder = (AddressViewHolder) view.getTag();
            if (holder == null) {
                holder = new AddressViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
