/*
 * Builds a popup that lists sort groups. Each row shows the group name above a wrapping row of
 * labels, one per sort item. Selected items get the theme color and the rest get light gray. The
 * builder sets the content view in its init block and then attaches a vertical RecyclerView with
 * SortAdapter. setSortList passes the groups to the adapter and returns the builder so calls can
 * be chained.
 */
package net.belmelor.kfwknight.ui.task.sortfilter.sort

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coding.base.DensityUtils2 as DensityUtils
import com.coding.base.pop.BasePopupWindow
import com.google.android.flexbox.FlexboxLayout
import com.hjq.shape.view.ShapeTextView
import sortmodel.SortGroup
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.ui.detail.DetailMorePopup

class SortPopupWindow {

    @SuppressLint("SetTextI18n", "MissingInflatedId")
    class Builder(context: Context) : BasePopupWindow.Builder<DetailMorePopup.Builder>(context) {
        inner class SortAdapter :
            BaseQuickAdapter<SortGroup, BaseViewHolder>(R.layout.sort_item) {
            override fun convert(holder: BaseViewHolder, item: SortGroup) {
                val layout = holder.getViewOrNull<FlexboxLayout>(R.id.sort_item_flex)
                layout?.removeAllViews()
                // A group whose sortItems is null adds no labels, but its name is still set below.
                item.sortItems?.forEach {
                    // Each label is built in code: 14dp text, 5dp horizontal and 3dp vertical
                    // padding, and a 3dp value passed to the shape builder.
                    ShapeTextView(context).apply {
                        text = it.itemName
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        setTextColor(ColorUtils.getColor(R.color.common_text_color))
                        setPadding(
                            DensityUtils.dpToPx(5),
                            DensityUtils.dpToPx(3),
                            DensityUtils.dpToPx(5),
                            DensityUtils.dpToPx(3)
                        )
                        shapeDrawableBuilder.apply {
                            // The color handed to the shape builder depends only on the item's
                            // selected flag.
                            if (it.selected) {
                                setSolidColor(ColorUtils.getColor(R.color.common_theme_color))
                            } else {
                                setSolidColor(ColorUtils.getColor(R.color.light_gray))
                            }
                            setRadius(DensityUtils.dpToPx(3))
                        }

                    }.run { layout?.addView(this) }
                }
                holder.setText(R.id.tv_group_name, item.groupName)
            }
        }

        /**
         * Lazy, because the lookup must wait until setContentView in init has run. Init is also
         * the first place it is accessed.
         */
        val sortRecycler by lazy {
            findViewById<RecyclerView>(R.id.sort_popup_recycler)
        }
        val sortAdapter = SortAdapter()

        init {
            setContentView(R.layout.sort_popup_window)
            sortRecycler?.layoutManager = LinearLayoutManager(context)
            sortRecycler?.adapter = sortAdapter
        }

        fun setSortList(sortList: List<SortGroup>): Builder {
            sortAdapter.setList(sortList)
            return this
        }
    }

}
