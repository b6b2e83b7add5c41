/*
 * Writes to Logcat under short and long alias names. Only the debug calls are gated, by the
 * mutable debugEnabled flag, which starts on.
 */
package com.belrezo.base.utils

import android.util.Log

/** The helmet module's log: Logcat, with debug lines only while debugEnabled. */
object Logger {
    /**
     * JvmField lets Java callers set the flag directly; turning it off silences d and log only.
     */
    @JvmField
    var debugEnabled: Boolean = true

    @JvmStatic fun d(tag: String, msg: String) { if (debugEnabled) Log.d(tag, msg) }
    @JvmStatic fun log(tag: String, msg: String) = d(tag, msg)
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun info(tag: String, msg: String) = i(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) { Log.w(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
    /**
     * Uses the throwable's string as the message and attaches its stack trace.
     */
    @JvmStatic fun e(tag: String, t: Throwable) { Log.e(tag, t.toString(), t) }
    @JvmStatic fun error(tag: String, msg: String) = e(tag, msg)
}
