package com.belrezo.helmet.base.ui.alert

import com.belrezo.helmet.base.module.HelmetModule

/** At SDK start no assistant dialog is left over. */
object AlertModule : HelmetModule {
    override suspend fun init() {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { AlertManager.dismiss() }
    }
}
