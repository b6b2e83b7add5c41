/*
 * Callback that reports a single boolean outcome through onResult.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

public interface OnResultCallback {

    void onResult(boolean result);
}
