/*
 * Reads the device calendar provider into the app's occurrence model and caches the results by
 * day. A section or cache load picks a time window in seconds and widens a remembered window to
 * cover it. It then queries event instances in milliseconds on a background thread, filtered to
 * the owner accounts kept in preferences. Each row becomes an occurrence through
 * buildAccountOccurrence, and the list is posted back on the UI thread, where SectionCallback
 * spreads it over day indexes in the shared sectionCache before handing that map to the caller.
 * Calendar accounts, reminders and a single occurrence are fetched through the same query helpers.
 */
package unnamed

import android.content.ContentUris
import android.provider.CalendarContract
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.utils.SystemCalendarSearchHelper
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import java.util.Arrays
import java.util.Calendar
import java.util.Date

/**
 * Holds no instance state: every field and function sits in the companion, so callers reach them
 * through the class name.
 */
class SystemCalendarManager {

    companion object {
        val logTag = "SystemCalendarManager"

        /** The reader as Java callers name it. */
        @JvmField
        val INSTANCE = this

        /**
         * Month and year of the last loadBySection call; starting at -1 lets the first call with a
         * real month pass the skip check.
         */
        private var cachedMonth = -1
        private var cachedYear = -1
        /**
         * Bounds, in seconds, of the widest window read so far; starting at Long.MAX_VALUE and 0
         * makes the first loadRange a miss that then takes both new bounds.
         */
        private var cachedStartTime = Long.MAX_VALUE
        private var cachedEndTime : Long = 0

        /**
         * Maps a day index to the items that touch that day. SectionCallback rebuilds it on every
         * read, and callers are handed this same map, not a copy.
         */
        val sectionCache = HashMap<Int, ArrayList<CalendarItem>>()

        /**
         * Instance columns the event query asks for; queryEventInstances looks each one up by
         * name, so their order here does not matter.
         */
        val eventProjection = arrayOf(CalendarContract.Instances._ID, CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END, CalendarContract.Instances.CALENDAR_COLOR, CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.HAS_ALARM, CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.RRULE,
            CalendarContract.Instances.OWNER_ACCOUNT, CalendarContract.Instances.CALENDAR_DISPLAY_NAME)

        /**
         * Columns loadCalendarUsers reads for each calendar row.
         */
        val calendarProjection = arrayOf(
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT, CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars._ID
        )

        //切割查询使用
        fun loadBySection(toolbarType: Int, currentYear: Int, currentMonth: Int, forceReload: Boolean, callback: SectionLoadCallback) {
            // Skips when this month and year was the last one requested, unless forceReload is set.
            if (cachedMonth == currentMonth && cachedYear == currentYear && !forceReload) {
                return
            }

            // The month is recorded before the load runs, so a repeat call for the same month is
            // skipped even while this load is still in flight.
            cachedMonth = currentMonth
            cachedYear = currentYear
            val converter = CalendarTimeUtils.instance
            // Window bounds come from the converter at offsets -1 and 1 around the month, cut from
            // milliseconds to seconds to match the cached bounds.
            val startTime = converter.toMillis(currentYear, currentMonth, -1) / 1000
            val endTime = converter.toMillis(currentYear, currentMonth, 1) / 1000
            WwLog.logDebug(logTag, "loadBySection: ", toolbarType, startTime, endTime, cachedMonth)
            loadRange(currentYear, currentMonth, startTime, endTime, forceReload, callback)
        }

        //加载某一时间段的日程到缓存
        fun loadRange(
            currentYear: Int, currentMonth: Int, startTime: Long, endTime: Long, forceReload: Boolean,
            callback: SectionLoadCallback
        ) {
            var startTimeVal = startTime
            var endTimeVal = endTime
            // A hit needs the cached window to strictly contain the new one: with a cache of
            // 1000..5000, a request for 1500..4000 returns sectionCache at once, but 1000..4000
            // re-reads.
            if (!forceReload && cachedStartTime < startTimeVal && cachedEndTime > endTimeVal) {
                // Here the callback runs at once on the calling thread, while a re-read answers
                // later on the UI thread.
                callback.onSectionLoaded(currentYear, currentMonth, sectionCache)
                return
            }

            // The query window only grows, because each bound is either widened to the request or
            // kept, so a re-read covers the union. Example: a cache of 1000..5000 and a request
            // for 800..4000 reads 800..5000.
            if (cachedStartTime > startTimeVal) {
                cachedStartTime = startTimeVal
            } else {
                startTimeVal = cachedStartTime
            }

            if (cachedEndTime < endTimeVal) {
                cachedEndTime = endTimeVal
            } else {
                endTimeVal = cachedEndTime
            }
            // Bounds go back to milliseconds for the provider; with position -1 and forceRead
            // false, every returned row becomes an item.
            readEventsByTimeStamp(
                -1, startTimeVal * 1000, endTimeVal * 1000, false,
                SectionCallback(callback, currentYear, currentMonth)
            )
        }

        /**
         * Chooses a window around today from the view type and always forces a re-read;
         * cachedMonth and cachedYear are left unchanged.
         */
        fun loadForCache(toolbarType: Int, callback: SectionLoadCallback) {
            val calendar = Calendar.getInstance()
            calendar.setTime(Date())
            val currentYear = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so January is 0.
            val currentMonth = calendar[Calendar.MONTH]
            val startTime: Long
            val endTime: Long
            val toolbarTypeInstance = CalendarViewType
            // Week view runs from the converter's first day of the week to offset 6 of the current
            // month; search view spans searchRange on either side of now; any other type uses
            // dayRange offsets on either side.
            if (toolbarType == toolbarTypeInstance.weekViewType()) {
                val converter = CalendarTimeUtils.instance
                startTime = converter.dayToMillis(converter.firstDayOfWeek()) / 1000
                endTime = converter.toMillis(currentYear, currentMonth, 6) / 1000
            } else if (toolbarType == toolbarTypeInstance.searchViewType()) {
                val converter = CalendarTimeUtils.instance
                startTime = converter.shiftMillis(-SystemCalendarSearchHelper.searchRange()) / 1000
                endTime = converter.shiftMillis(SystemCalendarSearchHelper.searchRange()) / 1000
            } else {
                val dayRange = CalendarRangeHelper.dayRange(toolbarType)
                val converter = CalendarTimeUtils.instance
                startTime = converter.toMillis(currentYear, currentMonth, -dayRange) / 1000
                endTime = converter.toMillis(currentYear, currentMonth, dayRange) / 1000
            }
            WwLog.logDebug(logTag, "loadForCache: ", currentYear, currentMonth, startTime, endTime)
            loadRange(currentYear, currentMonth, startTime, endTime, true, callback)
        }

        //构造CalOccurrence
        fun buildLocalOccurrence(
            beginTime: Long, endtime: Long, title: String?, content: String?,
            location: String?, allday: Int, reminderTime: Int, isReminder: Boolean,
            type: Int, id: String?, sourceId: Long
        ): WwCalendar.CalOccurrence {
            val occurrence = WwCalendar.CalOccurrence()
            // Times arrive in milliseconds and are stored in seconds on both the occurrence and
            // its idxinfo.
            val beginTimeVal = beginTime / 1000
            occurrence.starttime = beginTimeVal
            val endtimeVal = endtime / 1000
            occurrence.endtime = endtimeVal

            occurrence.event = CalendarCgi.ScheduleDetail()
            val localCalendarBook = WwCalendar.CalCalendarBook()
            occurrence.calendarBook = localCalendarBook
            localCalendarBook.type = type
            // A null id leaves the book id and sourceId unset; otherwise both get the same bytes.
            if (id != null) {
                occurrence.calendarBook.id = BytesUtil.toBytes(id)
                occurrence.event.sourceId = BytesUtil.toBytes(id)
            }

            // Null content or location becomes an empty byte array rather than null.
            occurrence.event.content = StringUtil.toBytes(content) ?: ByteArray(0)
            // A null, empty or whitespace-only title is replaced by the untitled-event string.
            if (title.isNullOrEmpty() || title.trim().isEmpty()) {
                occurrence.event.subject = StringUtil.toBytes(WwUtil.getStringRes(StringRes.untitledEvent))
            } else {
                occurrence.event.subject = StringUtil.toBytes(title)
            }
            occurrence.event.location = StringUtil.toBytes(location)?: ByteArray(0)
            occurrence.event.idxinfo = CalendarCgi.ScheduleDetail.Idxinfo()
            occurrence.event.idxinfo.starttime = beginTimeVal
            occurrence.event.idxinfo.endtime = endtimeVal
            occurrence.event.idxinfo.id = sourceId

            // scheduleId holds the decimal text of sourceId, so 42 becomes the bytes of "42".
            occurrence.event.scheduleId = sourceId.toString().toByteArray()
            // The reminder offset is stored negated, so 15 becomes -15.
            occurrence.event.remindertime = intArrayOf(-reminderTime)
            // flag packs bits: 1 for all-day, plus 4 when a reminder is set, so an all-day event
            // with a reminder gets 5.
            occurrence.event.flag = if (allday == 0) 0 else 1
            occurrence.event.flag += if (isReminder) 4 else 0

            // An all-day event with end 0 is closed one second before dayToMillis of the next day
            // index, and that end is set on both the occurrence and idxinfo.
            if (allday != 0 && endtime == 0L) {
                val converter = CalendarTimeUtils.instance
                val beginDay = converter.millisToDay(beginTime)
                val endTimeNew = converter.dayToMillis(beginDay.toInt() + 1) / 1000 - 1
                occurrence.event.idxinfo.endtime = endTimeNew
                occurrence.endtime = endTimeNew
            }

            return occurrence
        }

        //构造本地的CalOccurrence
        fun buildAccountOccurrence(
            ownerAccount: String, eventId: Int, startTime: Long, endTime: Long, title: String?, content: String?,
            location: String?, allDay: Int, reminderTime: IntArray, isReminder: Boolean, calendarDisplayName: String,
            color: Int, rrule: String?, calendarSummary: String
        ): WwCalendar.CalOccurrence {
            // The owner account becomes both the book id and the event sourceId, with book type 1
            // and the calendar summary as the book title.
            val calOccurrence = WwCalendar.CalOccurrence()
            calOccurrence.calendarTitle = calendarDisplayName
            val calendarBook = WwCalendar.CalCalendarBook()
            calOccurrence.calendarBook = calendarBook
            calendarBook.id = StringUtil.toBytes(ownerAccount)
            calendarBook.type = 1
            calendarBook.title = StringUtil.toBytes(calendarSummary)
            val startTimeVal = startTime / 1000
            calOccurrence.starttime = startTimeVal
            val endTimeVal = endTime / 1000
            calOccurrence.endtime = endTimeVal
            calOccurrence.color = color
            calOccurrence.event = CalendarCgi.ScheduleDetail()
            calOccurrence.event.sourceId = StringUtil.toBytes(ownerAccount)
            calOccurrence.event.content = StringUtil.toBytes(content) ?: ByteArray(0)
            if (title.isNullOrEmpty() || title.trim().isEmpty()) {
                calOccurrence.event.subject = StringUtil.toBytes(WwUtil.getStringRes(StringRes.untitledEvent))
            } else {
                calOccurrence.event.subject = StringUtil.toBytes(title)
            }
            calOccurrence.event.location = StringUtil.toBytes(location) ?: ByteArray(0)
            calOccurrence.event.idxinfo = CalendarCgi.ScheduleDetail.Idxinfo()
            calOccurrence.event.idxinfo.starttime = startTimeVal
            // idxinfo.id carries the provider event id, which fetchOccurrence later matches
            // against.
            calOccurrence.event.idxinfo.id = eventId.toLong()
            calOccurrence.event.idxinfo.endtime = endTimeVal
            // The reminder array is stored as given; queryEventInstances passes an empty one.
            calOccurrence.event.remindertime = reminderTime
            calOccurrence.event.extrainfo = CalendarCgi.ScheduleDetail.Extrainfo()
            // The parsed repeat info also decides bit 8 of flag below.
            val repeatinfo =CalendarWriteHelper.getInstance().parseRrule(rrule)
            calOccurrence.event.extrainfo.repeatinfo = repeatinfo
            // rrule is copied only when present, so a null leaves the occurrence's field
            // untouched.
            if (rrule != null) {
                calOccurrence.rrule = rrule
            }

            calOccurrence.event.scheduleId = eventId.toString().toByteArray()
            calOccurrence.event.flag = if (allDay == 0) 0 else 1
            calOccurrence.event.flag += if (isReminder) 4 else 0
            // Bit 8 marks a repeating event: it is cleared when repeattype is negative and set
            // otherwise. Example: an all-day event with a reminder and a repeat gives 1 + 4 + 8 =
            // 13.
            if (repeatinfo.repeattype < 0) {
                calOccurrence.event.flag = calOccurrence.event.flag and 8L.inv()
            } else {
                calOccurrence.event.flag = calOccurrence.event.flag or 8L
            }

            // All-day events with end 0 follow the same end-of-day rule as in
            // buildLocalOccurrence.
            if (allDay != 0 && endTime == 0L) {
                val converter = CalendarTimeUtils.instance
                val beginDay = converter.millisToDay(startTime)
                val endTimeNew = converter.dayToMillis(beginDay.toInt() + 1) / 1000 - 1
                calOccurrence.event.idxinfo.endtime = endTimeNew
                calOccurrence.endtime = endTimeNew
            }

            return calOccurrence
        }

        /**
         * True only when reading the system calendar is enabled in preferences and READ_CALENDAR
         * is granted, since 0 is PackageManager.PERMISSION_GRANTED.
         */
        fun hasCalendarPermission(): Boolean {
            return CalendarPrefs.isReadFromSystemEnabled &&
                    ColorResolver.checkSelfPermission(WwUtil.appContext, "android.permission.READ_CALENDAR") == 0
        }

        //读取事件
        fun readEventsByTimeStamp(position: Int, startTime: Long, endTime: Long, forceRead: Boolean, callback: CalendarCallback?) {
            WwLog.logDebug(logTag, "readCalendarByTimeStamp: ", position, startTime, endTime, forceRead)

            // The provider query runs on a background thread, and results reach callback through
            // runOnUi; position comes back unchanged so callers can tell requests apart.
            ThreadUtil.runOnBackground(Runnable {
                queryEventInstances(startTime, endTime, forceRead,callback,position)
            })
        }

        //查询
        private fun queryEventInstances(
            startTime: Long,
            endTime: Long,
            forceRead: Boolean,
            callback: CalendarCallback?,
            position: Int
        ) {
            // The owner accounts from preferences decide which calendars are read; with none, no
            // query is made.
            val userIdList = CalendarPrefs.ownerAccounts
            val itemList = ArrayList<CalendarItem>()
            // 无权限
            if (!hasCalendarPermission()) {
                // Without permission the callback still fires, with an empty list.
                ThreadUtil.runOnUi { notifyPermissionDenied(callback, position, itemList) }
                return
            }
            var selection = StringBuilder()
            var selectionArgs: Array<String>? = null
            if (!WwUtil.isCollectionEmpty(userIdList)) {
                val selectionArgsList = ArrayList<String>()
                for (userId in userIdList!!) {
                    // Empty account names get neither a clause nor an argument, so the arguments
                    // stay aligned with the ? marks.
                    if (userId.isNotEmpty()) {
                        selection.append("(")
                            .append(CalendarContract.Instances.OWNER_ACCOUNT)
                            .append("=?)")
                        selection.append(" or ")

                        selectionArgsList.add(userId)
                    }
                }
                selectionArgs = selectionArgsList.toTypedArray()
                if (selection.isNotEmpty()) {
                    // Drops the trailing " or ", which is four characters. Example: accounts a and
                    // b give "(OWNER_ACCOUNT=?) or (OWNER_ACCOUNT=?)" with args [a, b].
                    selection = StringBuilder(
                        selection.subSequence(0, selection.length - 4)
                            .toString()
                    )
                }
            }
            // If every account name was empty, the selection stays empty: no query runs and the
            // callback gets an empty list.
            if (selection.isEmpty()) {
                ThreadUtil.runOnUi { notifyNoSelection(callback, position, itemList) }
                return
            }
            // The Instances URI takes the window begin and end in milliseconds as path segments,
            // in that order.
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, startTime)
            ContentUris.appendId(builder, endTime)
            val cursor = SensitiveInfoHook.queryContent(
                WwUtil.appContext.contentResolver,
                builder.build(),
                eventProjection,
                selection.toString(),
                selectionArgs,
                null
            )
            WwLog.logDebug(logTag, "selections: $selection")
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    val title = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE))
                    val description = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
                    val location = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                    val instanceId =
                        cursor.getString(cursor.getColumnIndex(CalendarContract.Instances._ID))
                    val beginTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
                    val calendarDisplayName = cursor.getString(
                            cursor.getColumnIndex(
                                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
                            )
                        )
                    val endTimeVal = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
                    val color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR))
                    val allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY))
                    val eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
                    val hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.HAS_ALARM))
                    val rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.RRULE))
                    val ownerAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.OWNER_ACCOUNT))
                    val calendarSummary = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME))

                    WwLog.logDebug(
                        logTag,
                        "title: " + title + "  instanceId:" + instanceId + "  eventId: " + eventId +
                            " rrRule: " + rrule + "  start " + beginTime + "  end " + endTimeVal
                    )

                    // Rows become items only when forceRead is false; with forceRead true the loop
                    // still walks the cursor, but the posted list stays empty.
                    if (!forceRead) {
                        val reminderTime = IntArray(0)
                        // Any alarm on the event counts as a reminder; reminder offsets are not
                        // read here, so the array is empty.
                        val isReminder = hasAlarm != 0
                        val occurrence =
                            buildAccountOccurrence(
                                ownerAccount, eventId, beginTime, endTimeVal, title,
                                description, location, allDay, reminderTime, isReminder, calendarDisplayName,
                                color, rrule, calendarSummary
                            )
                        itemList.add(
                            CalendarItem(
                                true, occurrence, color,
                                2, true, calendarDisplayName
                            )
                        )
                    }
                }
                } finally {
                    // Posting from finally means the callback still gets the rows collected so far
                    // if reading a row throws; the cursor is closed after the post is queued.
                    ThreadUtil.runOnUi { notifyInstancesLoaded(callback, position, itemList) }
                    cursor.close()
                }
            }
        }

        //加载日历账号
        fun loadCalendarUsersAsync(callback: CalendarUserCallback?) {
            // Runs loadCalendarUsers on a background thread; its callback later fires on the UI
            // thread.
            ThreadUtil.runOnBackground(Runnable {
                loadCalendarUsers(callback)
            })
        }

        /**
         * Reads every calendar row on the calling thread and posts the list to callback on the UI
         * thread, with an empty list when there is no cursor.
         */
        fun loadCalendarUsers(callback: CalendarUserCallback?) {
            val cursor = SensitiveInfoHook.queryContent(
                WwUtil.appContext.contentResolver,
                CalendarContract.Calendars.CONTENT_URI,
                calendarProjection,
                null,
                null,
                null
            )
            val calendarUserList = ArrayList<CalendarUser>()
            if (cursor != null) {
                WwLog.logDebug(logTag, "readCalendarUsers columnNames: ", Arrays.toString(cursor.columnNames))
                while (cursor.moveToNext()) {
                    val ownAccount = cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)
                    // getColumnIndex returns -1 for a missing column; such rows are logged and
                    // skipped.
                    if (ownAccount >= 0) {
                        val accountName = cursor.getString(
                                cursor.getColumnIndex(
                                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
                                )
                            )
                        val id = cursor.getString(ownAccount)
                        val color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR))
                        val accountIdInDb = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))

                        val calendarUser = CalendarUser(accountName, id, color, accountIdInDb)
                        WwLog.logAssert(
                            logTag,
                            "accountName: " + calendarUser.name + "  color: " + calendarUser.color +
                                " id:" + calendarUser.accountIdInDb
                        )

                        // Calendars are deduplicated by display name, keeping the first: two rows
                        // named Work yield one user with the first row's id and color.
                        if (!containsAccount(calendarUser, calendarUserList)) {
                            calendarUserList.add(calendarUser)
                        }
                    } else {
                        WwLog.logDebug(logTag, "readCalendarUsers-ownAccount: " + ownAccount)
                    }
                }

                cursor.close()
            }
            ThreadUtil.runOnUi { notifyCalendarUsers(callback, calendarUserList) }
        }

        /**
         * Does a linear scan comparing names only; ids and colors are ignored.
         */
        fun containsAccount(account: CalendarUser, accounts: ArrayList<CalendarUser>): Boolean {
            for (calendarUser in accounts) {
                if (calendarUser.name == account.name) {
                    return true
                }
            }
            return false
        }

        /**
         * The three calendar notify helpers share one body: a null callback is ignored; otherwise
         * the list goes to onCalendarItems with the request's position.
         */
        private fun notifyPermissionDenied(callback: CalendarCallback?, position: Int, itemList: ArrayList<CalendarItem>) {
            if (null != callback) {
                callback.onCalendarItems(position, itemList)
            }
        }

        private fun notifyNoSelection(callback: CalendarCallback?, position: Int, itemList: ArrayList<CalendarItem>) {
            if (null != callback) {
                callback.onCalendarItems(position, itemList)
            }
        }

        private fun notifyInstancesLoaded(callback: CalendarCallback?, position: Int, itemList: ArrayList<CalendarItem>) {
            if (null != callback) {
                callback.onCalendarItems(position, itemList)
            }
        }

        /**
         * Skips a null callback; otherwise passes the account list on.
         */
        private fun notifyCalendarUsers(callback: CalendarUserCallback?, calendarUserList: ArrayList<CalendarUser>) {
            if (null != callback) {
                callback.onCalendarUsers(calendarUserList)
            }
        }

        /**
         * Empties only the day map; cachedMonth, cachedYear and the cached time bounds stay as
         * they are.
         */
        fun clearCache() {
            sectionCache.clear()
        }

        /** The phone calendar event's reminders (CalendarRemindManager reads them). */
        fun fetchReminders(eventId: Long, callback: RemindersFetched) {
            // Adapts the callback type by passing the reminder list from CalendarRemindManager
            // straight through.
            CalendarRemindManager.queryReminders(eventId, object : RemindersCallback() {
                override fun onResult(reminders: ArrayList<ReminderData>) = callback.onResult(reminders)
            })
        }

        /**
         * The phone calendar event that starts at startTime (milliseconds) as an occurrence (null when the phone has
         * none), with the id of its first reminder at that start (0 for none).
         */
        fun fetchOccurrence(startTime: Long, eventId: Long, callback: OccurrenceFetched) {
            // Reads a two-millisecond window from startTime and keeps the first item whose
            // idxinfo.id, the provider event id, equals eventId.
            readEventsByTimeStamp(-1, startTime, startTime + 2, false, object : CalendarCallback {
                override fun onCalendarItems(position: Int, items: ArrayList<CalendarItem>) {
                    val occurrence = items.firstOrNull { it.occurrence?.event?.idxinfo?.id == eventId }?.occurrence
                    // The alarm lookup runs inside the event read's UI-thread callback, so
                    // callback fires once with both answers.
                    CalendarRemindManager.queryAlarmRange(startTime, eventId) { alarms ->
                        callback.onResult(occurrence, alarms.firstOrNull()?.id ?: 0L)
                    }
                }
            })
        }

        fun interface RemindersFetched {
            fun onResult(reminders: ArrayList<ReminderData>)
        }

        fun interface OccurrenceFetched {
            fun onResult(occurrence: WwCalendar.CalOccurrence?, remindId: Long)
        }

        /**
         * The phone calendar reader's answer for a section load: fills SystemCalendarManager's live section map, each item
         * under every day it spans, and hands the map on for the section's year and month.
         */
        class SectionCallback(
            private val callback: SectionLoadCallback?,
            private val year: Int,
            private val month: Int
        ) : CalendarCallback {
            override fun onCalendarItems(position: Int, items: ArrayList<CalendarItem>) {
                // Works on the shared sectionCache itself; clearing it first makes each load
                // replace the whole day map rather than merge into it.
                val dayMap = sectionCache
                dayMap.clear()
                for (item in items) {
                    // Items without an occurrence are skipped.
                    val occurrence = item.occurrence ?: continue
                    val first = CalendarDateUtil.toDayIndex(occurrence.starttime * 1000).toInt()
                    // An event that ends at midnight does not reach the day it ends on.
                    val last = maxOf(first, CalendarDateUtil.toDayIndex(occurrence.endtime * 1000 - 1).toInt())
                    for (day in first..last) {
                        // The same item instance is added to every day it spans.
                        dayMap.getOrPut(day) { ArrayList() }.add(item)
                    }
                }
                // Callers receive sectionCache itself, so later loads change the map they hold.
                callback?.onSectionLoaded(year, month, dayMap)
            }
        }
    }
}
