/*
 * Stand-in for LeanCloud's AVObject: one stored object's fields.
 */
package com.avos.avoscloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AVObject {

    private final JsonObject mFields;

    AVObject(JsonObject fields) {
        mFields = fields;
    }

    public String getString(String key) {
        JsonElement value = mFields.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
