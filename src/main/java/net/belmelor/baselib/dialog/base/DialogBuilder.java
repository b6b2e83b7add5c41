package net.belmelor.baselib.dialog.base;

import android.content.Context;
import android.view.Gravity;

/**
 * Settings of a BaseDialog: its context, theme, whether it can be cancelled and where its window sits.
 */
public class DialogBuilder {

    final Context context;
    int style;
    boolean cancelable = true;
    int gravity = Gravity.CENTER;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
