package net.belmelor.kfwknight.view.expandtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A note text shown folded to a few lines; a tap unfolds it (if expanding is allowed) and a
 * second tap folds it again (if contracting is allowed).
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 2;
    private boolean needExpend;
    private boolean needContract;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> toggle());
    }

    public void setContent(CharSequence content) {
        setText(content);
    }

    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
    }

    public void setNeedContract(boolean needContract) {
        this.needContract = needContract;
    }

    private void toggle() {
        if (!expanded && needExpend) {
            expanded = true;
            setMaxLines(Integer.MAX_VALUE);
        } else if (expanded && needContract) {
            expanded = false;
            setMaxLines(FOLDED_LINES);
        }
    }
}
