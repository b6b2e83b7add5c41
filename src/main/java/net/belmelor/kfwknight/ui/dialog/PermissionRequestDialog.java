/*
 * A dialog with a title, message and confirm and cancel buttons whose texts can be set before or
 * after its views exist. Each setter stores the value and, once the views are bound, also writes
 * it to its view. onViewCreated binds the views, copies the stored texts onto them and attaches
 * the click handlers, in that order. Both buttons run the inherited listener, if any, and then
 * dismiss the dialog.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.belmelor.baselib.dialog.base.BaseDialog;
import net.belmelor.baselib.dialog.base.DialogBuilder;
import net.belmelor.kfwknight.R;

public class PermissionRequestDialog extends BaseDialog {

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Texts held until the views exist; null means the layout's own text stays.
     */
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;

    public PermissionRequestDialog(@NonNull DialogBuilder builder) {
        super(builder);
    }

    /**
     * Must run before applyTexts and setListeners, which dereference these views.
     */
    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_dialog_title);
        contentView = rootView.findViewById(R.id.tv_dialog_content);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_permission_request, container, false);
    }

    @Override
    public void onViewCreated(View rootView) {
        bindViews(rootView);
        applyTexts();
        setListeners();
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onConfirmClicked(View v) {
        // Reads the inherited confirmListener into a local and calls it before dismissing, so the
        // callback runs while the dialog is still showing.
        BaseDialog.OnConfirmClickListener listener = confirmListener;
        if (listener != null) {
            listener.onClick();
        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        // Same order as confirm: inherited cancel listener first, then dismiss.
        BaseDialog.OnCancelClickListener listener = cancelListener;
        if (listener != null) {
            listener.onClick();
        }
        dismiss();
    }

    /**
     * Null fields are skipped, so only texts set through the setters replace the layout defaults.
     */
    private void applyTexts() {
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
    }

    /**
     * Returns this for chaining. Before the views are bound only the field is set, and applyTexts
     * writes it later.
     */
    public PermissionRequestDialog setContent(String message) {
        this.content = message;
        if (contentView != null) {
            contentView.setText(message);
        }
        return this;
    }

    public PermissionRequestDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public PermissionRequestDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public PermissionRequestDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

}
