/*
 * Dialog shown when a face capture times out. onCreate inflates dialog_time_out, centres the
 * window horizontally and sizes it to the screen width minus 20 dp on each side. It then wires the
 * two buttons to this class. onClick forwards each button to the TimeoutListener set through
 * setListener.
 */
package net.belmelor.kfwknight.ui.face;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.utils.DensityUtils;

import net.belmelor.kfwknight.R;

public class TimeoutDialog extends Dialog implements View.OnClickListener {
    /**
     * The context passed to the constructor, used to inflate the layout.
     */
    private final Context context;
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    private TimeoutListener listener;

    public TimeoutDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }


    private void setupViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null);
        setContentView(contentView);
        Window window = getWindow();
        // The buttons are wired only inside this check, so without a window they have no listener.
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = window.getAttributes();

            int displayWidth = DensityUtils.getDisplayWidth(getContext());
            int displayWidthDp = DensityUtils.px2dip(getContext(), displayWidth);
            // Example: a 1080 px display at density 3 is 360 dp. Taking off 40 dp leaves 320 dp,
            // which converts back to 960 px.
            lp.width = DensityUtils.dip2px(getContext(), displayWidthDp - 20 * 2);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

            contentView.findViewById(R.id.btn_dialog_recollect).setOnClickListener(this);
            contentView.findViewById(R.id.btn_dialog_return).setOnClickListener(this);
        }
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_recollect:
                if (listener != null) {
                    listener.onRecollect();
                }
                break;
            case R.id.btn_dialog_return:
                if (listener != null) {
                    listener.onReturn();
                }
                break;
        }
    }


    /**
     * 超时弹窗回调接口，回调到Activity中处理
     */
    public interface TimeoutListener {
        /**
         * 重新录制回调
         */
        void onRecollect();

        /**
         * 返回回调
         */
        void onReturn();
    }
}
