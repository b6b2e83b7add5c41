/*
 * Builds LENGTH equal-width single-digit boxes and keeps no code of its own. A text watcher on
 * each box moves focus forward and reports the joined text, and a key listener steps back on
 * delete. getContent reads the boxes each time it is called.
 */
package com.coding.widget.view.customedit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.belmelor.kfwknight.ui.impl.SimpleTextWatcher;

/**
 * A row of one-digit boxes for a verification code: a typed digit moves on to the next box, delete
 * in an empty box goes back one; every change reports the code so far, a full code is reported done.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private static final int LENGTH = 4;

    private final EditText[] boxes = new EditText[LENGTH];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so the joined code's length counts the filled boxes.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only a delete key-down in an empty box past the first goes back; every other key
                // falls through to the box.
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                        || index == 0 || boxes[index].length() > 0) {
                    return false;
                }
                // Clearing the previous box fires its watcher, so the listener hears the shorter
                // code.
                boxes[index - 1].setText("");
                boxes[index - 1].requestFocus();
                return true;
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onBoxChanged(int index, Editable s) {
        // Focus moves on only when a box gained a digit, and the last box keeps focus.
        if (s.length() > 0 && index < LENGTH - 1) {
            boxes[index + 1].requestFocus();
        }
        if (listener == null) {
            return;
        }
        String code = getContent();
        listener.onTextChange(this, code);
        // Only reached with every box filled, e.g. "1234"; the clearing done by resetInput also
        // passes through here.
        if (code.length() == LENGTH) {
            listener.onComplete(this, code);
        }
    }

    public String getContent() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // An empty box adds nothing, so boxes holding 1, nothing, 3, nothing give "13", not a
            // four-character code.
            code.append(box.getText());
        }
        return code.toString();
    }

    public void resetInput() {
        for (EditText box : boxes) {
            box.setText("");
        }
        boxes[0].requestFocus();
    }

    public EditText getFirstEditView() {
        return boxes[0];
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
