package com.tencent.wework.enterprise.todo.calendar

/** The calendar's reminders through the phone's alarms. */
class CalendarSystemAlarmService {
    companion object {
        /** Published when reading the phone's own calendar is switched on. */
        const val ENABLE_CALENDAR_SYNC = "EVENT_TOPIC_ENABLE_CALENDAR_SYNC"
    }
}
