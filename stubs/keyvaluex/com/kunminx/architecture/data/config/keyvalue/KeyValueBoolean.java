/*
 * Stand-in for KeyValueX's KeyValueBoolean: a Boolean config entry.
 */
package com.kunminx.architecture.data.config.keyvalue;

public class KeyValueBoolean extends KeyValue<Boolean> {

    public KeyValueBoolean(String groupName, String keyName, Boolean defaultValue) {
        super(groupName, keyName, defaultValue);
    }

    @Override
    public Boolean get() {
        return tool().getBoolean(keyName, defaultValue);
    }

    @Override
    public void set(Boolean value) {
        tool().put(keyName, value);
    }
}
