/*
 * Lists cancelled orders, and newInstance stores the order type under "order_type" in the
 * arguments.
 */
package net.belmelor.kfwknight.ui.task

import android.os.Bundle

class TaskCanceledFragment: TaskOtherListFragment() {

    companion object {
        fun newInstance(orderType: Int): TaskCanceledFragment {
            return TaskCanceledFragment().apply {
                arguments = Bundle().apply {
                    putInt("order_type", orderType)
                }
            }
        }
    }
}
