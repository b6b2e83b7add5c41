/*
 * A frame that inflates the one-row income layout and exposes setters for today's income and
 * finished-order count, plus a click hook on the count's container. Callers pass preformatted
 * text; the view does no formatting of its own.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

public class KnightWorkingInfoView extends FrameLayout {
    public static final int SHOW_TYPE_ONE_ROW = 0;
    public static final int SHOW_TYPE_TWO_ROW = 1;

    private int showType = SHOW_TYPE_ONE_ROW;
    private TextView tvIncomeToday;
    private LinearLayout llFinishedCountToday;
    private TextView tvFinishedCountToday;

    public KnightWorkingInfoView(Context context) {
        this(context, null);
    }

    public KnightWorkingInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnightWorkingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the inflated layout to this frame is what makes the IDs looked up below
        // resolvable.
        inflate(context, R.layout.layout_knight_incom_info_one_row, this);

        tvIncomeToday = (TextView) findViewById(R.id.tv_income_today);
        llFinishedCountToday = (LinearLayout) findViewById(R.id.ll_finished_count_today);
        tvFinishedCountToday = (TextView) findViewById(R.id.tv_finished_count_today);
    }

    public void setIncomeToday(CharSequence text) {
        tvIncomeToday.setText(text);
    }

    public void setFinishedCountToday(CharSequence text) {
        tvFinishedCountToday.setText(text);
    }

    /**
     * The listener goes on the whole count container rather than on the number text, so a tap
     * anywhere in that row is caught; the container is returned for further setup.
     */
    public View setFinishedCountTodayClickListener(OnClickListener listener) {
        llFinishedCountToday.setOnClickListener(listener);
        return llFinishedCountToday;
    }
}
