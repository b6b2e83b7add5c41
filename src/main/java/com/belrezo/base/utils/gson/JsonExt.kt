package com.belrezo.base.utils.gson

import com.belrezo.base.json.JsonObject

/** The list member key, or null. */
fun JsonObject.getJsonArray(key: String): List<Any?>? = members[key] as? List<Any?>

/** The object member key, or null. */
fun JsonObject.getJsonObject(key: String): JsonObject? = members[key] as? JsonObject
