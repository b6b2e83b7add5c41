/*
 * Generic RecyclerView adapter over a list of items. Its final onCreateViewHolder inflates the
 * layout id a subclass picks per view type and hands the view to onCreateHolder; its final
 * onBindViewHolder looks up the item at the position and passes both to onBindView. A null list
 * counts as zero items.
 */
package net.belmelor.kfwknight.ui.base;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecycleView的适配器
 */

public abstract class BaseRecycleAdapter<Item> extends RecyclerView.Adapter {
    /**
     * The constructor stores the given list reference, so changes to that list show up here.
     */
    protected List<Item> itemList;

    public BaseRecycleAdapter(List<Item> itemList) {
        this.itemList = itemList;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        onBindView(holder, getItem(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // Inflating with attachToRoot false, since RecyclerView adds the item view to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemViewLayoutId(viewType), parent, false);
        return onCreateHolder(viewType, itemView);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public Item getItem(int position) {

        // With a non-null list, List.get throws for an out-of-range position.
        return itemList == null ? null : itemList.get(position);
    }

    @LayoutRes
    protected abstract int getItemViewLayoutId(int viewType);

    protected abstract RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView);
    protected abstract void onBindView(RecyclerView.ViewHolder holder, Item item, int position);
}
