package com.tencent.wework.enterprise.todo.calendar

import com.tencent.wework.enterprise.todo.calendar.utils.CalendarNotificationManager
import com.tencent.weworklocal.foundation.logic.CalendarService
import stubs.engine.EngineStore
import unnamed.CalendarPrefs
import unnamed.ScheduleHelper

/** The calendar's reminders through the phone's alarms. */
class CalendarSystemAlarmService {
    /** Rings the reminders that fell due since the last run (seconds kept under the alarm key), then keeps now. */
    fun startAlarm() {
        val now = System.currentTimeMillis() / 1000L
        val last = EngineStore.get().getSetting(CalendarPrefs.keyAlarm, (now - 60L).toString()).toLong()
        for (reminder in CalendarService.getService().remindersBetween(last + 1, now)) {
            val occurrence = reminder.occurrence ?: continue
            val event = occurrence.event ?: continue
            CalendarNotificationManager.showEventReminder(occurrence.starttime, String(event.subject ?: ByteArray(0)), null,
                (occurrence.starttime - reminder.remindtime).toInt(), ScheduleHelper.isWholeDayEvent(event), reminder.remindId, reminder.remindId)
        }
        EngineStore.get().putSetting(CalendarPrefs.keyAlarm, now.toString())
    }

    companion object {
        /** Published when reading the phone's own calendar is switched on. */
        const val ENABLE_CALENDAR_SYNC = "EVENT_TOPIC_ENABLE_CALENDAR_SYNC"
    }
}
