/*
 * Executing this action only asks the DialogListener to dismiss its dialog; the stored context and
 * order are not used here.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.fetch;

import android.content.Context;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.BaseOrderAction;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

import cyvimex.DialogListener;

public class NotifyFetchTask extends BaseOrderAction {

    private Context context;
    private DialogListener listener;

    public NotifyFetchTask(Context context,OrderInfo info,DialogListener listener){
        super(info);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // listener is used with no null check, so the constructor must be given a non-null one.
        listener.dismissDialog();
    }

}
