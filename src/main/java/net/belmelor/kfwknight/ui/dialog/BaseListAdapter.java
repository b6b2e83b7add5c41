/*
 * A list-backed base adapter that stores items in a lazily created list and pairs every change
 * with the matching RecyclerView notify call, so subclasses only supply view holders that read
 * getItem. The list passed to setItems is stored by reference, so later changes made through this
 * adapter also change the caller's list, and the reverse holds too. getItemCount follows getSize,
 * which is 0 while no list is set.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.coding.base.dialog.BaseAdapter;

public abstract class BaseListAdapter <T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 数据集合 */
    private List<T> items;

    /** 是否可选中的 */
    private boolean selectable;

    private int spanCount = 1;

    /** 额外的数据对象 */
    private Object tag;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(@IntRange(from = 0) int spanCount) {
        this.spanCount = spanCount;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    /**
     * Returns null while no list is set. Otherwise an index outside the list throws from List.get.
     */
    public T getItem(@IntRange(from = 0) int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Nullable
    public List<T> getItems() {
        return items;
    }

    public final class ItemViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }

        public ItemViewHolder(@LayoutRes int id) {
            super(id);
        }

        @Override
        public void onBindView(int position) {
        }
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * 添加一个数据集合
     */
    public void addAll(List<T> data) {
        // Empty or null input is ignored. When the current list is missing or empty, the given
        // list is adopted directly and a full refresh is sent.
        if (data == null || data.size() == 0) {
            return;
        }

        if (items == null || items.size() == 0) {
            setItems(data);
            return;
        }
        items.addAll(data);
        // The inserted range starts at the old size. For example, adding 3 items to 5 reports
        // start 5 and count 3.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }
    /**
     * 插入一条数据
     */
    public void insertItem(@IntRange(from = 0) int index, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // An index past the end appends and reports the real position; for example, size 4 with
        // index 9 notifies position 4.
        if (index < items.size()) {
            items.add(index, item);
        } else {
            items.add(item);
            index = items.size() - 1;
        }
        notifyItemInserted(index);
    }

    /**
     * 添加一条数据
     */
    public void addItem(@NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        insertItem(items.size(), item);
    }

    /**
     * 移除所有的数据
     */
    public void clearItems() {
        if (items == null || items.size() == 0) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除一条数据
     */
    public void removeAt(@IntRange(from = 0) int index) {
        // Assumes a list has been set and the index exists.
        items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 移除一条指定的数据
     */
    public void removeItem(@NonNull T item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return;
        }
        removeAt(index);
    }

    /**
     * 更换数据集合
     */
    public void setItems(@Nullable List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 刷新 RecyclerView 中的某个 item
     *
     * @param positionIndex RecyclerView Item position
     */
    public void setItem(@IntRange(from = 0) int positionIndex, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Replaces an existing position, so the index must be below getSize().
        items.set(positionIndex, item);
        notifyItemChanged(positionIndex);

    }

    /**
     * 是否包含某个条目
     */
    public boolean containsAt(@IntRange(from = 0) int index) {
        // Returns false when the item at index is null.
        return contains(getItem(index));
    }

    public boolean contains(T item) {
        if (items == null || item == null) {
            return false;
        }
        return items.contains(item);
    }

    public int getSize() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }
}
