/*
 * Implements KeyValueTool on top of an MMKV instance opened for one id. init must run before any
 * put, get or remove, because mmkv stays null until then. getNewInstance returns a fresh tool that
 * has not been initialized, so each id gets its own instance.
 */
package net.belmelor.kfwknight.storage;

import androidx.annotation.NonNull;

import com.kunminx.architecture.data.config.store.KeyValueTool;
import com.tencent.mmkv.MMKV;

public class MMKVStorageTool implements KeyValueTool {

     MMKV mmkv;

     /**
      * Holds the id given to init and is what getGroupName returns.
      */
     String moduleName;

    @Override
    public void init(@NonNull String uId) {
        moduleName = uId;
        mmkv = MMKV.mmkvWithID(uId, MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public KeyValueTool getNewInstance() {
        return new MMKVStorageTool();
    }

    @Override
    public void put(@NonNull String key, Integer v) {
        mmkv.encode(key, v);
    }

    @Override
    public void put(@NonNull String key, Long v) {
        mmkv.encode(key, v);
    }

    @Override
    public void put(@NonNull String key, Float v) {
        mmkv.encode(key, v);
    }

    @Override
    public void put(@NonNull String key, Boolean v) {
        mmkv.encode(key, v);
    }

    @Override
    public void put(@NonNull String key, String v) {
        mmkv.encode(key, v);
    }

    @Override
    public Integer getInteger(@NonNull String key, Integer v) {
        // Each getter replaces a null default with 0, false or "". For example, getInteger(key,
        // null) on a missing key returns 0, not null.
        return mmkv.decodeInt(key, v == null ? 0 : v);
    }

    @Override
    public Long getLong(@NonNull String key, Long v) {
        return mmkv.decodeLong(key, v == null ? 0 : v);
    }

    @Override
    public Float getFloat(@NonNull String key, Float v) {
        return mmkv.decodeFloat(key, v == null ? 0 : v);
    }

    @Override
    public Boolean getBoolean(@NonNull String key, Boolean v) {
        return mmkv.decodeBool(key, v == null ? false : v);
    }

    @Override
    public String getString(@NonNull String key, String v) {
        return mmkv.decodeString(key, v == null ? "" : v);
    }

    @Override
    public boolean remove(@NonNull String key) {
        // Returns false only when remove or commit throws.
        try {
            mmkv.remove(key).commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getGroupName() {
        return moduleName;
    }
}
