/*
 * Parses text with Gson's JsonParser, then rebuilds objects, arrays and primitives as JsonObject,
 * List, Boolean, Double or String.
 */
package com.belrezo.base.utils.gson

import com.belrezo.base.json.JsonObject
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** Parses JSON text into JsonObject trees, or into beans with Gson; bad text gives null. */
object GsonParser {
    private val gson = Gson()

    fun parse(text: String?): JsonObject? = runCatching {
        // Null text returns null at once. Malformed text, or a top-level array or primitive, also
        // gives null.
        convert(JsonParser.parseString(text ?: return null)) as? JsonObject
    }.getOrNull()

    fun <T> fromJson(text: String, type: Class<T>): T? = runCatching { gson.fromJson(text, type) }.getOrNull()

    private fun convert(e: JsonElement): Any? = when {
        e.isJsonObject -> JsonObject(e.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to convert(it.value) })
        e.isJsonArray -> e.asJsonArray.map { convert(it) }
        e.isJsonNull -> null
        e.asJsonPrimitive.isBoolean -> e.asBoolean
        // Every number becomes a Double, so 5 is stored as 5.0; JsonObject.getString prints it
        // back as "5".
        e.asJsonPrimitive.isNumber -> e.asDouble
        else -> e.asString
    }
}
