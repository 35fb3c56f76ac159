package com.tencent.wework.enterprise.todo.util

/** The calendar statistics already reported in this process. */
object CalendarStatisticHelper {
    enum class Event {
        CALENDAR_EVENT_CHANGED
    }

    val events: MutableSet<Event> = HashSet()
}
