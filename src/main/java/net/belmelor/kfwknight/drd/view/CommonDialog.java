/*
 * A modal confirm box. The constructor only stores the text and the two listeners. onCreate then
 * inflates the layout, sets the text and sends both buttons to this class's onClick, which tells
 * them apart by view id. Neither button dismisses the dialog, so each listener receives the dialog
 * and has to close it itself.
 */
package net.belmelor.kfwknight.drd.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

/**
 * 带“取消”“确定”两个按钮的提示框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCancelListener onCancelListener;
    private final OnSureListener onSureListener;

    public CommonDialog(Context context, int theme, String content, OnCancelListener onCancelListener, OnSureListener onSureListener) {
        super(context, theme);
        this.content = content;
        this.onCancelListener = onCancelListener;
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_dialog_common);
        // A touch outside the box leaves it open. The back key still cancels through Dialog's
        // default behaviour, which reaches neither listener here.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // With a null listener the button does nothing and the dialog stays open.
            if (onSureListener != null) {
                onSureListener.onSureClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (onCancelListener != null) {
                onCancelListener.onCancelClick(this);
            }
        }
    }

    public interface OnSureListener {
        void onSureClick(Dialog dialog);
    }

    /**
     * This nested interface shadows Dialog's OnCancelListener of the same name inside the class,
     * so it only hears the cancel button, not a back-key cancel.
     */
    public interface OnCancelListener {
        void onCancelClick(Dialog dialog);
    }
}
