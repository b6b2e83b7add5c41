/*
 * Builds its label views in code from two parallel lists each time setTags runs, inside a Flexbox
 * that wraps onto new lines. Each call clears the old labels first, so the lists passed last are
 * the whole content, and a null text list leaves the layout empty.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * A wrapping row of labels: setTags shows one label per text, on the background colour of the
 * same index (a missing colour leaves the label without background).
 */
public class TagLayout extends FlexboxLayout {

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTags(List<String> texts, List<String> colors) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        // 4dp in pixels, e.g. 8px on a density-2.0 screen: labels get 8dp side and 4dp top and
        // bottom padding, and margins of 4dp above and below and 8dp on the right.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < texts.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(texts.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF333333);
            label.setPadding(pad * 2, pad, pad * 2, pad);
            String color = colors != null && i < colors.size() ? colors.get(i) : null;
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it can't parse.
                label.setBackgroundColor(Color.parseColor(color));
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, pad, pad * 2, pad);
            addView(label, lp);
        }
    }
}
