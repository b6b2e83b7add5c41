/*
 * RecyclerView adapter base that inflates a layout per view type, lets subclasses create and bind
 * holders, and turns item-view clicks into OnItemClickListener calls carrying the item and its
 * current adapter position. The list is held by reference, so callers who change it must send the
 * matching notify call. onItemMove reorders the list and reports the move.
 */
package net.belmelor.kfwknight.ui.base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerAdapter<Item> extends RecyclerView.Adapter {
    protected List<Item> itemList;

    protected OnItemClickListener<Item> listener;

    public BaseRecyclerAdapter(List<Item> itemList) {
        this.itemList = itemList;
    }

    private void dispatchItemClick(Object o, int position, View v) {
        try {
            // Does nothing without a listener or for a null item; an exception thrown by the
            // listener is printed, not propagated.
            if (listener != null && o != null) listener.onItemClick((Item) o, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Item> getDataList() {
        return itemList;
    }

    public Item getItem(int position) {
        // A null or empty list yields null; otherwise an out-of-range position throws.
        return itemList == null || itemList.isEmpty() ? null : itemList.get(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @LayoutRes
    protected abstract int getItemViewLayoutId(int viewType);

    protected abstract void onBindView(RecyclerView.ViewHolder holder, Item item, int position);

    protected abstract RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView);

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Item item = getItem(position);
        // Captures the item at bind time; the position is read from the holder when clicked.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(item, holder.getAdapterPosition(), v));
        onBindView(holder, item, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches holder views itself.
        return onCreateHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(getItemViewLayoutId(viewType), parent, false));
    }

    /**
     * 移动item位置，通知RecyclerView刷新页面
     *
     * @param fromPosition item在数据中的fromPosition
     * @param toPosition   item在数据中的toPosition
     * @return 是否移动成功
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes the item and reinserts it, shifting the items between. Always returns true.
        itemList.add(toPosition, itemList.remove(fromPosition));
        // Example: moving 0 to 2 in [a,b,c] removes a to give [b,c], then inserts it at 2 to give
        // [b,c,a], reported as one move.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener<Item> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
