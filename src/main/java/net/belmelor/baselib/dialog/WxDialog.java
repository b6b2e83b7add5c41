/*
 * A one-button dialog in the caller's theme: it shows qf_dialog_wx and closes when tv_dialog_sure
 * is tapped.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import net.belmelor.baselib.R;

/**
 * 微信下单提示：请客户用微信下单，点“知道了”关闭
 */
public class WxDialog extends Dialog {

    public WxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qf_dialog_wx);
        // That view must exist in the layout, else findViewById returns null and this line throws.
        findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> dismiss());
    }
}
