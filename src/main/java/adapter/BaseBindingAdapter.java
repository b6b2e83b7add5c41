/*
 * Keys rows by layout: the view type reported for a position is its layout resource id, and
 * onCreateViewHolder passes that id straight to DataBindingUtil. onBindViewHolder gets the binding
 * back from the row view, lets the subclass fill it, then flushes pending bindings at once so the
 * row is current before it is drawn.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter of data-bound rows: each row's layout comes from getLayoutRes (also known to subclasses as
 * getItemLayoutId / getLayoutId), is inflated through DataBindingUtil and filled by onBindItem / bindItem;
 * a tap on a row goes to the OnItemClickListener with the row's id, item and position.
 */
public abstract class BaseBindingAdapter<T, B extends ViewDataBinding> extends ListAdapter<T, RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(int viewId, T item, int position);
    }

    protected final Context context;
    private OnItemClickListener<T> onItemClickListener;

    /**
     * The callback is raw, so the constructor accepts any ItemCallback without a type check.
     */
    @SuppressWarnings("unchecked")
    public BaseBindingAdapter(Context context, DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public int getLayoutRes(int position) {
        return getItemLayoutId(position);
    }

    public int getItemLayoutId(int position) {
        return getLayoutId(position);
    }

    /**
     * Unless a subclass overrides one of the three layout methods, every row reports layout 0.
     */
    public int getLayoutId(int position) {
        return 0;
    }

    public void onBindItem(B binding, T item, RecyclerView.ViewHolder holder) {
        bindItem(binding, item, holder);
    }

    public void bindItem(B binding, T item, RecyclerView.ViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutRes(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Can be null; executePendingBindings is then skipped, but the subclass still receives the
        // null binding.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        T item = getItem(position);
        onBindItem(binding, item, holder);
        if (binding != null) {
            binding.executePendingBindings();
        }
        // The listener is set again on every bind. The position is read at tap time, so a moved
        // row reports its current position, and NO_POSITION (e.g. a row being removed) is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v.getId(), getItem(pos), pos);
            }
        });
    }
}
