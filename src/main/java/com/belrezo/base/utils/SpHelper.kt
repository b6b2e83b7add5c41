/*
 * Reads and writes typed values in the private SharedPreferences file "helmet_sp", fetched through
 * the host application on each access. load, reached through loadSpData, reads every entry once
 * and then marks the store ready for isReady callers. Writes use apply, so they return before the
 * data reaches disk.
 */
package com.belrezo.base.utils

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The helmet module's key-value store, over SharedPreferences "helmet_sp". */
object SpHelper {
    /**
     * Returns the object itself, for callers that want an instance reference.
     */
    val instance: SpHelper get() = this
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile, so the flag that load sets on one thread is seen by isReady on other threads.
     */
    @Volatile
    private var ready = false

    private val prefs: SharedPreferences
        get() = AppHolder.application.getSharedPreferences("helmet_sp", Context.MODE_PRIVATE)

    /** True once loadSpData has read the store. */
    @JvmStatic fun isReady(): Boolean = ready

    internal fun load() {
        // Reading all entries forces the preferences file to load before ready turns true.
        prefs.all
        ready = true
    }

    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    @JvmStatic fun getString(key: String, def: String?): String? = prefs.getString(key, def)
    @JvmStatic fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    @JvmStatic fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)
    @JvmStatic fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    @JvmStatic fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)
    @JvmStatic fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    @JvmStatic fun remove(key: String) = prefs.edit().remove(key).apply()
}
