/*
 * Entry point the host uses to drive the SDK's screens and lifecycle. It records account status
 * for LoginManager, chooses which screen to open, stops the assistant service and initialises the
 * shared modules. startMain shows a placeholder page while SpHelper is not ready, then the privacy
 * page until "privacy_accept" is true, and only after that the main page. baseModuleRegister hands
 * LoginManager and DispatchModule the caller's scope, then runs every module's init concurrently.
 */
package com.belrezo.helmet.app

import android.content.Intent
import com.belrezo.base.utils.AppHolder
import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.module.HelmetModule
import com.belrezo.helmet.base.search.SearchModule
import com.belrezo.helmet.base.ui.alert.AlertModule
import com.belrezo.helmet.dispatch.DispatchModule
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.sdk.activity.SdkDummyActivity
import com.belrezo.helmet.sdk.activity.SdkMainActivity
import com.belrezo.helmet.sdk.activity.SdkPrivacyActivity
import com.belrezo.helmet.service.AIAssistantService
import com.belrezo.helmet.shortcut.ShortcutModule
import com.belrezo.helmet.telephone.TelephoneModule
import com.belrezo.lib.permission.PermissionModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * ai helmet sdk 服务接入方与ui交互的入口类
 *
 */
object SdkAIHelmetAgent {
    /**
     * FLAG_ACTIVITY_NEW_TASK is required here because the intent is started from the application
     * context rather than from an activity.
     */
    private fun startActivity(runActivity: Class<*>) {
        val intent = Intent(AppHolder.application, runActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppHolder.application.startActivity(intent)
    }

    fun initAccountStatus(accountStatus: Boolean) {
        LoginManager.accountStatus = accountStatus
    }

    /**
     * Passing checkFirst = false skips the storage and privacy checks and opens the main page directly.
     * The default of true applies the checks in order, so with storage ready but privacy not
     * accepted, the privacy page opens.
     */
    fun startMain(checkFirst: Boolean = true) {
        if (!checkFirst) {
            startActivity(SdkMainActivity::class.java)
            return
        }

        if (!SpHelper.isReady()) {
            // 存储未就绪时先进入占位页
            startActivity(SdkDummyActivity::class.java)
            return
        }

        if (!SpHelper.getBoolean("privacy_accept", false)) {
            startActivity(SdkPrivacyActivity::class.java)
            return
        }

        startActivity(SdkMainActivity::class.java)
    }

    fun stopService() {
        AppHolder.application.stopService(
            Intent(
                AppHolder.application,
                AIAssistantService::class.java
            )
        )
    }


    /**
     * coroutineScope suspends until every async init has completed, and the list of Deferred is
     * the result. If one init fails, the others are cancelled and the failure is rethrown to the
     * caller.
     */
    suspend fun baseModuleRegister(scope: CoroutineScope) = coroutineScope {
        // 设置一个统一的协程生命周期
        LoginManager.scope = scope
        // Both scopes are assigned before any init starts, so they are already in place when each
        // module's init runs.
        DispatchModule.scope = scope

        listOf<HelmetModule>(
            TelephoneModule,
            AppConfig,
            AlertModule,
            LoginManager,
            ShortcutModule,
            DispatchModule,
            PermissionModule,
            SearchModule
        ).map {
            async { it.init() }
        }
    }
}
