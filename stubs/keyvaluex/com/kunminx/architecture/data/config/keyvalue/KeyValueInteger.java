/*
 * Stand-in for KeyValueX's KeyValueInteger: a Integer config entry.
 */
package com.kunminx.architecture.data.config.keyvalue;

public class KeyValueInteger extends KeyValue<Integer> {

    public KeyValueInteger(String groupName, String keyName, Integer defaultValue) {
        super(groupName, keyName, defaultValue);
    }

    @Override
    public Integer get() {
        return tool().getInteger(keyName, defaultValue);
    }

    @Override
    public void set(Integer value) {
        tool().put(keyName, value);
    }
}
