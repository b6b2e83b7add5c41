/*
 * Stand-in for KeyValueX's config entry: a key in a group, read and written through the group's
 * storage tool, with the default given when the key holds nothing.
 */
package com.kunminx.architecture.data.config.keyvalue;

import com.kunminx.architecture.data.config.KeyValueConfigs;
import com.kunminx.architecture.data.config.store.KeyValueTool;

public abstract class KeyValue<T> {

    protected final String groupName;
    protected final String keyName;
    protected final T defaultValue;

    protected KeyValue(String groupName, String keyName, T defaultValue) {
        this.groupName = groupName;
        this.keyName = keyName;
        this.defaultValue = defaultValue;
    }

    protected KeyValueTool tool() {
        return KeyValueConfigs.getKeyValueTool(groupName);
    }

    public abstract T get();

    public abstract void set(T value);

    public boolean remove() {
        return tool().remove(keyName);
    }
}
