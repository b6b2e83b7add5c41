/*
 * Holds one replaceable content view plus a centred fallback text, and switches which of the two
 * is visible. Subclasses supply the first content view through setContentView, which the
 * three-argument constructor calls once after adding the fallback text; resetContentView can swap
 * it later.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public abstract class ContentSwitchLayout extends FrameLayout {

    /**
     * Created during field initialisation, which runs after the FrameLayout constructor, so
     * getContext() is already set.
     */
    public final TextView emptyView = new TextView(getContext());
    private View contentView;

    public ContentSwitchLayout(Context context) {
        this(context, null);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Removes the previous content view, if there is one, before adding the new one, so at most
     * one content view sits beside emptyView.
     */
    public void resetContentView(View contentView) {
        final View oldView = this.contentView;
        if (oldView != null) {
            removeView(oldView);
        }

        this.contentView = contentView;
        addView(contentView);
    }

    /**
     * true shows the content and hides emptyView, and false does the reverse. When no content view
     * is set, only emptyView changes.
     */
    public void setContentViewVisibility(boolean visible) {
        emptyView.setVisibility(visible ? GONE : VISIBLE);

        final View contentView = this.contentView;
        if (contentView != null) {
            contentView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setEmptyTextColor(@ColorInt int color) {
        emptyView.setTextColor(color);
    }
    public void setEmptyViewOnClickListener(View.OnClickListener listener){
        emptyView.setOnClickListener(listener);
    }
    public void setEmptyViewText(CharSequence text) {
        emptyView.setText(text);
    }

    public ContentSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public abstract View setContentView();
    public ContentSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyView.setText("没有内容");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(emptyView, lp);
        // This call runs inside the superclass constructor, before a subclass's own field
        // initialisers and constructor body, so the subclass implementation must not depend on
        // them.
        resetContentView(setContentView());
    }
}
