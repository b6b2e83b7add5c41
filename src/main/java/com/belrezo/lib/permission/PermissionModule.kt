package com.belrezo.lib.permission

import com.belrezo.base.event.EventBus2
import com.belrezo.base.utils.AppHolder
import com.belrezo.helmet.base.module.HelmetModule
import com.belrezo.lib.permission.msg.PermissionResultEvent
import com.belrezo.lib.permission.tool.PermissionTools

/** At SDK start, tells whoever listens whether every permission the helmet needs is granted. */
object PermissionModule : HelmetModule {
    override suspend fun init() {
        EventBus2.post(PermissionResultEvent(PermissionTools.isAllGranted(AppHolder.application)))
    }
}
