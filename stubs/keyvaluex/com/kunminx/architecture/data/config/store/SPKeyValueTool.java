/*
 * Stand-in for KeyValueX's default storage: one SharedPreferences file per group. A missing key
 * gives back the default handed in (null included).
 */
package com.kunminx.architecture.data.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public class SPKeyValueTool implements KeyValueTool {

    private SharedPreferences sp;
    private String groupName;

    @Override
    public void init(@NonNull String groupName) {
        this.groupName = groupName;
        sp = Utils.getApp().getSharedPreferences(groupName, Context.MODE_PRIVATE);
    }

    @Override
    public KeyValueTool getNewInstance() {
        return new SPKeyValueTool();
    }

    @Override
    public void put(@NonNull String key, Integer v) {
        if (v == null) remove(key); else sp.edit().putInt(key, v).apply();
    }

    @Override
    public void put(@NonNull String key, Long v) {
        if (v == null) remove(key); else sp.edit().putLong(key, v).apply();
    }

    @Override
    public void put(@NonNull String key, Float v) {
        if (v == null) remove(key); else sp.edit().putFloat(key, v).apply();
    }

    @Override
    public void put(@NonNull String key, Boolean v) {
        if (v == null) remove(key); else sp.edit().putBoolean(key, v).apply();
    }

    @Override
    public void put(@NonNull String key, String v) {
        sp.edit().putString(key, v).apply();
    }

    @Override
    public Integer getInteger(@NonNull String key, Integer v) {
        return sp.contains(key) ? sp.getInt(key, 0) : v;
    }

    @Override
    public Long getLong(@NonNull String key, Long v) {
        return sp.contains(key) ? sp.getLong(key, 0) : v;
    }

    @Override
    public Float getFloat(@NonNull String key, Float v) {
        return sp.contains(key) ? sp.getFloat(key, 0) : v;
    }

    @Override
    public Boolean getBoolean(@NonNull String key, Boolean v) {
        return sp.contains(key) ? sp.getBoolean(key, false) : v;
    }

    @Override
    public String getString(@NonNull String key, String v) {
        return sp.getString(key, v);
    }

    @Override
    public boolean remove(@NonNull String key) {
        sp.edit().remove(key).apply();
        return true;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }
}
