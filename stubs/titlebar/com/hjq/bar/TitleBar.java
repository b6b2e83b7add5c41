/*
 * Stand-in for TitleBar (com.hjq.bar): a bar with a back text on the left, the title in the
 * middle (app:title in a layout, or setTitle) and an optional right text, each reporting its taps
 * to the OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(Gravity.CENTER, 17);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        // The left side shows fixed text, where TitleBar by default shows a back-arrow icon with
        // no text.
        mLeftView.setText("返回");
        setRightTitle(null);
        // Only app:title is read from the layout; TitleBar also reads attributes such as
        // app:leftTitle, app:rightTitle and its icons, which this stub ignores.
        if (attrs != null) {
            int titleId = attrs.getAttributeResourceValue(RES_AUTO, "title", 0);
            setTitle(titleId != 0 ? context.getText(titleId) : attrs.getAttributeValue(RES_AUTO, "title"));
        }
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) mListener.onLeftClick(this);
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(this);
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) mListener.onRightClick(this);
        });
    }

    private TextView addText(int gravity, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        mRightView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }
}
