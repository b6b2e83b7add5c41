/*
 * A compound control that inflates the map operation layout and forwards taps on its four buttons
 * to a single MapOperateListener. Clicks are wired once in the constructor but read the listener
 * field at tap time, so the listener can be set or cleared later, and with none set, taps do
 * nothing. The view also relays its own attachment to the window to that listener.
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

class MapOperationView : LinearLayout {

    /**
     * This is the only constructor, so the view needs attrs, as in XML inflation. All lateinit
     * fields are assigned here before any other member can use them.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_detail_map_operate, this)
        addButton = findViewById(R.id.fl_operate_add)
        subButton = findViewById(R.id.fl_operate_sub)
        locationButton = findViewById(R.id.fl_operate_location)
        refreshButton = findViewById(R.id.fl_operate_refresh)
        addSubContainer = findViewById(R.id.ll_add_sub_container)
        addButton.setOnClickListener {
            mapOperateListener?.onAdd()
        }
        subButton.setOnClickListener {
            mapOperateListener?.onSub()

        }
        locationButton.setOnClickListener {
            mapOperateListener?.onLocate()
        }
        refreshButton.setOnClickListener {
            mapOperateListener?.onRefresh()
        }
    }

    private lateinit var addButton: FrameLayout
    private lateinit var subButton: FrameLayout
    private lateinit var locationButton: ShapeFrameLayout
    private lateinit var refreshButton: ShapeFrameLayout
    private lateinit var addSubContainer: ShapeLinearLayout


    /**
     * Affects only the container holding the add and subtract buttons and expects View.VISIBLE,
     * INVISIBLE or GONE.
     */
    fun setAddSubContainerVisibility(visibility: Int) {
        addSubContainer.visibility = visibility
    }

    private var mapOperateListener: MapOperateListener? = null

    fun setMapOperateListener(listener: MapOperateListener?) {
        mapOperateListener = listener
    }

    interface MapOperateListener {

        fun onAdd()

        fun onSub()

        fun onLocate()

        fun onRefresh()

        fun onAttachedToWindow()

    }

    /**
     * The listener is called after super, so the view is already attached when it hears of it. A
     * listener set after attachment never gets this call.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mapOperateListener?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }
}
