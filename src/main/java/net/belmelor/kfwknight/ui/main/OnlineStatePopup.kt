/*
 * The main screen's work-state menu: grab orders, take dispatched orders or stop work. The current
 * state's row is shown in the accent colour; a pick goes to the listener and closes the menu.
 */
package net.belmelor.kfwknight.ui.main

import android.content.Context
import android.widget.TextView
import com.coding.base.pop.BasePopupWindow
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.constant.OnlineState

class OnlineStatePopup {

    class Builder(context: Context, state: OnlineState) : BasePopupWindow.Builder<Builder>(context) {

        private var listener: Listener? = null

        init {
            setContentView(R.layout.popup_online_state)
            val rows = mapOf(R.id.tv_grab to OnlineState.ONLINE, R.id.tv_assign to OnlineState.ONLINE_DISPATCH,
                R.id.tv_rest to OnlineState.OFFLINE)
            rows.forEach { (id, rowState) ->
                val row = findViewById<TextView>(id)
                if (rowState == state) row.setTextColor(0xFF2F80ED.toInt())
                row.setOnClickListener {
                    dismiss()
                    if (rowState == OnlineState.OFFLINE) listener?.onOffline() else listener?.onStateSelected(rowState)
                }
            }
        }

        fun setStateListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }
    }

    interface Listener {
        fun onStateSelected(status: OnlineState)

        fun onOffline()
    }
}
