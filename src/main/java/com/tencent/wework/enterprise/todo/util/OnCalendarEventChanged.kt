/*
 * Records CALENDAR_EVENT_CHANGED in CalendarStatisticHelper.events, returning at once if it is
 * already there, after fetching the stat list and the stored count pair.
 */
package com.tencent.wework.enterprise.todo.util

import unnamed.CalendarPrefs
import unnamed.CalendarStatRepository

suspend fun onCalendarEventChanged() {
    if (CalendarStatisticHelper.events.contains(CalendarStatisticHelper.Event.CALENDAR_EVENT_CHANGED)){
        return
    }
    val repo = CalendarStatRepository.instance
    val weeks = repo.fetchStatList()
    val (_, count) = CalendarPrefs.readCountPair()
    // The event is added only after both reads, so if the suspending fetch throws, nothing is
    // recorded and a later call runs again.
    CalendarStatisticHelper.events.add(CalendarStatisticHelper.Event.CALENDAR_EVENT_CHANGED)
}
