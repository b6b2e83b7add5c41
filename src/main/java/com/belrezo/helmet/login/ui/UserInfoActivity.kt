/*
 * Shows the logged-in user's details as a read-only list under a titled page. initView builds a
 * fixed list of DeviceInfoItem rows from one snapshot of LoginManager.userInfo and hands it to
 * InfoListAdapter. The channel flag from AppConfig decides the label of the id row and whether an
 * account-cancellation row with its own listener is appended.
 */
package com.belrezo.helmet.login.ui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem
import com.belrezo.helmet.login.LoginManager

// 用户信息界面
class UserInfoActivity : BaseTitleActivity<HelmetRecvLayoutBinding>() {
    /**
     * Read once on first access, so the flag stays fixed for the lifetime of this screen.
     */
    private val channelSupport by lazy { AppConfig.isChannelSupport() }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.helmet_login_user_info_title))
        binding.recv.layoutManager = LinearLayoutManager(this)
        binding.recv.adapter = InfoListAdapter(ArrayList<DeviceInfoItem>().apply {
            // Taken once when the view is built; if no user is loaded, the id row shows an empty
            // value and the phone row shows the masked placeholder.
            val userInfo = LoginManager.userInfo.value

            val idName = if (channelSupport) getString(R.string.helmet_bind_id) else getString(R.string.helmet_user_id)
            add(DeviceInfoItem(idName, userInfo?.id.orEmpty(), true))

            val phoneLabel = ResourceUtils2.getString(R.string.helmet_user_phone_number)
            add(DeviceInfoItem(phoneLabel, userInfo?.phone ?: "****", true))

            // With channel support the list has two rows; without it a third row shows the
            // cancellation prompt and hands taps to CancelAccountListener.
            if (!channelSupport) { // 支持渠道没有注销账号
                add(
                    DeviceInfoItem(
                        name = ResourceUtils2.getString(R.string.helmet_cancel_account),
                        value = SpannableStringBuilder().apply {
                            // The prompt gets a foreground colour span that is exclusive at both
                            // ends, so text appended later would not inherit the colour.
                            ClickGuard.appendColor(
                                this,
                                ResourceUtils2.getString(R.string.helmet_cancel_account_prompt),
                                ForegroundColorSpan(Color.RED),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        },
                        itemListener = CancelAccountListener(this@UserInfoActivity)
                    )
                )
            }
        }, false)
    }
}
