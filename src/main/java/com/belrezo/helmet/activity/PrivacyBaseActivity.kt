package com.belrezo.helmet.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.base.ui.activity.launch.ActivityLauncher
import com.belrezo.helmet.user.databinding.HelmetPrivacyActivityBinding

/**
 * The privacy consent page: agreeing stores "privacy_accept" and goes on (proceedToNext), not
 * agreeing leaves. Subclasses register their page launchers in registerLauncher.
 */
abstract class PrivacyBaseActivity : BaseBindingActivity2<HelmetPrivacyActivityBinding>() {

    /** The SDK build (not the helmet app) shows this page. */
    open val isSdkMode: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        registerLauncher()
        super.onCreate(savedInstanceState)
    }

    abstract fun proceedToNext()

    open fun registerLauncher() {}

    /** A launcher whose page's return (any result) runs onReturn. */
    fun createLauncher(onReturn: () -> Unit): ActivityLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onReturn() }
}
