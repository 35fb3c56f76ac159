/*
 * Caches calendar occurrences per day index and fetches reminders, all through one shared
 * companion object that Java callers reach as INSTANCE. loadMonth and loadForCache turn a year,
 * month and view type into a start and end time, then hand them to loadByTime. loadByTime tracks
 * the widest time range fetched so far in recordStartTime and recordEndTime, and skips the service
 * call when that range already covers the request. Otherwise it fetches the whole widened range,
 * clears the shared cache map and rebuilds it with one CalendarItem per occurrence per day. The
 * same live map is passed to every OccurrenceCallback and returned by getCache, so holders see
 * each rebuild.
 */
package unnamed

import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.asString
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.model.User
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class CalendarCache {

    /**
     * Result sink for loadReminders; the list is never null when it comes from this class, and an
     * empty list with code 1 means the user is not logged in.
     */
    interface ReminderCallback {
        /**
         * 拉取到提醒数据时被调用
         */
        fun onResult(errorCode: Int, data: List<WwCalendar.CalReminder>?)
    }

    companion object CalendarLoader {
        /** The loader as Java callers name it. */
        @JvmField
        val INSTANCE = this

        /** An attendee's reply to the occurrence starting at startTime, as [transformStatus] reads it. */
        fun getAttendeeStatus(startTime: Long, attendees: CalendarCgi.Attendees?): Int = transformStatus(startTime, attendees)

        /** The loader, for callers that reach it through the cache. */
        val loader: CalendarLoader get() = this

        /**
         * Together with recordEndTime, marks the widest range fetched so far; the pair
         * Long.MAX_VALUE and 0 means nothing is cached, so any range check against them fails.
         */
        private var recordStartTime: Long = Long.MAX_VALUE
        private var recordEndTime: Long = 0
        private var cachedMonth = -1
        private var cachedYear = -1
        /**
         * Keyed by the day index from CalendarDateUtil.toDayIndex; each list holds the items shown
         * on that day.
         */
        private val cache: HashMap<Int, ArrayList<CalendarItem>> = HashMap()

        /**
         * Returns 4 when any non-null schedule exception of attendees starts exactly at startTime,
         * otherwise attendees.status, or 0 when attendees is null. Example: startTime 1000 with
         * exceptions starting at 900 and 1000 gives 4; with only 900 it gives the attendee's own
         * status.
         */
        fun transformStatus(startTime: Long, attendees: CalendarCgi.Attendees?): Int {
            var transformStatus = -1
            for (exception in attendees?.exception?.filterNotNull() ?: emptyList<CalendarCgi.ScheduleException>()) {
                if (startTime == exception.starttime) {
                    Logger2.d("ServerCalendarManager", "transformStatus vid", attendees?.vid, "status", attendees?.status)
                    transformStatus = 4
                }
            }

            // Because transformStatus is only ever -1 or 4, the positive test picks the exception
            // value, and the null fallback defers to the attendee status.
            return (if (transformStatus > 0) transformStatus else null) ?: attendees?.status ?: 0

        }



        /**
         * Hands out the live map rather than a copy, so it is cleared and refilled by every later
         * load.
         */
        fun getCache(): HashMap<Int, ArrayList<CalendarItem>> {
            return cache
        }

        /**
         * 获取提醒
         */
        private fun parseReminders(callback: ReminderCallback?,
                                   errcode: Int, ringData: Array<ByteArray>?
        ) {
            var rings: List<WwCalendar.CalReminder> = mutableListOf()
            if (ringData != null) {
                // Each byte array is parsed on its own; one that fails is logged and dropped, so
                // the callback may get fewer reminders than arrays. A null ringData yields an
                // empty list.
                rings = ringData.map { ringBT: ByteArray ->
                    try {
                        return@map WwCalendar.CalReminder.parseFrom(ringBT)
                    } catch (e: Exception) {
                        Logger2.logException("ServerCalendarManager", "getRings", e)
                        return@map null
                    }
                }.filterNotNull()
            }
            Logger2.d("ServerCalendarManager", "getRings errorCode", errcode, "result size", rings.size)

            callback?.onResult(errcode, rings)
        }

        private fun notifyEmptyReminders(callback: ReminderCallback?) {
            callback?.onResult(1, mutableListOf())
        }

        fun loadReminders(callback: ReminderCallback?) {
            if (AccountUtil.isLoggedIn()) {
                CalendarService.getService().GetRingings { errcode, ringData -> parseReminders(callback, errcode, ringData) }
            } else {
                // When logged out the service is not called; the callback still arrives
                // asynchronously, with code 1 and an empty list, so callers see the same async
                // shape either way.
                ThreadUtil.postDelayed({ notifyEmptyReminders(callback) }, 5)
            }
        }

        /**
         * 加载calendarviewtype 范围内的日历数据
         */
        fun loadMonth(viewType: Int, year: Int, month: Int, force: Boolean, callback: OccurrenceCallback) {

            // The year and month are compared with the last request. A reload happens when either
            // differs or when force is set; the month last asked is answered from the cache.
            // cachedMonth and cachedYear are updated before the load finishes.
            if (cachedMonth != month || cachedYear != year || force) {
                // The section range from the view type sets how far the window reaches on either
                // side of the requested month.
                val calendarRange: Int = CalendarRangeHelper.getSectionRange(viewType)
                cachedMonth = month
                cachedYear = year
                // Dividing by 1000 puts the bounds on the same scale as occurrence times, which
                // loadByTime multiplies by 1000 before converting to day indices.
                val startTimeCalendar: Long = CalendarDateUtil.getMillis(year, month, -calendarRange) / 1000
                val endTimeCalendar: Long = CalendarDateUtil.getMillis(year, month, calendarRange) / 1000
                Logger2.d(
                    "ServerCalendarManager", "loadBySection: ",
                    viewType, calendarRange, year, month, startTimeCalendar, endTimeCalendar, force
                )
                loadByTime(year, month, startTimeCalendar, endTimeCalendar, force, callback)
            } else {
                callback.onLoaded(year, month, cache)
            }
        }

        /**
         * 加载时间范围s内日历数据
         *
         * @param startTime 开始时间
         * @param endTime   结束时间
         */
        fun loadByTime(
            year: Int,
            month: Int,
            startTime: Long,
            endTime: Long,
            force: Boolean,
            callback: OccurrenceCallback
        ) {
            // Strict comparisons: a request that starts exactly at recordStartTime or ends exactly
            // at recordEndTime is not treated as covered. Example: record 100 to 500 serves 200 to
            // 300 from the cache, but 100 to 300 is fetched again.
            if (!force && recordStartTime < startTime && recordEndTime > endTime) {// 缓存范围已覆盖，无需重新加载
                callback.onLoaded(year, month, cache)
                return
            }

            // While disabled, the cache is emptied and the record reset to its empty sentinel, so
            // the first load after re-enabling cannot be served from stale data.
            if (CalendarPrefs.isDisabled()) {
                cache.clear()
                recordStartTime = Long.MAX_VALUE
                recordEndTime = 0
                callback.onLoaded(year, month, cache)
                return
            }
            val searchStartTime: Long
            val searchEndTime: Long
            // The search window is the union of the old record and the request, and the record
            // grows to match. Example: record 100 to 500 and request 50 to 300 give a search, and
            // a new record, of 50 to 500.
            if (recordStartTime > startTime) {
                searchStartTime = startTime
                recordStartTime = startTime
            } else {
                searchStartTime = recordStartTime
            }
            if (recordEndTime < endTime) {
                searchEndTime = endTime
                recordEndTime = endTime
            } else {
                searchEndTime = recordEndTime
            }

            Logger2.d(
                "ServerCalendarManager", "[loadByTime] "
                    + " startTime: " + startTime + "  endTime " + endTime + "  searchStartTime " + searchStartTime
                    + "  searchEndTime " + searchEndTime
                    + " recordStartTime " + recordStartTime + " recordEndTime " + recordEndTime + " "
            )
            TraceLog.start("CalendarService.getService().getOccurrences", searchStartTime, searchEndTime)
            CalendarService.getService().getOccurrences(
                searchStartTime,
                searchEndTime
            ) { occurrences -> // 加载到日历数据， 写入缓存cache, 并调用回调通知展示
                TraceLog.mark("CalendarService.getService().getOccurrences")
                // The cache is rebuilt from scratch for the whole search window, so days outside
                // the latest request stay filled as long as they lie within the record.
                cache.clear()
                for (occurrence in occurrences) {
                    Logger2.d(
                        "ServerCalendarManager", StringUtil.shortenForLog(
                            occurrence?.event?.subject?.asString(), 4
                        ).toString() + " - " + occurrence?.event?.scheduleId?.asString() +
                                " -  " + occurrence?.event?.sourceId?.asString() + " - " + occurrence?.event?.flag +
                                " - " + occurrence?.event?.idxinfo?.starttime + " - " + occurrence?.event?.idxinfo?.endtime +
                                " - " + occurrence?.starttime + " - " + occurrence?.endtime +
                                " - " + occurrence?.event?.extrainfo?.repeatinfo?.repeattype + " "
                    )
                    // Occurrences whose event flag carries bit 4096 get no items on any day.
                    if (WwUtil.hasFlag(occurrence.event.flag, 4096L)) {
                        continue
                    }

                    // Occurrence times are multiplied by 1000 before toDayIndex, so start and end
                    // become inclusive day indices.
                    val starttime: Long = CalendarDateUtil.toDayIndex(occurrence.starttime * 1000)
                    var endtime: Long = CalendarDateUtil.toDayIndex(occurrence.endtime * 1000)

                    if (endtime > starttime) {
                        val book = occurrence.calendarBook

                        // Only for multi-day occurrences: when the book type is 3 and the event
                        // has flag bit 1, the last day is dropped. Example: days 10 to 12 then
                        // fill 10 and 11 only.
                        if (book != null && book.type == 3 &&
                            WwUtil.hasFlag(occurrence.event.flag, 1L)) {
                            endtime--
                        }
                    }


                    // Every day from start to end inclusive gets its own item for this occurrence;
                    // a one-day occurrence fills a single day.
                    var tempTime = starttime
                    while (tempTime <= endtime) {
                        val dayIndex = tempTime.toInt()
                        // The day's list is created before the calendar lookup, so an occurrence
                        // whose calendar is not found still leaves an empty list for that day.
                        if (cache[dayIndex] == null) {
                            cache[dayIndex] = ArrayList()
                        }
                        val calendar =
                            CalendarService.getService().GetCalendarById(occurrence.event.sourceId.asString())
                        calendar?.let { calIns ->
                            var share = true
                            val haveOwnerShare = !WwUtil.isEmpty(calIns.shares)
                            if (haveOwnerShare) {
                                for (info in calIns.shares) {
                                    if (info.vid == AccountManager2.getCurrentVid()) {
                                        if (info.permission == 3) {
                                            share = false
                                        }
                                    }
                                }
                            }

                            if (calIns.createVid != AccountManager2.getCurrentVid()) {

                                // A calendar that belongs to another user, whose id string equals
                                // its creator's vid and that is not subscribed, gets an empty
                                // label at first. The creator's name and avatar are filled in
                                // later by the user lookup.
                                if (calIns.calId.asString() == calIns.createVid.toString() && !CalendarApi.isSubscribed(calIns.calId.asString())) {
                                    val item = CalendarItem(
                                        false, occurrence,
                                        occurrence.color,
                                        CalendarApi.getCalendarStyle(calIns),
                                        share,
                                        ""
                                    )
                                    // The item is added before the user is loaded, so callbacks
                                    // fired in the meantime see it without a name or avatar.
                                    cache[dayIndex]!!.add(item)
                                    UserService.getInstance().getUserByIdWithScene(
                                        calIns.createVid,
                                        4,
                                        0,
                                        object : UserLoadCallback(item) {
                                            // Runs whenever the user service answers, and may come
                                            // after onLoaded. It changes the same item object
                                            // already stored in the cache, and keeps the old value
                                            // for any field the user lacks.
                                            public override fun onUserLoaded(user: User?, extra: Any?) {
                                                val item = extra as CalendarItem
                                                if (user?.headUrl != null) {
                                                    item.draweeURI = user.headUrl
                                                }
                                                if (user?.name != null) {
                                                    item.content = user.name
                                                }
                                            }
                                        })
                                } else {
                                    // A default calendar with an empty title is labelled with the
                                    // personal-work string built from the current corp info;
                                    // otherwise the calendar title is used.
                                    if (CalendarApi.isDefaultCalendar(calIns) && StringUtil.isEmpty(calIns.title?.asString())) {
                                        cache[dayIndex]!!.add(
                                            CalendarItem(
                                                false, occurrence,
                                                occurrence.color,
                                                CalendarApi.getCalendarStyle(calIns),
                                                share,
                                                WwUtil.getString(
                                                    StringIds.calendar_personal_work,
                                                    CorpManager.getInstance().currentPersonalWorkInfo
                                                )
                                            )
                                        )
                                    } else {
                                        cache[dayIndex]!!.add(
                                            CalendarItem(
                                                false, occurrence,
                                                occurrence.color,
                                                CalendarApi.getCalendarStyle(calIns),
                                                share,
                                                calIns.title.asString()
                                            )
                                        )
                                    }
                                }
                            } else {
                                // The user's own calendars are labelled by the same rule as the
                                // other-owner case, without the creator lookup.
                                if (CalendarApi.isDefaultCalendar(calIns) && StringUtil.isEmpty(calIns.title?.asString())) {
                                    cache[dayIndex]!!.add(
                                        CalendarItem(
                                            false, occurrence,
                                            occurrence.color,
                                            CalendarApi.getCalendarStyle(calIns),
                                            share,
                                            WwUtil.getString(
                                                StringIds.calendar_personal_work,
                                                CorpManager.getInstance().currentPersonalWorkInfo
                                            )
                                        )
                                    )
                                } else {
                                    cache[dayIndex]!!.add(
                                        CalendarItem(
                                            false, occurrence,
                                            occurrence.color,
                                            CalendarApi.getCalendarStyle(calIns),
                                            share,
                                            calIns.title.asString()
                                        )
                                    )
                                }
                            }
                        }
                        // Stops once the end day has been filled.
                        if (tempTime == endtime) {
                            break
                        }
                        tempTime++
                    }

                }
                TraceLog.mark("CalendarService.getService().getOccurrences", "callback.onLoaded")
                // Runs once per fetch, after every occurrence has been placed, with the rebuilt
                // shared map.
                callback.onLoaded(year, month, cache)

            }

        }

        /**
         * 加载缓存
         */
        fun loadForCache(viewType: Int, callback: OccurrenceCallback) {
            val calendar = Calendar.getInstance()
            val now = Date()
            calendar.time = now
            val currentYear: Int = calendar.get(Calendar.YEAR)
            val currentMonth: Int = calendar.get(Calendar.MONTH)
            val startTime: Long
            val endTime: Long
            // The week view spans from today to getMillis(year, month, 6); the other views span
            // the cache range on both sides of the current month.
            if (viewType == CalendarViewType.weekType()) {
                startTime = CalendarDateUtil.toMillis(CalendarDateUtil.today()) / 1000
                endTime = CalendarDateUtil.getMillis(currentYear, currentMonth, 6) / 1000
            } else {
                val endMonthMillis: Int = CalendarRangeHelper.getCacheRange(viewType)
                startTime = CalendarDateUtil.getMillis(
                    currentYear,
                    currentMonth,
                    -endMonthMillis
                ) / 1000
                endTime = CalendarDateUtil.getMillis(
                    currentYear,
                    currentMonth,
                    endMonthMillis
                ) / 1000
            }
            Logger2.d(
                "ServerCalendarManager", "loadForCache: ", viewType, calendar.getTimeInMillis(), now.toLocaleString(), System.currentTimeMillis(),
                currentYear, currentMonth, startTime, endTime
            )
            // Always forced, so the coverage check is skipped and the current window is fetched
            // again. cachedMonth and cachedYear are left as they are.
            loadByTime(currentYear, currentMonth, startTime, endTime, true, callback)
        }

    }

}
