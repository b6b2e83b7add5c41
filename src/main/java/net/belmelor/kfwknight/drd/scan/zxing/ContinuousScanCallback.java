/*
 * Callback contract that receives each decoded barcode result while scanning keeps running.
 */
package net.belmelor.kfwknight.drd.scan.zxing;

import com.journeyapps.barcodescanner.BarcodeResult;

public interface ContinuousScanCallback {
    void onScanned(BarcodeResult result);
}
