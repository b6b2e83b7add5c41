/*
 * Shows a fixed-layout dialog with a title, a text and one confirm button. The texts and the
 * follow-up action are passed in the constructor and bound to the views in onCreate. Tapping
 * confirm closes the dialog first and then runs the action.
 */
package net.belmelor.kfwknight.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

/**
 * Tells the courier an order was cancelled (the pushed title and text); "I know" closes it and
 * lets the task lists reload.
 */
public class OrderCancelDialog extends Dialog {
    private final String title;
    private final String content;
    /**
     * This may be null; the click handler checks for null before running it.
     */
    private final Runnable onConfirm;

    public OrderCancelDialog(Context context, int themeResId, String title, String content, Runnable onConfirm) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_cancel);
        // A tap outside the dialog does not close it, so the courier has to use the confirm
        // button.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so a reload started by the
            // callback happens with the dialog already gone.
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }
}
