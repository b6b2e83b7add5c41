/*
 * Receives each raw zxing result found by the camera scanner.
 */
package net.belmelor.kfwknight.drd.scan.scanner.camera;

import com.journeyapps.barcodescanner.BarcodeResult;

public interface CameraScannedCallback {
    void onScanned(BarcodeResult result);
}
