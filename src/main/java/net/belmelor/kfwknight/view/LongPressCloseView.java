/*
 * A round button that must be held for two seconds to fire a close callback. Pressing starts a
 * linear animator that fills a red arc clockwise from the top. Reaching full progress marks the
 * view closed and calls the listener. Releasing early clears the arc and counts as a click, while
 * releasing after the hold time lets the arc shrink back over 300 ms. An optional center drawable
 * is sized relative to the arc's radius.
 */
package net.belmelor.kfwknight.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.SizeUtils;

import net.belmelor.kfwknight.R;

/**
 * 长按关闭控件，带进度条，进度满后触发监听
 */
public class LongPressCloseView extends View {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Hold time in milliseconds. It sets both the press animation's length and the short-press
     * threshold in onTouchEvent, so the two always match.
     */
    private static final long LONG_PRESS_DURATION = 2000L;
    private static final float STROKE_DP = 4f;

    private Paint progressPaint;
    private Paint centerPaint;
    private RectF arcBounds;
    private float strokeWidth;
    private float radius;

    /**
     * Fraction of the full circle drawn. The animators write it and onDraw reads it; 0.25 draws a
     * 90° arc.
     */
    private float progress = 0f; // 0 ~ 1 进度
    private ValueAnimator pressAnimator;
    private ValueAnimator releaseAnimator;

    private Drawable centerDrawable; // 中间图标
    /**
     * 0.6 only applies when no attributes are given; readAttributes falls back to 0.8 when the
     * scale attribute is absent.
     */
    private float centerScale = 0.6f; // 图片缩放比例（0~1）
    private OnCloseListener closeListener;

    /**
     * Set when the press animation completes, so the UP or CANCEL that follows is neither a click
     * nor a spring-back. That same event clears it again.
     */
    private boolean closed = false;
    /**
     * Event time of the last DOWN, used to measure how long the press lasted.
     */
    private long pressTime = 0;

    public LongPressCloseView(Context context) {
        this(context, null);
    }

    public LongPressCloseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * A view built in code with null attrs gets no drawable and keeps a scale of 0.6.
     */
    private void readAttributes(Context ctx, @Nullable AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.LongPressCloseView);
        try {
            int iconRes = ta.getResourceId(R.styleable.LongPressCloseView_lpcIcon, 0);
            if (iconRes != 0) {
                centerDrawable = AppCompatResources.getDrawable(ctx, iconRes);
            }
            centerScale = ta.getFloat(R.styleable.LongPressCloseView_lpcScale, 0.8f);
        } finally {
            ta.recycle();
        }
    }

    private void initPaints() {
        // 4dp converted to pixels; onSizeChanged also uses this value to inset the radius.
        strokeWidth = SizeUtils.dp2px(STROKE_DP);

        // 进度圈画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.RED); // 可改为可配置

        // 中心背景画笔
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        // The radius leaves a margin of twice the stroke width, so the round-capped stroke stays
        // inside the view. A 100×80 px view with a 12 px stroke gets radius 40 − 24 = 16.
        radius = Math.min(w, h) / 2f - strokeWidth * 2f;
        arcBounds = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // 中心图标
        if (centerDrawable != null) {
            // The icon is square and scaled from the arc's diameter: radius 16 and scale 0.8 give
            // 25.6, truncated to 25 px.
            int drawW = (int) (radius * 2 * centerScale);
            int drawH = drawW; // 可根据 drawable 比例调整宽高
            int left = (int) (cx - drawW / 2);
            int top = (int) (cy - drawH / 2);
            centerDrawable.setBounds(left, top, left + drawW, top + drawH);
            centerDrawable.draw(canvas);
        }

        // 进度圈
        if (progress > 0f) {
            float sweep = progress * 360f;
            // Starts at −90° (the top) and sweeps clockwise; progress 0.5 draws 180°.
            canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                pressTime = event.getEventTime();
                startPress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!closed) {
                    // The decision uses elapsed event time, not progress. A release at 1999 ms is
                    // a short press: the arc clears at once and performClick runs.
                    long duration = event.getEventTime() - pressTime;
                    if (duration < LONG_PRESS_DURATION) {
                        // 短按
                        cancelAnimators();
                        progress = 0f;
                        invalidate();
                        performClick();
                    } else {
                        // 长按释放 -> 回弹
                        startRelease();
                    }

                } else {
                    // After a completed close, the release only clears the flag, so no click and
                    // no spring-back follow.
                    closed = false;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Cancels any running animation first, so a new press restarts from 0 instead of racing the
     * spring-back.
     */
    private void startPress() {
        cancelAnimators();
        closed = false;
        pressAnimator = ValueAnimator.ofFloat(0f, 1f);
        pressAnimator.setDuration(LONG_PRESS_DURATION);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.addUpdateListener(this::onPressUpdate);
        pressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel. The progress check stops a press
                // cancelled partway through from firing a close.
                if (progress >= 1f) {
                    // 正常结束触发关闭
                    closed = true;
                    if (closeListener != null) closeListener.onClose();
                    // Progress is reset right after the listener runs, so the arc disappears.
                    progress = 0f;
                    invalidate();
                }
            }
        });
        pressAnimator.start();
    }

    private void onPressUpdate(ValueAnimator animation){
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void startRelease() {
        cancelAnimators();
        // Animates from the current fraction down to 0 over 300 ms, slowing toward the end.
        releaseAnimator = ValueAnimator.ofFloat(progress, 0f);
        releaseAnimator.setDuration(300);
        releaseAnimator.setInterpolator(new DecelerateInterpolator());
        releaseAnimator.addUpdateListener(this::onReleaseUpdate);
        releaseAnimator.start();
    }

    private void onReleaseUpdate(ValueAnimator animation){
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Either animator may still be null before its first use.
     */
    private void cancelAnimators() {
        if (pressAnimator != null) pressAnimator.cancel();
        if (releaseAnimator != null) releaseAnimator.cancel();
    }

    /* ------------------------ 公共设置方法 ------------------------ */
    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Both setters replace the icon and redraw. Its size still follows radius and centerScale, not
     * the drawable's or bitmap's own dimensions.
     */
    public void setCenterDrawable(@DrawableRes int resId) {
        centerDrawable = AppCompatResources.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setCenterBitmap(Bitmap bitmap) {
        centerDrawable = new BitmapDrawable(getResources(), bitmap);
        invalidate();
    }

}
