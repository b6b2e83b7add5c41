/*
 * Hands reminders to other apps through intents instead of scheduling them itself: either a
 * calendar insert screen or an alarm clock screen. Each is started with NEW_TASK, so any context,
 * not only an activity, can start it.
 */
package com.belrezo.helmet.remind

import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import android.provider.CalendarContract
import com.belrezo.base.event.msg.remind.RemindMessage
import java.util.Calendar

/** Puts a spoken reminder into the phone's calendar or alarm clock. */
object RemindScheduler {
    fun addCalendarEvent(context: Context, event: RemindMessage.Event) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.time)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure to start, such as no app handling the intent, is swallowed, and the event is
        // then simply not added.
        runCatching { context.startActivity(intent) }
    }

    fun setAlarm(context: Context, event: RemindMessage.Event?) {
        // Only the hour and minute of the time reach the alarm, so an event at 18:45 on any day
        // sets an alarm at 18:45. A null event sets the alarm for the current minute with an empty
        // message.
        val c = Calendar.getInstance().apply { timeInMillis = event?.time ?: System.currentTimeMillis() }
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, c.get(Calendar.HOUR_OF_DAY))
            .putExtra(AlarmClock.EXTRA_MINUTES, c.get(Calendar.MINUTE))
            .putExtra(AlarmClock.EXTRA_MESSAGE, event?.title.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
