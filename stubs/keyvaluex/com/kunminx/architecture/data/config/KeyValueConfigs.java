/*
 * Stand-in for KeyValueX's KeyValueConfigs: holds the storage tool that config entries use; with
 * none set, entries are kept in SharedPreferences.
 */
package com.kunminx.architecture.data.config;

import com.kunminx.architecture.data.config.store.KeyValueTool;
import com.kunminx.architecture.data.config.store.SPKeyValueTool;

import java.util.HashMap;
import java.util.Map;

public class KeyValueConfigs {

    private static KeyValueTool sTool = new SPKeyValueTool();
    private static final Map<String, KeyValueTool> GROUPS = new HashMap<>();

    public static synchronized void setKeyValueToolImpl(KeyValueTool tool) {
        sTool = tool;
        GROUPS.clear();
    }

    /** One tool instance per group, opened on the group name the first time it is asked for. */
    public static synchronized KeyValueTool getKeyValueTool(String groupName) {
        KeyValueTool tool = GROUPS.get(groupName);
        if (tool == null) {
            tool = sTool.getNewInstance();
            tool.init(groupName);
            GROUPS.put(groupName, tool);
        }
        return tool;
    }
}
