/*
 * Schedules one refresh per order on the main-thread Handler and records which deadlines have
 * already fired, so the same deadline never refreshes twice. scheduleRefresh replaces any pending
 * task for the order. The posted Runnable calls runTask, which runs the strategy only if that task
 * is still the current one. cancelRefresh and clear drop pending work, and both maps are guarded
 * by the instance lock.
 */
package net.belmelor.kfwknight.ui.task

import android.os.Handler
import android.os.Looper
import refresh.RefreshStrategy

class OrderRefreshManager private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val tasks = mutableMapOf<String, RefreshTask>()
    /**
     * Keeps insertion order, so when a 501st order is stored the oldest entry is evicted.
     */
    private val refreshedDeadlines = object : LinkedHashMap<String, Long>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
            return size > MAX_REFRESHED_COUNT
        }
    }

    companion object {
        private const val MAX_REFRESHED_COUNT = 500

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderRefreshManager() }

        fun instance(): OrderRefreshManager = lazyInstance.value
    }

    private fun runTask(orderId: String, task: RefreshTask) {
        var shouldRefresh = false

        synchronized(this) {
            val currentTask = tasks[orderId]
            // A task that was replaced or cancelled after its Runnable was already dequeued is no
            // longer in the map, so it is ignored.
            if (currentTask === task) {
                tasks.remove(orderId)

                // 如果已经刷新过且刷新时间一样告知过不需要执行刷新
                val refreshedDeadline = refreshedDeadlines[orderId]
                if (refreshedDeadline != task.deadlineMillis) {
                    refreshedDeadlines[orderId] = task.deadlineMillis
                    shouldRefresh = true
                }
            }
        }

        // This runs after the lock is released, so the strategy never runs while the maps are
        // locked.
        if (shouldRefresh) {
            task.strategy.refresh()
        }
    }

    fun clear() {
        val currentTasks: List<RefreshTask>

        synchronized(this) {
            currentTasks = tasks.values.toList()
            tasks.clear()
            refreshedDeadlines.clear()
        }

        for (task in currentTasks) {
            handler.removeCallbacks(task.runnable)
        }
    }

    fun scheduleRefresh(orderId: String, refreshTime: Long, strategy: RefreshStrategy) {
        scheduleRefresh(orderId, refreshTime, strategy, 0)
    }

    fun scheduleRefresh(
        orderId: String, refreshTime: Long, strategy: RefreshStrategy, delayMillis: Long
    ) {
        if (orderId.isBlank()) return
        if (refreshTime <= 0) { // 没有设置刷新时间
            // 取消已存在的刷新任务
            cancelRefresh(orderId)
            return
        }

        // Negative delays count as zero, so refreshTime 1000 with delay -50 gives a deadline of
        // 1000.
        val nextDeadline = refreshTime + delayMillis.coerceAtLeast(0)

        synchronized(this) {

            // 当前订单有被刷新过不需要执行刷新
            val refreshedDeadline = refreshedDeadlines[orderId]
            // This is compared against refreshTime, the value runTask records, not against
            // nextDeadline.
            if (refreshedDeadline == refreshTime) return
            val preTask = tasks.remove(orderId)
            if (preTask != null) handler.removeCallbacks(preTask.runnable)

            lateinit var newTask: RefreshTask
            // The Runnable needs its own task so that runTask can check identity, and lateinit
            // breaks that cycle.
            val newRunnableTask = Runnable { runTask(orderId, newTask) }
            newTask = RefreshTask(refreshTime, strategy, newRunnableTask)

            tasks[orderId] = newTask
            // Past deadlines are posted with zero delay and run as soon as the main looper reaches
            // them.
            handler.postDelayed(
                newTask.runnable, (nextDeadline - System.currentTimeMillis()).coerceAtLeast(0)
            )
        }
    }

    fun cancelRefresh(orderId: String) {
        var task: RefreshTask?
        synchronized(this) {
            // 取消已存在的刷新任务
            task = tasks.remove(orderId)
        }

        if (task != null) {
            handler.removeCallbacks(task!!.runnable)
        }
    }

    private data class RefreshTask(
        val deadlineMillis: Long, val strategy: RefreshStrategy, val runnable: Runnable
    )
}
