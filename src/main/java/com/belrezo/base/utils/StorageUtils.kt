package com.belrezo.base.utils

import java.io.File

/** The helmet SDK's private files folder. */
object StorageUtils {
    /**
     * Each call creates the folder if it is missing, so callers get an existing directory under
     * the app's files or cache area.
     */
    fun getPrivateDir(): File = File(AppHolder.application.filesDir, "helmet").apply { mkdirs() }
    /**
     * Firmware files go in helmet/ota.
     */
    fun getOtaDir(): File = File(getPrivateDir(), "ota").apply { mkdirs() }
    fun getTmpDir(): File = File(AppHolder.application.cacheDir, "helmet_tmp").apply { mkdirs() }
}
