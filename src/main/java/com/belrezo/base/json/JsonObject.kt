/*
 * Keeps JSON members in insertion order. put returns the object so calls can chain, and the
 * getters coerce values. toString flattens nested JsonObjects and lists into plain maps and lists
 * before Gson writes them.
 */
package com.belrezo.base.json

/** A JSON object as a map of its members (strings, numbers, booleans, JsonObjects, lists). */
class JsonObject(val members: MutableMap<String, Any?> = LinkedHashMap()) {
    fun put(key: String, value: Any?): JsonObject = apply { members[key] = value }
    fun get(key: String): Any? = members[key]
    /**
     * A whole Double prints without a fraction, so 3.0 gives "3" and 2.5 gives "2.5"; GsonParser
     * stores every number as a Double.
     */
    fun getString(key: String): String? = members[key]?.let { if (it is Double && it == Math.floor(it)) it.toLong().toString() else it.toString() }
    /**
     * Falls back to parsing the string form, else 0: "7" gives 7, "x" gives 0, and 7.9 gives 7.
     */
    fun getInt(key: String): Int = (members[key] as? Number)?.toInt() ?: getString(key)?.toIntOrNull() ?: 0
    override fun toString(): String = com.google.gson.Gson().toJson(toPlain())

    private fun toPlain(): Map<String, Any?> = members.mapValues { plain(it.value) }

    private fun plain(v: Any?): Any? = when (v) {
        is JsonObject -> v.toPlain()
        is List<*> -> v.map { plain(it) }
        else -> v
    }
}
