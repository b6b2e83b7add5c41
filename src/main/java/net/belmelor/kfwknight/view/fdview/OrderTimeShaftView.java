/*
 * One node of an order timeline with a circle, a description, a time, an overtime note and a
 * connector line to its right. Nodes link backward through setPreviousShaftView, and a node's
 * reached state colours the previous node's right connector and toggles that node's bottom area,
 * so the line between two nodes turns green once the later one is reached. The overtime note is
 * built in two steps, setOverTimeText then setOverTimeMoney, which share the detail string.
 * setAsLast hides the trailing connector on the final node.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class OrderTimeShaftView extends LinearLayout {
    private TextView tvDesc;
    private TextView tvDescs;
    private TextView tvTime;
    private ImageView ivCircle;
    private View rightShaft;

    private boolean reached;
    private OrderTimeShaftView preShaftView;
    private LinearLayout ll_record;
    private LinearLayout ll_bottom;
    private TextView tv_overtime_time;
    private String detail = null;
    private View view_right_line;

    public OrderTimeShaftView(Context context) {
        this(context, null);
    }

    public OrderTimeShaftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTimeShaftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_order_time_shaft, this);
        tv_overtime_time = (TextView) findViewById(R.id.tv_overtime_time);
        ivCircle = (ImageView) findViewById(R.id.iv_circle);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // rightShaft and view_right_line resolve to the same view, so setRightShaftReached and
        // setAsLast act on one connector.
        rightShaft = findViewById(R.id.view_right_line);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDescs = (TextView) findViewById(R.id.tv_descs);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        view_right_line = findViewById(R.id.view_right_line);
    }

    /**
     * Called only on the previous node, so it draws the segment leading into the node that became
     * reached.
     */
    private void setRightShaftReached(boolean reached) {
        ll_bottom.setVisibility(reached ? View.VISIBLE : View.GONE);
        rightShaft.setBackgroundResource(reached ? R.color.qf_green : R.color.qf_f2);
    }

    public boolean isReached() {
        return reached;
    }

    /**
     * Syncs the previous node with this node's current reached flag right away, so linking before
     * or after setReached gives the same result; passing null unlinks without touching the old
     * neighbour.
     */
    public void setPreviousShaftView(OrderTimeShaftView shaftView) {
        this.preShaftView = shaftView;

        if (shaftView != null) {
            preShaftView.setRightShaftReached(isReached());
        }
    }


    public void setIsValid() {
        // Replaces all paint flags with strike-through plus anti-aliasing, so any other flags on
        // that paint are cleared.
        tv_overtime_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setOverTimeText(String overTime) {
        // For overTime "5" the text is the fixed prefix, then 5, then the minutes suffix; the
        // result is kept in detail for setOverTimeMoney.
        detail = "超时" + overTime + "分钟";
        tv_overtime_time.setText(detail);
    }

    public void setOverTimeIsVisible(boolean isVisible) {
        if (isVisible) {
            tv_overtime_time.setVisibility(VISIBLE);
        } else {
            tv_overtime_time.setVisibility(GONE);
        }
    }

    /**
     * Appends a fine to the text built by setOverTimeText, so that call comes first. The amount is
     * divided by 100 as a double: 250 gives 2.5 and 300 gives 3.0. Zero leaves the text as is, and
     * each nonzero call appends again.
     */
    public void setOverTimeMoney(double delayMoney) {
        if (delayMoney != 0) {
            detail = detail + " 罚款" + delayMoney / 100 + "元";
        }
        tv_overtime_time.setText(detail);
    }

    /**
     * Stores the flag for isReached and for later setPreviousShaftView calls, then updates this
     * node's record row and circle, and the incoming connector on the previous node if one is
     * linked.
     */
    public void setReached(boolean reached) {
        this.reached = reached;

        ll_record.setVisibility(reached ? View.VISIBLE : View.GONE);
        ivCircle.setImageResource(reached ? R.drawable.node : R.drawable.dian_gray);

        if (preShaftView != null) {
            preShaftView.setRightShaftReached(reached);
        }
    }

    public void setDescText(CharSequence text) {
        tvDesc.setText(text);
        tvDescs.setText(text);
    }

    public void setTimeText(CharSequence text) {
        tvTime.setText(text);
    }

    /**
     * true hides the connector and makes the second description invisible while keeping its space;
     * false only shows the connector again.
     */
    public void setAsLast(boolean isLast) {
        if (isLast) {
            view_right_line.setVisibility(GONE);
            tvDescs.setVisibility(INVISIBLE);
        } else {
            view_right_line.setVisibility(VISIBLE);
        }
    }
}
