/*
 * The withdrawal history list: one group per month (its label), its withdrawals below with date,
 * state in the colour the server gives, amount, and a strike line on a cancelled one. Same layouts
 * as the v1 withdrawal list.
 */
package net.belmelor.kfwknight.ui.account.wallet.history

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import net.belmelor.kfwknight.R
import net.belmelor.net.api.WithdrawHistoryApi

class WithdrawHistoryAdapter(
    private val context: Context,
    private val groups: List<WithdrawHistoryApi.DataDataEntity>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].history?.size ?: 0

    override fun getGroup(groupPosition: Int): WithdrawHistoryApi.DataDataEntity = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): WithdrawHistoryApi.HistoryEntity =
        groups[groupPosition].history[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: View.inflate(context, R.layout.adapter_wd_history, null)
        view.findViewById<TextView>(R.id.tv_val).text = getGroup(groupPosition).`val`
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        val view = convertView ?: View.inflate(context, R.layout.adapter_wd_history_item, null)
        val entity = getChild(groupPosition, childPosition)
        view.findViewById<TextView>(R.id.tv_title).text = entity.date
        val state = view.findViewById<TextView>(R.id.tv_date)
        state.text = entity.w_status
        state.setTextColor(Color.parseColor(entity.color))
        view.findViewById<TextView>(R.id.tv_income_day).text = entity.amount
        view.findViewById<View>(R.id.iv_line).visibility = if ("取消" == entity.w_status) View.VISIBLE else View.INVISIBLE
        return view
    }
}
