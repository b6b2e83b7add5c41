/*
 * A dialog that shows one status icon and one message, with a confirm button and, depending on
 * type, a repeat button. The constructors only store the icon, text, listeners and type. onCreate
 * inflates the layout and blocks closing by an outside tap; initView then finds the views, wires
 * both buttons and sets visibility by type, and initData fills the text and icon. Each button
 * click is forwarded with the dialog itself to OnSureListener or OnCancelListener, and closing it
 * is left to that listener.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

/**
 * 类描述：支付成功或失败的弹窗
 */
public class PayConmmonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button btn_confirm;
    private int iconId;
    private String content;
    private OnSureListener onSureListener;
    private TextView tv_content;
    private ImageView iv_status;
    private Button btn_repeat;
    private View view_place;
    private OnCancelListener onCancelListener;
    /**
     * 0 shows the placeholder view and hides the repeat button, and any other value does the
     * reverse; the five-argument constructor leaves it at 0.
     */
    private int type = 0;


    /**
     * This constructor and the next set no icon, text, listener or type.
     */
    public PayConmmonDialog(Context context) {
        super(context);
    }

    public PayConmmonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PayConmmonDialog(Context context, int theme, OnSureListener onSureListener, int iconId, String content) {
        super(context, theme);
        this.mContext = context;
        this.iconId = iconId;
        this.content = content;
        this.onSureListener = onSureListener;
    }

    public PayConmmonDialog(Context context, int theme, OnSureListener onSureListener, OnCancelListener onCancelListener, int iconId, String content, int type) {
        super(context, theme);
        this.mContext = context;
        this.iconId = iconId;
        this.content = content;
        this.onSureListener = onSureListener;
        this.onCancelListener = onCancelListener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_dialog_pay_common);
        this.setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        tv_content.setText(content);
        iv_status.setImageResource(iconId);
    }

    private void initView() {
        view_place = findViewById(R.id.view_place);
        btn_repeat = (Button) findViewById(R.id.btn_repeat);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_repeat.setOnClickListener(this);
        if (type == 0) {
            view_place.setVisibility(View.VISIBLE);
            btn_repeat.setVisibility(View.GONE);
        } else {
            view_place.setVisibility(View.GONE);
            btn_repeat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The listener gets this dialog and decides whether to dismiss it.
            onSureListener.onSureClick(this);
        } else if (v.getId() == R.id.btn_repeat) {
            onCancelListener.onCancelClick(this);
        }
    }

    public interface OnSureListener {
        void onSureClick(Dialog dialog);
    }

    public interface OnCancelListener {
        void onCancelClick(Dialog dialog);
    }
}
