/*
 * Status chip for the online state. It inflates view_online_state into a shape frame, and setState
 * maps each OnlineState to an icon and a Chinese label.
 */
package net.belmelor.kfwknight.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.layout.ShapeFrameLayout
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.constant.OnlineState

class OnlineStateView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : ShapeFrameLayout(context, attrs) {
    var mState = OnlineState.OFFLINE
    val mImgState by lazy { findViewById<AppCompatImageView>(R.id.img_online_state) }
    val mTvState by lazy { findViewById<AppCompatTextView>(R.id.tv_online_state) }
    val mImgArrow by lazy { findViewById<AppCompatImageView>(R.id.img_online_arrow) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_online_state, this)
        // Runs after inflation so the lazy views can resolve. mState starts as OFFLINE, so the
        // view first shows the offline icon and label.
        setState(mState)
    }

    fun setState(state: OnlineState) {
        when (state) {
            OnlineState.ONLINE_LOADING -> {
                mImgState.setImageResource(R.drawable.icon_state_loading)
                mTvState.text = "上线中"
            }
            OnlineState.ONLINE -> {
                mImgState.setImageResource(R.drawable.icon_state_online)
                mTvState.text = "手动接单"
            }
            OnlineState.ONLINE_DISPATCH -> {
                mImgState.setImageResource(R.drawable.icon_state_online_dispatch)
                mTvState.text = "自动接单"
            }

            else -> {
                mImgState.setImageResource(R.drawable.icon_state_offline)
                mTvState.text = "已下线"
            }
        }
    }
}
