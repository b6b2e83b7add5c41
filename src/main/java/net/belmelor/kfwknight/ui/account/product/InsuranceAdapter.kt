/*
 * One row per policy in the insurance history list: validity range, result, price and policy
 * number, in the layout the v1 policy list uses.
 */
package net.belmelor.kfwknight.ui.account.product

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import net.belmelor.kfwknight.R
import net.belmelor.net.api.InsuranceApi

/**
 * Shows a fixed list of policies through a plain BaseAdapter; the list passed in is what is shown.
 */
class InsuranceAdapter(
    private val context: Context,
    private val data: List<InsuranceApi.MyInsurance>
) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): InsuranceApi.MyInsurance = data[position]

    /**
     * The row position is used as the id, so ids are not stable if the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as is; every field is set again below, so no text from the
        // previous policy remains.
        val view = convertView ?: View.inflate(context, R.layout.adapter_my_insurance, null)
        val bean = data[position]
        view.findViewById<TextView>(R.id.tv_valid_time).text = "${bean.start_time} 至 ${bean.end_time}"
        view.findViewById<TextView>(R.id.tv_result).text = bean.result
        view.findViewById<TextView>(R.id.tv_price).text = "${bean.price}元"
        // A null policy number leaves only the label, with nothing after it.
        view.findViewById<TextView>(R.id.tv_product_iid).text = "保单号：${bean.product_iid ?: ""}"
        return view
    }
}
