/*
 * Shared-preference key names; the sdd entries store the bluetooth scanner-gun switch and last
 * address.
 */
package net.belmelor.baselib.sp;

public interface SharedPrefsKey {
    String cookie = "cookie";
    String host = "host";

    String sdd_boolean_use_bluetooth_scanner_gun = "sdd.scanner.bluetooth.gun.enable";
    String sdd_string_last_bluetooth_scanner_gun = "sdd.scanner.bluetooth.gun.address";
}
