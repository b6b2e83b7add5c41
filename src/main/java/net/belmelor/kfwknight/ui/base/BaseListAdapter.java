/*
 * Base for list adapters over a caller-supplied list kept by reference; setItems does not notify,
 * so callers must call notifyDataSetChanged.
 */
package net.belmelor.kfwknight.ui.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public BaseListAdapter(final Context context, final List<T> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(final List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public T getItem(final int position) {
        // Unlike getCount, a null list here throws.
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift when items move.
        return position;
    }
}
