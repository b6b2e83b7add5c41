/*
 * Base list adapter that owns an optional list of items plus paging, span and payload state, and
 * calls the matching change notification from its parent after every edit. Reads go through
 * getItem and getDataSize, which treat a null list as empty; writes create the list on demand,
 * except removals, which expect it to exist.
 */
package com.coding.base.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 通用适配器
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    @Nullable
    private List<T> data;
    /** 是否还有更多 */
    private boolean hasMore;
    /** 跨距大小 */
    private int spanCount = 1;
    /**
     * Opaque extra object a caller attaches with setPayload; this class only stores and returns
     * it.
     */
    @Nullable
    private Object payload;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Holder whose onBindView does nothing, for rows that need no binding.
     */
    public final class ItemHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public ItemHolder(@LayoutRes int id) {
            super(id);
        }

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(int position) {

        }
    }

    /**
     * 设置条目
     */
    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // set replaces an existing element, so position must be below getDataSize() even right
        // after the list is created.
        data.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 设置更多状态
     */
    public void setHasMore(boolean more) {
        hasMore = more;
    }

    /**
     * 设置列数
     */
    public void setSpanCount(@IntRange(from = 0) int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * 设置携带参数
     */
    public void setPayload(@NonNull Object payload) {
        this.payload = payload;
    }

    /**
     * 添加数据
     */
    public void addData(final List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // An empty or null list is replaced by the caller's list through setData and a full
        // refresh.
        if (this.data == null || this.data.size() == 0) {
            setData(data);
        } else {
            this.data.addAll(data);
            // Range starts at the old size: with 5 items and 3 added, size becomes 8 and rows 5 to
            // 7 are announced.
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (this.data != null && this.data.size() != 0) {
            this.data.clear();
            // Notifies only when something was removed, so clearing an empty adapter triggers no
            // refresh.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前的列表数据
     */
    @Nullable
    public List<T> getData() {
        return data;
    }

    /**
     * 根据位置获取对应的条目
     */
    public T getItem(@IntRange(from = 0) int position) {
        if (data == null) {
            return null;
        }
        // Out-of-range positions throw from List.get rather than returning null.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * 根据位置插入对应的条目
     */
    public void insertItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Positions at or past the end append instead: with 4 items, position 10 adds at index 4
        // and notifies 4.
        if (position < data.size()) {
            data.add(position, item);
        } else {
            data.add(item);
            position = data.size() - 1;
        }
        notifyItemInserted(position);
    }

    /**
     * 将数据添加到末尾
     */
    public void addItem(@NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        insertItem(data.size(), item);
    }

    /**
     * 根据位置判断是否存在对应的条目
     */
    public boolean hasItemAt(@IntRange(from = 0) int position) {
        // False for a null item even if stored; an out-of-range position throws from getItem.
        return containsItem(getItem(position));
    }

    /**
     * 设置新的数据
     */
    public void setData(@Nullable final List<T> data) {
        // Keeps the caller's list itself, so later adds and removals change that list too.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 判断数据集合中是否包含对应的条目
     */
    public boolean containsItem(final T item) {
        return data != null && item != null && data.contains(item);
    }

    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * 获取跨距大小
     */
    public int getSpanCount() {
        return spanCount;
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }

    /**
     * 是否有更多数据
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 根据位置移除对应的条目
     */
    public void removeItemAt(@IntRange(from = 0) int position) {
        // Requires data to be set; the row is removed before notifying so getItemCount already
        // reflects the removal.
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移除条目
     */
    public void removeItem(@NonNull final T item) {
        // Only the first equal element is removed; an absent item leaves the list and views
        // untouched.
        int index = data.indexOf(item);
        if (index != -1) {
            removeItemAt(index);
        }
    }
}
