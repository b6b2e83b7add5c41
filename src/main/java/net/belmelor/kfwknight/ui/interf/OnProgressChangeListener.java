/*
 * Reports progress as a current value together with its maximum.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnProgressChangeListener {

    void onProgress(int newProgress, int max);
}
