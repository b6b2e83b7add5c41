/*
 * Adds a continuous mode to zxing's CaptureManager; with continuous false, it behaves like the
 * base class. In continuous mode, decode() registers the base class's own callback for continuous
 * decoding. returnResult then hands each result to a CameraScannedCallback and schedules the view
 * to resume 600 ms later. The base timeout handling is skipped in this mode, and onPause and
 * onDestroy cancel any pending resume.
 */
package net.belmelor.kfwknight.drd.scan.scanner.camera;

import android.app.Activity;
import android.os.Handler;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;

public class ScanCaptureManager extends CaptureManager {
    private DecoratedBarcodeView barcodeView;
    private CameraScannedCallback cameraScannedCallback;
    private boolean continuous;
    private final Handler handler;

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, CameraScannedCallback cameraScannedCallback, boolean continuous) {
        super(activity, barcodeView);
        this.barcodeView = barcodeView;
        this.cameraScannedCallback = cameraScannedCallback;
        this.continuous = continuous;
        // Handler() binds to the looper of the constructing thread, so this object must be built
        // on a looper thread such as the UI thread.
        handler = new Handler();
    }

    @Override
    public void decode() {
        if(continuous){
            barcodeView.decodeContinuous(getSuperBarcodeCallback());
        }else{
            super.decode();
        }
    }

    /**
     * Walks CaptureManager's declared fields and returns the first whose value on this instance is
     * a BarcodeCallback. It returns null if no such field exists or access throws.
     */
    private BarcodeCallback getSuperBarcodeCallback(){
        try {
            Field[] fields = CaptureManager.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(this);
                if(value instanceof BarcodeCallback){
                    return (BarcodeCallback)value;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private final Runnable continuousScanRunnable = new Runnable() {
        @Override
        public void run() {
            barcodeView.resume();
        }
    };

    /**
     * In continuous mode the result does not go to the base class. It goes to
     * cameraScannedCallback, and 600 ms later barcodeView.resume() runs so scanning continues.
     */
    protected void returnResult(BarcodeResult rawResult) {
        if(continuous){

            if(cameraScannedCallback != null){
                cameraScannedCallback.onScanned(rawResult);
            }

            handler.postDelayed(continuousScanRunnable, 600);
        }else{
            super.returnResult(rawResult);
        }
    }

    @Override
    public void closeAndFinish() {
        super.closeAndFinish();
    }

    @Override
    public void onPause() {
        // Cancels a pending resume so the view is not resumed after pausing.
        handler.removeCallbacks(continuousScanRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(continuousScanRunnable);
        super.onDestroy();
    }

    @Override
    protected void returnResultTimeout() {
        // In continuous mode, timeouts are ignored.
        if(!continuous){
            super.returnResultTimeout();
        }
    }
}
