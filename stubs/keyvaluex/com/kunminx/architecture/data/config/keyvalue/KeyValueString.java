/*
 * Stand-in for KeyValueX's KeyValueString: a String config entry.
 */
package com.kunminx.architecture.data.config.keyvalue;

public class KeyValueString extends KeyValue<String> {

    public KeyValueString(String groupName, String keyName, String defaultValue) {
        super(groupName, keyName, defaultValue);
    }

    @Override
    public String get() {
        return tool().getString(keyName, defaultValue);
    }

    @Override
    public void set(String value) {
        tool().put(keyName, value);
    }
}
