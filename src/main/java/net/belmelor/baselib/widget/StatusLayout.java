/*
 * A frame that starts hidden and holds a centred hint text, whose top compound drawable is the
 * icon, plus a looping Lottie view made on first use. setIcon and setAnimResource share the spot
 * above the hint, and each call stops the other, so only one shows. Taps on the hint reach the
 * retry listener.
 */
package net.belmelor.baselib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Page state overlay: a hint with an icon above it (loading, empty, error), tapped to retry.
 */
public class StatusLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    private final TextView hintView;
    private OnRetryListener retryListener;
    private LottieAnimationView animView;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry(this);
            }
        });
        // Starts GONE, so nothing shows until show or showLoading is called.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void showLoading() {
        setIcon(null);
        setHint("加载中...");
        show();
    }

    public void setIcon(int drawableId) {
        // Id 0 clears the icon instead of looking up a drawable.
        setIcon(drawableId == 0 ? null : getContext().getDrawable(drawableId));
    }

    public void setIcon(Drawable drawable) {
        if (animView != null) {
            animView.cancelAnimation();
            animView.setVisibility(GONE);
        }
        hintView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /** Plays a Lottie animation (a raw resource) above the hint in place of the icon. */
    public void setAnimResource(int rawId) {
        // This hides animView through setIcon; it is made visible again below.
        setIcon(null);
        if (animView == null) {
            animView = new LottieAnimationView(getContext());
            // 120 dp in pixels, truncated: at density 1.5 that is 180.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            // With only horizontal gravity the frame puts the view at its top edge, while the hint
            // stays centred.
            addView(animView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
        }
        animView.setAnimation(rawId);
        // It loops until a later setIcon call cancels it.
        animView.setRepeatCount(LottieDrawable.INFINITE);
        animView.setVisibility(VISIBLE);
        animView.playAnimation();
    }

    public void setHint(CharSequence text) {
        hintView.setText(text);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
