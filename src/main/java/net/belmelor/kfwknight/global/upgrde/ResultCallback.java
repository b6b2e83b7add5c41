/*
 * Single-method callback that delivers one result object, which may be null.
 */
package net.belmelor.kfwknight.global.upgrde;

import androidx.annotation.Nullable;

/**
 * 值回调
 */
public interface ResultCallback {
    void onResult(@Nullable Object result);
}
