/*
 * Single-method callback that receives one result of type T.
 */
package net.belmelor.kfwknight.ui.base;

public interface ResultCallback<T> {
    void onResult(T result);
}
