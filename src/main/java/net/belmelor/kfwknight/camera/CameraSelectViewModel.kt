/*
 * Holds the shared photo selection as an ordered list of unique, non-blank path or URI strings in
 * LiveData, plus an atomic count of photos still being processed; reset clears both, and addPath
 * itself never checks the limit.
 */
package net.belmelor.kfwknight.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger

class CameraSelectViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Every change stores a new copy rather than mutating the old list, so observers always
     * receive a fresh instance.
     */
    private val selectedPathsLive = MutableLiveData<List<String>>(ArrayList())
    private var maxSelect: Int = 3
    // Photos still being processed, counted towards the selection limit
    private val pendingCount = AtomicInteger(0)

    fun setMaxSelect(max: Int) {
        // Values below 1 become 1, so a limit of 0 or -2 still allows one photo.
        maxSelect = max.coerceAtLeast(1)
    }

    fun getMaxSelect(): Int = maxSelect

    fun reset() {
        pendingCount.set(0)
        selectedPathsLive.value = ArrayList()
    }

    fun getSelectedPathsLive(): MutableLiveData<List<String>> = selectedPathsLive

    fun getSelectedPaths(): List<String> = selectedPathsLive.value?.toList() ?: emptyList()

    /**
     * Writes through LiveData's value setter, so it must run on the main thread.
     */
    fun addPath(pathOrUri: String) {
        if (pathOrUri.isBlank()) return
        val list = (selectedPathsLive.value ?: ArrayList()).toMutableList()
        if (list.contains(pathOrUri)) return
        list.add(pathOrUri)
        selectedPathsLive.value = list
    }

    fun removePath(pathOrUri: String) {
        if (pathOrUri.isBlank()) return
        val list = (selectedPathsLive.value ?: ArrayList()).toMutableList()
        if (!list.remove(pathOrUri)) return
        selectedPathsLive.value = list
    }

    fun incrementPending() {
        pendingCount.incrementAndGet()
    }

    fun decrementPending() {
        pendingCount.decrementAndGet()
    }

    /**
     * Example: two stored paths plus one pending photo give 3, which already reaches a limit of 3.
     */
    fun getSelectedCount(): Int {
        val current = selectedPathsLive.value?.size ?: 0
        return current + pendingCount.get()
    }
}
