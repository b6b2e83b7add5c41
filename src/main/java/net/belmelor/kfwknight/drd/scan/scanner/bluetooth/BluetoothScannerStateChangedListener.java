/*
 * Callback reporting a Bluetooth scanner's change from one integer status to another.
 */
package net.belmelor.kfwknight.drd.scan.scanner.bluetooth;

public interface BluetoothScannerStateChangedListener {
    void onBluetoothScannerStateChanged(int oldStatus, int newStatus);
}
