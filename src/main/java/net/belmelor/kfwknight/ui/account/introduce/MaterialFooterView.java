/*
 * Acts as a footer for a MaterialRefreshLayout that holds a wave view and a circular progress bar
 * and forwards each refresh callback to both. Settings are kept in fields, and each attach to a
 * window rebuilds both children from those fields. Some setters also push their value to a child
 * that already exists. The footer scales the progress bar itself: to 0 on reset, and back to 1
 * while pulling or refreshing.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import net.belmelor.baselib.utils.DensityUtils2;

/**
 * desc：MaterialRefreshLayout 底部刷新样式
 */

public class MaterialFooterView extends FrameLayout implements RefreshFooter {

    private int progressTextColor;
    private int progressBackgroundColor;
    private int progressMax;
    private int progressValue;
    private int progressStrokeWidth;
    private int progressSize;
    private int textType;
    private int waveColor;

    /**
     * The children are null until the first attach, so every callback and setter checks them for
     * null before use.
     */
    private MaterialWaveView waveView;
    private CircleProgressBar progressBar;
    private boolean circleBackgroundEnabled;
    private int[] progressColors;
    private boolean showArrow;
    private RefreshFooter refreshListener;

    public MaterialFooterView(Context context) {
        this(context, null);
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout materialLayout) {
        if (waveView != null) {
            waveView.onRefreshBegin(materialLayout);
        }
        if (progressBar != null) {
            progressBar.onRefreshBegin(materialLayout);
        }
    }

    @Override
    public void onRefreshReset(MaterialRefreshLayout materialRefreshLayout) {
        if (waveView != null)
            waveView.onRefreshReset(materialRefreshLayout);
        if (progressBar != null) {
            progressBar.onRefreshReset(materialRefreshLayout);
            // Scale 0 hides the bar after a reset until a pull or refresh sets it back to 1.
            ViewCompat.setTranslationY(progressBar, 0);
            ViewCompat.setScaleX(progressBar, 0);
            ViewCompat.setScaleY(progressBar, 0);
        }
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        if (waveView != null) {
            waveView.onPullProgress(materialRefreshLayout, fraction);
        }
        if (progressBar != null) {
            progressBar.onPullProgress(materialRefreshLayout, fraction);

            // The bar's alpha follows the pull fraction as bounded by DensityUtils2.limit, while
            // its scale is forced to 1 so a bar hidden by a reset reappears.
            float alpha = DensityUtils2.limit(1f, fraction);
            ViewCompat.setScaleX(progressBar, 1);
            ViewCompat.setScaleY(progressBar, 1);
            ViewCompat.setAlpha(progressBar, alpha);
        }
    }

    /**
     * Scroll updates are ignored; only pull progress drives the children.
     */
    @Override
    public void onPullScroll(MaterialRefreshLayout materialRefreshLayout, float fraction) {

    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        if (waveView != null) {
            waveView.onRefreshing(materialRefreshLayout);
        }
        if (progressBar != null) {
            progressBar.onRefreshing(materialRefreshLayout);
            // Scale is set to 1 here as well, so a refresh that starts without a prior pull
            // progress call does not leave the bar at scale 0 from a reset.
            ViewCompat.setScaleX(progressBar, 1);
            ViewCompat.setScaleY(progressBar, 1);
        }
    }

    public int getWaveColor() {
        return waveColor;
    }

    public MaterialFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    protected void initAttributes(AttributeSet attrs, int defStyle) {
        // In the layout editor the view is left without this setup.
        if (isInEditMode())
            return;
        // This lets children draw into the padding area.
        setClipToPadding(false);
        // FrameLayout skips its own drawing by default; clearing that flag lets this view's draw
        // pass run.
        setWillNotDraw(false);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        if (progressBar != null) {
            progressBar.setShowArrow(showArrow);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        float density = getContext().getResources().getDisplayMetrics().density;
        // A view attached again gets fresh children, so the ones of the last attach go first.
        removeView(waveView);
        removeView(progressBar);
        // The new children take every setting from the fields, so values stored while detached
        // take effect here.
        waveView = new MaterialWaveView(getContext());
        waveView.setColor(waveColor);
        addView(waveView);
        progressBar = new CircleProgressBar(getContext());
        // progressSize is treated as dp. For example, size 40 on a 2.0 density screen gives an 80
        // by 80 pixel bar, centered in the footer.
        LayoutParams layoutParams = new LayoutParams((int) (density * progressSize), (int) (density * progressSize));
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setColorSchemeColors(progressColors);
        progressBar.setProgressStokeWidth(progressStrokeWidth);
        progressBar.setShowArrow(showArrow);
        // Progress text is shown only when textType is 0.
        progressBar.setShowProgressText(textType == 0);
        progressBar.setTextColor(progressTextColor);
        progressBar.setProgress(progressValue);
        progressBar.setMax(progressMax);
        progressBar.setCircleBackgroundEnabled(circleBackgroundEnabled);
        progressBar.setProgressBackGroundColor(progressBackgroundColor);
        addView(progressBar);
    }

    public void setIsProgressBg(boolean isProgressBg) {
        this.circleBackgroundEnabled = isProgressBg;
        if (progressBar != null) {
            progressBar.setCircleBackgroundEnabled(isProgressBg);
        }
    }

    public void setProgressBg(int progressBg) {
        this.progressBackgroundColor = progressBg;
        if (progressBar != null) {
            progressBar.setProgressBackGroundColor(progressBg);
        }
    }

    public void setProgressColors(int[] colors) {
        this.progressColors = colors;
        if (progressBar != null) {
            progressBar.setColorSchemeColors(colors);
        }
    }

    /**
     * The size is stored only. Like the text color, max and text type setters below, it reaches
     * the bar at the next attach, not on a bar that already exists.
     */
    public void setProgressSize(int size) {
        this.progressSize = size;
    }

    public void setProgressStokeWidth(int width) {
        this.progressStrokeWidth = width;
        if (progressBar != null) {
            progressBar.setProgressStokeWidth(width);
        }
    }

    public void setProgressTextColor(int color) {
        this.progressTextColor = color;
    }

    public void setProgressValue(final int value) {
        this.progressValue = value;
        // The update is posted to the view's queue and reads the field when it runs. Several calls
        // before it runs all apply the latest value, and a bar created by an attach in between
        // also receives it.
        post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(progressValue);
                }
            }
        });
    }

    public void setProgressValueMax(int max) {
        this.progressMax = max;
    }

    public void setTextType(int type) {
        this.textType = type;
    }

    public void setWaveColor(int color) {
        // The color is kept for the wave view that the next attach creates, and applied at once to
        // the current one if present.
        this.waveColor = color;
        if (waveView != null) {
            waveView.setColor(color);
        }
    }
}
