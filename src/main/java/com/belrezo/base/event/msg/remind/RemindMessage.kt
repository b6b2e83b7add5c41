package com.belrezo.base.event.msg.remind

/** A spoken reminder: into the calendar, as an alarm, or show the alarms. */
class RemindMessage(val type: Type, val event: Event?) {
    enum class Type { CALENDAR, ALARM, SHOW_ALARMS }

    /** What to be reminded of and when (ms). */
    class Event(val title: String, val time: Long)
}
