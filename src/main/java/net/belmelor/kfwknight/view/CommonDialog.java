package net.belmelor.kfwknight.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

import java.util.List;

/**
 * A message dialog (web page alerts): the text and one confirm button, which reports to the
 * listener.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        setContentView(R.layout.dialog_common_alert);
        ((TextView) findViewById(R.id.tv_common_dialog_content)).setText(content);
        findViewById(R.id.tv_common_dialog_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, true);
            }
        });
    }

    /** The text followed by one line for each item of the list. */
    public CommonDialog(Context context, int theme, String content, List<String> lines, OnCloseListener listener) {
        this(context, theme, content + "\n" + TextUtils.join("\n", lines), listener);
    }

    public CommonDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
