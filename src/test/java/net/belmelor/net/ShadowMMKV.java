/*
 * A Robolectric shadow that replaces MMKV's native store with in-memory maps. mmkvWithID builds an
 * MMKV and points its shadow's values at the map kept under that id in STORES, creating the map on
 * first use. Every instance made with the same id therefore shares one map. defaultMMKV uses the
 * id "mmkv.default", and the mode argument is ignored. Values are stored boxed and decoded by
 * casting them back, and every map read and write locks on STORES.
 */
package net.belmelor.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support: MMKV's native store is not loadable on the test JVM, so its stores are kept in
 * memory here. Use with
 * {@code @Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")}.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Maps per id, shared by all MMKV instances with that id; also the lock for every read and
     * write.
     */
    private static final Map<String, Map<String, Object>> STORES = new HashMap<>();

    @RealObject
    private MMKV realMmkv;

    private Map<String, Object> values;

    @Implementation
    protected static String initialize(Context context) {
        // Only builds the path under the app's files folder; nothing is created or loaded.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        // Made through MMKV's constructor taking a long, with 0; the shadowed methods below never
        // use that value.
        MMKV mmkv = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // Shadow.extract gives this instance's own shadow, so its values can be bound to the
        // shared map.
        ShadowMMKV shadow = Shadow.extract(mmkv);
        synchronized (STORES) {
            Map<String, Object> store = STORES.get(id);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(id, store);
            }
            shadow.values = store;
        }
        return mmkv;
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return mmkvWithID(id);
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /**
     * A missing key and a stored null both give def.
     */
    private Object get(String key, Object def) {
        synchronized (STORES) {
            Object v = values.get(key);
            return v == null ? def : v;
        }
    }

    private boolean put(String key, Object value) {
        synchronized (STORES) {
            values.put(key, value);
        }
        return true;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected String decodeString(String key, String def) {
        return (String) get(key, def);
    }

    @Implementation
    protected String decodeString(String key) {
        return (String) get(key, null);
    }

    /**
     * Casts the boxed value, so a key written with another type, such as encode(k, 5L) then
     * decodeInt(k, 0), throws ClassCastException.
     */
    @Implementation
    protected int decodeInt(String key, int def) {
        return (Integer) get(key, def);
    }

    @Implementation
    protected long decodeLong(String key, long def) {
        return (Long) get(key, def);
    }

    @Implementation
    protected float decodeFloat(String key, float def) {
        return (Float) get(key, def);
    }

    @Implementation
    protected boolean decodeBool(String key, boolean def) {
        return (Boolean) get(key, def);
    }

    @Implementation
    protected String getString(String key, String def) {
        return (String) get(key, def);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        put(key, value);
        // MMKV implements SharedPreferences.Editor, so the real object is returned and calls can
        // be chained on it.
        return realMmkv;
    }

    @Implementation
    protected void removeValueForKey(String key) {
        synchronized (STORES) {
            values.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (STORES) {
            values.clear();
        }
    }

    /**
     * Nothing to drop, since the values live only in the map.
     */
    @Implementation
    protected void clearMemoryCache() {
    }
}
