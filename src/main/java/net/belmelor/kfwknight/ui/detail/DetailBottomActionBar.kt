/*
 * Renders the action area at the bottom of an order detail view: a slide-to-confirm control whose
 * text and color follow the order's status, plus transfer, phone, online-call and reject buttons.
 * The host registers an ActionCallback and a slide listener, then calls updateView with each
 * order. Button listeners pass the stored order to the callback. Every control's visibility is
 * recomputed on each updateView call, so the bar can be reused as the order changes.
 */
package net.belmelor.kfwknight.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.hjq.shape.layout.ShapeFrameLayout
import kotlin.jvm.JvmOverloads
import status.OrderStatus
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.kfwknight.view.SlideLockView
import net.belmelor.net.api.bean.OrderCompat

class DetailBottomActionBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ShapeFrameLayout(context, attrs) {

    /**
     * Views are found lazily, so the layout inflated in init must be attached before any of them
     * is first read; reading one earlier would fail the non-null lookup.
     */
    private val mSlideLockView: SlideLockView by lazy {findViewById<SlideLockView>(R.id.view_slide_unlock)}
    private val mActionsSpacer: View by lazy {findViewById<View>(R.id.view_actions_spacer)}
    private val mTvTransfer: AppCompatTextView by lazy {findViewById<AppCompatTextView>(R.id.tv_action_transfer)}
    private val mTvCallPhone: AppCompatTextView by lazy  {findViewById<AppCompatTextView>(R.id.tv_action_call)}
    private val mTvOnlineCall: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tv_online_call)}
    private val mBtnAssignReject: View by lazy {findViewById<View>(R.id.btn_assign_reject)}

    /**
     * Holds the order from the latest updateView call; before that first call, the listeners pass
     * null order data to the callback.
     */
    private var orderCompat: OrderCompat? = null
    private var callback: ActionCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_actionbar, this)
        // Listeners read callback and orderCompat at click time, so setting them after
        // construction still takes effect.
        mTvTransfer.setOnClickListener {
            callback?.transfer(orderCompat)
        }
        mTvCallPhone.setOnClickListener {
            callback?.callPhone(
                orderCompat?.senderMobile,
                orderCompat?.receiverMobile
            )
        }
        mTvOnlineCall.setOnClickListener {
            callback?.onlineCall(orderCompat)
        }
        mBtnAssignReject.setOnClickListener {
            callback?.assignReject(orderCompat)
        }
    }

    interface ActionCallback {
        fun assignReject(orderCompat: OrderCompat?)
        fun transfer(orderCompat: OrderCompat?)
        fun callPhone(sender: String?, receiver: String?)
        fun onlineCall(orderCompat: OrderCompat?)
    }

    fun setActionCallback(callback: ActionCallback) {
        this.callback = callback
    }

    /**
     * The listener is handed straight to the slider and is not stored here.
     */
    fun setUnlockCallback(callback: SlideLockView.OnSlideListener){
        mSlideLockView.setCallback(callback)
    }

    /**
     * Starts by resetting the slider and making it visible again, because an earlier call may have
     * hidden it. The theme color is the default, and status branches that need another color
     * replace it.
     */
    fun updateView(orderCompat: OrderCompat){
        mSlideLockView.reset()
        this.orderCompat = orderCompat
        mSlideLockView.visibility = VISIBLE
        var color = ColorUtils.getColor(R.color.common_theme_color)
        // assign is true only for a system-assigned order; it later shows the reject button and
        // hides the other three actions.
        val assign = OrderUtils.getOrderStatus(orderCompat) == OrderStatus.Accept.SystemAssigned
        val taskState = OrderUtils.getOrderStatus(orderCompat)
        // Each status picks the slider text and sometimes a color; for example, Grab.Reservation
        // sets its own text and qf_blue, while Grab.Normal keeps the theme color.
        when (taskState) {
            OrderStatus.Delivery.Returning, OrderStatus.Delivery.Returned -> {
                mSlideLockView.setButtonText("返还完成")
            }

            OrderStatus.Delivery.Confirm -> {
                mSlideLockView.setButtonText("我已送达")
            }

            OrderStatus.Delivery.Photo -> {
                mSlideLockView.setButtonText("拍照送达")
            }

            OrderStatus.Delivery.SubmitSavedPhotos -> {
                mSlideLockView.setButtonText("提交暂存照片")
            }

            OrderStatus.CancelTransfer -> {
                color = ColorUtils.getColor(R.color.common_light_red)
                mSlideLockView.setButtonText("取消转单")
            }

            OrderStatus.Accept.SystemAssigned -> {
                mSlideLockView.setButtonText("接受系统订单")
                color = ColorUtils.getColor(R.color.common_orange)
            }

            OrderStatus.Grab.TransferHelp -> {
                color = ColorUtils.getColor(R.color.common_orange)
                mSlideLockView.setButtonText("接受转单求助")
            }

            OrderStatus.Grab.Normal -> {
                mSlideLockView.setButtonText("抢单")
            }

            OrderStatus.Grab.Reservation -> {
                color = ColorUtils.getColor(R.color.qf_blue)
                mSlideLockView.setButtonText("抢预约单")
            }

            OrderStatus.Accept.ArriveAtDoor -> {
                mSlideLockView.setButtonText("我已上门")
                color = ColorUtils.getColor(R.color.common_orange)
            }

            OrderStatus.Pickup.Confirm -> {
                mSlideLockView.setButtonText("我已取货")
                color = ColorUtils.getColor(R.color.common_orange)
            }

            OrderStatus.Pickup.Photo -> {
                mSlideLockView.setButtonText("拍照取货")
                color = ColorUtils.getColor(R.color.common_orange)
            }

            is OrderStatus.Appeal -> {
                // Appeal states turn slide mode off, so the slider shows a status label instead.
                mSlideLockView.setSlideMode(false)
                when (taskState) {
                    OrderStatus.Appeal.Pending -> {
                        mSlideLockView.setButtonText("超时申诉中")
                        color = ColorUtils.getColor(R.color.gray_light)
                    }
                    OrderStatus.Appeal.Failed -> {
                        mSlideLockView.setButtonText("超时申诉失败(点击查看)")
                        color = ColorUtils.getColor(R.color.qf_red)
                    }
                    OrderStatus.Appeal.Succeeded -> {
                        mSlideLockView.setButtonText("超时申诉成功(点击查看)")
                    }
                    else -> {
                        // An appeal state not matched above hides the slider.
                        mSlideLockView.visibility = GONE
                    }
                }
            }
            OrderStatus.NoAction -> {
                // Hiding the slider here makes the spacer show at the end.
                mSlideLockView.visibility = GONE
            }
            else -> {}
        }
        // Applied after the when so that the chosen color takes effect, even when the slider ends
        // up hidden.
        mSlideLockView.setButtonStyle(color, 5)
        mBtnAssignReject.visibility = if (assign) View.VISIBLE else View.GONE
        if (assign) {
            mTvTransfer.visibility = View.GONE
            mTvOnlineCall.visibility = View.GONE
            mTvCallPhone.visibility = View.GONE
        } else {
            // Each action depends on its own OrderUtils check, so any mix of the three can show.
            val isCanTransfer = OrderUtils.canTransfer(orderCompat)
            mTvTransfer.visibility = if (isCanTransfer) View.VISIBLE else View.GONE
            val isCanCallAgent = OrderUtils.canOnlineCall(orderCompat)
            mTvOnlineCall.visibility = if (isCanCallAgent) View.VISIBLE else View.GONE
            val isCanCallAgentPhone = OrderUtils.canCallPhone(orderCompat)
            mTvCallPhone.visibility = if (isCanCallAgentPhone) View.VISIBLE else View.GONE
        }
        // The spacer takes the slider's place only when the slider is gone; for NoAction the
        // slider is GONE, so the spacer becomes VISIBLE.
        mActionsSpacer.visibility = if (mSlideLockView.visibility != View.GONE) View.GONE else View.VISIBLE
    }
}
