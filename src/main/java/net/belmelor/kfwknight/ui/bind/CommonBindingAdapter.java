package net.belmelor.kfwknight.ui.bind;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.belmelor.baselib.widget.StatusLayout;
import net.belmelor.kfwknight.ui.task.LoadingState;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;

import java.util.List;

import tab.MainTab;

/**
 * Data-binding adapters shared by the pages: pictures, clicks, the expandable remark and the
 * loading / empty / error state of the lists.
 */
public final class CommonBindingAdapter {

    /** Taps closer together than this are dropped by the debounced click adapters. */
    private static final long CLICK_INTERVAL = 500;

    private CommonBindingAdapter() {
    }

    public static void imageUrl(ImageView view, String url, int placeholder) {
        if (url == null || url.isEmpty()) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    public static void background(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void onClickWithDebouncing(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last >= CLICK_INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void bindOnSingleClick(View view, View.OnClickListener listener) {
        onClickWithDebouncing(view, listener);
    }

    /** The order remark, led by "备注：". */
    public static void setExpandContent(ExpandableTextView view, String content) {
        view.setContent(content == null || content.isEmpty() ? "" : "备注：" + content);
    }

    public static void setExpandContentNoPrefix(ExpandableTextView view, String content) {
        view.setContent(content == null ? "" : content);
    }

    /**
     * Shows the list's state over it: hidden once loaded, a spinner text while loading, the empty
     * hint, or the error text (the server's when given) that retries on a tap.
     */
    public static void loadingState(StatusLayout view, LoadingState state, String errorText, View.OnClickListener retry) {
        if (state == null || state == LoadingState.SUCCEED) {
            view.hide();
            return;
        }
        view.setOnRetryListener(retry == null ? null : layout -> retry.onClick(layout));
        if (state == LoadingState.LOADING) {
            view.showLoading();
        } else {
            view.setHint(state == LoadingState.EMPTY ? "暂无数据"
                    : errorText != null && !errorText.isEmpty() ? errorText : "加载失败，点击重试");
            view.show();
        }
    }

    /** A tab strip of the tabs' titles; picking one selects it and tells the callback. */
    public static void initTabCommon(MagicIndicator view, List<MainTab> tabs, PageSelectCallback callback) {
        if (tabs == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(view.getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(tabs.get(index).title);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                title.setOnClickListener(v -> {
                    view.onPageSelected(index);
                    if (callback != null) {
                        callback.onPageSelect(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        view.setNavigator(navigator);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).selected) {
                view.onPageSelected(i);
            }
        }
    }
}
