/*
 * A settings screen where the user reorders the priority of navigation apps by dragging list rows
 * up or down. priorities is a working copy of NavUtil.priorityList. On each drag step the touch
 * callback reorders that list and persists it under "nav_app_priority", joined with "&", when it
 * still matches NavUtil's app list. It then tells the adapter the row moved. Swiping is disabled,
 * and a picked-up row is tinted until it is released.
 */
package com.belrezo.helmet.sdk.activity

import android.graphics.Color
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.base.aiui.utils.NavUtil
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.sdk.databinding.HelmetSdkNavSettingActivityBinding
import com.belrezo.helmet.sdk.ui.recv.NavItem
import java.util.Collections

class SdkNavSettingActivity : BaseTitleActivity<HelmetSdkNavSettingActivityBinding>() {

  /**
   * toMutableList gives a separate list, so reordering here does not alter NavUtil.priorityList.
   */
  private val priorities = NavUtil.priorityList.toMutableList()

  /**
   * The NavItem list is built once from the starting order; later moves reorder both priorities
   * and the adapter's own copy of the list, then notify the adapter.
   */
  private val adapter = InfoListAdapter(priorities.map { NavItem(it) }.toMutableList())

  private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      val swipeFlags = 0
      // Passing zero swipe flags allows vertical dragging only.
      return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
      val fromPosition = viewHolder.adapterPosition
      val toPosition = target.adapterPosition

      // Adjacent swaps shift every item in between by one place. For example, moving index 1 to 3
      // in [a,b,c,d] swaps (1,2) and then (2,3), giving [a,c,d,b].
      if (fromPosition < toPosition) {
        for (i in fromPosition until toPosition) {
          Collections.swap(priorities, i, i + 1)
          Collections.swap(adapter.items, i, i + 1)
        }
      } else {
        for (i in fromPosition downTo toPosition + 1) {
          Collections.swap(priorities, i, i - 1)
          Collections.swap(adapter.items, i, i - 1)
        }
      }

      // The order is saved only when there is one entry per app in NavUtil.appList and every entry
      // maps to a non-empty value in NavUtil.appMap. Otherwise the new order stays in memory only,
      // and false is logged.
      val prioritySaved = run {
        if (priorities.size != NavUtil.appList.size) {
          return@run false
        }

        if (priorities.any { NavUtil.appMap.value[it].isNullOrEmpty() }) {
          return@run false
        }

        Log.i("NavUtil", "save navigation priority: " + priorities.joinToString("&"))
        SpHelper.putString("nav_app_priority", priorities.joinToString("&"))
        return@run true
      }
      Log.i("NavUtil", "navigation priority save success: $prioritySaved")

      // Returning true tells ItemTouchHelper the move was applied, so dragging continues from the
      // new position.
      adapter.notifyItemMoved(fromPosition, toPosition)
      return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
      // The tint is applied only while a drag or swipe is active; clearView removes it when the
      // row is released.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        holder?.itemView?.setBackgroundColor(ResourceUtils2.getColor(R.color.helmet_color_black_1A000000))
      }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
      // This resets the row to its resting look, with no tint and no horizontal offset.
      viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
      viewHolder.itemView.translationX = 0f
    }
  })

  override fun initView() {
    super.initView()
    setTitle(getString(R.string.helmet_sdk_nav_setting))
    binding.recv.layoutManager = LinearLayoutManager(this)
    binding.recv.adapter = adapter
    // The adapter and layout manager are set before attaching, so dragging works on a populated
    // list.
    itemTouchHelper.attachToRecyclerView(binding.recv)
  }
}
