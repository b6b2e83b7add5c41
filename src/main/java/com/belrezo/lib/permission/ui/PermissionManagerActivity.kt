/*
 * Shows each permission's state under a summary header. initData fills the adapter with items from
 * PermissionTools plus a trailing spacer, and initView wires up the back button and the list. Each
 * resume rebinds the rows and recomputes the header from the items' statuses, switching between a
 * warning state with the denied count and an all-granted state that also broadcasts a positive
 * result. Request codes 547 and 549 get their own handling on return.
 */
package com.belrezo.lib.permission.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.SpacingItem
import com.belrezo.lib.permission.PermissionStatus
import com.belrezo.lib.permission.databinding.HelmetPermissionActivityManagerBinding
import com.belrezo.lib.permission.hjq.PermissionArrays
import com.belrezo.lib.permission.hjq.PermissionChecker
import com.belrezo.lib.permission.msg.PermissionGrantedEvent
import com.belrezo.lib.permission.msg.PermissionResultEvent
import com.belrezo.lib.permission.tool.PermissionTools
import com.belrezo.lib.permission.ui.item.PermissionItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionManagerActivity : BaseBindingActivity2<HelmetPermissionActivityManagerBinding>() {


    /**
     * The adapter is created empty on first use; initData then replaces its items wholesale.
     */
    private val adapter by lazy {
        InfoListAdapter(arrayListOf(), false)
    }

    override fun initData() {
        val permissionList = PermissionTools.buildItems(this)
        // This spacer sits after the last permission row. refreshHeader's count skips it because
        // it is not a PermissionItem.
        permissionList.add(
            SpacingItem(
                ResourceUtils2.getDimension(R.dimen.dp_36), 1, 0
            )
        )

        adapter.items = permissionList
    }

    override fun initView() {
        ClickGuard.configure(this, false)

        binding().run {
            // The close icon shows when the screen entered from the bottom, the back arrow
            // otherwise; either way a tap calls onBackPressed.
            ivBack.setImageResource(
                if (animationType == AnimationType.BOTTOM_IN){
                    R.mipmap.helmet_icon_page_close
                }else{
                    R.mipmap.helmet_icon_page_back
                }
            )

            ivBack.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within 800 ms, checkable views always pass
                if (Math.abs(currentTimeMillis - ClickGuard.lastClickTime(ivBack)) > 800L || ivBack is Checkable) {
                    ClickGuard.setLastClickTime(ivBack, currentTimeMillis)
                    onBackPressed()
                }
            }
            recvPermission.run {
                layoutManager = LinearLayoutManager(this@PermissionManagerActivity)
                adapter = this@PermissionManagerActivity.adapter
            }
        }
    }

    private fun refreshHeader() {
        // Example: three rows, one with status DENY, give denyCount 1, which fills the
        // missing-count text. Rows in other states and the spacer add nothing.
        val denyCount = adapter.items.count {
            it is PermissionItem && it.status() == PermissionStatus.DENY
        }
        if (denyCount > 0) {
            binding().tvAllPermissionTitle.text = getString(R.string.helmet_permission_miss_permission_tips)
            binding().tvAllPermissionSubTitel.text = getString(R.string.helmet_permission_miss_count_tips, denyCount)
            binding().ivPermissionIcon.setImageResource(R.drawable.helmet_permission_svg_warning_icon)
            binding().llHead.setBackgroundResource(R.drawable.helmet_permission_svg_warning_bg)
        } else {
            // This event is posted on every refresh that finds no denials, so each resume with
            // everything granted repeats it.
            EventBus2.post(PermissionResultEvent(true))

            binding().tvAllPermissionTitle.text = getString(R.string.helmet_permission_all_grant_tips)
            binding().tvAllPermissionSubTitel.text = getString(R.string.helmet_permission_all_grant_sub_tips)
            binding().ivPermissionIcon.setImageResource(R.drawable.helmet_permission_svg_ok_icon)
            binding().llHead.setBackgroundResource(R.drawable.helmet_permission_svg_ok_bg)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // The rows are rebound before the header is recounted, so both refresh together on each
        // return to the screen.
        adapter.notifyDataSetChanged()
        refreshHeader()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            547 -> {
                // The rows and header are refreshed after a 1000 ms wait, but only when
                // ClickGuard.canProceed() returns true; otherwise this result changes nothing
                // here.
                if (ClickGuard.canProceed()){
                    launch {
                        delay(1000)
                        adapter.notifyDataSetChanged()
                        refreshHeader()
                    }
                }
            }
            549 -> {
                // Only the granted case posts an event. A refusal here posts nothing, and the list
                // stays as it is until the next resume.
                if (PermissionChecker.hasPermissions(
                        this,
                        PermissionArrays.asList(Manifest.permission.ACCESS_FINE_LOCATION)
                    )
                ) {
                    EventBus2.post(PermissionGrantedEvent())
                }

            }
        }
    }

}
