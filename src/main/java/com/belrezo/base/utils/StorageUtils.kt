package com.belrezo.base.utils

import java.io.File

/** The helmet SDK's private files folder. */
object StorageUtils {
    fun getPrivateDir(): File = File(AppHolder.application.filesDir, "helmet").apply { mkdirs() }
}
