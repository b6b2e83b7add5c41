/*
 * A TextSwitcher that cycles through a list of text items, showing each for a still time before
 * sliding to the next. A runnable posted on a Handler drives showNext, which advances an index
 * that only grows; getNextView maps it onto the list by modulo and styles the incoming TextView
 * from the item's appearance or a size 14 black default. setItems replaces the list,
 * setAnimDuration builds slide-up animations once the view's height is known, and startScroll and
 * stopScroll guard the runnable with a flag so repeated starts don't post it twice.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直向上滚动的文字
 */

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {


    private Context mContext;

    private Handler handler = new Handler();
    private List<TextItem> mItems;
    /**
     * -1 means nothing shown yet; showNext increments before use, so the first item shown is index
     * 0, and the value is reduced only by modulo when read.
     */
    private int mCurrentIndex = -1;

    /**
     * Milliseconds each item stays before the next scroll; read on every repost, so a change
     * applies from the next cycle.
     */
    private long mStillTimeMs = 3000;

    private TextAppearance mDefaultTextAppearance;
    private OnItemClickListener mOnItemClickListener;
    /**
     * True while the runner is expected to repost itself; the runner clears it when the list holds
     * one item or none.
     */
    private boolean scrolling;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mItems = new ArrayList<>();
        mDefaultTextAppearance = new TextAppearance(14, Color.BLACK);
        // The factory's makeView creates the two child views the switcher alternates between.
        setFactory(this);
    }

    @Override
    public TextView makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setClickable(true);
        // Reports the position of the item currently shown and ignores clicks before the first
        // showNext or while the list is empty.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener && mItems.size() > 0 && mCurrentIndex != -1) {
                    mOnItemClickListener.onItemClick(getCurrentPosition());
                }
            }
        });
        return textView;
    }

    @Override
    public TextView getNextView() {
        // Needs a non-empty list and an index already advanced past -1: an empty list makes the
        // modulo divide by zero, and -1 gives get(-1).
        TextItem currentItem = getCurrentItem();
        TextAppearance textAppearance = currentItem.appearance;
        if (textAppearance == null) {
            textAppearance = mDefaultTextAppearance;
        }

        // The parent returns the currently hidden child, which is filled here before it slides in.
        TextView nextTv = (TextView) super.getNextView();
        nextTv.setText(currentItem.text);
        nextTv.setTextColor(textAppearance.color);
        nextTv.setTextSize(textAppearance.size);
        nextTv.setPadding(textAppearance.paddingLeft, textAppearance.paddingTop, textAppearance.paddingRight, textAppearance.paddingBottom);
        nextTv.setCompoundDrawablesWithIntrinsicBounds(textAppearance.drawableLeft, textAppearance.drawableTop, textAppearance.drawableRight, textAppearance.drawableBottom);
        nextTv.setCompoundDrawablePadding(textAppearance.drawablePadding);
        return nextTv;
    }

    /**
     * With 3 items, index 4 maps to position 1 and index 6 to position 0.
     */
    private int getCurrentPosition() {
        return mCurrentIndex % mItems.size();
    }

    private TextItem getCurrentItem() {
        return mItems.get(getCurrentPosition());

    }

    /**
     * Deferred to a global layout because the slide distance is the measured height, and the
     * listener removes itself so the animations are built once; a height of 40 px makes new text
     * enter from 40 below while the old leaves 40 upward.
     */
    public void setAnimDuration(final long animDuration) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int mHeight = getMeasuredHeight();
                Animation mInAnimation = new TranslateAnimation(0, 0, mHeight, 0);
                mInAnimation.setDuration(animDuration);
                mInAnimation.setInterpolator(new AccelerateInterpolator());
                Animation mOutAnimation = new TranslateAnimation(0, 0, 0, -mHeight);
                mOutAnimation.setDuration(animDuration);
                mOutAnimation.setInterpolator(new AccelerateInterpolator());
                setInAnimation(mInAnimation);
                setOutAnimation(mOutAnimation);
            }
        });
    }

    public void setItems(List<TextItem> items) {
        setItems(items, true);
    }

    /**
     * With isRollto0 false the index keeps counting, so the next item is index plus one modulo the
     * new size rather than the first item.
     */
    public void setItems(List<TextItem> items, boolean isRollto0) {
        mItems.clear();
        if (items != null)
            mItems.addAll(items);
        if (isRollto0)
            mCurrentIndex = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setTextStillTime(long time) {
        mStillTimeMs = time;
    }

    @Override
    public void showNext() {
        // The index advances and the hidden child is filled before the parent swaps it in.
        mCurrentIndex++;
        getNextView();
        super.showNext();
    }

    private final Runnable runner = new Runnable() {

        @Override
        public void run() {
            // Zero items show nothing, one item is shown once and scrolling stops, two or more
            // repost every mStillTimeMs; once stopped, items added later need another startScroll.
            int count = mItems.size();
            if (count > 0) {
                showNext();
            }
            if (count > 1) {
                handler.postDelayed(this, mStillTimeMs);
            } else {
                scrolling = false;
            }
        }
    };

    public void startScroll() {
        if (!scrolling) {
            scrolling = true;
            // Posted rather than delayed, so the first item appears at once instead of after the
            // still time.
            handler.post(runner);
        }
    }

    public void stopScroll() {
        if (scrolling) {
            scrolling = false;
            // Removes only the pending repost; the item on screen stays.
            handler.removeCallbacks(runner);
        }
    }

    /**
     * size goes to setTextSize and so is in scaled pixels, padding is in pixels, and drawable
     * fields are resource ids where 0 means no drawable.
     */
    public static class TextAppearance {
        public float size;
        public int color;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int drawableLeft;
        public int drawableTop;
        public int drawableRight;
        public int drawableBottom;
        public int drawablePadding;

        public TextAppearance(float size, int color) {
            this.size = size;
            this.color = color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class TextItem {
        public CharSequence text;
        /**
         * When null, getNextView uses the switcher's default appearance.
         */
        public TextAppearance appearance;

        public TextItem() {
        }

        public TextItem(CharSequence text) {
            this.text = text;
        }

        public TextItem(CharSequence text, TextAppearance appearance) {
            this.text = text;
            this.appearance = appearance;
        }
    }
}
