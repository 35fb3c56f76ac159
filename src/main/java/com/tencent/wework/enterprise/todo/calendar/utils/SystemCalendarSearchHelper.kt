/*
 * Runs keyword searches over calendar occurrences and supplies the item model and ordering for
 * showing results grouped by day. search trims the key, ignores a repeat of the previous key and
 * starts the search on the main thread. SearchItem wraps either a CalendarItem (the system case)
 * or a WwCalendar.OccurrenceSearch, preferring the CalendarItem's values. It clips times to the
 * day chosen by sortGroup and caches each derived value. Day labels are memoized in a shared cache
 * that clearSearch empties, and items sort with all-day ones first, then by start, end and title
 * pinyin.
 */
package com.tencent.wework.enterprise.todo.calendar.utils

import android.text.format.DateFormat
import android.text.format.Time
import android.util.LongSparseArray
import android.util.SparseArray

import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CalendarService

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AccountManager2
import unnamed.ByteStringUtil
import unnamed.CalendarItem
import unnamed.CalendarItemHelper
import unnamed.CalendarTimeUtils
import unnamed.CorpManager
import unnamed.DateUtils
import unnamed.StringResources
import unnamed.TimeFormatUtil
import unnamed.WwLog

class SystemCalendarSearchHelper {

    /**
     * Holds the last key handed to a search, stored trimmed. It starts empty, so an input that
     * trims to nothing is ignored until another key has been searched.
     */
    private var lastSearchKey = ""

    fun search(input: String, callback: ICommonPbParsedDataCallback<List<SearchItem>>?) {
        WwLog.logInfo("SystemCalendarSearchHelper", "search key", input)
        val trimKey = input.trim()

        // Keys are compared after trimming, so "abc " after "abc" starts no new search.
        if (lastSearchKey.trim().contentEquals(trimKey)) {
            WwLog.logInfo("SystemCalendarSearchHelper", "search equal key")
            return
        }

        lastSearchKey = trimKey

        // GlobalScope ties the job to no lifecycle. The callback may be null.
        GlobalScope.launch(Dispatchers.Main) {
            searchBlock(trimKey, callback)
        }
    }

