/*
 * Gathers calendar occurrences around the current moment and offers list checks by meeting id.
 * fetchMeetingMessageList reads three sources in turn: reminders within a week either side of now,
 * all reminders, and events at now. It wraps each one as a remind item and drops repeats among the
 * first two sources. It then keeps only items whose event passes CalendarEventFilter.
 */
package com.tencent.wework.enterprise.todo.calendar.utils

import unnamed.CalendarCoroutineApi
import unnamed.CalendarEventFilter
import unnamed.CalendarOccurrenceItem
import unnamed.CalendarRemindManager
import unnamed.WwLog

/**
 * 这个类是用于处理从日程日程查询的会议时使用的方法
 */
object MeetingOfCalendarEventHelper {
    /**
     * 给定会议的meetingId是否存在于日历消息列表中
     */
    fun ArrayList<CalendarOccurrenceItem>?.containsMeeting(meetingId: Long): Boolean {
        // A null list contains nothing. The first item whose meeting id equals meetingId ends the
        // scan with true. A missing link in the occurrence chain yields null, which never equals a
        // Long.
        if (this != null) {
            this.forEach { message ->
                val messageMeetingId = message.occurrence?.event?.sourceInfo?.txmeeting?.meetingid
                if (messageMeetingId == meetingId)
                    return true
            }
        }
        return false
    }

    /**
     * 根据当前时间查询会议，这里会查询当前时间前后的提醒和当前时间的schedule消息
     */
    suspend fun fetchMeetingMessageList(): List<CalendarOccurrenceItem> {
        val curTimeStamp = System.currentTimeMillis()
        val secondMills = CalendarRemindManager.SECOND_MILLIS
        val oneWeekMills = CalendarRemindManager.WEEK_MILLIS
        val tempList = ArrayList<CalendarOccurrenceItem>()
        // The API takes seconds, so both bounds of the window are divided by the seconds factor. A
        // null result becomes an empty array.
        val mailList = CalendarCoroutineApi.getReminders((curTimeStamp - oneWeekMills) / secondMills,
                (curTimeStamp + oneWeekMills) / secondMills) ?: emptyArray()
        WwLog.logInfo("MeetingOfCalendarEventHelper", "mailList: ${mailList.size}")
        // A reminder is kept only if its remind time has passed and its event's end has not. A
        // missing end time counts as 0, so such reminders are dropped.
        mailList.forEach { reminderItem ->
            if (reminderItem.remindtime * secondMills <= curTimeStamp
                    && (reminderItem.occurrence?.event?.idxinfo?.endtime ?: 0L) * secondMills >= curTimeStamp) {
                //这里的时间单位需要转换，而且只显示提醒，不显示结束
                tempList.add(CalendarNotificationManager.createRemindItem(
                        reminderItem.occurrence, reminderItem.remindtime
                ))
            }
        }

        // These reminders are added with no time check.
        val wwList = CalendarCoroutineApi.getAllReminders() ?: emptyList()
        WwLog.logInfo("MeetingOfCalendarEventHelper", "wwList: ${wwList.size}")
        wwList.forEach { wwReminderItem ->
            tempList.add(CalendarNotificationManager.createRemindItem(
                    wwReminderItem.occurrence, wwReminderItem.remindtime
            ))
        }
        val systemList = CalendarCoroutineApi.getEventsAt(curTimeStamp) ?: emptyList()
        WwLog.logInfo("MeetingOfCalendarEventHelper", "systemList ${systemList.size}")

        val combineTempList = ArrayList<CalendarOccurrenceItem>()
        // Repeats are judged by containsRemind against the items already kept, so the first copy
        // wins. System events are appended afterwards without this check.
        tempList.forEach { tempItem ->
            if (!with(CalendarNotificationManager) { combineTempList.containsRemind(tempItem) }) combineTempList.add(tempItem)
        }
        systemList.forEach { systemItem ->
            combineTempList.add(CalendarNotificationManager.createRemindItem(
                    systemItem.occurrence,
                    systemItem.remindTime
            ))
        }

        val list = ArrayList<CalendarOccurrenceItem>()
        combineTempList.forEach {
            if (CalendarEventFilter.isValid(it.occurrence?.event)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 过滤会议消息列表，保证会议的meetingId有效
     */
    fun List<CalendarOccurrenceItem>?.filterByMeetingId(): List<CalendarOccurrenceItem> {
        // A null receiver gives an empty list. Otherwise a new list holds, in order, the items
        // whose meeting id, possibly null, passes isMeetingIdValid.
        return this?.let { messageList ->
            val filterList = ArrayList<CalendarOccurrenceItem>()
            messageList.forEach {
                if (it.occurrence?.event?.sourceInfo?.txmeeting?.meetingid.isMeetingIdValid()) filterList.add(it)
            }
            return@let filterList
        } ?: emptyList()
    }

    /**
     * 校验会议meetingId是否有效
     */
    fun Long?.isMeetingIdValid(): Boolean {
        return false
    }

}
