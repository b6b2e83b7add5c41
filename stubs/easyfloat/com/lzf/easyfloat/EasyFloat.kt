/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): shows a view floating over the activity's content,
 * placed by gravity and offsets, found again by its tag to move or dismiss it. A draggable float
 * follows the finger inside its borders; with RESULT_RIGHT it settles against the right edge.
 */
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern

/**
 * Floats are views added to the activity's content view and found again by tag; of the side
 * patterns only RESULT_RIGHT has an effect in this stub, settling a dragged float on the right
 * edge, while EasyFloat also acts on TOP and its other edge patterns.
 */
class EasyFloat {

    class Builder(private val activity: Activity) {
        private var tag: String? = null
        private var layout: View? = null
        private var sidePattern = SidePattern.DEFAULT
        private var gravity = Gravity.START or Gravity.TOP
        private var offsetX = 0
        private var offsetY = 0
        private var dragEnable = true
        private var widthMatch = false
        private var heightMatch = false
        private var borderTop = 0

        fun setTag(tag: String?) = apply { this.tag = tag }

        fun setLayout(view: View) = apply { layout = view }

        /**
         * The pattern is ignored here, so a float never leaves this activity, unlike EasyFloat,
         * where a FOREGROUND float shows over the app's other screens too.
         */
        fun setShowPattern(showPattern: ShowPattern) = this

        fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

        @JvmOverloads
        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }

        /**
         * Only the top border is kept in this stub; EasyFloat bounds dragging by all four borders.
         */
        @JvmOverloads
        fun setBorder(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) = apply { borderTop = top }

        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            val view = layout ?: return
            val key = tag ?: view.javaClass.name
            dismiss(key)
            val content: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val params = FrameLayout.LayoutParams(
                if (widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else view.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                if (heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity
            )
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            if (dragEnable) {
                view.setOnTouchListener(DragListener(content, sidePattern, borderTop))
            }
            content.addView(view, params)
            floats[key] = view
        }
    }

    private class DragListener(val parent: View, val sidePattern: SidePattern, val borderTop: Int) : View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f
        private var moved = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX; lastY = event.rawY; moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    if (moved || Math.abs(dx) + Math.abs(dy) > 8) {
                        moved = true
                        v.x = (v.x + dx).coerceIn(0f, (parent.width - v.width).coerceAtLeast(0).toFloat())
                        v.y = (v.y + dy).coerceIn(borderTop.toFloat(), (parent.height - v.height).coerceAtLeast(borderTop).toFloat())
                        lastX = event.rawX; lastY = event.rawY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (moved && sidePattern == SidePattern.RESULT_RIGHT) {
                        v.animate().x((parent.width - v.width).toFloat()).start()
                    }
                    // A touch that did not move is a click on the float.
                    if (!moved) v.performClick()
                }
            }
            return true
        }
    }

    companion object {
        private val floats = HashMap<String, View>()

        @JvmStatic
        fun with(context: Context): Builder = Builder(context as Activity)

        @JvmStatic
        fun dismiss(tag: String?) {
            val view = floats.remove(tag) ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }

        @JvmStatic
        fun getFloatView(tag: String?): View? = floats[tag]

        /** Moves the float to x, y in its parent; -1 keeps that coordinate. */
        @JvmStatic
        @JvmOverloads
        fun updateFloat(tag: String?, x: Int = -1, y: Int = -1) {
            val view = floats[tag] ?: return
            if (x != -1) view.x = x.toFloat()
            if (y != -1) view.y = y.toFloat()
        }
    }
}