    companion object {
        private var searchRunning = false

        /**
         * Day labels keyed by the day's start in seconds, shared by all items and emptied only by
         * clearSearch.
         */
        private val timeTextCache = LongSparseArray<String>()

        /** How many days before and after today a search of the phone's calendar covers. */
        fun searchRange(): Int = searchIntervalDays()

        /**
         * The server setting is used only when positive; 0 or a negative value falls back to 365
         * days.
         */
        fun searchIntervalDays(): Int {
            val timeInterval: Int = CorpManager.getInstance().getSystemInfo("schedule_search_time_inteval")
            if (timeInterval > 0) {
                return timeInterval
            }

            return 365
        }

        /** The calendar screen closed: the search and its labels are let go. */
        fun release() = clearSearch()

        /**
         * The service's occurrence caches for search are invalidated only while an account is
         * logged in.
         */
        fun clearSearch() {
            searchRunning = false
            timeTextCache.clear()

            if (AccountManager2.isLoggedIn()) {
                CalendarService.getService().InvalidateOccurrenceCachesForSearch()
            }
        }

        /**
         * A cached label is returned as it is. Otherwise seconds become millis: a date in the
         * current year gets the short date plus day text, with the today suffix when it is today.
         * A date in any other year gets only the full date format.
         */
        private fun formatTimeLabel(timeInSec: Long): String {
            var timeLabel: String
            timeTextCache.get(timeInSec)?.let {
                return it
            }

            val ts: Long = timeInSec * 1000

            val now = Time()
            now.setToNow()

            val time = Time()
            time.set(ts)

            if (now.year == time.year) {
                timeLabel = "${DateFormat.format(WwUtil.getString(StringResources.search_group_date_format_short), ts)} ${DateUtils.formatDay(ts)}"

                if (TimeFormatUtil.isToday(ts)) {
                    val todayStr: String = WwUtil.getString(StringResources.today)
                    timeLabel += " " + WwUtil.formatString(StringResources.search_group_today_format, todayStr)
                }
            } else {
                timeLabel = DateFormat.format(WwUtil.getString(StringResources.search_group_date_format_full), ts).toString()
            }

            // Stored under the seconds key, so later calls for the same day skip formatting,
            // including the today check.
            timeTextCache.put(timeInSec, timeLabel)
            return timeLabel
        }

        /**
         * All-day items sort before timed ones; two of the same kind fall to compareBySortKeys.
         * isAllDay yields a Boolean on every path, so the !! never meets null.
         */
        private fun compareItems(o1: SearchItem, o2: SearchItem): Int {
            if ((o1.isAllDay()!! && o2.isAllDay()!!) || (!o1.isAllDay()!! && !o2.isAllDay()!!)) {
                return compareBySortKeys(o1, o2)
            }

            return if (o1.isAllDay()!!) -1 else 1
        }

        /**
         * Ties break step by step: earlier clipped start, then earlier clipped end, then the
         * pinyin of each title after StringUtil.truncate with 15. For example, two items both
         * spanning 1,000 to 2,000 are ordered by title alone.
         */
        fun compareBySortKeys(o1: SearchItem, o2: SearchItem): Int {
            var compareResult = WwUtil.compareLong(o1.startTime(), o2.startTime())
            if (compareResult != 0) return compareResult

            compareResult = WwUtil.compareLong(o1.endTime(), o2.endTime())
            if (compareResult != 0) return compareResult

            val title1 = StringUtil.truncate(o1.title(), 15)
            val title2 = StringUtil.truncate(o2.title(), 15)
            return PinYinMatch.getPinyin(title1).compareTo(PinYinMatch.getPinyin(title2))
        }

        // 关键字全部出现在source中才算匹配，关键字为空时不匹配
        private fun containsAllKeys(keys: Array<String>, source: String): Boolean {
            var allMatched = true
            var result = false
            if (keys.isNotEmpty()) {
                for (key in keys) {
                    if (!source.contains(key)) {
                        allMatched = false
                    }
                }
                result = allMatched
            }
            return result
        }

        private fun mergeTo(source: Map<Int, MutableList<SearchItem>>, dest: SparseArray<MutableList<SearchItem>>) {
            val start = System.currentTimeMillis()

            for (item in source) {
                var destVal = dest.get(item.key)

                if (destVal == null) {
                    destVal = item.value
                    dest.put(item.key, destVal)
                } else {
                    destVal.addAll(item.value)
                }

                destVal.sortWith(Comparator(::compareItems))
            }

            WwLog.logInfo("SystemCalendarSearchHelper", "mergeTo cost", System.currentTimeMillis() - start)
        }

        open class SearchItem {

            /**
             * Null, -1 and blank mean not yet computed. Each getter fills its own cache on first
             * use and never refreshes it, so sortGroup must be set before the first time-based
             * call.
             */
            private var cachedStart: Long? = null
            private var cachedEnd: Long? = null

            private var cachedAllDay: Boolean? = null
            private var cachedStartDesc = ""
            private var cachedEndDesc = ""
            private var cachedDayOffset = -1
            private var cachedIndex = -1

            private val sysData: CalendarItem?
            val searchData: WwCalendar.OccurrenceSearch?

            private var placeholder: CharSequence = ""
            /**
             * Returned as sub content for system items only; search items join their content parts
             * instead.
             */
            public var subContentOverride: CharSequence = ""

            public var defaultSearchType = 60

            /**
             * Selects the day the item is shown under; dayOffset turns it into that day's start in
             * seconds.
             */
            var sortGroup = 0
            var keywords: Array<String>? = null

            /**
             * The CalendarItem's value wins over the search data; with neither present the time is
             * 0.
             */
            fun rawStartTime(): Long {
                return sysData?.occurrence?.starttime ?: searchData?.startTime ?: 0L
            }

            fun rawEndTime(): Long {
                return sysData?.occurrence?.endtime ?: searchData?.endTime ?: 0L
            }

            /**
             * Computed from CalendarTimeUtils.offsetMillis in seconds. A negative result is not
             * kept, so it is recomputed on each call.
             */
            fun dayOffset(): Int {
                if (cachedDayOffset < 0) {
                    cachedDayOffset = (CalendarTimeUtils.offsetMillis(sortGroup) / 1000).toInt()
                }
                return cachedDayOffset
            }

            // 0: 不跨天，1: 跨天的第一天，2: 跨天的中间天，3: 跨天的最后一天
            fun crossDayType(): Int {
                // System items are judged against the day from dayOffset to dayOffset + 86400;
                // spans of one day or less give 0. With dayOffset 100,000, a start of 50,000 and
                // an end of 250,000 span more than a day. The start is before the day and the end
                // reaches 186,400, so the type is 2. Search items read the type from their data,
                // with 0 if it is absent.
                return if (isSystem) {
                    if ((rawEndTime() - rawStartTime()) > 86400) {
                        if (rawStartTime() >= dayOffset()) 1
                        else {
                            if (rawEndTime() >= (dayOffset() + 86400L)) 2 else 3
                        }
                    } else 0
                } else {
                    searchData?.crossDayType ?: 0
                }
            }

            constructor(sysData: CalendarItem?, searchData: WwCalendar.OccurrenceSearch? = null) {
                this.sysData = sysData
                this.searchData = searchData
            }

            val isSystem get() = sysData != null

            fun occurrence(): WwCalendar.CalOccurrence? {
                return sysData?.occurrence ?: searchData?.occurrence
            }

            fun title(): CharSequence {
                return sysData?.occurrence?.event?.subject?.let { ByteStringUtil.toStringOrNull(it) } ?: searchData?.subject ?: ""
            }

            /**
             * For search items, content parts are trimmed and joined with a comma only when both
             * the text so far and the next part are non-blank. For example, ["a ", " ", "b"] gives
             * "a,b".
             */
            fun subContent(): CharSequence {
                return if (isSystem) subContentOverride
                else searchData?.content?.let { content ->
                    var joined = ""
                    for (part in content) {
                        if (joined.isNotBlank() && part.isNotBlank()) {
                            joined += ","
                        }
                        joined += part.trim()
                    }
                    joined
                } ?: ""
            }

            /**
             * Clips the start to the day's start: with dayOffset 100,000, a raw start of 90,000
             * becomes 100,000, while 120,000 stays.
             */
            fun startTime(): Long {
                cachedStart?.let {
                    return it
                }

                val rawStart = rawStartTime()
                cachedStart = if (rawStart < dayOffset()) {
                    dayOffset().toLong()
                } else {
                    rawStart
                }
                return cachedStart ?: 0L
            }

            /**
             * Clips the end to the day's last second: with dayOffset 100,000, a raw end of 200,000
             * becomes 186,399, while 150,000 stays.
             */
            fun endTime(): Long {
                cachedEnd?.let {
                    return it
                }

                val rawEnd: Long = rawEndTime()
                val theDayEnd = dayOffset() + 86400L
                cachedEnd = if (rawEnd >= theDayEnd) theDayEnd - 1L else rawEnd
                return cachedEnd ?: 0L
            }

            open fun startTimeDesc(): String {
                // Built from the clipped start in millis and cached while non-blank; a blank
                // result is rebuilt on every call.
                if (cachedStartDesc.isBlank()) {
                    val startDate = Time()
                    startDate.set(startTime() * 1000L)
                    cachedStartDesc = TimeFormatUtil.formatDetailTimeCompat(startDate, false)
                }
                return cachedStartDesc
            }


            /**
             * Same caching as startTimeDesc, built from the clipped end.
             */
            fun endTimeDesc(): String {
                if (cachedEndDesc.isBlank()) {
                    val endDate = Time()
                    endDate.set(endTime() * 1000L)
                    cachedEndDesc = TimeFormatUtil.formatDetailTimeCompat(endDate, false)
                }
                return cachedEndDesc
            }

            fun searchType(): Int = searchData?.contentType ?: defaultSearchType

            fun isAllDay(): Boolean? {
                cachedAllDay?.let {
                    return it
                }

                // System items ask CalendarItemHelper with sortGroup. A search item counts as
                // all-day when bit 1 of its event flag is set, or when its absolute span plus one
                // second is exactly a day, such as 0 to 86,399.
                val realIsAllDay = if (sysData != null) {
                    CalendarItemHelper.isAllDayItem(sysData, sortGroup)
                } else if (searchData != null) {
                    val eventFlag = searchData.occurrence?.event?.flag ?: 0L
                    WwUtil.hasLongBits(eventFlag, 1L) || (abs(searchData.endTime - searchData.startTime) + 1L) == 24L * 3600L
                } else {
                    false
                }

                cachedAllDay = realIsAllDay
                return cachedAllDay
            }

            fun color(): Int {
                val color = sysData?.color
                        ?: searchData?.occurrence?.color
                        ?: -1

                // OR-ing the alpha byte makes the colour opaque: 0x336699 becomes 0xFF336699, and
                // the -1 fallback stays -1.
                val alpha = 0xff000000

                return (alpha or color.toLong()).toInt()
            }

            fun groupName(): String {
                return formatTimeLabel(dayOffset().toLong())
            }

            /**
             * Calls every getter, so logging an item also fills its caches and the shared day
             * label cache.
             */
            override fun toString(): String {
                return StringUtil.formatArguments("isSystem", isSystem,
                        "title", title(),
                        "subContent", subContent(),
                        "startTime", startTime(),
                        "startTimeDesc", startTimeDesc(),
                        "endTime", endTime(),
                        "endTimeDesc", endTimeDesc(),
                        "crossDayType", crossDayType(),
                        "searchType", searchType(),
                        "color 0x", color().toLong().toString(16),
                        "isAllDay", isAllDay(),
                        "groupName", groupName()
                )
            }
        }
    }
}
