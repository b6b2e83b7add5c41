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
        // An entry declared without a default reads false until set.
        return tool().getBoolean(keyName, defaultValue != null ? defaultValue : Boolean.FALSE);
    }

    @Override
    public void set(Boolean value) {
        tool().put(keyName, value);
    }
}
