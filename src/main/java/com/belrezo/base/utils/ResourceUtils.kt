package com.belrezo.base.utils

/** String look-ups against the host application, with format arguments. */
object ResourceUtils {
    @JvmStatic fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) AppHolder.application.getString(id) else AppHolder.application.getString(id, *args)
}
