/*
 * Bottom action button that inflates layout_bottom_action into itself and exposes setters for its
 * shape style, label, right-hand text and left icon. The icon can spin through one reused
 * ObjectAnimator held in rotationAnimator, which updateLeftIcon starts or stops.
 */
package net.belmelor.kfwknight.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.coding.base.DensityUtils2
import com.hjq.shape.view.ShapeView
import net.belmelor.kfwknight.R

class BottomActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val shapeView by lazy { findViewById<ShapeView>(R.id.shape_view) }
    private val textView by lazy { findViewById<AppCompatTextView>(R.id.tv_main_button_state) }
    private val settingText by lazy { findViewById<AppCompatTextView>(R.id.tv_bottom_setting) }
    private val leftIcon by lazy { findViewById<AppCompatImageView>(R.id.img_main_button_state) }

    /**
     * Created on the first spin and kept for reuse afterwards. It is public, so outside code can
     * also cancel it.
     */
    var rotationAnimator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_action, this)
    }

    /**
     * 动态设置按钮样式（圆角/阴影/按压色）
     */
    fun applyShapeStyle(
        @ColorInt normalColor: Int,
        @ColorInt pressedColor: Int,
        radius: Int = DensityUtils2.dp2px(8),
        @ColorInt shadowColor: Int = resources.getColor(R.color.light_gray),
        shadowWidth: Int = DensityUtils2.dp2px(1)
    ) {
        shapeView.shapeDrawableBuilder.apply {
            setSolidColor(normalColor)
            setSolidPressedColor(pressedColor)
            setRadius(radius)  // 圆角
            setShadowColor(shadowColor)  // 阴影颜色
            setShadowSize(shadowWidth)
        }.intoBackground()  // 应用配置
    }

    /**
     * 设置左侧 icon
     */
    fun updateLeftIcon(rotate: Boolean?, @DrawableRes iconRes: Int) {
        leftIcon.setImageResource(iconRes)

        // Null counts as false, so passing null stops any spin and sets the icon upright again.
        if (rotate == true) {
            startRotation()
        } else {
            stopRotation()
        }
    }

    /**
     * 设置按钮文字
     */
    fun setButtonText(text: String) {
        textView.text = text
    }

    /**
     * 按钮文字颜色
     */
    fun setButtonTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    /**
     * 设置右下角文字
     */
    fun setRightText(text: String) {
        settingText.text = text
    }

    fun getShapeButton(): ShapeView = shapeView
    fun getSettingView(): AppCompatTextView = settingText

    private fun startRotation() {
        // Cancelling first means each call restarts the spin from 0 degrees.
        stopRotation() // 停止旧的
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(leftIcon, View.ROTATION, 0f, 360f).apply {
                // One full 0 to 360 degree turn every 2000 ms, eased in and out on each repeat,
                // repeating until cancelled.
                duration = 2000
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotationAnimator?.start()
    }

    private fun stopRotation() {
        rotationAnimator?.cancel()
        // cancel leaves the icon at whatever angle it reached, so it is reset to upright
        // explicitly.
        leftIcon.rotation = 0f
    }
}
