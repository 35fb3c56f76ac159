/*
 * Holds helpers for booking meeting rooms. They build text for repeat rules, times, dates and
 * device lists, and convert between epoch seconds, seconds of day, yyyymmdd integers and Calendar,
 * all in the device's default time zone. They also run lookups through RoomBookingService and
 * ConversationManager, and those results arrive later in callbacks. Shared state lives on the
 * object: deviceOptions feeds joinDeviceNames, canCreate caches the room-creation permission, and
 * grabCfg decides whether grabbing is offered. openBookRoomDetail opens a room screen whose
 * callback either grabs an overlapping booking after confirmation or reloads the room list and
 * reopens itself for the chosen room.
 */
package com.tencent.wework.enterprise.bookmeeting.utils

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder

import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.intent.PendingActivityCallback
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomToScheduleResult
import com.tencent.wework.enterprise.bookmeeting.api.SelectRoomToSchedule
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoWrapper
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingBookInRoomActivity
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingBookInfoActivity
import com.tencent.wework.enterprise.todo.repeat.views.WeekDaySelectView
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.RoomBooking

import java.text.SimpleDateFormat
import java.util.Calendar

import unnamed.CorpManager
import unnamed.ConversationManager
import unnamed.DeviceOption
import unnamed.DeviceOptionFormatter
import unnamed.DialogHelper2
import unnamed.DrawableIds2
import unnamed.Logger4
import unnamed.MeetingTimeSlotHelper
import unnamed.RecurrenceHelper
import unnamed.RoomFilterUtil
import unnamed.RoomSelectUtil
import unnamed.StringResources
import unnamed.StringUtil2
import unnamed.ToastUtil
import unnamed.TimeFormatUtil

object BookMeetingUtils {

    /** The helper itself, for callers that name it through its instance. */
    val instance: BookMeetingUtils
        get() = this

    /**
     * A null rule or a negative repeattype means the schedule does not repeat; zero and above
     * count as repeating.
     */
    fun hasRepeat(mRepeatData: CalendarCgi.ScheduleRepeat?): Boolean {
        return mRepeatData != null && mRepeatData.repeattype >= 0
    }

    /**
     * mStartTime is epoch seconds. A non-repeating schedule returns the title of its start day via
     * formatCalendarTitle; a repeating one is built from the rule's interval text and, for some
     * types, a joined list of days.
     */
    fun getRepeatHint(mRepeatData: CalendarCgi.ScheduleRepeat?, mStartTime: Int): String {
        if (hasRepeat(mRepeatData)) {
            val intervalContent = RecurrenceHelper
                    .getIntervalText(mRepeatData!!, true)
            val hintTextSb = StringBuilder()
            val repeateDateSb = StringBuilder()
            // The runnable reads repeateDateSb only when run, so each branch must fill the day
            // list first and call run afterwards.
            val runnable = Runnable {
                hintTextSb.append(WwUtil.formatStringRes(StringResources.repeatHintWithDates, intervalContent, repeateDateSb.toString()))
            }
            when (mRepeatData!!.repeattype) {
                // weekly
                1 -> {
                    // Sorting makes the days read in ascending order however the rule stores them.
                    val weekList = RecurrenceHelper.parseDayIndexes(mRepeatData!!.repeatdayofweek)
                    weekList.sort()
                    var i = 0
                    val end = weekList.size
                    while (i < end) {
                        var realIdx = weekList[i]
                        // An index outside the weekday name table falls back to index 0 instead of
                        // throwing, so bad data shows the first name.
                        if (realIdx < 0 || realIdx >= WeekDaySelectView.weekDayResIds().size)
                            realIdx = 0
                        repeateDateSb.append(WwUtil.getStringRes(WeekDaySelectView.weekDayResIds()[realIdx]))
                        // "、" goes between items, never after the last: indexes 0 and 2 give
                        // name0、name2.
                        if (i != weekList.size - 1) repeateDateSb.append("、")
                        ++i
                    }
                    runnable.run()
                }
                // monthly
                2 -> {
                    val monthList = RecurrenceHelper.parseDayIndexes(mRepeatData!!.repeatdayofmonth)
                    monthList.sort()
                    var i = 0
                    val end = monthList.size
                    while (i < end) {
                        val dayIndex = monthList[i]
                        // Month indexes are zero-based, so index 0 shows as day 1 and index 14 as
                        // day 15.
                        repeateDateSb.append(WwUtil.formatStringRes(StringResources.dayOfMonth, dayIndex + 1))
                        if (i != monthList.size - 1) repeateDateSb.append("、")
                        ++i
                    }
                    runnable.run()
                }
                5 -> {
                    // Type 5 takes its date text from the start time, not from the rule's day
                    // lists.
                    repeateDateSb.append(RecurrenceHelper.getRepeatDateText(mStartTime))
                    runnable.run()
                }
                // Type 7 uses a fixed workday string and skips the interval text.
                7 -> hintTextSb.append(WwUtil.getStringRes(StringResources.repeatWorkday))
                else -> hintTextSb.append(WwUtil.formatStringRes(StringResources.repeatHintInterval, intervalContent))
            }
            return hintTextSb.toString()
        } else {
            return formatCalendarTitle(toCalendar(mStartTime))
        }
    }

