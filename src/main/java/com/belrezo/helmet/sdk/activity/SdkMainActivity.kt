/*
 * The SDK's main tab screen gives MainTabActivity three fragments and three matching tab icons, in
 * the order home, skill, mine. It also replaces the default back behaviour with an exit
 * confirmation dialog, whose confirm action is handled by ExitConfirmListener.
 */
package com.belrezo.helmet.sdk.activity

import androidx.fragment.app.Fragment
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.activity.MainTabActivity
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.dialog.ConfirmDialog
import com.belrezo.helmet.fragment.HomeFragment
import com.belrezo.helmet.fragment.MineFragment
import com.belrezo.helmet.fragment.SkillFragment
import com.belrezo.helmet.utils.ExitTips
import com.belrezo.helmet.view.TabIcon

class SdkMainActivity : MainTabActivity() {
  /**
   * The dialog is built lazily on the first back press and then reused, so later presses show the
   * same dialog instance.
   */
  private val exitDialog by lazy {
    ConfirmDialog(this@SdkMainActivity)
        .setTitle(ResourceUtils2.getString(R.string.helmet_sdk_exit_confirm_title))
        .setMessage(ResourceUtils2.getString(R.string.helmet_sdk_exit_confirm_content) + ExitTips.suffix(false))
        .setCancelButton(ResourceUtils2.getString(R.string.helmet_cancel))
        .setConfirmButton(ResourceUtils2.getString(R.string.helmet_confirm))
        .setOnConfirmListener(ExitConfirmListener(this@SdkMainActivity))
  }

  /**
   * super is not called, so back never finishes this activity by itself; it only opens the
   * confirmation dialog.
   */
  override fun onBackPressed() {
    exitDialog.show()
  }

  /**
   * This is a getter, so every read builds new fragment instances; index i lines up with
   * tabItems[i].
   */
  override val fragments: List<Fragment>
    get() = listOf(HomeFragment(), SkillFragment(), MineFragment())

  /**
   * Each TabIcon pairs a label with the image ids used in the normal and pressed states.
   */
  override val tabItems: List<TabIcon>
    get() = listOf(
        TabIcon(
            ResourceUtils2.getString(R.string.helmet_tab_text_home),
            R.mipmap.helmet_tab_home_normal,
            R.mipmap.helmet_tab_home_press
        ),
        TabIcon(
            ResourceUtils2.getString(R.string.helmet_tab_text_skill),
            R.mipmap.helmet_tab_skill_normal,
            R.mipmap.helmet_tab_skill_press
        ),
        TabIcon(
            ResourceUtils2.getString(R.string.helmet_tab_text_mine),
            R.mipmap.helmet_tab_mine_normal,
            R.mipmap.helmet_tab_mine_press
        )
    )
}
