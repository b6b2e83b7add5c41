/*
 * Shows contact names from a display list kept apart from the source list given at construction.
 * The display list starts empty, so no rows appear until showAll copies the source into it. clear
 * empties only the display list, and each change notifies the list view. Rows recycle a holder
 * stored in the view tag, and a position listener can be stored and read back.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import net.belmelor.kfwknight.R;

public class ContactAdapter extends BaseAdapter {
    private static final int MAX_ITEMS = 50;
    private LinkedList<model.ContactItem> sourceItems;
    /**
     * Starts empty rather than null, so getCount is 0 and clear works before showAll is ever
     * called.
     */
    private LinkedList<model.ContactItem> displayItems = new LinkedList<>();
    private OnPositionSelectedListener listener;

    public ContactAdapter(LinkedList<model.ContactItem> sourceItems) {
        this.sourceItems = sourceItems;
    }

    public OnPositionSelectedListener getListener() {
        return listener;
    }

    public LinkedList<model.ContactItem> getDisplayItems() {
        return displayItems;
    }

    public void showAll() {
        // After this, displayItems holds a copy of sourceItems. A later clear() therefore
        // leaves the source list untouched.
        displayItems = sourceItems == null ? new LinkedList<model.ContactItem>() : new LinkedList<>(sourceItems);
        notifyDataSetChanged();
    }

    public void clear() {
        // Only the display copy is emptied; sourceItems keeps every contact for the next showAll.
        displayItems.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null display list counts as empty.
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the display list, so positions refer to what is shown, not to sourceItems. An
        // index past the end throws.
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_contact, null);
            holder = new ContactViewHolder();
            // The holder is filled once when the row is inflated and reused through the tag
            // afterward.
            holder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        model.ContactItem item = displayItems.get(position);
        // A null entry shows an empty name.
        if (item != null) {
            holder.nameView.setText(item.name);
        } else {
            holder.nameView.setText("");
        }

        return convertView;
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    private class ContactViewHolder {
        public TextView nameView;
    }
}
