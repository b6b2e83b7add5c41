/*
 * Base for RecyclerView adapters whose ViewHolder subclasses bind themselves: onBindViewHolder
 * only passes the position to the holder. Holders are inner classes, so they read the adapter's
 * context, its attached RecyclerView and its click listener directly. Each holder registers itself
 * as its row's click listener.
 */
package com.coding.base.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are ViewHolders that bind themselves by position. A row tap
 * goes to the item click listener; a RecyclerView without a layout manager gets the one
 * createLayoutManager gives (a vertical list unless overridden).
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach, so it is null while the adapter is
     * not attached.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Called only when the RecyclerView has no layout manager yet, so a manager set in XML or in
     * code takes precedence.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(createLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // Inflates with the attached RecyclerView as parent but does not add the row to it, so
            // the row's layout_ attributes are resolved. Before the adapter is attached the parent
            // is null, and those attributes are dropped.
            this(LayoutInflater.from(getContext()).inflate(id, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final int getViewHolderPosition() {
            // The layout position is where the row is currently drawn; it can differ from the
            // adapter position until pending changes are laid out.
            return getLayoutPosition();
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // Without a listener a tap does nothing; with one, the listener gets the RecyclerView,
            // the tapped view and the row's layout position.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(recyclerView, view, getViewHolderPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
