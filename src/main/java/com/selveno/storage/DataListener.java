/*
 * Forwards the multi-data framework's load, save and clear events to CommonKV, using the
 * framework's path as the MMKV id and passing keys and defaults through unchanged.
 */
package com.selveno.storage;

import com.lrz.multi.annotation.OnMultiDataListener;

public class DataListener implements OnMultiDataListener {

    @Override
    public void onClear(String path) {
        CommonKV.INSTANCE.clear(path);
    }

    @Override
    public <T> T onLoad(String path, String key, T defaultValue) {
        return CommonKV.INSTANCE.get(path, key, defaultValue);
    }

    @Override
    public <T> void onSave(String path, String key, T data) {
        CommonKV.INSTANCE.put(path, key, data);
    }

}
