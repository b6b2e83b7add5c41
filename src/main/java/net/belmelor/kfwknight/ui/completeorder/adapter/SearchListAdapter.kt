/*
 * Lists LocationPoint items in item_poi2 rows by setting each one as the binding's data variable;
 * like its sibling adapters it takes its diff callback from AppServices and uses a single layout.
 */
package net.belmelor.kfwknight.ui.completeorder.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selveno.map.v2.bean.LocationPoint
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemPoi2Binding
import net.belmelor.kfwknight.ui.AppServices
import adapter.BaseBindingAdapter

class SearchListAdapter(context: Context?) : BaseBindingAdapter<LocationPoint, ItemPoi2Binding>(context, AppServices.getInstance().getDiffCallback()) {
    override fun bindItem(binding: ItemPoi2Binding?, item: LocationPoint, holder: RecyclerView.ViewHolder) {
        binding?.data = item
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_poi2
    }
}