    /**
     * Returns seconds since local midnight, so a local time of 09:30:15 gives 9*3600 + 30*60 + 15
     * = 34215.
     */
    fun toSecondOfDay(time: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time.toLong() * 1000
        return calendar[Calendar.HOUR_OF_DAY] * 3600 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
    }

    /**
     * devices are type codes, named through deviceOptions, so loadDeviceOptions must have filled
     * that list first; the object's init does this.
     */
    fun joinDeviceNames(devices: IntArray): String {
        val ret = SpannableStringBuilder.valueOf("")
        val formatter = DeviceOptionFormatter(deviceOptions.toTypedArray())
        for (type in devices) {
            val name = formatter.format(type)
            // The separator is added only when text already precedes and the new name is
            // non-empty, so codes that format to empty leave no leading or doubled separator.
            if (ret.isNotEmpty() && name.isNotEmpty()) ret.append(WwUtil.getStringRes(StringResources.deviceNameSeparator))
            if (name.isNotEmpty()) ret.append(name)
        }
        return ret.toString()
    }

    /**
     * Clearing first lets repeated calls refresh the list without duplicating entries.
     */
    fun loadDeviceOptions() {
        deviceOptions.clear()
        val data = RoomBookingService.getService().GetRoomDeviceOptions()
        for (info in data)
            deviceOptions.add(DeviceOption(info.type, info.name))
    }

    /**
     * data.selectInfo must be non-null. The result is handed to callback only from the location
     * reply, never synchronously.
     */
    fun buildBookRoomToScheduleResult(data: BookMeetingIntentData, callback: (BookRoomToScheduleResult) -> Unit) {
        val result = BookRoomToScheduleResult()
        if (data.isCancelCgiSent) {
            result.hadSendCancelCji = 1
        }
        result.hasChange = true
        val roomInfo = SelectRoomToSchedule()
        roomInfo.roomId = data.selectInfo!!.roomId
        roomInfo.date = data.selectInfo!!.date
        roomInfo.startTime = MeetingTimeSlotHelper.slotToTimestamp(roomInfo.date, data.selectInfo!!.timeSlot.startSlot)
        // The end uses endSlot + 1 because the end slot itself is booked: slots 2..3 end at the
        // start of slot 4.
        roomInfo.endTime = MeetingTimeSlotHelper.slotToTimestamp(roomInfo.date, data.selectInfo!!.timeSlot.endSlot + 1)
        roomInfo.createWithoutSchedule = true
        roomInfo.repeat = data.repeat
        result.roomInfo = roomInfo
        result.roomId = data.selectInfo!!.roomId
        result.roomName = StringUtil2.safeString(data.selectInfo!!.roomName)
        val location = RoomBooking.RoomLocation()
        data.roomInfo.let {
            location.cityid = it.cityId
            location.buildid = it.buildId
            location.floorid = it.floorId
        }
        // callback runs after the reply in every branch. roomCityName is set only when a reply
        // holds non-empty location info, and otherwise stays as constructed.
        RoomBookingService.getService().GetRoomLocationWithID(location) { errCode, errMsg, resp ->
            if (errCode != 0 && result.roomId != 0L) Logger4.error("BookMeetingUtils", "GetRoomLocationWithID, errCode = $errCode, errMsg = $errMsg")
            else if (resp != null) {
                // An empty location list falls back to a blank RoomLocation, whose empty info then
                // leaves the city name unset.
                val roomLocation = if (resp.locationinfolist.isNotEmpty())
                    resp.locationinfolist[0]
                else {
                    RoomBooking.RoomLocation()
                }
                if (roomLocation.info.isNotEmpty()) result.roomCityName = roomLocation.info
            }
            callback.invoke(result)
        }
    }

