/*
 * Stand-in for KeyValueX's KeyValueTool: the storage a group of config entries is kept in.
 */
package com.kunminx.architecture.data.config.store;

import androidx.annotation.NonNull;

public interface KeyValueTool {
    void init(@NonNull String groupName);

    KeyValueTool getNewInstance();

    void put(@NonNull String key, Integer v);

    void put(@NonNull String key, Long v);

    void put(@NonNull String key, Float v);

    void put(@NonNull String key, Boolean v);

    void put(@NonNull String key, String v);

    Integer getInteger(@NonNull String key, Integer v);

    Long getLong(@NonNull String key, Long v);

    Float getFloat(@NonNull String key, Float v);

    Boolean getBoolean(@NonNull String key, Boolean v);

    String getString(@NonNull String key, String v);

    boolean remove(@NonNull String key);

    String getGroupName();
}
