/*
 * Draws a centred main label with a small red badge pinned to its top-right corner. init builds
 * both TextViews in code. The label gets a two-colour ColorStateList, and setSelected forwards
 * selection to the label so that list can react. The badge starts hidden until setCornerText or
 * setCornerTextWithNumber gives it something to show.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.utils.DrawableUtil;

import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;

public class CornerMarkView extends RelativeLayout {
    private TextView contentTextView;
    private TextView cornerTextView;

    public CornerMarkView(Context context) {
        this(context, null);
    }

    private void init() {
        contentTextView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentTextView.setLayoutParams(lp);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setPadding(0, DensityUtils2.dp2px(getContext(), 10.0F), 0, DensityUtils2.dp2px(getContext(), 10.0F));
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The two colours are passed to DrawableUtil.generateColorStateList, which decides which
        // state maps to which colour.
        setMainTextColor(DrawableUtil.generateColorStateList(ResourceUtils.getColor(R.color.qf_8a), ResourceUtils.getColor(R.color.qf_green)));
        addView(contentTextView);

        cornerTextView = new TextView(getContext());
        LayoutParams clp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clp.setMargins(0, DensityUtils2.dp2px(getContext(), 3.0F), 0, 0);
        // The badge is pinned to the top-right corner and added after the label, so it is drawn on
        // top where the two overlap.
        clp.addRule(ALIGN_PARENT_TOP);
        clp.addRule(ALIGN_PARENT_RIGHT);
        cornerTextView.setGravity(Gravity.CENTER);
        // Keeps the badge at least 15 dp in both directions, so short text still gets a full-size
        // background.
        cornerTextView.setMinHeight(DensityUtils2.dp2px(getContext(), 15.0F));
        cornerTextView.setMinWidth(DensityUtils2.dp2px(getContext(), 15.0F));
        cornerTextView.setTextColor(ResourceUtils.getColor(R.color.qf_white));
        cornerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        cornerTextView.setBackgroundResource(R.drawable.circle_red);
        cornerTextView.setLayoutParams(clp);
        // Clearing the text here also hides the badge, because setCornerText ties visibility to
        // whether the text is empty.
        setCornerText(null);
        addView(cornerTextView);
    }

    /**
     * null or empty text hides the badge; any other text shows it.
     */
    public void setCornerText(CharSequence text) {
        cornerTextView.setText(text);
        cornerTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The text is always stored, but zero or negative counts keep the badge hidden. For example, 5
     * shows "5", while 0 sets "0" and stays hidden.
     */
    public void setCornerTextWithNumber(int number) {
        cornerTextView.setText(number + "");
        cornerTextView.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    public void setMainText(CharSequence text) {
        contentTextView.setText(text);
    }

    public void setMainTextColor(ColorStateList states) {
        contentTextView.setTextColor(states);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Sets the label's selected state directly, which is what drives its ColorStateList.
        contentTextView.setSelected(selected);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
