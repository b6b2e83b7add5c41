package com.belrezo.helmet.base.search

import com.belrezo.helmet.base.module.HelmetModule

/** Voice search: nothing to set up ahead. */
object SearchModule : HelmetModule {
    override suspend fun init() {}
}
