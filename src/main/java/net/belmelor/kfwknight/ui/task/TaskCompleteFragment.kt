/*
 * Lists completed orders, and newInstance stores the order type under "order_type" in the
 * arguments.
 */
package net.belmelor.kfwknight.ui.task

import android.os.Bundle

class TaskCompleteFragment: TaskOtherListFragment() {

    companion object {
        fun newInstance(orderType: Int): TaskCompleteFragment {
            return TaskCompleteFragment().apply {
                arguments = Bundle().apply {
                    putInt("order_type", orderType)
                }
            }
        }
    }
}
