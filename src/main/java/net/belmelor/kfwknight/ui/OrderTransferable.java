/*
 * Reports whether order transfer is allowed and which activity hosts it.
 */
package net.belmelor.kfwknight.ui;

import androidx.fragment.app.FragmentActivity;

public interface OrderTransferable {

    boolean allowTransferOrder();

    FragmentActivity getTransferOrderOnActivity();
}
