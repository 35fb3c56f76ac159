/*
 * Shows calendar and meeting reminders as in-app alert dialogs and system notifications, and marks
 * reminders read through CalendarService or CalendarProtocolService. All state lives in the
 * companion object: a main-thread coroutine scope, the schedule and meeting dialogs currently
 * shown, and a pending list of meeting reminder items. showScheduleDialog and showMeetingDialog
 * both build their dialog with buildDialog and pass it confirm and done callbacks. Each callback
 * first marks the shown reminders read, then either navigates or does nothing further, and finally
 * dismisses the dialog. Showing a dialog of either kind first dismisses any dialog of that kind
 * still on screen, and the dismiss helpers set the stored reference back to null.
 */
package com.tencent.wework.enterprise.todo.calendar.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.AdapterView
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.dialog.WwDialog
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity
import com.tencent.wework.enterprise.view.CalEventAlertView
import com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail
import com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetailList
import com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence
import com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder
import com.tencent.wework.meeting.api.IMeeting
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import com.tencent.weworklocal.foundation.logic.CalendarService
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.CalEventRemindAccessor
import unnamed.CalEventRemindItem
import unnamed.CalendarBookType
import unnamed.CalendarNotificationStore
import unnamed.CalendarTimeConstants
import unnamed.CalendarTimeFormatter
import unnamed.ContactServiceAccessor
import unnamed.CorpServiceAccessor
import unnamed.DimenRes
import unnamed.DrawableRes
import unnamed.IdCodec
import unnamed.LogUtil
import unnamed.MainIntentFactory
import unnamed.MeetingGrayAccessor
import unnamed.MeetingScheduleChecker
import unnamed.MeetingServiceAccessor
import unnamed.NotificationServiceAccessor
import unnamed.ShowDialogCallback
import unnamed.StringRes
import java.util.ArrayList

