/*
 * Stand-in for com.lrz.multi's OnMultiDataListener: where held data is loaded from, saved to and
 * cleared.
 */
package com.lrz.multi.annotation;

public interface OnMultiDataListener {
    void onClear(String path);

    <T> T onLoad(String path, String key, T defaultValue);

    <T> void onSave(String path, String key, T data);
}
