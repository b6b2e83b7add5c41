/*
 * The SDK build's privacy consent screen, built on PrivacyBaseActivity's shared layout. initView
 * colours the system bars and chooses the welcome title by isSdkMode. It also sets up the
 * clickable privacy tip and wires the agree and not-agree buttons to the shared listeners. After
 * agreement, proceedToNext posts a PrivacyAgreedEvent and then either opens login through the
 * launcher created in registerLauncher or starts the main screen directly. Both paths end by
 * finishing this activity.
 */
package com.belrezo.helmet.sdk.activity

import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.privacy.PrivacyAgreedEvent
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.activity.AgreeClickListener
import com.belrezo.helmet.activity.NotAgreeClickListener
import com.belrezo.helmet.activity.PrivacyBaseActivity
import com.belrezo.helmet.app.R
import com.belrezo.helmet.app.SdkAIHelmetAgent
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.activity.launch.ActivityLauncher
import com.belrezo.helmet.base.util.GpsUtils
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.helmet.user.databinding.HelmetPrivacyActivityBinding

class SdkPrivacyActivity : PrivacyBaseActivity() {

  override fun initView() {
    ClickGuard.setStatusBarColor(this, ContextCompat.getColor(this, R.color.helmet_color_white_F8F8F8))
    window.navigationBarColor = ContextCompat.getColor(this, R.color.helmet_color_white_F8F8F8)

    binding.tvWelcomeTitle.text = getString(if (isSdkMode) R.string.helmet_sdk_welcome_title else R.string.helmet_app_welcome_title)

    // LinkMovementMethod makes the link spans in the tip text respond to taps, and the transparent
    // highlight hides the tap colour.
    binding.tvPrivacyTips.movementMethod = LinkMovementMethod.getInstance()
    binding.tvPrivacyTips.highlightColor = Color.TRANSPARENT
    binding.tvPrivacyTips.text = GpsUtils.buildPrivacyText(getString(R.string.helmet_welcome_privacy_tip), this)
    // In SDK mode the tip text is still built but its container is hidden.
    binding.llPrivacyTips.visibility = if (isSdkMode) View.GONE else View.VISIBLE

    binding.btnNotAgree.setOnClickListener(NotAgreeClickListener(binding.btnNotAgree, 800, this))
    binding.btnAgree.setOnClickListener(AgreeClickListener(binding.btnAgree, 800, this))

    binding.apply {
      ivLogo.visibility = View.VISIBLE
      ivLogo.setImageResource(R.mipmap.helmet_logo_foreground)

      // The as? cast yields null when the title is not inside a LinearLayout, and then the margin
      // and centering are skipped.
      val params = tvWelcomeTitle.layoutParams as? LinearLayout.LayoutParams
      params?.apply {
        topMargin = ResourceUtils2.getDimen(R.dimen.dp_15)
        gravity = Gravity.CENTER_HORIZONTAL
        // Assigning layoutParams again makes the view apply the changed margin and gravity.
        tvWelcomeTitle.layoutParams = this
      }
    }
  }


  override fun proceedToNext() {
    EventBus2.post(PrivacyAgreedEvent(true))
    // Login opens only when login is required and nobody is logged in; otherwise the flow goes
    // straight to the main screen.
    if (LoginManager.needLogin && !LoginManager.isLoggedIn()) {
      val intent = Intent(this, LoginActivity::class.java)
      intent.putExtra("isGuide", true)
      intent.putExtra("enter_animation_extra", AnimationType.BOTTOM_IN)
      // The registered launcher is used so its callback from registerLauncher can start main and
      // finish this screen.
      loginActivityLauncher.launch(intent)
      overridePendingTransition(R.anim.helmet_activity_bottom_to_top_enter, R.anim.helmet_activity_silent)
    } else {
      SdkAIHelmetAgent.startMain(false)
      finish()
    }
  }

  /**
   * This is assigned in registerLauncher; if proceedToNext reaches the login branch before that,
   * reading it throws UninitializedPropertyAccessException.
   */
  private lateinit var loginActivityLauncher: ActivityLauncher<Intent>

  override fun registerLauncher() {
    loginActivityLauncher = createLauncher {
      SdkAIHelmetAgent.startMain(false)
      finish()
    }
  }
}
