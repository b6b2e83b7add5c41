/*
 * RecyclerView adapter for the sort popup: each SortItem row shows its name and a select icon that
 * is visible only when the item is selected. Tapping the text, not the whole row, forwards that
 * SortItem to the OnItemClickListener, which SortView uses to apply and save the choice.
 */
package net.belmelor.kfwknight.view.sortview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

/**
 * @ClassName: PopItemAdapter
 */
public class PopItemAdapter extends BaseRecyclerAdapter<SortItem> {

    public PopItemAdapter(List<SortItem> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new ItemViewHolder(itemView);
    }

    /**
     * May be null or set after binding; the click handler reads it at click time, so a later
     * setListener still takes effect.
     */
    OnItemClickListener listener;


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(SortItem item);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView textContent;
        private final ImageView imgSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);

            textContent = itemView.findViewById(R.id.tv_content);
            imgSelect = itemView.findViewById(R.id.select_icon);
        }
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, SortItem item, int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.textContent.setText(item.itemName);
        // A new click handler is attached on each bind, so a recycled holder reports the item it
        // currently shows.
        itemHolder.textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
        // GONE rather than INVISIBLE, so unselected rows keep no space for the icon.
        itemHolder.imgSelect.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.popup_sort_item;
    }


}