    /** As above, the answer handed on serialised (code 0) to a callback that a later screen answers. */
    fun buildBookRoomToScheduleResult(data: BookMeetingIntentData, callback: PendingActivityCallback) {
        buildBookRoomToScheduleResult(data) { result ->
            val bytes = java.io.ByteArrayOutputStream()
            // writeObject needs the result and everything it references to be Serializable, or it
            // throws. use closes the stream, flushing its buffer so toByteArray sees every byte.
            java.io.ObjectOutputStream(bytes).use { it.writeObject(result) }
            callback.onCallback(0, bytes.toByteArray())
        }
    }

    /**
     * Admins get true at once. Everyone else immediately receives the cached canCreate as the
     * return value. When cb is given, a request refreshes the cache and cb gets the new value
     * later, so the return value can lag the server.
     */
    fun checkCanCreateRoom(cb: ((Boolean) -> Unit)?): Boolean {
        Logger4.debug("BookMeetingUtils", "canCreateRoom", canCreate)
        if (CorpManager.getInstance().isCurrentEnterpriseAdmin()) {
            cb?.invoke(true)
            return true
        }
        if (cb != null) {
            val req = RoomBooking.OpUserCreateMeetingRoomCfgReq()
            req.optype = 4
            RoomBookingService.getService().UserCreateRoomOperate(req) { errCode, errMsg, data ->
                Logger4.debug("BookMeetingUtils", "canCreateRoom", errCode, errMsg)
                try {
                    var resp: RoomBooking.OpUserCreateMeetingRoomCfgRsp? = null
                    resp = RoomBooking.OpUserCreateMeetingRoomCfgRsp.parseFrom(data)
                    // A parse failure is swallowed, leaving canCreate, and what cb receives, at
                    // the previous value.
                    canCreate = resp.isUserCanCreate
                } catch (e: Throwable) {
                }
                cb.invoke(canCreate)
            }
        }
        return canCreate
    }

    fun formatTimeRange(from: Int, to: Int): String {
        // If both values are at most 86400 they are read as seconds of day, otherwise both as
        // epoch seconds shown as local HH:mm: 3600 and 5400 give "01:00-01:30".
        if (from <= 86400 && to <= 86400)
            return formatTimeInDay(from) + "-" + formatTimeInDay(to)
        return SimpleDateFormat("HH:mm").format(from.toLong() * 1000) + "-" + SimpleDateFormat("HH:mm").format(to.toLong() * 1000)
    }

    fun formatCalendarTitle(calendar: Calendar): String {
        // Inside the current year the year is dropped, and it is kept otherwise; today's date also
        // gets the today prefix.
        val formatted: String = if (TimeFormatUtil.isThisYear(calendar.timeInMillis))
            SimpleDateFormat(WwUtil.getStringRes(StringResources.monthDayFormat)).format(calendar.timeInMillis)
        else
            SimpleDateFormat(WwUtil.getStringRes(StringResources.yearMonthDayFormat)).format(calendar.timeInMillis)
        return if (TimeFormatUtil.isToday(calendar.timeInMillis)) WwUtil.getStringRes(StringResources.todayPrefix) + formatted else formatted
    }

    fun formatDateTimeRange(from: Int, to: Int): String {
        // Only from contributes a date and the today check; to adds just its HH:mm.
        var formatted = SimpleDateFormat(WwUtil.getStringRes(StringResources.monthDayFormat)).format(from.toLong() * 1000)
        if (TimeFormatUtil.isToday(from.toLong() * 1000))
            formatted = WwUtil.getStringRes(StringResources.todayPrefix) + formatted
        return formatted + " " + SimpleDateFormat("HH:mm").format(from.toLong() * 1000) + "-" + SimpleDateFormat("HH:mm").format(to.toLong() * 1000)
    }

