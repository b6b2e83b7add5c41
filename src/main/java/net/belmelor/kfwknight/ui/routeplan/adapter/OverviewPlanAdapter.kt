/*
 * Binds planned order points into overview list rows that show the address, the remaining time and
 * a numbered pickup or delivery badge. Each item is an IPlanOrderPoint whose orderIndex was set
 * from its place in the planned path. The optional listener is only stored and exposed here.
 */
package net.belmelor.kfwknight.ui.routeplan.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import callback.OrderItemCallback
import com.selveno.map.v2.plan.NodeType
import com.blankj.utilcode.util.ColorUtils
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOverviewOrderBinding
import net.belmelor.kfwknight.ui.AppServices
import net.belmelor.net.api.bean.IPlanOrderPoint

class OverviewPlanAdapter(context: Context?) :
    BaseBindingAdapter<IPlanOrderPoint, ItemOverviewOrderBinding>(context, AppServices.getInstance().adapterConfig) {

    private var listener: OrderItemCallback? = null

    fun getListener(): OrderItemCallback? = listener

    fun setListener(listener: OrderItemCallback?) {
        this.listener = listener
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_overview_order
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        binding: ItemOverviewOrderBinding,
        item: IPlanOrderPoint,
        holder: RecyclerView.ViewHolder
    ) {
        binding.run {
            // Uses the header as the title when present, otherwise the detail; in that case the
            // detail line below is hidden so the same text is not shown twice.
            tvPickTitle.text = item.run {
                if (TextUtils.isEmpty(addressHeader)) addressDetail else addressHeader
            }
            tvPickDesc.text = item.addressDetail
            tvPickDesc.visibility =
                if (TextUtils.isEmpty(item.addressHeader)) View.GONE else View.VISIBLE
            tvRemainMinutes.text = "还剩${item.remainingTime}分钟送达"

            // Pickup rows use the orange palette and delivery rows the theme colour, and the badge
            // number is the point's position in the planned route. Other node types change none of
            // the badge views.
            when (item.nodeType) {
                NodeType.PICKUP -> {
                    // The background shape is tinted with the light shade and the number shape
                    // with the full colour; the ?. calls skip tinting when a view has no shape
                    // builder.
                    bgOverviewNumber.shapeDrawableBuilder?.setSolidColor(ColorUtils.getColor(R.color.common_light_orange))?.intoBackground()
                    tvOverviewNumber.shapeDrawableBuilder?.setSolidColor(ColorUtils.getColor(R.color.common_orange))?.intoBackground()
                    tvOverviewNumber.text = item.orderIndex.toString()
                    tvOverviewDesc.text = "取"
                    tvOverviewDesc.setTextColor(ColorUtils.getColor(R.color.common_orange))
                }

                NodeType.DELIVERY -> {
                    bgOverviewNumber.shapeDrawableBuilder?.setSolidColor(ColorUtils.getColor(R.color.common_theme_color_20))?.intoBackground()
                    tvOverviewNumber.shapeDrawableBuilder?.setSolidColor(ColorUtils.getColor(R.color.common_theme_color))?.intoBackground()
                    tvOverviewNumber.text = item.orderIndex.toString()
                    tvOverviewDesc.text = "送"
                    tvOverviewDesc.setTextColor(ColorUtils.getColor(R.color.common_theme_color))
                }

                else -> {

                }
            }

        }
    }
}
