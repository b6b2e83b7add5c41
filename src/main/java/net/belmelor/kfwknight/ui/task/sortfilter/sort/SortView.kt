/*
 * A compact sort header that opens a bottom popup of sort options, shows the chosen option's title
 * and passes choices on to its own callback. The option list comes from the XML attribute
 * data_type, where 1 and 2 pick predefined lists. A saved choice is read from a key-value config
 * at init, and matching items are marked selected. The popup is created on the first showPopup and
 * reused afterwards. Each show rewires its callback and items.
 */
package net.belmelor.kfwknight.ui.task.sortfilter.sort

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hjq.shape.layout.ShapeFrameLayout
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.storage.configs.Configs

class SortView : FrameLayout {
    private lateinit var flSortContainer: ShapeFrameLayout
    private lateinit var sortAnchor: View
    private lateinit var tvSortTitle: TextView
    private var sortCallback: SortCallback? = null
    private var popupWindow: SortPopupWindow2? = null
    /**
     * Starts at the default item and is replaced by the saved choice in initView if one exists.
     */
    private var selectedSort: SortItem? = SortItem.defaultItem()
    private val localCache: Configs by lazy {
        KeyValueProvider[Configs::class.java]
    }

    private var sortItems: List<SortItem>? = null

    /**
     * Built without attributes, so sortItems stays null.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.SortView)
        // The data type attribute picks which predefined sort list is shown
        when (typedArray.getInt(R.styleable.SortView_data_type, -1)) {
            1 -> sortItems = SortDataFactory.sortItemsForPickup()
            2 -> sortItems = SortDataFactory.sortItemsForDelivering()
        }
        typedArray.recycle()
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.sort_layout2, this)
        flSortContainer = findViewById(R.id.fl_sort_container)
        sortAnchor = findViewById(R.id.sort_anchor)
        tvSortTitle = findViewById(R.id.tv_sort_title)
        flSortContainer.setOnClickListener {
            showPopup()
        }
        localCache.unFetchSortOptions().get()?.let { selectedSort = it }
        // Only items whose itemId matches the choice are marked. Items already marked are not
        // cleared here.
        sortItems?.forEach {
            if (it.itemId == selectedSort?.itemId) {
                it.selected = true
            }
        }
        updateTitle()
    }

    private fun updateTitle() {
        // With no choice, the title keeps its text from the layout.
        selectedSort?.let { tvSortTitle.text = it.getTitle() }
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    fun showPopup() {
        // Only an empty list returns early. A null list gets past this check because null == true
        // is false.
        if (sortItems?.isEmpty() == true) {
            return
        }
        // Built once, so later shows reuse the same popup and its last selection.
        if (popupWindow == null) {
            SortPopupWindow2(context).apply {
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                setPopupGravity(Gravity.BOTTOM)
                setShowAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation()
                        .withTranslation(razerdp.util.animation.TranslationConfig.FROM_TOP.duration(300))
                        .toShow()
                )
                setDismissAnimation(
                    razerdp.util.animation.AnimationHelper.asAnimation()
                        .withTranslation(razerdp.util.animation.TranslationConfig.TO_TOP.duration(300))
                        .toDismiss()
                )
                setOutSideDismiss(true)
            }.run { this@SortView.popupWindow = this }
        }
        // Replaced on every show. A choice updates this view's title before it is forwarded, and
        // the outer callback is read at that moment, so a callback set later still receives later
        // choices.
        popupWindow?.setSortCallback(object : SortCallback {
            override fun onSortCheckedChange(sortItem: SortItem) {
                selectedSort = sortItem
                updateTitle()
                sortCallback?.onSortCheckedChange(sortItem)
            }

            override fun onClose(sortItem: SortItem) {
                sortCallback?.onClose(sortItem)
            }
        })
        // Sent again on every show, so the popup always indexes the current list.
        popupWindow?.setSortItems(sortItems)
        popupWindow?.showPopupWindow(sortAnchor)
    }

    fun setSortCallback(sortCallback: SortCallback) {
        this.sortCallback = sortCallback
    }
}