    fun formatTimeInDay(timeInDay: Int): String {
        val wrappedTimeInDay: Int
        // Negative input is logged and yields an empty string.
        if (timeInDay < 0) {
            Logger4.error("BookMeetingUtils", "formatTimeInDay input timeInDay:$timeInDay is negative")
            return ""
        }
        // Exactly 86400 is not wrapped and prints "24:00". Larger values wrap, so 90000 becomes
        // 3600 and prints "01:00".
        wrappedTimeInDay = if (timeInDay > 86400) {
            Logger4.error("BookMeetingUtils", "formatTimeInDay input timeInDay:$timeInDay is over 1 day")
            timeInDay % 86400
        } else timeInDay
        val hour = wrappedTimeInDay / 3600
        // Seconds below a full minute are dropped: 3661 gives "01:01".
        val minute = wrappedTimeInDay % 3600 / 60
        val hourStr = String.format("%02d", hour)
        val minuteStr = String.format("%02d", minute)
        return "$hourStr:$minuteStr"
    }

    fun parseDateToCalendar(date: Int): Calendar {
        val calendar = Calendar.getInstance()
        // Reads a yyyymmdd integer as local midnight of that day; a month of 00 is clamped to
        // January instead of going negative.
        calendar.set(date / 10000, (date % 10000 / 100 - 1).coerceAtLeast(0), date % 100, 0, 0, 0)
        return calendar
    }

    fun toCalendar(startTime: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime.toLong() * 1000
        return calendar
    }

    fun toDateInt(time: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time.toLong() * 1000
        // This is the inverse of parseDateToCalendar for epoch seconds: local year*10000 +
        // month*100 + day, with month counted from 1.
        return calendar[Calendar.YEAR] * 10000 + (calendar[Calendar.MONTH] + 1) * 100 + calendar[Calendar.DAY_OF_MONTH]
    }

    fun loadUserName(userId: Long, callback: com.tencent.wework.enterprise.bookmeeting.views.Callback<String>) {
        loadUserName(userId) { callback.onCallback(it) }
    }

    /**
     * A cached non-empty name answers synchronously. Otherwise the user is refreshed, and the
     * callback runs only if the user is then cached, possibly with an empty name. If the user is
     * still absent, it never runs.
     */
    fun loadUserName(userId: Long, callback: (String) -> Unit) {
        val user = ConversationManager.getInstance().getUserAbstractFromCache(userId)
        if (user != null && user.displayName.isNotEmpty()) {
            Logger4.debug("BookMeetingUtils", "update name from cache #1  $userId - " + user.displayName)
            callback.invoke(user.displayName)
            return
        }
        val userIds = arrayListOf(userId)
        val sceneType = UserSceneType(4, 0L)
        ConversationManager.getInstance().updateUsers(userIds, sceneType) { _, _ ->
            Logger4.debug("BookMeetingUtils", "update name from net $userId")
            val user = ConversationManager.getInstance().getUserAbstractFromCache(userId)
            if (user != null) {
                Logger4.debug("BookMeetingUtils", "update name from cache #2  $userId - " + user.displayName)
                callback.invoke(user.displayName)
            }
        }
    }

