/*
 * Callback receiving a path string; PermissionCallbackAdapter holds one and passes it to
 * handleGranted.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public interface StringCallback {
    void onResult(String path);
}
