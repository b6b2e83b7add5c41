/*
 * Static helper whose bindListener takes a picker listener and a dialog and performs no action.
 */
package net.belmelor.kfwknight.ui.dialog;

import com.coding.base.dialog.BaseDialog;

public final class AddressDialogHelper {

    public static void bindListener(AddressPicker.AddressDialogListener listener, BaseDialog dialog) {
    }

}
