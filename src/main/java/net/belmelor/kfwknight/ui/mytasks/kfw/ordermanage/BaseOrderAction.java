/*
 * Base for a chain of order steps. Each action holds the order it works on and an optional next
 * action set by setNext. A subclass's execute decides when to call runNext to start that next
 * action. The progress helpers only act when the context is a BaseActivity.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import android.content.Context;

import net.belmelor.kfwknight.ui.base.BaseActivity;

public abstract class BaseOrderAction {
    protected final OrderInfo orderInfo;
    private BaseOrderAction next;

    public BaseOrderAction(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public abstract void execute();

    public void dismissProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissWaitDialog();
        }
    }

    protected void runNext() {
        if (next != null)
            next.execute();
    }

    public void setNext(BaseOrderAction orderAction) {
        this.next = orderAction;
    }

    public void showProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showWaitDialogWithMessage("操作中...");
        }
    }
}
