/*
 * Shows a sentence in which chosen stretches of text are colored, optionally underlined, and
 * clickable. Builder-style setters collect the content, the delimiter symbols, the color and the
 * callback. start() then builds the spans and sets the text. Span positions either come from
 * setStartIndex and setEndIndex, paired by order, or are found by searching the content for the
 * start and end symbols. Each span covers the characters after its start symbol up to its end
 * position. A click reports the span's index and that text.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 在指定的字符串内部设置可点击的变色文字
 */
public class SpannableTextView extends AppCompatTextView {
    //Spannable变量
    private SpannableString spannableString;
    //文字跨度开始符号
    private String spanSymbolStart;
    //文字跨度结束符号
    private String spanSymbolEnd;
    //可点击文字的颜色
    private int spanColor;
    //可点击文字开始符号的位置
    final List<Integer> startIndexList = new ArrayList<>();
    //可点击文字结束符号的位置
    final List<Integer> endIndexList = new ArrayList<>();
    //下划线
    private boolean underLine;
    //整块文字内容
    private String content;
    //spannableText点击事件
    OnSpannableStringClicked onSpannableStringClicked;
    //位置是否由符号查找得到
    private boolean indexFromSymbols;

    /**
     * constructor
     *
     * @param context context
     */
    public SpannableTextView(Context context) {
        super(context);
    }


    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 规定可点击字符串前后的开始和结束字符
     */
    public SpannableTextView setSpanSymbolStart(String spanSymbolStart) {
        this.spanSymbolStart = spanSymbolStart;
        return this;
    }

    /**
     * 规定可点击字符串前后的开始和结束字符
     */
    public SpannableTextView setSpanSymbolEnd(String spanSymbolEnd) {
        this.spanSymbolEnd = spanSymbolEnd;
        return this;
    }

    /**
     * 添加一段可点击文字的开始符号位置
     */
    public SpannableTextView setStartIndex(int startIndex) {
        // start() uses positions added here as given. They are dropped if an earlier start()
        // already searched for symbols, because that search clears both lists.
        this.startIndexList.add(startIndex);
        return this;
    }

    /**
     * 添加一段可点击文字的结束符号位置
     */
    public SpannableTextView setEndIndex(int endIndex) {
        this.endIndexList.add(endIndex);
        return this;
    }

    /**
     * 规定可点击字符串的颜色
     */
    public SpannableTextView setSpanColor(@ColorInt int spanColor) {
        this.spanColor = spanColor;
        return this;
    }

    /**
     * 规定可点击字符串的颜色
     */
    public SpannableTextView setSpanColor(String spanColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.spanColor = Color.parseColor(spanColor);
        return this;
    }

    /**
     * 是否设置文字下划线
     */
    public SpannableTextView setUnderLine(boolean underLine) {
        this.underLine = underLine;
        return this;
    }

    /**
     * 将要使用SpannableString的整句内容传到此方法中
     *
     * @param content content
     */
    public SpannableTextView setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置可点击文字的点击回调
     */
    public SpannableTextView setOnSpannableStringClicked(OnSpannableStringClicked onSpannableStringClicked) {
        this.onSpannableStringClicked = onSpannableStringClicked;
        return this;
    }

    /**
     * 未指定位置时按开始和结束符号查找,然后设置可点击文字并显示
     */
    public void start() {
        if (content == null || content.length() < 0) return;
        // The symbols are searched for only when no positions were added by hand. Positions an
        // earlier start() found are dropped, so a second start() searches the current content.
        if (indexFromSymbols || (startIndexList.isEmpty() && endIndexList.isEmpty())) {
            indexFromSymbols = true;
            startIndexList.clear();
            endIndexList.clear();
            int fromIndex = 0;
            // Collects each start-symbol position. fromIndex moves one past each hit, so
            // overlapping occurrences are found too.
            while (content.indexOf(spanSymbolStart, fromIndex) != -1) {
                startIndexList.add(content.indexOf(spanSymbolStart, fromIndex));
                fromIndex = content.indexOf(spanSymbolStart, fromIndex) + 1;
                // With identical symbols the two ends cannot be told apart, so each start is
                // paired with the next occurrence after the whole symbol. In "x*y*z", the start at
                // 1 pairs with the end at 3, and the span covers "y". An unmatched final symbol
                // stops the search and leaves the counts unequal.
                if (spanSymbolStart.equals(spanSymbolEnd)) {
                    int end = content.indexOf(spanSymbolEnd, fromIndex + spanSymbolStart.length() - 1);
                    if (end == -1) break;
                    endIndexList.add(end);
                    fromIndex = end + 1;
                }
            }
            fromIndex = 0;
            // Different symbols are collected in a separate pass and matched to the starts purely
            // by order.
            while (!spanSymbolStart.equals(spanSymbolEnd) && content.indexOf(spanSymbolEnd, fromIndex) != -1) {
                endIndexList.add(content.indexOf(spanSymbolEnd, fromIndex));
                fromIndex = content.indexOf(spanSymbolEnd, fromIndex) + 1;
            }
        }
        // Unequal counts mean some symbols are unpaired. start() then returns, and the previous
        // text stays.
        if (startIndexList.size() < 0 || endIndexList.size() < 0 || startIndexList.size() != endIndexList.size())
            return;
        // The symbols stay in the displayed text; only the characters between them become
        // clickable.
        spannableString = new SpannableString(content);
        // Each end position must be at least its start plus the start symbol's length (1 with no
        // start symbol set), otherwise setSpan throws. In
        // "a[b]c[d]" the spans cover 2..3 and 6..7, which are "b" and "d".
        for (int i = 0; i < startIndexList.size(); i++) {
            // Copied into a final local so the anonymous span can read its own index when it is
            // clicked.
            final int currentIndex = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //颜色指定
                    ds.setColor(spanColor);
                    //是否显示下划线
                    ds.setUnderlineText(underLine);
                }

                @Override
                public void onClick(View widget) {

                    // The callback receives the span's index and the text between its delimiters,
                    // taken from the current content.
                    if (onSpannableStringClicked != null)

                        onSpannableStringClicked.onSpanStrClicked(currentIndex, content.substring(startIndexList.get(currentIndex) + startSymbolLength(), endIndexList.get(currentIndex)));
                }
            };
            //跳过开始符号本身
            spannableString.setSpan(clickableSpan, startIndexList.get(i) + startSymbolLength(), endIndexList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan objects.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int startSymbolLength() {
        // A null start symbol counts as one character, which applies to positions added by hand.
        return spanSymbolStart == null ? 1 : spanSymbolStart.length();
    }

    //点击回调
    public interface OnSpannableStringClicked {
        void onSpanStrClicked(int position, String str);
    }
}
