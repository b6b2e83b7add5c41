/*
 * Adapts ItemTouchHelper to a BaseRecyclerAdapter for reordering rows vertically. While drag is
 * on, a long press starts a drag, and each pass over another row asks the adapter to move the
 * item. Releasing the row notifies the listener. Swipe directions are always zero, so rows are
 * never swiped away.
 */
package net.belmelor.kfwknight.ui.rushorder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;

/**
 * Lets the courier drag an order up or down the list (when enabled); the adapter's list follows
 * the drag, and the listener hears when the row is dropped.
 */
public class OrderDragCallback extends ItemTouchHelper.Callback {

    public interface OnDragFinishedListener {
        void onDragFinished();
    }

    private final BaseRecyclerAdapter<?> adapter;
    private boolean dragEnabled;
    private OnDragFinishedListener listener;

    public OrderDragCallback(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setOnDragFinishedListener(OnDragFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // With drag off, no direction is allowed, so rows cannot be moved even if a drag were
        // started.
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // The adapter's boolean answer tells ItemTouchHelper whether the move took place.
        return adapter.onItemMove(fromPos, toPos);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This runs whenever the touch ends, even if the row never moved, so the listener may be
        // told with no change in order.
        if (listener != null) listener.onDragFinished();
    }
}
