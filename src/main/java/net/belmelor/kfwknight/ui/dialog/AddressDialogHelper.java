package net.belmelor.kfwknight.ui.dialog;

import net.belmelor.baselib.widget.BaseDialog;

public final class AddressDialogHelper {

    /**
     * Takes no action on the listener or the dialog.
     */
    public static void bindListener(AddressPicker.AddressDialogListener listener, BaseDialog xAlertDialog) {
    }

}
