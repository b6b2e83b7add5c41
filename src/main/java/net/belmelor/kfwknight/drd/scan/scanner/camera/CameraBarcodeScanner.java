/*
 * Wraps a zxing camera preview as a BarcodeScanner. createScannerView inflates the decorated
 * barcode view once, wires the torch toggle and the status text, and builds a continuous
 * ScanCaptureManager from the given intent and saved state. Lifecycle, permission and save-state
 * calls are forwarded to that manager, and start() begins decoding. Until the view is created,
 * capture is null and those forwarding calls do nothing. Decoded barcodes and ids typed on the
 * manual-entry page both reach the same OnScannedListener as strings.
 */
package net.belmelor.kfwknight.drd.scan.scanner.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.scan.scanner.BarcodeScanner;
import net.belmelor.kfwknight.drd.scan.scanner.OnScannedListener;
import net.belmelor.kfwknight.drd.scan.ui.InputOrderIdFragment;
import net.belmelor.kfwknight.drd.scan.view.BoundsCutViewFinderView;
import net.belmelor.kfwknight.ui.NewPageActivity;

/**
 * 基于zxing的手机相机扫码器
 */
public class CameraBarcodeScanner implements BarcodeScanner {
    /**
     * Request code for the manual-entry page. onActivityResult acts only on this code, and only
     * when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_INPUT_BY_HAND = 256;

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private OnScannedListener listener;
    private boolean torchOn;
    private Intent zxingIntent;
    private TextView tvStatusView;
    private TextView tvTorch;
    private Activity activity;
    /**
     * Passes result.toString() to the listener as the scanned text. A null result, or no listener,
     * is dropped.
     */
    private CameraScannedCallback scanCallback = new CameraScannedCallback() {
        @Override
        public void onScanned(BarcodeResult result) {
            if(result != null && listener != null){
                listener.onScanned(result.toString());
            }
        }
    };
    /**
     * The status text is matched by instance and the torch button by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (v == tvStatusView) {
                startInputByHand();
            } else if (id == R.id.tv_torch) {
                switchTorchOnOff();
            }
        }
    };

    public CameraBarcodeScanner(Activity activity, Intent zxingIntent, OnScannedListener listener) {
        this.activity = activity;
        this.zxingIntent = zxingIntent;
        this.listener = listener;
    }

    @Override
    public View createScannerView(Context context, Bundle savedInstanceState) {
        // Inflation happens only on the first call, and later calls return the same view.
        // Inflation uses the constructor's activity, not the context argument.
        if(barcodeScannerView == null){
            initBarcodeScannerView(savedInstanceState);
        }
        return barcodeScannerView;
    }

    private void initBarcodeScannerView(Bundle savedInstanceState){
        barcodeScannerView = (DecoratedBarcodeView) View.inflate(activity, R.layout.sdd_scanner_camera, null);

        tvTorch = barcodeScannerView.findViewById(R.id.tv_torch);
        tvTorch.setOnClickListener(onClickListener);

        //扫描框下移
        BoundsCutViewFinderView viewFinder = (BoundsCutViewFinderView) barcodeScannerView.getViewFinder();
        // 32 dp is converted to pixels for the finder's cut height. The cast requires the layout's
        // view finder to be a BoundsCutViewFinderView.
        viewFinder.setCutHeight(DipUtils.dip2px(activity, 32));

        tvStatusView = barcodeScannerView.getStatusView();
        tvStatusView.setOnClickListener(onClickListener);
        // With continuous set to true, each hit goes through scanCallback and scanning resumes
        // instead of ending. initializeFromIntent applies zxingIntent's options together with the
        // saved state.
        capture = new ScanCaptureManager(activity, barcodeScannerView, scanCallback, true);
        capture.initializeFromIntent(zxingIntent, savedInstanceState);

    }

    @Override
    public void start() {
        // Calling start before createScannerView has no effect.
        if(capture != null){
            capture.decode();
        }
    }

    @Override
    public void onResume() {
        if(capture != null){
            capture.onResume();
        }
    }

    @Override
    public void onPause() {
        if(capture != null){
            capture.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if(capture != null){
            capture.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(capture != null){
            capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The typed id is read from InputOrderIdFragment.KEY_RESULT and reported through the same
        // listener as a camera scan.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INPUT_BY_HAND:
                    String ship_id = data.getStringExtra(InputOrderIdFragment.KEY_RESULT);
                    if(listener != null){
                        listener.onScanned(ship_id);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(capture != null){
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return false and are left to the system. Other keys go to the barcode view;
        // the result is false if no view exists yet.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            default:
                return barcodeScannerView != null && barcodeScannerView.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens NewPageActivity on the manual-entry fragment's route, with its title under the
     * intent_back extra. The host activity's onActivityResult receives the result under
     * REQUEST_CODE_INPUT_BY_HAND.
     */
    private void startInputByHand() {//手工录入 开始手工录入
        Intent intent = new Intent(activity, NewPageActivity.class);
        intent.putExtra("fragment.route.path", "/samedaydone/inputIdByHand");
        intent.putExtra("intent_back", InputOrderIdFragment.TITLE);
        activity.startActivityForResult(intent, REQUEST_CODE_INPUT_BY_HAND);
    }

    /**
     * torchOn starts false, so the first tap turns the light on. Each tap flips the flag, swaps
     * the icon, and switches the torch to match.
     */
    private void switchTorchOnOff() {
        torchOn = !torchOn;
        if (torchOn) {
            tvTorch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdd_torch_on, 0,0, 0);
            barcodeScannerView.setTorchOn();
        } else {
            tvTorch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdd_torch_off, 0, 0, 0);
            barcodeScannerView.setTorchOff();
        }
    }
}
