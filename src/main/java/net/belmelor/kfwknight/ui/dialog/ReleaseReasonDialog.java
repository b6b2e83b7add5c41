/*
 * A dialog that offers release reasons as single-choice rows built from a code-to-label map sorted
 * by code. A label equal to a certain literal becomes an "other" row with a free-text field.
 * Single choice is kept by hand: each selection unchecks every row, checks the chosen one, and
 * shows or hides the keyboard. Submit walks the rows in order and reports the first checked code
 * with its label or typed text. setReasons builds rows only when checkGroup already exists, and
 * row i matches list entry i.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.belmelor.baselib.dialog.base.BaseDialog;
import net.belmelor.baselib.dialog.base.DialogBuilder;
import net.belmelor.baselib.utils.DensityUtils;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;

public class ReleaseReasonDialog extends BaseDialog {

    ReasonListener listener;
    LinearLayout checkGroup;
    EditText otherInput;
    /**
     * Parallel to reasonLabels and to the rows in checkGroup, all in sorted key order.
     */
    List<String> reasonCodes;
    List<String> reasonLabels;

    public ReleaseReasonDialog(@NonNull DialogBuilder builder) {
        super(builder);
    }

    /**
     * Unchecks every row, then checks the selected one, so at most one reason is checked.
     */
    private void onItemSelected(View v) {
        //重置选中状态
        for (int i = 0; i < checkGroup.getChildCount(); i++) {
            View childView = checkGroup.getChildAt(i);
            if (childView instanceof AppCompatCheckBox) {
                ((AppCompatCheckBox) childView).setChecked(false);
            } else {
                // Non-checkbox children are "other" rows, whose checkbox sits inside the row.
                setOtherChecked(childView, false);
            }
        }

        //判定当前选中
        if (v instanceof AppCompatCheckBox) {
            ((AppCompatCheckBox) v).setChecked(true);
            // Tapping the "other" row's own checkbox also lands here, because it is an
            // AppCompatCheckBox. It checks the box and closes the keyboard. Only focus on the text
            // field passes the whole row to the branch below.
            SoftInputUtils.hideSoftInputView(otherInput);
            if (otherInput != null) {
                otherInput.clearFocus();
            }
        } else {
            // Checks the "other" box, opens the keyboard and focuses the field. If the field was
            // not focused yet, the focus listener calls this method once more with the same row.
            setOtherChecked(v, true);
            SoftInputUtils.showSoftInput(otherInput);
            if (otherInput != null) {
                otherInput.requestFocus();
            }
        }
    }

    private View createReasonItem(final int index, String title) {
        AppCompatCheckBox cb = (AppCompatCheckBox) View.inflate(getContext(), R.layout.dialog_release_reason_item, null);
        cb.setText(title);
        cb.setOnClickListener(v -> onItemSelected(v));
        cb.setTag(index);
        return cb;
    }

    private View createOtherItem(final int index, String title) {
        View v = View.inflate(getContext(), R.layout.dialog_release_reason_item_other, null);
        v.findViewById(R.id.cb_item_other).setOnClickListener(cb -> onItemSelected(cb));
        // A single field reference; if more than one label takes the "other" path, it holds the
        // last row's input.
        otherInput = v.findViewById(R.id.et_other);
        otherInput.setOnFocusChangeListener((editView, hasFocus) -> onOtherFocusChanged(v, editView, hasFocus));
        v.setTag(index);
        return v;
    }

    /**
     * Focusing the text field selects its row, so typing a reason also checks "other".
     */
    private void onOtherFocusChanged(View otherItem, View editView, boolean hasFocus) {
        if (hasFocus) {
            onItemSelected(otherItem);
        }
    }

    /**
     * Calls the listener before dismissing; a missing listener still dismisses.
     */
    private void notifyResult(String code, String label) {
        ReasonListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onReasonSelected(code, label);
        }
        this.dismiss();
    }

    /**
     * Relies on child i of checkGroup being the row for list entry i. When no row is checked it
     * returns without reporting, and the dialog stays open.
     */
    private void submit() {
        for (int i = 0; i < checkGroup.getChildCount(); i++) {
            View item = checkGroup.getChildAt(i);
            if (item instanceof AppCompatCheckBox) {
                if (((AppCompatCheckBox) item).isChecked()) {
                    this.notifyResult(reasonCodes.get(i), reasonLabels.get(i));
                    return;
                }
            } else if (((AppCompatCheckBox) item.findViewById(R.id.cb_item_other)).isChecked()) {
                String reason = otherInput != null ? otherInput.getText().toString(): "";
                if (TextUtils.isEmpty(reason)) {
                    ToastHelper.showDefault("");
                    return;
                } else {
                    // For the "other" row the map key is still reported, but the typed text
                    // replaces the label. Empty text shows a toast and keeps the dialog open.
                    this.notifyResult(reasonCodes.get(i), reason);
                    return;
                }
            }
        }
    }

    private void setOtherChecked(View otherItem, boolean checked) {
        if (otherItem != null) {
            View target = otherItem.findViewById(R.id.cb_item_other);
            if (target instanceof AppCompatCheckBox) {
                ((AppCompatCheckBox) target).setChecked(checked);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_release_reason, container, false);
        checkGroup = rootView.findViewById(R.id.check_group);
        rootView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before dismissing so it does not stay up after the dialog is
                // gone.
                SoftInputUtils.hideSoftInputView(otherInput);
                ReleaseReasonDialog.this.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInputView(otherInput);
                ReleaseReasonDialog.this.submit();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Fixed width of 300dp converted to pixels, applied in onStart when the window exists.
        layoutParams.width = DensityUtils.dp2px(300 );
        getWindow().setAttributes(layoutParams);
    }

    public ReleaseReasonDialog setListener(ReasonListener listener) {
        this.listener = listener;
        return this;
    }

    public ReleaseReasonDialog setReasons(Map<String, String> reasons) {
        // Sorting by key makes the row order independent of the caller's map. String comparison
        // puts "10" before "2". A null map makes putAll throw NullPointerException.
        Map<String, String> tree = new TreeMap<>((s1, s2) -> s1.compareTo(s2));
        tree.putAll(reasons);
        reasonCodes = new ArrayList<>();
        reasonLabels = new ArrayList<>();
        for (Map.Entry<String, String> reason: tree.entrySet()) {
            this.reasonCodes.add(reason.getKey());
            this.reasonLabels.add(reason.getValue());
        }
        // Before createContentView, checkGroup is null, so only the lists are filled and no rows
        // appear.
        if (this.checkGroup != null) {
            for (int i = 0; i < reasonLabels.size(); i++) {
                // Labels equal to the literal compared here get the free-text row; all others
                // become plain checkboxes.
                if ("".equals(reasonLabels.get(i))) {
                    this.checkGroup.addView(createOtherItem(i, reasonLabels.get(i)));
                } else {
                    this.checkGroup.addView(createReasonItem(i, reasonLabels.get(i)));
                }
            }
        }
        return this;
    }

    public interface ReasonListener {

        void onReasonSelected(String code, String reason);

    }

}
