/*
 * Reads calendar event instances from the Android calendar provider for a time window, limited to
 * the enabled owner accounts and optionally to one event id. It then fetches reminder rows for
 * each instance that has alarms. queryEventsAsync runs the blocking queryEvents on a background
 * thread, and every outcome is posted to the callback on the main thread. Each row's reminders go
 * to an EventRemindItem that holds the shared remindList. queryUnreadReminders and queryAlarmRange
 * wrap this with filtering callbacks that sort by start time, drop ignored accounts and repeated
 * alarm ids, and build CalendarEventItem lists.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.CalendarContract
import com.tencent.wework.common.utils.WwUtil

class CalendarRemindManager {
    companion object {
        private const val TAG = "CalendarRemindManager"
        /**
         * Column names read back by name from each Instances row in queryEvents.
         */
        private val EVENT_PROJECTION = arrayOf("title", "eventLocation", "description", "begin", "end", "calendar_color", "allDay", "event_id", "_id", "hasAlarm", "ownerAccount")
        private val REMINDER_PROJECTION = arrayOf("_id", "event_id", "minutes", "method")
        val SECOND_MILLIS = 1000
        /**
         * 60*60*24*7*1000 = 604,800,000, which still fits in Int; it is widened to Long where it
         * is added to times.
         */
        val WEEK_MILLIS = 60 * 60 * 24 * 7 * SECOND_MILLIS
        val MINUTE_MILLIS = 60 * SECOND_MILLIS
        /**
         * Orders by startTime ascending, so earlier instances come first in the filter callbacks.
         */
        private val TIME_COMPARATOR = Comparator<AlarmTimeData> { first, second -> first.startTime.compareTo(second.startTime) }


        /**
         * Does a blocking provider query on the calling thread. Every return path posts the
         * (possibly empty) remindList to the callback on the main thread.
         */
        fun queryEvents(id: Long, startTime: Long, endTime: Long, callback: RemindListCallback) {
            val selectedAccounts = CalendarPrefs.getEnabledAccounts()
            var selections = ""
            var selectionArgs: Array<String?>? = null
            val accounts: ArrayList<String> = ArrayList()
            val remindList: ArrayList<AlarmTimeData> = ArrayList()

            // Without calendar permission, an empty list is delivered and no query is made.
            if (!SystemCalendarManager.hasCalendarPermission()) {
                ThreadUtil.runOnMainThread { deliverNoAccounts(callback, remindList) }
                return
            }

            // Builds an OR of ownerAccount clauses and skips blank names. For example,
            // ["a","","b"] gives "(ownerAccount=?) or (ownerAccount=?) or " with args ["a","b"].
            if (!WwUtil.isCollectionEmpty(selectedAccounts)) {
                for (account in selectedAccounts!!) {
                    if (account.isNotEmpty()) {
                        selections += "(ownerAccount=?)"
                        selections += " or "
                        accounts.add(account)
                    }
                }
                // When id >= 0, one extra slot is reserved at the end for the event id. This
                // matches the "and event_id=?" placeholder that is appended last at the end of the
                // selection.
                selectionArgs = arrayOfNulls(if (id >= 0) accounts.size + 1 else accounts.size)
                for (i in accounts.indices) {
                    selectionArgs[i] = accounts[i]
                }
                if (id >= 0) {
                    selectionArgs[selectionArgs.size - 1] = id.toString()
                }
                // Strips the trailing " or " (4 characters) left by the loop.
                if (selections.isNotEmpty()) {
                    selections = selections.substring(0, selections.length - 4)
                }
            }
            // Empty when no accounts are enabled or all are blank; the query is then skipped and
            // an empty list is delivered.
            if (selections.isEmpty()) {
                ThreadUtil.runOnMainThread { deliverNoSelection(callback, remindList) }
                return
            }
            if (id >= 0) {
                // The parentheses make the AND apply to the whole OR group rather than only to the
                // last account clause.
                selections = "($selections) and event_id=?"
            }

            // The Instances URI takes the window's begin and end milliseconds as two appended path
            // segments, in that order.
            val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, startTime)
            ContentUris.appendId(builder, endTime)

            val cursor = SensitiveInfoHook.queryContent(
                WwUtil.appContext.contentResolver,
                builder.build(),
                EVENT_PROJECTION,
                selections,
                selectionArgs,
                null
            )
            WwLog.i(TAG, "selections: $selections")
            cursor?.apply {
                // Inside this loop, startTime, endTime and id are the row's instance values and
                // shadow the parameters. eventId is the event's id, and id is the instance row id.
                while (cursor.moveToNext()) {
                    val title = cursor.getString(cursor.getColumnIndex("title"))
                    val eventLocation = cursor.getString(cursor.getColumnIndex("eventLocation"))
                    val description = cursor.getString(cursor.getColumnIndex("description"))
                    val startTime = cursor.getLong(cursor.getColumnIndex("begin"))
                    val eventId = cursor.getLong(cursor.getColumnIndex("event_id"))
                    val id = cursor.getLong(cursor.getColumnIndex("_id"))
                    val hasAlarm = cursor.getInt(cursor.getColumnIndex("hasAlarm"))
                    val ownerAccount = cursor.getString(cursor.getColumnIndex("ownerAccount"))
                    val allDay = cursor.getInt(cursor.getColumnIndex("allDay"))
                    val endTime = cursor.getLong(cursor.getColumnIndex("end"))
                    if (hasAlarm > 0) {
                        // queryReminders calls its callback before returning, so this row's
                        // reminders are handed over before the next row is read.
                        queryReminders(eventId, EventRemindItem(eventId, id, title, description, eventLocation, startTime, allDay, endTime, hasAlarm, ownerAccount, remindList))
                    }
                }
                close()
                // Posted only after all rows are processed and the cursor is closed.
                ThreadUtil.runOnMainThread { deliverResults(callback, remindList) }
            } ?: run {
                ThreadUtil.runOnMainThread { deliverResults(callback, remindList) }
            }
        }

        private fun deliverNoAccounts(callback: RemindListCallback, remindList: ArrayList<*>) {
            callback.onResult(remindList)
        }

        private fun deliverNoSelection(callback: RemindListCallback, remindList: ArrayList<*>) {
            callback.onResult(remindList)
        }

        private fun deliverResults(callback: RemindListCallback, remindList: ArrayList<*>) {
            callback.onResult(remindList)
        }

        /**
         * Reads every reminder row for one event and calls the callback synchronously on the
         * calling thread. The list is empty if the cursor is null. The callback runs before the
         * cursor is closed.
         */
        fun queryReminders(eventId: Long, callback: RemindersCallback) {
            val resolver = WwUtil.appContext.contentResolver
            val reminders = CalendarContract.Reminders.query(
                resolver,
                eventId,
                REMINDER_PROJECTION
            )
            val data: ArrayList<ReminderData> = ArrayList()

            reminders?.apply {
                while (reminders.moveToNext()) {
                    val id = reminders.getLong(reminders.getColumnIndex("_id"))
                    val event_id = reminders.getLong(reminders.getColumnIndex("event_id"))
                    val minutes = reminders.getInt(reminders.getColumnIndex("minutes"))
                    val method = reminders.getInt(reminders.getColumnIndex("method"))
                    data.add(
                        ReminderData(
                            minutes,
                            id,
                            method
                        )
                    )
                }
                callback.onResult(data)
                reminders.close()
            } ?: run {
                callback.onResult(data)
            }
        }

        fun queryUnreadReminders(curTime: Long, callback: UnreadCallback) {
            // Window of one week on each side. For example, curTime 1,000,000,000,000 gives
            // 999,395,200,000 to 1,000,604,800,000.
            val startTime = curTime - WEEK_MILLIS
            val endTime = curTime + WEEK_MILLIS
            WwLog.i(TAG, "startTime: $startTime endTime: $endTime")
            // An id of -1 fails the id >= 0 checks in queryEvents, so no event_id filter is added.
            queryEventsAsync(startTime, -1, endTime, UnreadFilterCallback(curTime, callback))
        }

        /**
         * Keeps only instances in progress at curTime, drops ignored accounts, and keeps the first
         * entry per alarm id.
         */
        private class UnreadFilterCallback constructor(private val curTime: Long, private val callback: UnreadCallback) : RemindListCallback {
            override fun onResult(list: ArrayList<*>) {
                val array = list as ArrayList<AlarmTimeData>
                // Sorts the delivered list in place. Because of this, the earliest-starting entry
                // for an alarm id is the one kept.
                array.sortWith(TIME_COMPARATOR)
                WwLog.i(TAG, "getUnread all: " + array.size)
                val list = ArrayList<CalendarEventItem>()
                for (item in array) {
                    // Inclusive bounds: an instance from 100 to 200 is kept for curTime 100, 150
                    // or 200, and dropped for 99 or 201.
                    if (item.startTime > curTime || item.endTime < curTime) {
                        //去掉不是正在进行的事件
                        continue
                    }
                    if (CalendarPrefs.getIgnoreAccounts().contains(item.accountName)) {
                        continue
                    }
                    // Compares the id of already-added items with this item's alarmId.
                    if (hasMatchingRemind(list, item)) {
                        continue
                    }
                    list.add(CalendarEventItem(
                        item.eventId,
                        item.minutes * 60,
                        item.alarmId,
                        item.accountName,
                        item.color))
                }
                WwLog.i(TAG, "getUnread: " + list.size)
                callback.onResult(list)

            }
        }

        fun queryAlarmRange(startTime: Long, id: Long, callback: AlarmCallback) {
            // A two-millisecond window: startTime 5000 queries 5000 to 5002.
            val endTime = startTime + 1 + 1
            queryEventsAsync(startTime, id, endTime, AlarmRangeCallback(callback))
        }

        /**
         * Applies the same sorting, account filter and alarm-id dedupe as UnreadFilterCallback,
         * without the in-progress time check.
         */
        private class AlarmRangeCallback constructor(private val callback: AlarmCallback) : RemindListCallback {
            override fun onResult(list: ArrayList<*>) {
                val array = list as ArrayList<AlarmTimeData>
                array.sortWith(TIME_COMPARATOR)
                WwLog.w(TAG, "queryAlarmRange get " + array.size)
                val list = ArrayList<CalendarEventItem>()
                for (item in array) {
                    if (CalendarPrefs.getIgnoreAccounts().contains(item.accountName)) {
                        continue
                    }
                    if (hasMatchingRemind(list, item)) {
                        continue
                    }
                    list.add(CalendarEventItem(item.eventId, item.minutes * 60, item.alarmId, item.accountName, item.color))
                }
                callback.onResult(list)
            }
        }

        /**
         * The parameter order (startTime, id, endTime) differs from queryEvents (id, startTime,
         * endTime).
         */
        fun queryEventsAsync(startTime: Long, id: Long, endTime: Long, callback: RemindListCallback) {
            ThreadUtil.runInBackground { queryEvents(id, startTime, endTime, callback) }
        }

        /**
         * Linear scan over the items added so far.
         */
        private fun hasMatchingRemind(reminds: ArrayList<CalendarEventItem>, alarmTimeData: AlarmTimeData): Boolean {
            for (reminds1 in reminds) if (reminds1.id == alarmTimeData.alarmId) return true
            return false
        }
    }

}
