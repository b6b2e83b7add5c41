/*
 * Fragment base that fixes its layout to one with a bar frame above a content frame. onInitView
 * fills the bar with whatever onInitBarView returns, hiding the bar when that is null, and fills
 * the content frame with the view from onInitContentView. Both layout methods are final, so
 * subclasses only supply the two views.
 */
package net.belmelor.kfwknight.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;

/**
 * 继承了{@link BaseWithJsonListenerFragment}的{@code Fragment}的基类
 * 多了一个 bar 来放置控件
 */

public abstract class BaseWithBarFragment<T extends BaseResponse> extends BaseWithJsonListenerFragment<T> {

    protected FrameLayout fl_bar;
    protected FrameLayout fl_content_container;

    @Override
    protected final int getContentLayoutID() {
        return R.layout.fragment_base_have_bar;
    }

    @Override
    protected final void onInitView(View rootView) {
        fl_bar = (FrameLayout) rootView.findViewById(R.id.fl_bar);
        View barView = onInitBarView();
        // A null bar view collapses the bar with GONE so it takes no space.
        if (barView == null) {
            fl_bar.setVisibility(View.GONE);
        } else {
            fl_bar.setVisibility(View.VISIBLE);
            // Clearing first means repeated view creation never stacks a second bar view.
            fl_bar.removeAllViews();
            fl_bar.addView(barView);
        }

        fl_content_container = (FrameLayout) rootView.findViewById(R.id.fl_content_container);
        View contentView = onInitContentView();
        // A null content view leaves the container untouched, so children such as fragments can be
        // placed in it by id instead.
        if (contentView != null) {
            fl_content_container.removeAllViews();
            fl_content_container.addView(contentView);
        }
    }

    /**
     * Id of the content frame, for subclasses that put child views or fragments into it.
     */
    protected final int getChildContainerViewId(){
        return R.id.fl_content_container;
    }

    /**
     * 初始化这个{@code Fragment}展示时在屏幕的导航栏
     * 返回null时隐藏导航栏
     *
     * @return 导航栏的View
     */
    protected abstract View onInitBarView();

    /**
     * 初始化界面的主要展示内容，不包括导航栏
     * 返回的View会放入id为{@link #getChildContainerViewId()}的容器中
     *
     * @return 内容的View
     */
    protected abstract View onInitContentView();
}
