package net.belmelor.baselib.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog built from a DialogBuilder: subclasses make their content view, then set it up once
 * it is in place.
 */
public abstract class BaseDialog extends Dialog {

    private final DialogBuilder builder;
    private final View contentView;
    protected OnConfirmClickListener confirmListener;
    protected OnCancelClickListener cancelListener;

    protected BaseDialog(DialogBuilder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
        setCancelable(builder.cancelable);
        // Made here, so a subclass can fill its views (ReleaseReasonDialog.setReasons) before it is shown.
        contentView = createContentView(LayoutInflater.from(getContext()), null);
    }

    public void setOnConfirmListener(OnConfirmClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setGravity(builder.gravity);
        }
        onViewCreated(contentView);
    }

    public interface OnConfirmClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }
}
