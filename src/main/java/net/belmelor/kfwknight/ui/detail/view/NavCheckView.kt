/*
 * Lets the user pick a navigation mode from an expandable menu and keeps that choice in the
 * Configs key-value store. On creation it restores the stored mode through updateNavTypeView. A
 * tap on a mode row goes through selectNavType, which resets all rows to their unchecked look,
 * highlights the chosen one, saves its code and notifies the NavTypeListener. The codes are 0 for
 * the bike row, 1 for walk and 2 for car, shared by the stored config, updateNavTypeView and the
 * listener. Tapping the checked item shows the close button before calling expand() on the
 * expandable layout, and the close button hides itself before calling collapse().
 */
package net.belmelor.kfwknight.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.coding.widget.view.expandablelayout.ExpandableLayout
import com.hjq.shape.layout.ShapeFrameLayout
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.storage.configs.Configs

class NavCheckView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Fetched once per view. The stored navigation type is read from it at init and written on
     * every selection.
     */
    private val configs: Configs = KeyValueProvider.get(Configs::class.java)

    private lateinit var checkedItem: ShapeFrameLayout
    private lateinit var closeButton: ShapeFrameLayout
    private lateinit var carButton: FrameLayout
    private lateinit var walkButton: FrameLayout
    private lateinit var bikeButton: FrameLayout
    private lateinit var checkedText: AppCompatTextView
    private lateinit var carText: AppCompatTextView
    private lateinit var walkText: AppCompatTextView
    private lateinit var bikeText: AppCompatTextView
    private lateinit var expandLayout: ExpandableLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_meun_detail_nav, this)
        expandLayout = findViewById(R.id.expand_layout)
        bikeButton = findViewById(R.id.fl_bike_button)
        carButton = findViewById(R.id.fl_car_button)
        checkedItem = findViewById(R.id.fl_checked_item)
        closeButton = findViewById(R.id.fl_close_button)
        walkButton = findViewById(R.id.fl_walk_button)
        bikeText = findViewById(R.id.tv_bike)
        carText = findViewById(R.id.tv_car)
        checkedText = findViewById(R.id.tv_checked_item)
        walkText = findViewById(R.id.tv_walk)
        // Runs only after every lookup above, because updateNavTypeView touches the text fields.
        // The stored value is converted with toInt, and any code other than 0, 1 or 2 matches no
        // branch, leaving the checked item with its layout defaults.
        updateNavTypeView(configs.detailNavType().get().toInt())
        checkedItem.setOnClickListener {
            closeButton.visibility = View.VISIBLE
            expandLayout.expand()
        }
        closeButton.setOnClickListener {
            closeButton.visibility = View.GONE
            expandLayout.collapse()
        }

        carButton.setOnClickListener {
            selectNavType(it)
        }
        bikeButton.setOnClickListener {
            selectNavType(it)

        }
        walkButton.setOnClickListener {
            selectNavType(it)
        }
    }

    /**
     * Resetting all three rows first makes the choice exclusive, because updateNavTypeView only
     * restyles the chosen row and never clears the others. For example, with car stored, tapping
     * the walk row greys car and bike, then updateNavTypeView(1) highlights walk, 1 is saved and
     * the listener gets 1. A view matching none of the three buttons leaves every row reset, with
     * nothing saved or reported.
     */
    private fun selectNavType(it: View?) {
        walkText.setTextColor(ColorUtils.getColor(R.color.common_text_color))
        carText.setTextColor(ColorUtils.getColor(R.color.common_text_color))
        bikeText.setTextColor(ColorUtils.getColor(R.color.common_text_color))
        bikeText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_bike), null, null)
        walkText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_walk), null,null)
        carText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_car), null,null)

        when (it) {
            carButton -> {
                updateNavTypeView(2)
                configs.detailNavType().set(2)
                checkChangeListener?.onNavTypeChanged(2)
            }
            bikeButton -> {
                updateNavTypeView(0)
                configs.detailNavType().set(0)
                checkChangeListener?.onNavTypeChanged(0)

            }
            walkButton -> {
                updateNavTypeView(1)
                configs.detailNavType().set(1)
                checkChangeListener?.onNavTypeChanged(1)

            }
        }
    }

    /**
     * Sets the checked item's label and icon and colours the matching row, but never resets the
     * other rows. Any caller except the first call at init must clear them first, as selectNavType
     * does.
     */
    private fun updateNavTypeView(it: Int) {
        when (it) {
            2 -> {
                checkedText.text = "驾车"
                checkedText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_car_check), null, null)
                carText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_car_check), null,null)
                carText.setTextColor(ColorUtils.getColor(R.color.common_theme_color))
            }
            1 -> {
                checkedText.text = "步行"
                checkedText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_walk_check), null, null)
                walkText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_walk_check), null,null)
                walkText.setTextColor(ColorUtils.getColor(R.color.common_theme_color))

            }
            0 -> {
                checkedText.text = "骑行"
                checkedText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_bike_check), null, null)
                bikeText.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_nav_bike_check), null,null)
                bikeText.setTextColor(ColorUtils.getColor(R.color.common_theme_color))
            }
        }
    }

    private var checkChangeListener: NavTypeListener? = null


    /**
     * The listener hears only of user taps, not of the value restored at init, and a null argument
     * stops further notifications.
     */
    fun setOnCheckChangeCallback(listener: NavTypeListener?) {
        this.checkChangeListener = listener
    }

    interface NavTypeListener {

        fun onNavTypeChanged(navType: Int)
    }

}