class CalendarNotificationManager {
    companion object {
        /**
         * MainScope uses the main dispatcher with a SupervisorJob, so coroutines launched here run
         * on the UI thread and a failing child does not cancel its siblings.
         */
        private val scope = MainScope() + CoroutineName("CalendarNotificationManager")
        /**
         * The meeting reminder dialog on screen; showMeetingDialog sets it and
         * dismissMeetingDialog clears it, since this dialog gets no dismiss listener.
         */
        var meetingDialog: WwDialog? = null
        /**
         * When non-null, showMeetingDialog merges incoming items into this list and shows the
         * merged list; it is emptied and nulled after every show.
         */
        var meetingRemindItems: ArrayList<CalEventRemindItem>? = null
        /**
         * Set to null both by dismissScheduleDialog and by the dismiss listener installed in
         * showScheduleDialog.
         */
        var scheduleDialog: WwDialog? = null

        /**
         * Confirm handler of the schedule dialog: marks reminders read before navigating, then
         * opens one event's detail page or the to-do list, then closes the dialog.
         */
        private fun qywxAfterConfirm(qywxList: List<CalReminder>, allRemindList: List<CalEventRemindItem>, context: Activity, dialog: Dialog) {
            markRemindersRead(qywxList)
            // The detail page is opened only when exactly one item is listed; with two or more,
            // the to-do list is shown instead.
            if (!WwUtil.isCollectionEmpty(allRemindList) && allRemindList.size == 1) {
                // Replaces the event's sourceId in place with the user's own attendee calendar id,
                // or leaves the source id if no attendee is the user, before the detail page
                // receives it.
                allRemindList[0].occurrence.event?.sourceId = getCalendarId(allRemindList[0].occurrence.event)
                CalendarEventDetailActivity.start(dialog.context, CalendarEventDetailActivity_Params(allRemindList[0].occurrence, false, null, false))
            } else {
                val schTodolistParam = TodoListFragment_ToDoListParam(5)
                // Either corp check being true sends the user through the main intent; otherwise
                // CalendarActivity is started from the given activity.
                val isCorp = CorpServiceAccessor.get().isCurrentPersonalModeCorp() || CorpServiceAccessor.get().isCurrentCorpInternetIndustry()
                if (isCorp) {
                    val startActivityDefault = MainIntentFactory.createMainIntent(false, true, 5)
                    // The same to-do list param object is passed in both branches, here as an
                    // intent extra.
                    startActivityDefault.putExtra("extra_key_todolist_param", schTodolistParam)
                    WwUtil.startActivityDefault(startActivityDefault)
                } else {
                    context.startActivity(CalendarActivity.createIntent(context, schTodolistParam))
                }
            }
            // Dismissing fires the listener from showScheduleDialog, which also nulls
            // scheduleDialog.
            dialog.dismiss()
        }

        /**
         * Done handler of the schedule dialog: reminders are marked read with no navigation.
         */
        private fun onScheduleCancel(qywxList: List<CalReminder>, dialog: Dialog) {
            markRemindersRead(qywxList)
            dialog.dismiss()
        }

        /**
         * Marks the reminders passed to this show call read through the ScheduleDetail path, while
         * messageList, the merged list that was displayed, decides the navigation target.
         */
        private fun onMeetingConfirm(allRemindList: List<CalEventRemindItem>, messageList: ArrayList<CalEventRemindItem>, context: Activity, dialog: Dialog) {
            markScheduleDetailsRead(allRemindList)
            if (!WwUtil.isCollectionEmpty(messageList) && messageList.size == 1) {
                val calOccurrence = messageList[0].occurrence
                val meeting: IMeeting = MeetingServiceAccessor.get()
                val meetingInfoDetailActivity_Param = MeetingInfoDetailActivity_Param()
                // Any missing link from event to txmeeting yields meeting id 0.
                val meetingId = if (calOccurrence.event == null || calOccurrence.event.sourceInfo == null || calOccurrence.event.sourceInfo.txmeeting == null) 0L else calOccurrence.event.sourceInfo.txmeeting.meetingid
                meetingInfoDetailActivity_Param.meetingId = meetingId
                meetingInfoDetailActivity_Param.fromWhere = 1
                // Empty string when the event or its schedule id is absent, or when the UTF-8
                // conversion returns null.
                val strOld = if (calOccurrence.event == null || calOccurrence.event.scheduleId == null) "" else calOccurrence.event.scheduleId.toUtf8String() ?: ""
                meetingInfoDetailActivity_Param.scheduleId = strOld
                meetingInfoDetailActivity_Param.sourceType = 0
                meeting.startMeetingDetailActivity(meetingInfoDetailActivity_Param)
            } else {
                MeetingServiceAccessor.get().startNewTencentMeetingHomeFragment(context)
            }
            // Goes through dismissMeetingDialog rather than dialog.dismiss so the stored
            // meetingDialog reference is cleared as well.
            dismissMeetingDialog()
        }

        /**
         * Done handler of the meeting dialog: marks read and closes without navigating.
         */
        private fun onMeetingCancel(allRemindList: List<CalEventRemindItem>, dialog: Dialog) {
            markScheduleDetailsRead(allRemindList)
            dismissMeetingDialog()
        }

        /** Returns the calendar id of the current user's attendee entry, falling back to the event's source id. */
        fun getCalendarId(detail: ScheduleDetail?): ByteArray {
            if (detail != null && detail.attendees != null) {
                for (attendee in detail.attendees) {
                    // The first attendee the contact service reports as the user wins; later
                    // matches are ignored.
                    if (ContactServiceAccessor.get().isSelf(attendee.vid)) {
                        return attendee.calId
                    }
                }
            }
            // Reached when no attendee is the user; an empty array is returned only for a null
            // detail.
            detail?.let { return it.sourceId }
            return ByteArray(0)
        }

        /**
         * Null and empty lists give false; otherwise true at the first item whose event is a
         * meeting schedule.
         */
        fun hasMeetingOccurrence(dataList: List<CalEventRemindItem>?): Boolean {
            if (dataList == null) {
                return false
            }
            if (dataList.isEmpty()) {
                return false
            }
            for (remindItem in dataList) {
                if (MeetingScheduleChecker.isMeetingSchedule(remindItem.occurrence?.event)) {
                    return true
                }
            }
            return false
        }

        private fun hasMeetingRemindFlag(dataList: List<CalEventRemindItem>?): Boolean {
            // The gray flag is checked first, so the list is not scanned while it is off.
            return MeetingGrayAccessor.get().isNewMeetingModeGrayOpen && hasMeetingOccurrence(dataList)
        }

        /**
         * Wraps the occurrence in a fresh CalReminder and sends a one-element array to the
         * protocol service, with no result callback.
         */
        fun markOccurrenceRead(occur: CalOccurrence?) {
            val reminder = CalReminder()
            reminder.occurrence = occur
            CalendarProtocolService.getService().MarkReminders(arrayOf(reminder))
        }

        /**
         * Sends every item's event, in list order, as one ScheduleDetailList; the callback only
         * logs the returned error code.
         */
        fun markScheduleDetailsRead(remindList: List<CalEventRemindItem>?) {
            if (WwUtil.isCollectionEmpty(remindList)) {
                return
            }
            val scheduleDetailList = ScheduleDetailList()
            val scheduleDetailList2 = ArrayList<ScheduleDetail>()
            val it: Iterator<CalEventRemindItem> = remindList!!.iterator()
            while (it.hasNext()) {
                scheduleDetailList2.add(it.next().occurrence.event)
            }
            scheduleDetailList.details = scheduleDetailList2.toTypedArray()
            CalendarService.getService().MarkReminders(scheduleDetailList) { errorCode: Int -> logMarkMeetingReadError(errorCode) }
        }

        fun markRemindersRead(dataList: List<CalReminder>?) {
            if (WwUtil.isCollectionEmpty(dataList)) {
                return
            }
            // The string array is index-aligned with dataList: slot i holds the decoded schedule
            // id of reminder i.
            val schedIdList = arrayOfNulls<String>(dataList!!.size)
            for (i in dataList.indices) {
                schedIdList[i] = IdCodec.bytesToString(dataList[i].occurrence.event.idxinfo.scheduleId)
            }
            CalendarService.getService().MarkReminders(schedIdList) { errorCode: Int -> logMarkRemindersError(errorCode) }
        }

        /**
         * Creates, fills and shows a dialog that neither back press nor outside touch can close,
         * so it closes only through its own listeners. Any exception logs and returns null, and
         * callers then store null.
         */
        fun buildDialog(context: Context, dataList: List<CalEventRemindItem>, title: String, confirmListener: CalEventAlertView.OnConfirmListener, doneListener: CalEventAlertView.OnDoneListener, onItemClickListener: AdapterView.OnItemClickListener?): WwDialog? {
            try {
                val dialog = WwDialog(context)
                // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                // setContentView.
                dialog.requestWindowFeature(1)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val view = CalEventAlertView(context)
                view.setTitle(title)
                view.setData(dataList)
                // Width comes from the dimen resource; -2 is WRAP_CONTENT for the height.
                dialog.setContentView(view, ViewGroup.LayoutParams(WwUtil.getDimensionPixelSize3(DimenRes.alert_dialog_width), -2))
                // The view receives the dialog so the confirm and done listeners are called with
                // it.
                view.setListener(dialog, confirmListener, doneListener, onItemClickListener)
                dialog.show()
                return dialog
            } catch (e: Exception) {
                LogUtil.error("CalendarNotificationManager", e.message)
                return null
            }
        }

        /**
         * Posts a system notification for one occurrence; tapping it opens a meeting intent or a
         * source-id detail intent.
         */
        fun showMessageNotification(occur: CalOccurrence?, subject: String?, subDesc: String?, isWholeDayEvent: Boolean, sId: String?) {
            val starttime = if (occur == null) 0L else occur.starttime
            // The event's index start time is preferred over the occurrence's own start time,
            // which itself becomes 0 when occur is null.
            val idxStartTime = occur?.event?.idxinfo?.starttime ?: starttime
            // Seconds to milliseconds, e.g. 3600 becomes 3,600,000.
            val occurStartTime = idxStartTime * 1000
            LogUtil.info("CalendarNotificationManager", "showMessageNotification():", subject, occur?.event?.idxinfo?.starttime, occur?.starttime)
            val remindTime = CalendarTimeFormatter.formatRemindTime(isWholeDayEvent, occurStartTime)
            // Meeting schedules get the meeting intent with the schedule id; other events get an
            // intent with the source id and the user's calendar id string.
            val extras = if (MeetingScheduleChecker.isMeetingSchedule(occur?.event)) {
                CalendarEventDetailActivity.createMeetingIntent(CalendarEventDetailActivity_Params(occur, false, sId, false), true)
            } else {
                val calId = getCalendarId(occur?.event)
                CalendarEventDetailActivity.createSourceIdIntent(sId, IdCodec.bytesToString(calId))
            }
            val smallIcon = DrawableRes.notification_small_icon
            NotificationServiceAccessor.get().showCalendarNotifation(extras, subject, remindTime, subDesc, null, System.currentTimeMillis(), smallIcon, System.currentTimeMillis(), false)
        }

        fun showDialog(context: Activity, callback: ShowDialogCallback?, forceShow: Boolean) {
            val currentTime = System.currentTimeMillis()
            val timeConstants = CalendarTimeConstants
            // The window runs from weekMillis before now to weekMillis after now, divided by
            // secondMillis, so it is 2 × weekMillis wide and centred on the current time.
            val startTime = (currentTime - timeConstants.weekMillis) / timeConstants.secondMillis
            val endTime = (currentTime + timeConstants.weekMillis) / timeConstants.secondMillis
            scope.launch {
            }
        }

        fun showAlarmNotification(startTime: Long, subject: String?, subDesc: String?, time: Int, isWholeDayEvent: Boolean, calReminder: ByteArray) {
            CalendarTimeFormatter.formatAlarmTime(isWholeDayEvent, true, time, startTime)
            CalendarEventDetailActivity.createMailIntent(calReminder, startTime, time)
        }

        fun showNotification(scheduleId: String?, isSaasSchedule: Boolean) {
            LogUtil.info("CalendarNotificationManager", "scheduleId: $scheduleId")
            // Null, empty and whitespace-only ids return right after the id is logged.
            if (scheduleId == null || scheduleId.isBlank()) {
                return
            }
            scope.launch {
            }
        }

        fun showEventReminder(startTime: Long, subject: String?, subDesc: String?, time: Int, isWholeDayEvent: Boolean, sId: Long, remindId: Long) {
            CalendarTimeFormatter.formatAlarmTime(isWholeDayEvent, true, time, startTime)
            CalendarEventDetailActivity.createNotificationIntent(sId, startTime, remindId)
        }

        /**
         * Swaps in a freshly built alert view with new data and listeners, but only on a dialog
         * that is currently showing; unlike buildDialog it never calls show. Exceptions are logged
         * and dropped.
         */
        private fun updateDialog(dialog: WwDialog?, dataList: List<CalEventRemindItem>, title: String, confirmListener: CalEventAlertView.OnConfirmListener, doneListener: CalEventAlertView.OnDoneListener, onItemClickListener: AdapterView.OnItemClickListener?) {
            try {
                if (dialog == null || !dialog.isShowing) {
                    return
                }
                val view = CalEventAlertView(dialog.context)
                view.setTitle(title)
                view.setData(dataList)
                dialog.setContentView(view, ViewGroup.LayoutParams(WwUtil.getDimensionPixelSize3(DimenRes.alert_dialog_width), -2))
                view.setListener(dialog, confirmListener, doneListener, onItemClickListener)
                LogUtil.info("CalendarNotificationManager", "Cancel_schedule_meeting_remind_dialog, update dialog")
            } catch (e: Exception) {
                LogUtil.error("CalendarNotificationManager", e.message)
            }
        }

        /** Items without a schedule id count as contained; items of the excluded calendar book type never do. */
        fun ArrayList<CalEventRemindItem>.containsRemind(target: CalEventRemindItem): Boolean {
            // Null id bytes give null, which TextUtils.isEmpty below treats as empty.
            val targetSchedId = if (target.occurrence?.event?.idxinfo?.scheduleId != null) IdCodec.bytesToString(target.occurrence?.event?.idxinfo?.scheduleId) else null
            val calId = if (target.occurrence?.event?.sourceId != null) IdCodec.bytesToString(target.occurrence?.event?.sourceId) else null
            // This check runs before the empty-id check, so an item of the SKIPPED book type with
            // no schedule id is still reported as not contained.
            if (target.occurrence?.calendarBook != null && target.occurrence?.calendarBook?.type == CalendarBookType.SKIPPED.value) {
                return false
            }
            if (TextUtils.isEmpty(targetSchedId)) {
                return true
            }
            for (remindItem in this) {
                val elemSchedId = if (remindItem.occurrence?.event?.idxinfo?.scheduleId != null) IdCodec.bytesToString(remindItem.occurrence?.event?.idxinfo?.scheduleId) else null
                // Items are matched by decoded schedule id string; an element without an id gives
                // null and never equals a non-empty target.
                if (elemSchedId == targetSchedId) {
                    return true
                }
            }
            return false
        }

        /**
         * Only the reference is cleared; marking reminders read is left to the confirm and done
         * handlers.
         */
        private fun onScheduleDialogDismissed(di: DialogInterface?) {
            scheduleDialog = null
        }

        /** A mail calendar's reminder of the occurrence, once seen, is marked read. */
        fun cancelMailRemind(occur: CalOccurrence?) {
            markOccurrenceRead(occur)
        }

        /** The phone calendar's reminder notification of the id is taken down. */
        fun cancelSystemRemind(remindId: Long) {
            cancelNotificationById(remindId)
        }

        /** The schedule's reminder, once seen, is marked read. */
        fun cancelScheduleRemind(scheduleId: String) {
            markOneRemindRead(scheduleId)
        }

        fun cancelNotificationById(id: Long) {
            CalendarNotificationStore.cancel(id)
        }

        /**
         * Passes forceShow as true with no callback.
         */
        fun showForcedDialog(context: Activity) {
            showDialog(context, null, true)
        }

        /**
         * Marks one schedule id read; the callback only logs the error code.
         */
        fun markOneRemindRead(id: String) {
            CalendarService.getService().MarkReminders(arrayOf(id)) { errorCode: Int -> logMarkOneReadError(errorCode) }
        }

        fun clearMeetingRemindItems() {
            // Clearing empties the list object itself, so any other holder of it also sees an
            // empty list, before the field is nulled.
            meetingRemindItems?.clear()
            meetingRemindItems = null
        }

        fun dismissScheduleDialog() {
            // Only a dialog that is showing is dismissed, but the reference is cleared in either
            // case.
            if (scheduleDialog != null && scheduleDialog!!.isShowing) {
                scheduleDialog!!.dismiss()
            }
            scheduleDialog = null
        }

        fun dismissMeetingDialog() {
            if (meetingDialog != null && meetingDialog!!.isShowing) {
                meetingDialog!!.dismiss()
            }
            meetingDialog = null
        }

        fun createRemindItem(occurrence: CalOccurrence, remindTime: Long): CalEventRemindItem {
            return CalEventRemindAccessor.get().initCalEventRemindItem(occurrence, remindTime)
        }

        /**
         * Does nothing for an empty list; otherwise replaces any schedule dialog already on screen
         * with a new one listing all items.
         */
        private fun showScheduleDialog(context: Activity, allRemindList: List<CalEventRemindItem>, qywxList: List<CalReminder>) {
            if (!WwUtil.isCollectionEmpty(allRemindList)) {
                dismissScheduleDialog()
                LogUtil.info("CalendarNotificationManager", "showDialog", context.localClassName)
                val title = WwUtil.getStringRes(StringRes.calendar_schedule_title)
                val builder = this
                // Confirm goes to qywxAfterConfirm and done to onScheduleCancel; both mark
                // qywxList read.
                scheduleDialog = builder.buildDialog(context, allRemindList, title, { dialog: Dialog -> qywxAfterConfirm(qywxList, allRemindList, context, dialog) }, { dialog: Dialog -> onScheduleCancel(qywxList, dialog) }, null)
                // The safe call skips the listener when buildDialog returned null after an
                // exception.
                scheduleDialog?.setOnDismissListener { di: DialogInterface ->
                    onScheduleDialogDismissed(di)
                }
            }
        }

        private fun showMeetingDialog(context: Activity, allRemindList: List<CalEventRemindItem>) {
            // With a pending list, incoming items are appended only if their meeting id passes
            // isMeetingIdValid and is not already in the list; items whose event lacks txmeeting
            // get id 0.
            if (meetingRemindItems != null) {
                for (remindItem in allRemindList) {
                    val calOccurrence = remindItem.occurrence
                    val meetingId = if (calOccurrence?.event == null || calOccurrence.event.sourceInfo == null || calOccurrence.event.sourceInfo.txmeeting == null) 0L else calOccurrence.event.sourceInfo.txmeeting.meetingid
                    val helper = MeetingOfCalendarEventHelper
                    if (with(helper) { meetingId.isMeetingIdValid() && !meetingRemindItems.containsMeeting(meetingId) }) {
                        meetingRemindItems?.add(remindItem)
                    }
                }
            }
            // The copy is taken before clearMeetingRemindItems empties the pending list. For
            // example, with pending [A] and incoming [A, B], both having valid ids, the copy is
            // [A, B].
            val remindItems = ArrayList<CalEventRemindItem>(meetingRemindItems ?: allRemindList)
            clearMeetingRemindItems()
            // An empty merged list leaves any existing meeting dialog on screen.
            if (!WwUtil.isCollectionEmpty(remindItems)) {
                dismissMeetingDialog()
                LogUtil.info("CalendarNotificationManager", "showDialog", context.localClassName)
                val title = WwUtil.getStringRes(StringRes.schedule_dialog_title_meeting)
                // The callbacks receive remindItems for navigation and allRemindList for marking
                // read.
                meetingDialog = buildDialog(context, remindItems, title, { dialog: Dialog ->
                    onMeetingConfirm(allRemindList, remindItems, context, dialog)
                }, { dialog: Dialog ->
                    onMeetingCancel(allRemindList, dialog)
                }, null)
            }
        }

        /**
         * Builds an occurrence from the event's index times and posts a notification only when
         * flag bit 4 is set. Events with no index info or with bit 4096 set are skipped.
         */
        private fun doShowNotification(event: ScheduleDetail?) {
            LogUtil.info("CalendarNotificationManager", "doShowNotification: ", event)
            if (event?.idxinfo == null || WwUtil.hasLongBits(event.flag, 4096L)) {
                return
            }
            val occurrence = CalOccurrence()
            occurrence.event = event
            occurrence.starttime = event.idxinfo.starttime
            occurrence.endtime = event.idxinfo.endtime
            val isEventRemind = WwUtil.hasLongBits(event.flag, 4L)
            // Flag bit 1 selects whole-day formatting of the remind time.
            val isWholeDayEvent = WwUtil.hasLongBits(event.flag, 1L)
            if (isEventRemind) {
                val subject = StringUtil.toDisplayText(event.subject)
                val subDesc = StringUtil.toDisplayText(event.location)
                val sIdLong = event.scheduleId
                val sId = if (sIdLong != null) IdCodec.bytesToString(sIdLong) else null
                showMessageNotification(occurrence, subject, subDesc, isWholeDayEvent, sId)
            }
        }

        /**
         * Logged at info level; the error code is not checked against success.
         */
        private fun logMarkMeetingReadError(errorCode: Int) {
            LogUtil.info("CalendarNotificationManager", "markMeetingRead MarkReminders errorCode: $errorCode")
        }

        private fun logMarkRemindersError(errorCode: Int) {
            LogUtil.info("CalendarNotificationManager", "MarkReminders errorCode: $errorCode")
        }

        private fun logMarkOneReadError(errorCode: Int) {
            LogUtil.info("CalendarNotificationManager", "MarkReminders errorCode: $errorCode")
        }
    }
}
