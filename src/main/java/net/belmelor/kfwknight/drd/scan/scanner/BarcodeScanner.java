/*
 * Contract for a barcode scanner that a host screen drives: it creates the scanner's view, starts
 * it, and forwards lifecycle, key, activity-result and permission callbacks to it.
 */
package net.belmelor.kfwknight.drd.scan.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

/**
 * 扫码器接口
 */
public interface BarcodeScanner {

    View createScannerView(Context context, Bundle savedInstanceState);

    void start();

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Returns whether the key event was consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
