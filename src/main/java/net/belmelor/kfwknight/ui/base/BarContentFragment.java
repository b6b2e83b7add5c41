/*
 * Subclasses fill the bar and content frames of fragment_base_have_bar only through createBarView
 * and createContentView, because bindViews is final. Both factories run inside bindViews during
 * onCreateView, so any state they read must exist before the view is created.
 */
package net.belmelor.kfwknight.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;

/**
 * 只有一个顶部bar栏和一个内容区域的Fragment，布局为 fragment_base_have_bar
 * <p>
 * fl_bar 为bar栏区域，代码中通过 createBarView() 动态创建 bar栏
 * <p>
 * fl_content_container 为内容区域，代码中通过 createContentView() 动态创建 内容区域
 */
public abstract class BarContentFragment<T extends BaseResponse> extends BaseNetFragment<T> {
    protected FrameLayout barContainer;
    protected FrameLayout contentContainer;

    /**
     * 动态创建bar栏布局并返回，如果为null则不显示bar栏
     *
     * @return barLayout
     */
    protected abstract View createBarView();

    protected abstract View createContentView();

    protected final int getContentContainerId() {
        return R.id.fl_content_container;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_base_have_bar;
    }

    @Override
    protected final void bindViews(View view) {
        barContainer = view.findViewById(R.id.fl_bar);
        View barView = createBarView();
        // A null bar hides the frame with GONE, so it takes no space in the layout.
        if (barView == null) {
            barContainer.setVisibility(View.GONE);
        } else {
            barContainer.setVisibility(View.VISIBLE);
            // Clearing first leaves exactly one bar view in the frame.
            barContainer.removeAllViews();
            barContainer.addView(barView);
        }

        contentContainer = view.findViewById(getContentContainerId());
        View contentView = createContentView();
        // A null content view leaves the content frame as the layout inflated it.
        if (contentView != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(contentView);
        }
    }
}
