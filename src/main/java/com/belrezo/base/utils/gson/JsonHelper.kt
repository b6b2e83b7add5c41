/*
 * Reads members of Gson JsonObjects and returns null when the object or key is missing or the
 * member has another type.
 */
package com.belrezo.base.utils.gson

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Null-safe reads of Gson JSON trees. */
object JsonHelper {
    fun getArray(obj: JsonObject?, key: String): JsonArray? =
        obj?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray

    fun getObject(obj: JsonObject?, key: String): JsonObject? =
        obj?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    /**
     * Numbers and booleans also count as primitives and come back as text, so 3 gives "3".
     */
    fun getString(obj: JsonObject?, key: String): String? =
        obj?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