    fun openBookRoomDetail(ctx: Context, roomInfo: RoomBooking.MeetingRoomInfo) {
        Logger4.debug("BookMeetingUtils", "openBookRoomDetail go")
        val data = BookMeetingIntentData()
        data.roomInfo = BookMeetingRoomInfo.createFromRoomInfo(roomInfo)
        data.roomInfo.applyFilter(RoomFilterUtil.getCurrentFilter())
        BookMeetingRoomInfo.updateHighLightInfo(data.roomInfo)
        // Grabbing is enabled only when the switch equals exactly 1.
        data.grabEnabled = grabCfg.meetingbookGrabSwitch == 1
        // The lambda passed to createIntent runs later, with the opened screen's activity and its
        // arguments.
        WwUtil.startActivitySimple(ctx, BookMeetingBookInRoomActivity.createIntent(ctx, { activity, args ->
            val data2 = args.filterIsInstance<BookMeetingIntentData>().firstOrNull()
            val selInfo = RoomSelectUtil.buildBookReq(data2?.selectInfo!!, false)
            var bookInfo: RoomBooking.BookMeetingInfo? = null
            if (roomInfo.bookinfo != null && roomInfo.bookinfo.bookmeetinglist != null) {
                for (b in roomInfo.bookinfo.bookmeetinglist) {
                    // The selection collides with a booking on the same date whose [startTime,
                    // endTime) contains its start. A booking from 36000 to 39600 matches a start
                    // of 37800 but not one of 39600.
                    if (selInfo!!.date == b.date && selInfo.startTime >= b.startTime && selInfo.startTime < b.endTime) {
                        bookInfo = b
                        break
                    }
                }
            }
            // 抢会议室
            if (bookInfo != null) {
                Logger4.debug("BookMeetingUtils", "openBookRoomDetail grab")
                DialogHelper2.showConfirmDialog(activity, WwUtil.getDrawableSafe(DrawableIds2.grabRoomIcon), null, null,
                        WwUtil.getStringRes(StringResources.grabRoomMessage), null, 1, WwUtil.getStringRes(StringResources.grabRoomConfirm),
                        WwUtil.getStringRes(StringResources.grabRoomCancel), null, false) { _, which ->
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        val req = RoomBooking.GrabBookMeetingRoomReq()
                        req.meetingroomid = bookInfo.meetingroomid
                        req.startTime = selInfo!!.startTime
                        req.endTime = selInfo.endTime
                        req.preBookid = bookInfo.bookid
                        RoomBookingService.getService().GrabBookMeetingRoomReq(req) { errCode, errMsg, data3 ->
                            Logger4.debug("BookMeetingUtils", "GrabBookMeetingRoom", errCode, errMsg)
                            try {
                                var resp: RoomBooking.GrabBookMeetingRoomRsp? = null
                                resp = RoomBooking.GrabBookMeetingRoomRsp.parseFrom(data3)
                                // A nonzero errCode is thrown so that it ends in the same failure
                                // toast as a parse error.
                                if (errCode == 0) {
                                    val infoWrapper = BookMeetingInfoWrapper.createNormal(resp.bookmeetinginfo)
                                    // A non-empty jumpurl opens in the web launcher, otherwise the
                                    // booking detail screen opens; either way the room screen is
                                    // then finished if still alive.
                                    if (!WwUtil.isEmptyBytes(resp.bookmeetinginfo?.jumpurl)) {
                                        JsWebLauncher.launch(ctx, "", StringUtil2.bytesToString(resp.bookmeetinginfo?.jumpurl))
                                    } else
                                        ctx.startActivity(BookMeetingBookInfoActivity.createIntent(ctx, infoWrapper, null))
                                    if (activity != null && !activity.isFinishing) {
                                        activity.finish()
                                    }
                                } else throw RuntimeException()
                            } catch (e: Throwable) {
                                ToastUtil.show(WwUtil.getStringRes(StringResources.grabRoomFailed), 0)
                            }
                        }
                    }
                }
                // Returning here keeps the grab path from also reloading the room list.
                return@createIntent
            }
            // With no collision, the room list is reloaded and this method is called again for the
            // selected room, reopening the screen with fresh bookings.
            RoomSelectUtil.loadRoomList(data2?.selectInfo!!, false) { errCode2, errMsg2, data4 ->
                if (errCode2 != null && errCode2 == 0) {
                    var roomInfo2: RoomBooking.MeetingRoomInfo? = null
                    for (i in data4.meetingroomlist?.infolist ?: emptyArray()) {
                        if (data2!!.selectInfo!!.roomId == i.meetingroomid) {
                            roomInfo2 = i
                            break
                        }
                    }

                    if (roomInfo2 != null)
                        openBookRoomDetail(ctx, roomInfo2)
                    else
                        ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
                } else if (errMsg2 != null && errMsg2.isNotEmpty()) {
                    ToastUtil.show(errMsg2, 0)
                } else
                    ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
            }
        }, data))
    }

    @JvmField
    val deviceOptions = ArrayList<DeviceOption>()

    /**
     * Object properties and init blocks run in source order, so deviceOptions must stay above this
     * block or loadDeviceOptions would find it uninitialised.
     */
    init {
        loadDeviceOptions()
    }

    @JvmField
    var canCreate = CorpManager.getInstance().isCurrentEnterpriseAdmin()

    /**
     * Only its meetingbookGrabSwitch is read here, by openBookRoomDetail.
     */
    var grabCfg = RoomBooking.OpMeetingBookGrabCfgRsp()
        private set
}
