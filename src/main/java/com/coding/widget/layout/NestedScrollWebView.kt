/*
 * A WebView that acts as a nested-scrolling child, offering each vertical drag to a parent before
 * and after scrolling itself. onTouchEvent starts a vertical nested scroll on down, sends a
 * pre-scroll and then a scroll on each move, and stops the nested scroll on up, cancel or pointer
 * changes. The other overrides forward to a NestedScrollingChildHelper. Across events it keeps the
 * last Y, the total offset the parent applied to the view, and whether the WebView was sent a
 * cancel, so the WebView's own dragging can pause while the parent moves and resume afterwards.
 */
package com.coding.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.math.max

open class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WebView(context, attrs, defStyleAttr, defStyleRes), NestedScrollingChild {

    private val mChildHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    private var mLastMotionY: Int = 0
    /**
     * Total window offset the parent has applied during this gesture, added to every event so
     * coordinates stay relative to where the gesture began; reset on down.
     */
    private var mNestedOffsetY: Int = 0
    /**
     * True once the WebView was sent a cancel in the current gesture, so the cancel is sent only
     * once and a down is replayed before the WebView gets moves again.
     */
    private var webViewCancelled:Boolean = false;
    /**
     * Reused out arrays for the helper; only index 1 (vertical) is read.
     */
    private val mNestedScrollConsumed = IntArray(2)
    private val mScrollOffset = IntArray(2)

    init {
        // Relies on mChildHelper being set above, since property initializers run in declaration
        // order before init.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean = mChildHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean = mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean = mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)


    override fun hasNestedScrollingParent(): Boolean = mChildHelper.hasNestedScrollingParent()


    override fun isNestedScrollingEnabled(): Boolean = mChildHelper.isNestedScrollingEnabled


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 复制一个 MotionEvent，以便于在传递给 WebView 可以和原始数据不冲突
        val vtev = MotionEvent.obtain(event)
        val vAction = event.actionMasked

        if (vAction == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0
        }

        var vDeltaY: Int
        val vOldY: Int
        var vNewScrollY: Int
        val vScrollConsumedY: Int

        // Read before the offset is applied, so mLastMotionY tracks the raw finger position.
        val y = event.y.toInt()
        event.offsetLocation(0f, mNestedOffsetY.toFloat())
        vtev.offsetLocation(0f, mNestedOffsetY.toFloat())
        when (vAction) {
            MotionEvent.ACTION_DOWN -> {
                webViewCancelled = false;
                mLastMotionY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                vtev.recycle()
                return super.onTouchEvent(event)

            }
            MotionEvent.ACTION_MOVE -> {
                // 实际的手指距离
                vDeltaY = mLastMotionY - y
                // 处理滚动问题
                if (dispatchNestedPreScroll(0, vDeltaY, mNestedScrollConsumed, mScrollOffset)) {
                    // Example: mLastMotionY 500, y 470 gives 30; if the parent consumes 20, the
                    // WebView is left with 10.
                    vDeltaY -= mNestedScrollConsumed[1]
                    // 格式化touch event 到 没有偏移
                    vtev.offsetLocation(0f, mScrollOffset[1].toFloat())

                    mNestedOffsetY += mScrollOffset[1]
                }

                // Subtracting the offset keeps the view's own movement from counting as finger
                // movement on the next move.
                mLastMotionY = y - mScrollOffset[1]

                // 按当前 scrollY 计算自己能消费的距离，其余作为 unconsumed 交给 parent
                vOldY = scrollY
                vNewScrollY = max(0, vOldY + vDeltaY)
                // Example: scrollY 5 and delta -12 give new 0, consumed -5, and -7 unconsumed
                // passed to the parent.
                vScrollConsumedY = vNewScrollY - vOldY
                //实际未消费的距离
                val vScrollUnConsumedY = vDeltaY - vScrollConsumedY
                if (dispatchNestedScroll(0, vScrollConsumedY, 0, vScrollUnConsumedY, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1]
                    vtev.offsetLocation(0f, mScrollOffset[1].toFloat())
                    mNestedOffsetY += mScrollOffset[1]

                }
                //parent 没有消费也没有偏移时交给 WebView 自己处理，之前取消过则先补发 Down
                if (mNestedScrollConsumed[1] == 0 && mScrollOffset[1] == 0) {
                    if (webViewCancelled) {
                        webViewCancelled = false;
                        vtev.action = MotionEvent.ACTION_DOWN;
                        super.onTouchEvent(vtev);
                        vtev.recycle();
                        // This move only restarts the WebView's gesture; its distance is not fed
                        // to the WebView.
                        return false;
                    }
                    var result  = super.onTouchEvent(vtev);
                    vtev.recycle();
                    return result;
                }
                //parent 有消费或偏移时，向 WebView 发送 Cancel，停止它自己的处理
                if (!webViewCancelled) {
                    webViewCancelled = true;
                    // Goes straight to super, so the nested-scroll handling above does not see it.
                    val cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL,0f,0f,0)
                    super.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
            }
            MotionEvent.ACTION_UP -> {
                vtev.recycle()
                stopNestedScroll();
                return super.onTouchEvent(event);
            }
            MotionEvent.ACTION_CANCEL -> {
                vtev.recycle()
                stopNestedScroll();
                return super.onTouchEvent(event);
            }
            // A second finger going down or up ends the nested scroll.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                vtev.recycle()
                stopNestedScroll();
                return super.onTouchEvent(event);
            }
        }
        // Reached after a move the parent handled, or for any other action, which the WebView
        // never sees.
        vtev.recycle()
        return false;
    }

    /**
     * Final so the call from init cannot reach a subclass override before that subclass is
     * constructed.
     */
    final override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper.isNestedScrollingEnabled = enabled;
    }


    override fun startNestedScroll(axes: Int): Boolean = mChildHelper.startNestedScroll(axes)


    override fun stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }
}
