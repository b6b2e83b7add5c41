/*
 * Starts MMKV, then makes MMKVStorageTool the key-value backend.
 */
package net.belmelor.kfwknight.storage;

import android.content.Context;

import com.kunminx.architecture.data.config.KeyValueConfigs;
import com.tencent.mmkv.MMKV;

public class StorageManager {
    public static void init(Context context) {
        // MMKV must be initialized before the tool reads or writes.
        MMKV.initialize(context);
        KeyValueConfigs.setKeyValueToolImpl(new MMKVStorageTool());
    }
}
