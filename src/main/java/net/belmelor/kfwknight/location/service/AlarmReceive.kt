/*
 * Counts each alarm broadcast in a stored config counter and then schedules the same broadcast
 * again one minute later, so each delivery sets up the next. The chain continues only where the
 * exact idle alarm call is available.
 */
package net.belmelor.kfwknight.location.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.blankj.utilcode.util.LogUtils
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.storage.configs.Configs

class AlarmReceive : BroadcastReceiver() {

    private val mConfig = KeyValueProvider.get(Configs::class.java)
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.e("收到了闹钟通知 -------- mConfig.count() = " + mConfig.count().get())
        // The counter is read and written back through the key-value config, so it lasts across
        // broadcasts.
        mConfig.count().set(mConfig.count().get() + 1)
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // 准备重复发送广播的PendingIntent
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceive::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Below API 23 no new alarm is set, so the chain ends with this broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The delay is 1 * 60 * 1000 = 60000 ms of elapsed realtime, and the alarm may fire
            // even while the device is idle.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 1 * 60 * 1000,
                pendingIntent
            )
        }
    }

}
