/*
 * Shows a dialog with two buttons and forwards their clicks to a TimeOutListener: one button calls
 * onRecollect and the other calls onReturn. The view and window size are set up in onCreate, which
 * runs the first time the dialog is shown. The listener is read only at click time, so it may be
 * set before or after show().
 */
package net.belmelor.kfwknight.ui.home.face.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.utils.DensityUtils;

import net.belmelor.kfwknight.R;

public class TimeOutDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for inflating the layout in initView.
     */
    private Context context;
    private TimeOutListener listener;

    public TimeOutDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        this.context = context;
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Centers the window horizontally only; the vertical position is left to the window's
        // defaults.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int displayWidth = DensityUtils.getDisplayWidth(getContext());
        // Converts the screen width to dp and subtracts 40 dp, giving a 20 dp margin on each side.
        // For example, 1080 px at density 3 gives 360 dp, minus 40 is 320 dp, which is 960 px
        // after converting back.
        int dx = DensityUtils.px2dip(getContext(), displayWidth) - 40;
        lp.width = DensityUtils.dip2px(getContext(), dx);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        Button recollectButton = view.findViewById(R.id.btn_dialog_recollect);
        recollectButton.setOnClickListener(this);
        Button returnButton = view.findViewById(R.id.btn_dialog_return);
        returnButton.setOnClickListener(this);
    }

    public void setListener(TimeOutListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_recollect:
                // With no listener set, a click does nothing. The dialog never closes itself here,
                // so closing is up to the listener.
                if(listener != null){
                    listener.onRecollect();
                }
                break;
            case R.id.btn_dialog_return:
                if(listener != null){
                    listener.onReturn();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 超时回调接口
     */
    public interface TimeOutListener{
        /**
         * Called when the recollect button is tapped.
         */
        void onRecollect();

        /**
         * Called when the return button is tapped.
         */
        void onReturn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists once super.onCreate has run, so initView can size it.
        initView();
    }
}
