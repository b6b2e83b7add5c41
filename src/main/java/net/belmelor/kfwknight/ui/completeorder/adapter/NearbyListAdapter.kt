/*
 * Lists LocationPoint items, each set as the data variable of an item_place2 row; getLayoutRes
 * ignores the position, so every row shares one view type, and diffing uses the callback from
 * AppServices.
 */
package net.belmelor.kfwknight.ui.completeorder.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemPlace2Binding
import net.belmelor.kfwknight.ui.AppServices
import adapter.BaseBindingAdapter

class NearbyListAdapter(context: Context?) : BaseBindingAdapter<LocationPoint, ItemPlace2Binding>(context, AppServices.getInstance().getDiffCallback()) {
    override fun bindItem(binding: ItemPlace2Binding?, item: LocationPoint, holder: RecyclerView.ViewHolder) {
        binding?.data = item
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_place2
    }
}
