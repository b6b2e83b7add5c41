/*
 * Extends the ZXing embedded capture manager with an optional continuous mode. When continuous is
 * false, each overridden call defers to the superclass. When it is true, decode() passes the
 * superclass's own barcode callback to decodeContinuous, and each result goes to the
 * ContinuousScanCallback instead of ending the capture. A delayed runnable then resumes the
 * barcode view 600 ms later, and timeouts are ignored. onPause and onDestroy cancel any pending
 * resume so it cannot run against a paused or destroyed view.
 */
package net.belmelor.kfwknight.drd.scan.zxing;

import android.app.Activity;
import android.os.Handler;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;

public class ScanCaptureManager extends CaptureManager {

    private ContinuousScanCallback continuousScanCallback;
    private boolean continuous;
    private DecoratedBarcodeView barcodeView;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this manager; construction must happen on a thread with a looper, normally the activity's
     * main thread.
     */
    private final Handler handler;
    private final Runnable continuousScanRunnable = new Runnable() {
        @Override
        public void run() {
            barcodeView.resume();
        }
    };

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, ContinuousScanCallback continuousScanCallback, boolean continuous) {
        super(activity, barcodeView);
        this.barcodeView = barcodeView;
        this.continuousScanCallback = continuousScanCallback;
        this.continuous = continuous;
        handler = new Handler();
    }

    @Override
    public void decode() {
        if (continuous) {
            // Reuses the superclass's callback so results still pass through its handling and
            // reach returnResult below; if reflection finds none, null is passed.
            barcodeView.decodeContinuous(getSuperBarcodeCallback());
        } else {
            super.decode();
        }
    }

    /**
     * Walks CaptureManager's declared fields in the order reflection reports them and returns the
     * first whose value on this instance is a BarcodeCallback. It returns null when no field
     * matches or when access fails.
     */
    private BarcodeCallback getSuperBarcodeCallback() {
        try {
            Field[] declaredFields = CaptureManager.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(this);
                if (value instanceof BarcodeCallback) {
                    return (BarcodeCallback) value;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (continuous) {
            if (null != continuousScanCallback) {
                continuousScanCallback.onScanned(rawResult);
            }
            // Resuming 600 ms after each result leaves a short pause between consecutive scans.
            handler.postDelayed(continuousScanRunnable, 600);
        } else {
            super.returnResult(rawResult);
        }
    }

    @Override
    public void closeAndFinish() {
        super.closeAndFinish();
    }

    @Override
    public void onPause() {
        // Drops a pending resume so the view is not restarted after the activity has paused.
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
        // In continuous mode a timeout does nothing, so scanning keeps running.
        if (!continuous) {
            super.returnResultTimeout();
        }
    }
}
