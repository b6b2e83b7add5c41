/*
 * Supplies rows for a list-style order menu. getView inflates item_order_more_menu only when no
 * recycled view is passed in, and caches the row's TextView and ImageView in a MenuItemHolder
 * stored as the view's tag. It then fills the title, the icon and a text colour that depends on
 * whether the OrderMenuItem is selected.
 */
package net.belmelor.kfwknight.ui.rushorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class OrderMenuAdapter extends BaseListAdapter<OrderMenuItem> {

    public OrderMenuAdapter(Context context, List<OrderMenuItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_order_more_menu, null);
        }
        // from() reads the tag first, so the id lookups happen once per inflated view and not on
        // every call.
        MenuItemHolder holder = MenuItemHolder.from(view);
        OrderMenuItem item = getItem(i);
        holder.titleText.setText(item.getTitle());
        // Selected entries get white text and others the grey resource; the colour is set on every
        // call so recycled views switch correctly.
        holder.titleText.setTextColor(ResourceUtils.getColor(item.isSelected() ? R.color.qf_white : R.color.qf_9b));
        holder.iconImage.setImageResource(item.getIconRes());

        return view;
    }

    private static class MenuItemHolder {
        TextView titleText;
        ImageView iconImage;

        public MenuItemHolder(View view) {
            this.titleText = (TextView) view.findViewById(R.id.tv_text);
            this.iconImage = (ImageView) view.findViewById(R.id.iv_icon);

        }

        public static MenuItemHolder from(View view) {
            MenuItemHolder holder = (MenuItemHolder) view.getTag();
            if (holder == null) {
                holder = new MenuItemHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
