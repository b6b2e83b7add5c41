package net.belmelor.kfwknight.ui.mytasks.kfw;

/**
 * Receives the local path of the photo taken for an order action (pickup or delivery).
 */
interface PhotoResultCallback {
    void onResult(String path);
}
