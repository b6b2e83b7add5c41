/*
 * The mine tab, built in code as a vertical layout with an account header above a list of settings
 * rows. Each row opens its settings page. The header is rebuilt by showUser whenever
 * LoginManager.userLiveData emits while the view is alive. With no user, the header shows a login
 * button; with a user, it shows the phone number, a details button and a logout button.
 */
package com.belrezo.helmet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.helmet.activity.DeviceInfoActivity
import com.belrezo.helmet.activity.FeedbackListActivity
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.helmet.login.ui.UserInfoActivity
import com.belrezo.helmet.sdk.activity.SdkInfoActivity
import com.belrezo.helmet.sdk.activity.SdkNavSettingActivity
import com.belrezo.helmet.user.databinding.HelmetLoginItemBinding
import com.belrezo.helmet.user.databinding.HelmetUnloginItemBinding
import com.belrezo.lib.permission.ui.PermissionManagerActivity

/** The mine tab: the account (log in, or the user with details and log out) and the settings pages. */
class MineFragment : Fragment() {
    /**
     * The container for the account header. showUser clears it and refills it on each call.
     */
    private lateinit var header: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        header = FrameLayout(ctx)
        val list = RecyclerView(ctx)
        list.layoutManager = LinearLayoutManager(ctx)
        // Each row is built with an empty value and a listener, so InfoListAdapter's
        // DeviceInfoItem shows an arrow and makes the row clickable.
        fun row(label: Int, page: Class<*>) = DeviceInfoItem(getString(label), "", itemListener = View.OnClickListener {
            startActivity(Intent(ctx, page))
        })
        list.adapter = InfoListAdapter(listOf(
            row(R.string.helmet_device_info_title, DeviceInfoActivity::class.java),
            row(R.string.helmet_feedback_title, FeedbackListActivity::class.java),
            row(R.string.helmet_sdk_nav_setting, SdkNavSettingActivity::class.java),
            row(R.string.helmet_permission_manager_title, PermissionManagerActivity::class.java),
            row(R.string.helmet_sdk_app_version, SdkInfoActivity::class.java)
        ))
        // Tied to viewLifecycleOwner, the observer stops when the view is destroyed. LiveData
        // delivers the current value once the view is started, which fills the header the first
        // time.
        LoginManager.userLiveData.observe(viewLifecycleOwner) { showUser() }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(list)
        }
    }

    /**
     * showUser reads userLiveData.value instead of the emitted value, so it always draws the
     * latest user.
     */
    private fun showUser() {
        val inflater = LayoutInflater.from(header.context)
        // Clearing first keeps only one header layout inside the container.
        header.removeAllViews()
        val user = LoginManager.userLiveData.value
        if (user == null) {
            val b = HelmetUnloginItemBinding.inflate(inflater, header, true)
            b.btnLogin.setOnClickListener { startActivity(Intent(requireContext(), LoginActivity::class.java)) }
        } else {
            val b = HelmetLoginItemBinding.inflate(inflater, header, true)
            b.tvPhoneNumber.text = user.phone
            b.btLookDetail.setOnClickListener { startActivity(Intent(requireContext(), UserInfoActivity::class.java)) }
            // The logout button passes null to LoginManager.onLogin. If userLiveData changes as a
            // result, the observer redraws the header.
            b.btnLogout.setOnClickListener { LoginManager.onLogin(null) }
        }
    }
}
