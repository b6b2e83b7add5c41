/*
 * Shows a list of tab titles as selectable tabs, either as a vertical grid with one column per tab
 * or as a horizontal scrolling row. Every row is drawn by one of two holder styles, chosen when
 * the adapter is built. The selected index lives in selectedPosition, and both holders read it
 * while binding to mark the title as selected and show its underline. User clicks arrive through
 * onItemClick, where an OnTabSelectListener may refuse them, while setSelectedPosition changes the
 * choice from code. An inner data observer rebuilds the grid's layout manager when items are
 * inserted or removed or the whole set changes, and it moves the selection after removals.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.baselib.utils.DensityUtils2;
import com.coding.base.dialog.BaseAdapter;
import net.belmelor.kfwknight.R;

public final class TabSelectAdapter extends BaseListAdapter<String>
        implements BaseAdapter.OnItemClickListener {

    /** 设计模式 */
    public static final int TYPE_DESIGN = 1;
    /** 滑动模式 */
    public static final int TYPE_SLIDING = 2;

    /** 是否使用网格布局 */
    private final boolean useGrid;
    /** 当前显示的 Tab 类型 */
    private final int tabType;
    /** 当前选中位置 */
    private int selectedPosition = 0;

    /**
     * Optional gatekeeper for user clicks; while it is null, every click on a different tab is
     * accepted.
     */
    @Nullable
    private OnTabSelectListener tabSelectListener;

    /**
     * Only onItemClick consults this listener; setSelectedPosition and the removal handling change
     * the selection without asking it.
     */
    public interface OnTabSelectListener {

        /**
         * 选择改变回调
         *
         * @param recyclerView RecyclerView
         * @param position     下标位置
         * @return true 切换到该位置，false 保持当前选中
         */
        boolean onTabSelect(RecyclerView recyclerView, int position);
    }

    /**
     * Defaults to the design holder laid out as a grid.
     */
    public TabSelectAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    /**
     * type is returned as the view type of every row, so it must be TYPE_DESIGN or TYPE_SLIDING,
     * otherwise onCreateViewHolder throws.
     */
    public TabSelectAdapter(Context context, int type, boolean useGrid) {
        super(context);
        this.tabType = type;
        this.useGrid = useGrid;
        // The adapter registers itself as the click listener so that taps reach onItemClick below.
        setItemClickListener(this);
        // 注册一个数据观察者
        registerAdapterDataObserver(new LayoutRefreshObserver());
    }

    /**
     * 获取当前选中的 Position
     *
     * @return Position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @NonNull
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType always equals tabType (see getItemViewType), so a single holder class serves
        // every row.
        switch (viewType) {
            case TYPE_DESIGN:
                return new DesignTabHolder();

            case TYPE_SLIDING:
                return new SlidingTabHolder();

            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    /**
     * 设置标签选择监听事件
     *
     * @param listener Listener
     */
    public void setOnTabSelectListener(@Nullable OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * 设置当前选中 Position
     *
     * @param position Position
     */
    public void setSelectedPosition(int position) {
        // Returning early on the same index avoids rebinding a row for nothing.
        if (selectedPosition == position) {
            return;
        }
        // Only the old and new rows are rebound: moving from 0 to 3 rebinds rows 0 and 3 and
        // leaves the rest alone.
        int last = selectedPosition;
        int current = position;
        // 刷新旧的位置
        notifyItemChanged(last);
        selectedPosition = current;
        // 刷新新的位置
        notifyItemChanged(current);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the tab that is already selected does nothing and never reaches the listener.
        if (selectedPosition == position) {
            return;
        }
        if (tabSelectListener == null) {
            selectedPosition = position;
            // notifyDataSetChanged rebinds every row and also triggers
            // LayoutRefreshObserver.onChanged, which in grid mode replaces the layout manager.
            notifyDataSetChanged();
            return;
        }
        // The listener decides: returning false leaves selectedPosition and the display unchanged.
        if (tabSelectListener.onTabSelect(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the one passed to the constructor.
        return tabType;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        if (useGrid) {
            // 获取实际大小
            int spanCount = getSize();
            // GridLayoutManager rejects a span count below 1, so an empty list still gets one
            // column; with 4 items the grid gets 4 columns, which puts all tabs in a single row.
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        }
        // Without the grid, the tabs scroll horizontally and keep the widths from their layouts.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // With the item animator set to null, changed rows rebind in place without RecyclerView's
        // default change animation.
        super.onAttachedToRecyclerView(recyclerView);
        // 禁用默认动画
        recyclerView.setItemAnimator(null);
    }

    /**
     * Keeps the grid's column count and the selection index in step with changes to the item list.
     */
    private final class LayoutRefreshObserver extends RecyclerView.AdapterDataObserver {

        /**
         * 刷新 LayoutManager
         */
        private void refreshLayoutManager() {
            // Only the grid's span count depends on the number of items, so the horizontal layout
            // is left as it is.
            if (!useGrid) {
                // 当前不使用网格布局，则忽略
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            // When getRecyclerView() returns no view, there is nothing to update yet.
            if (recyclerView == null) {
                return;
            }
            // 更新布局管理器
            recyclerView.setLayoutManager(createLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            // 内容改变时刷新
            refreshLayoutManager();
        }

        /**
         * Changing existing items keeps the count the same, so the column count stays as it is.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {}

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // 插入时刷新
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // 移除时刷新
            refreshLayoutManager();
            // 如果移除的是正常范围位置
            int oldPosition = getSelectedPosition();
            // A selection after the removed range shifts down with its item. A selection inside
            // the range moves to the tab that now sits at positionStart, or the last tab.
            if (oldPosition >= positionStart + itemCount) {
                // Example: with tab 5 selected, removing 2 items from position 1 leaves the same
                // tab at index 3.
                selectedPosition = oldPosition - itemCount;
            } else if (oldPosition >= positionStart) {
                // 则设置选择位置
                selectedPosition = Math.max(0, Math.min(positionStart, getSize() - 1));
                // Example: with six tabs and tab 2 selected, removing two at position 1 selects
                // index 1 and rebinds it. If no tabs remain, the index becomes 0 and there is no
                // row to notify.
                if (getSize() > 0) {
                    notifyItemChanged(selectedPosition);
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {}

        /**
         * Moves keep the item count; the selection index is not adjusted for them.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {}
    }

    /**
     * 设计模式的 Tab Holder
     */
    private final class DesignTabHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /** 标题 View */
        private final TextView titleView;
        /** 下划线 View */
        private final View lineView;

        private DesignTabHolder() {
            super(R.layout.tab_item_design);
            titleView = (TextView) findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            if (!useGrid) {
                return;
            }
            // 宽度撑满父布局
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // In grid mode the cell is stretched to the full width of its column; in the
            // horizontal row it keeps the width from its layout.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            // Selected state comes from the adapter's selectedPosition; other tabs use INVISIBLE
            // for the underline, so it still takes up space and all tabs keep the same height.
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 滑动模式的 Tab Holder
     */
    private final class SlidingTabHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder
            implements ValueAnimator.AnimatorUpdateListener {

        /** 标题 View */
        private final TextView titleView;
        /** 下划线 View */
        private final View lineView;

        /** 非选中字体大小 */
        private final int normalTextSize = DensityUtils2.dp2px(14);
        /** 选中字体大小 */
        private final int selectedTextSize = DensityUtils2.dp2px(15);

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = (TextView) findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            // Both sizes come from dp2px in pixels, so text size is set in COMPLEX_UNIT_PX; each
            // new holder starts at the unselected size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            if (!useGrid) {
                return;
            }
            // 宽度撑满父布局
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            // 获取当前的文本大小
            int textSize = (int) titleView.getTextSize();
            // getTextSize gives pixels as a float, truncated here to compare with the int targets.
            // A holder that already shows the right size is not animated, so a rebind after
            // notifyDataSetChanged does not restart the effect.
            if (selectedPosition == position) {
                // 放大
                if (textSize != selectedTextSize) {
                    // The animation always runs between the two fixed sizes (14dp to 15dp in
                    // pixels) rather than from the current size.
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                // 缩小
                if (textSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        /**
         * 开始执行一个文本大小动画
         *
         * @param start 开始值
         * @param end   结束值
         */
        private void animateTextSize(int start, int end) {
            // ofInt yields whole-pixel steps over 100 ms, and each step is delivered to
            // onAnimationUpdate on this holder.
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is an Integer because the animator was built with ofInt; it is
            // applied in pixels to match dp2px.
            int animatedValue = (int) animation.getAnimatedValue();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatedValue);
        }
    }
}
