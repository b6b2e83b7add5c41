/*
 * A compound map control bar that inflates its own layout and finds its zoom-in, zoom-out,
 * location and refresh buttons. Each button click is forwarded to a single optional listener, and
 * the zoom button group can be shown or hidden on its own.
 */
package net.belmelor.kfwknight.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.layout.ShapeLinearLayout
import net.belmelor.kfwknight.R

class MapOpreateView : LinearLayout {

    private var mMapOpreateListener: OnMapOperateListener? = null
    private val flOperateAdd: FrameLayout
    private val flOperateSub: FrameLayout
    private val flOperateLocation: ShapeFrameLayout
    private val flOperateRefresh: ShapeFrameLayout
    private val llAddSubContainer: ShapeLinearLayout

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    /**
     * Inflating with this as root attaches the layout's children to this view, which is why the
     * findViewById calls below can find them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_detail_map_operate, this)
        flOperateAdd = findViewById(R.id.fl_operate_add)
        flOperateSub = findViewById(R.id.fl_operate_sub)
        flOperateLocation =
            findViewById(R.id.fl_operate_location)
        flOperateRefresh =
            findViewById(R.id.fl_operate_refresh)
        llAddSubContainer =
            findViewById(R.id.ll_add_sub_container)

        // The listener is read at click time, so one set later still applies, and clicks with no
        // listener do nothing.
        flOperateAdd.setOnClickListener {
            mMapOpreateListener?.clickZoomIn()
        }
        flOperateSub.setOnClickListener {
            mMapOpreateListener?.clickZoomOut()
        }
        flOperateLocation.setOnClickListener {
            mMapOpreateListener?.onLocationClick()
        }
        flOperateRefresh.setOnClickListener {
            mMapOpreateListener?.onRefreshClick()
        }
    }

    /**
     * Only the zoom button group changes; the location and refresh buttons stay as they are.
     */
    fun setAddSubContainerVisibility(visibility: Int) {
        llAddSubContainer.visibility = visibility
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    fun setMapOperateListener(opreateListener: OnMapOperateListener?) {
        this.mMapOpreateListener = opreateListener
    }

    interface OnMapOperateListener {
        fun clickZoomIn()
        fun clickZoomOut()
        fun onLocationClick()
        fun onRefreshClick()
    }
}
