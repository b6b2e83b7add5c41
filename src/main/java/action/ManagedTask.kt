package action

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread and drops what is still pending when the owner is released. */
interface ManagedTask {

    fun post(block: Runnable): Boolean = HANDLER.postAtTime(block, this, android.os.SystemClock.uptimeMillis())

    fun postDelayed(block: Runnable, delayMillis: Long): Boolean =
        HANDLER.postAtTime(block, this, android.os.SystemClock.uptimeMillis() + delayMillis)

    fun releaseResources() {
        HANDLER.removeCallbacksAndMessages(this)
    }

    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }
}
