/*
 * A short-lived launch screen that waits, then opens either the privacy screen or the main tab
 * screen, depending on whether the stored "privacy_accept" flag is true. It closes itself
 * afterwards so it does not stay on the back stack.
 */
package com.belrezo.helmet.sdk.activity

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.SpHelper
import com.belrezo.base.utils.ktx.awaitDelay
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.sdk.databinding.HelmetSdkDummyActivityBinding
import kotlinx.coroutines.launch

class SdkDummyActivity : BaseBindingActivity2<HelmetSdkDummyActivityBinding>() {

  override fun initView() {
    launch {

      /* 延迟关闭dummy页面 */
      awaitDelay()

      // A missing key reads as false, so a first run with nothing stored goes to the privacy
      // screen.
      if (!SpHelper.getBoolean("privacy_accept", false)) {
        ClickGuard.launch(this@SdkDummyActivity, SdkPrivacyActivity::class.java, animationType = AnimationType.RIGHT_IN, clearTop = true)
      } else {
        ClickGuard.launch(this@SdkDummyActivity, SdkMainActivity::class.java, animationType = AnimationType.RIGHT_IN, clearTop = true)
      }
      finish()
    }
  }
}
