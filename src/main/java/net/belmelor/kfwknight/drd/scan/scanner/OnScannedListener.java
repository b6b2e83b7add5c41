/*
 * Callback that receives each scanned barcode as text.
 */
package net.belmelor.kfwknight.drd.scan.scanner;

/**
 * 扫描完成回调
 */
public interface OnScannedListener {
    void onScanned(String barcode);
}
