/*
 * Opens an order detail screen whose content is a DetailFragment. start packs the ship id, an
 * optional order id and the grab flag into intent extras. initView copies the same keys into the
 * fragment's arguments before placing it in fragment_container, so the key strings must match on
 * both sides.
 */
package net.belmelor.kfwknight.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBarActivity
import net.belmelor.kfwknight.push.PopupManager

class DetailActivity : AppBarActivity() {

    companion object {
        fun start(context: Context, shipId: Int,
                  orderId: String? = null,
                  fromGrabSys: Boolean = false) {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("arg_ship_id", shipId)
            if (!orderId.isNullOrEmpty()) {
                intent.putExtra("arg_order_id", orderId)
            }
            intent.putExtra("arg_from_grab_sys", fromGrabSys)
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; the other two
            // flags clear anything above an existing instance and reuse it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }

        const val NOTIFICATION_KEY:String = "NOTIFICATION"
    }

    override fun getLayoutId()= R.layout.activity_detail

    override fun initView() {
        val shipId = getIntentExtras()?.getInt("arg_ship_id")
        val orderId = getIntentExtras()?.getString("arg_order_id")
        val fromGrabSys = getIntentExtras()?.getBoolean("arg_from_grab_sys") ?: false
        val detailFragment = DetailFragment()
        detailFragment.arguments = Bundle().apply {
            // With no extras at all, shipId is null and the fragment gets an empty bundle; extras
            // without the ship id still yield 0 from getInt.
            shipId?.let {
                putInt("arg_ship_id", it)
                if (!orderId.isNullOrEmpty()) {
                    putString("arg_order_id", orderId)
                }
                putBoolean("arg_from_grab_sys", fromGrabSys)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, detailFragment).commitAllowingStateLoss()
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        PopupManager.onActivityResumed()
    }
}
