/*
 * Runs the search straight against the events held in the engine store's event table. The time
 * window is worked out in seconds, to match the stored start and end times. Each event that
 * matches the text and overlaps the window is expanded into one OccurrenceSearch per covered day,
 * all sharing one occurrence. The results are sorted, logged, and handed to the callback on the
 * calling thread.
 */
package com.tencent.wework.enterprise.todo.calendar.utils

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CalendarService
import stubs.engine.EngineStore
import unnamed.ByteStringUtil
import unnamed.CalendarTimeUtils
import unnamed.WwLog
import com.tencent.wework.enterprise.todo.calendar.utils.SystemCalendarSearchHelper.Companion.SearchItem

/**
 * The calendar's search: the stored events within the search range before and after now whose subject, place or
 * description holds every key (keys apart by spaces; none: nothing found), one item for each day an event covers,
 * listed by day, all-day items first, then by start, end and title. The callback hears the list.
 */
fun searchBlock(key: String, callback: ICommonPbParsedDataCallback<List<SearchItem>>?) {
    // Splitting on runs of whitespace and dropping empty pieces turns "  team  sync" into ["team",
    // "sync"]. A blank key gives no keys, so the event loop is skipped.
    val keys = key.split(Regex("\\s+")).filter { it.isNotEmpty() }.toTypedArray()
    val now = System.currentTimeMillis()
    // The range comes in days and is converted to milliseconds, e.g. 30 days is 2,592,000,000 ms.
    // from and to are then in seconds.
    val range = SystemCalendarSearchHelper.searchRange() * 86400000L
    val from = (now - range) / 1000L
    val to = (now + range) / 1000L
    val found = ArrayList<SearchItem>()
    if (keys.isNotEmpty()) {
        for (event in EngineStore.get().list<CalendarCgi.ScheduleDetail>(CalendarService.TABLE_EVENT)) {
            // Events with no idxinfo have no times and are skipped.
            val start = event.idxinfo?.starttime ?: continue
            // If an end lies before its start, end is raised to start, so the event still covers
            // its start day.
            val end = maxOf(start, event.idxinfo.endtime)
            val subject = ByteStringUtil.bytesToString(event.subject)
            val texts = listOf(ByteStringUtil.bytesToString(event.location), ByteStringUtil.bytesToString(event.content))
            // Keys never contain whitespace, so joining the fields with a newline means one key
            // can never match across two fields.
            val source = (listOf(subject) + texts).joinToString("\n")
            // An event is kept when any part of [start, end] overlaps [from, to] and every key
            // occurs, with case counted, in the joined text.
            if (end < from || start > to || keys.any { !source.contains(it) }) continue
            val occurrence = WwCalendar.CalOccurrence().also {
                it.event = event
                it.starttime = start
                it.endtime = end
            }
            // Days are clipped to the window, so an event far longer than the range yields items
            // only for days inside it.
            val firstDay = CalendarTimeUtils.dayPosOf(maxOf(start, from) * 1000L)
            val lastDay = CalendarTimeUtils.dayPosOf(minOf(end, to) * 1000L)
            for (day in firstDay..lastDay) {
                val search = WwCalendar.OccurrenceSearch().also {
                    it.occurrence = occurrence
                    it.startTime = start
                    it.endTime = end
                    it.subject = subject
                    it.content = texts.filter { t -> t.isNotBlank() }.toTypedArray()
                    // 0 means the event fits in one day. Otherwise the first day is 1, middle days
                    // are 2 and the last day is 3. For example, an event over three days gives 1,
                    // 2, 3.
                    it.crossDayType = when {
                        firstDay == lastDay -> 0
                        day == firstDay -> 1
                        day == lastDay -> 3
                        else -> 2
                    }
                }
                // sortGroup holds the day position used as the first sort key. Every item shares
                // the same keys array.
                found.add(SearchItem(null, search).also {
                    it.sortGroup = day
                    it.keywords = keys
                })
            }
        }
    }
    // Sorted by day, then all-day before timed (a null isAllDay counts as timed), then by
    // compareBySortKeys.
    found.sortWith(compareBy<SearchItem> { it.sortGroup }
        .thenBy { if (it.isAllDay() == true) 0 else 1 }
        .thenComparator { a, b -> SystemCalendarSearchHelper.compareBySortKeys(a, b) })
    WwLog.logInfo("SystemCalendarSearchHelper", "search found", found.size)
    // The callback always gets code 0 and an empty message, even when the list is empty.
    callback?.onResult(0, "", found)
}
