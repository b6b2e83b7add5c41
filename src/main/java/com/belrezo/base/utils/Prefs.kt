package com.belrezo.base.utils

/** The helmet store (SpHelper) under the name the voice assistant uses. */
object Prefs {
    fun getBoolean(key: String, def: Boolean) = SpHelper.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = SpHelper.putBoolean(key, value)
    fun getInt(key: String, def: Int) = SpHelper.getInt(key, def)
    fun putInt(key: String, value: Int) = SpHelper.putInt(key, value)
}
