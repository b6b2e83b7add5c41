/*
 * Stores and reads values in MMKV files chosen by an id, each opened in multi-process mode and
 * cached in a concurrent map. put writes Strings and boxed Integers, Booleans, Floats, Longs and
 * Doubles natively, and anything else as JSON text. get picks its read method from the runtime
 * type of the default value, so the default decides how a key is decoded. Maps, Lists and Sets are
 * parsed from JSON by private helpers, and other objects are parsed into the default's class; get
 * and put ignore empty ids or keys.
 */
package com.selveno.storage;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lrz.multi.Interface.IMultiCollection;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.json.JsonException;
import app.json.JsonUtils;

/**
 * KV存储
 */
public class CommonKV {

    /**
     * The single shared instance; the private constructor keeps others from being created.
     */
    public static final CommonKV INSTANCE = new CommonKV();

    private CommonKV(){

    }

    /**
     * Maps each id to its opened MMKV instance, so repeated calls for that id reuse it.
     */
    private final ConcurrentHashMap<String, MMKV> mmkvCache = new ConcurrentHashMap<>();

    /**
     * 获取Map类型
     * @param id
     * @param key
     * @param defaultValue
     * @param <K>
     * @param <V>
     * @return
     */
    private <K, V> Map<K, V> getHash(String id, String key, Map<K, V> defaultValue){
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(id))
            return defaultValue;
        MMKV mmkv = getMMKV(id);
        String json = mmkv.getString(key, "");
        Map<K, V> tmp = null;
        // If parsing throws, the trace is printed and tmp stays null, so the default is returned.
        try {
            tmp = JsonUtils.fromJson(json, new TypeToken<Map<K, V>>(){}.getType());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // When the default is an IMultiCollection, the parsed entries are merged into it and that
        // same object is returned, keeping its collection type; otherwise the parsed map replaces
        // the default.
        if(defaultValue instanceof IMultiCollection && tmp != null){
            ((IMultiCollection) defaultValue).putAllData(tmp);
            tmp = defaultValue;
        }
        if(tmp != null) defaultValue = tmp;
        return defaultValue;
    }

    /**
     * 获取List类型
     * @param id
     * @param key
     * @param defaultValue
     * @param <K>
     * @return
     */
    private <K> List<K> getList(String id, String key, List<K> defaultValue){
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(id))
            return defaultValue;
        MMKV mmkv = getMMKV(id);
        String json = mmkv.getString(key, "");
        List<K> tmp = null;
        try {
            tmp = JsonUtils.fromJson(json, new TypeToken<List<K>>(){}.getType());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        if(defaultValue instanceof IMultiCollection && tmp != null){
            ((IMultiCollection) defaultValue).putAllData(tmp);
            tmp = defaultValue;
        }
        if(tmp != null) defaultValue = tmp;
        return defaultValue;
    }

    private MMKV getMMKV(String id){
        MMKV mmkv = mmkvCache.get(id);
        if(mmkv == null){
            mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
            mmkvCache.put(id, mmkv);
        }
        return mmkv;
    }

    /**
     * 获取Set类型
     * @param id
     * @param key
     * @param defaultValue
     * @param <K>
     * @return
     */
    private <K> Set<K> getSet(String id, String key, Set<K> defaultValue){
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(id))
            return defaultValue;
        MMKV mmkv = getMMKV(id);
        String json = mmkv.getString(key, "");
        Set<K> tmp = null;
        try {
            tmp = JsonUtils.fromJson(json, new TypeToken<Set<K>>(){}.getType());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        if(defaultValue instanceof IMultiCollection && tmp != null){
            ((IMultiCollection) defaultValue).putAllData(tmp);
            tmp = defaultValue;
        }
        if(tmp != null) defaultValue = tmp;
        return defaultValue;
    }

    public void clear(String id){
        getMMKV(id).clear();
    }


    public <V> V get(String id, String key, V defaultValue) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(id))
            return defaultValue;
        MMKV mmkv = getMMKV(id);
        Object cache = defaultValue;
        // Example: get("user", "count", 5) takes the Integer branch, reads via getInt, and returns
        // 5 if the key is absent.
        if(defaultValue instanceof Integer){
            cache = mmkv.getInt(key, (Integer) defaultValue);
        }else if(defaultValue instanceof String){
            cache = mmkv.getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Float){
            cache = mmkv.getFloat(key, (Float) defaultValue);
        }else if(defaultValue instanceof Long){
            cache = mmkv.getLong(key, (Long) defaultValue);
        }else if(defaultValue instanceof Boolean){
            cache = mmkv.getBoolean(key, (Boolean) defaultValue);
        }else if(defaultValue instanceof Double){
            cache = mmkv.decodeDouble(key, (Double) defaultValue);
        }else if(defaultValue instanceof Map){
            cache = getHash(id, key, (Map) defaultValue);
        }else if(defaultValue instanceof List){
            cache = getList(id, key, (List) defaultValue);
        }else if(defaultValue instanceof Set){
            cache = getSet(id, key, (Set) defaultValue);
        }else {
            // Other types read the JSON that put's fallback branch wrote and parse it into the
            // default's runtime class.
            String json = mmkv.getString(key, "");
            try {
                cache = JsonUtils.fromJson(json, defaultValue.getClass());
            } catch (JsonException e) {
                cache = defaultValue;
                e.printStackTrace();
            }
        }
        // A null result, such as a parse that yields null, falls back to the default.
        if(cache != null)
            return (V)cache;
        return  defaultValue;
    }
    public void put(String id, String key, Object value){
        // Null values and empty ids or keys are ignored rather than stored, so a key cannot be
        // removed by putting null.
        if(value == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(id))
            return;
        MMKV mmkv = getMMKV(id);
        // These branches mirror get's wrapper branches, so a value stored as an Integer must be
        // read back with an Integer default.
        if(value instanceof String){
            mmkv.encode(key, (String) value);
        }else if(value instanceof Integer){
            mmkv.encode(key, (Integer) value);
        }else if(value instanceof Boolean){
            mmkv.encode(key, (Boolean) value);
        }else if(value instanceof Float){
            mmkv.encode(key, (Float) value);
        }else if(value instanceof Long){
            mmkv.encode(key, (Long) value);
        }else if(value instanceof Double){
            mmkv.encode(key, (Double) value);
        }else {
            // Everything else, including Maps, Lists and Sets, is turned into JSON, which get's
            // collection helpers and its fallback parse read back.
            mmkv.encode(key, JsonUtils.toJson(value));
        }
    }

}
