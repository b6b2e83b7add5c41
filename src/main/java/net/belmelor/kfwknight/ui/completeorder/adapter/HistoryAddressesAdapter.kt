/*
 * Shows history addresses as rows: each LocationPoint is set as the data variable of an
 * item_history_addresses row, and list diffing uses the shared callback from AppServices. A null
 * binding is skipped without error.
 */
package net.belmelor.kfwknight.ui.completeorder.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemHistoryAddressesBinding
import net.belmelor.kfwknight.ui.AppServices
import adapter.BaseBindingAdapter

class HistoryAddressesAdapter(context: Context?) : BaseBindingAdapter<LocationPoint, ItemHistoryAddressesBinding>(context, AppServices.getInstance().getDiffCallback()) {
    override fun bindItem(binding: ItemHistoryAddressesBinding?, item: LocationPoint, holder: RecyclerView.ViewHolder) {
        binding?.data = item
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_history_addresses
    }
}
