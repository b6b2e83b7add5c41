/*
 * Resolves strings, colours and dimensions from the host application's resources, so
 * AppHolder.application must be set first.
 */
package com.belrezo.base.utils

import androidx.core.content.ContextCompat

/** Resource look-ups against the host application. */
object ResourceUtils2 {
    @JvmStatic fun getString(id: Int): String = AppHolder.application.getString(id)
    @JvmStatic fun getColor(id: Int): Int = ContextCompat.getColor(AppHolder.application, id)
    /**
     * getDimen rounds to whole pixels; getDimension keeps the float value.
     */
    @JvmStatic fun getDimen(id: Int): Int = AppHolder.application.resources.getDimensionPixelSize(id)
    @JvmStatic fun getDimension(id: Int): Float = AppHolder.application.resources.getDimension(id)
}
