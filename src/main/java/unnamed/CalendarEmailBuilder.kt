/*
 * Turns a calendar book and its attendees into the EmailParam list for a schedule source, and
 * formats meeting-room text and subjects. buildEmailParams puts the logged-in user first as
 * sender, with the address from getCurrentMail, then adds each remaining attendee as a non-sender.
 * Attendees get an address only under narrow conditions. getMeetingRoomText shows a room only when
 * its booking matches the event.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

/**
 * 日历邮件参数构建工具
 * 负责构建日历邮件参数、地点、标题格式化
 */
object CalendarEmailBuilder {

    fun buildEmailParams(calendarBook: CalendarBook, attendList: Array<User>?): List<CalendarCgi.ScheduleSourceInfo.EmailParam> {
        val loginUser = AccountManager3.get().loginUser
        val params = mutableListOf<CalendarCgi.ScheduleSourceInfo.EmailParam>()

        // The sender entry is added before the null or empty check, so the result always has at
        // least one element.
        params.add(buildEmailParam(calendarBook, loginUser, true))

        if (attendList.isNullOrEmpty()) return params

        for (user in attendList) {
            // Skips the attendee whose remoteId equals AccountManager3's vid; every other attendee
            // becomes a non-sender entry.
            if (user.remoteId == AccountManager3.get().vid) continue
            params.add(buildEmailParam(calendarBook, user, false))
        }

        return params
    }

    fun buildEmailParam(calendarBook: CalendarBook, user: User, isSender: Boolean): CalendarCgi.ScheduleSourceInfo.EmailParam {
        return CalendarCgi.ScheduleSourceInfo.EmailParam().also {
            it.vid = user.remoteId
            it.isSender = isSender
            it.name = StringUtil2.toBytes(user.displayName)
            if (isSender) {
                // 记录邮箱
                it.email = StringUtil2.toBytes(getCurrentMail(calendarBook))
                // Because also is inline, this returns from buildEmailParam itself, so the alias
                // logic and the log line below run only for attendees.
                return it
            }
            // 邮件地址
            val alias = user.info?.alias ?: ""
            val bool = WwUtil.hasLongBits(user.extraAttr2, 2048L)
            // An attendee gets an email only when the alias is non-empty, the book type is 2 and
            // bit 2048 of extraAttr2 is clear; otherwise email stays unset. For example, with an
            // alias, type 2 and extraAttr2 = 2048, no email is set.
            if (alias.isNotEmpty() && calendarBook.bookType() == 2 && !bool) {
                it.email = ByteStringUtil.encode(alias)
            }
            WwLog.logInfo("CalendarBusinessHelper", "buildEmailParams: ", user.displayName, " - ", alias, WwUtil.hasLongBits(user.extraAttr2, 2048L))
        }
    }

    /**
     * Prefers the book's own non-empty address, then the login user's email, and returns an empty
     * string when both are missing.
     */
    fun getCurrentMail(calendarBook: CalendarBook?): String {
        if (calendarBook != null && !calendarBook.emailAddress().isNullOrEmpty()) {
            return calendarBook.emailAddress()
        }
        return AccountManager3.get().loginUserInfo?.email ?: ""
    }

    fun getMeetingRoomText(scheduleDetail: CalendarCgi.ScheduleDetail?, beginTime: Int, endTime: Int): String {
        val stringBuilder = StringBuilder()
        val room = scheduleDetail?.meetingRoombooked
        val items = room?.items
        // With no items, the room's date must equal the date of beginTime. With items, one item
        // must match both begin and end exactly. Otherwise the result is empty; for example, an
        // item spanning 900 to 1000 with begin 900 and end 1100 gives "".
        when {
            items == null || items.isEmpty() -> {
                if (room == null) return stringBuilder.toString()
                if (BookMeetingUtils.toDateInt(beginTime) != room.date) {
                    return stringBuilder.toString()
                }
            }
            items.any { it.startTime == beginTime && it.endTime == endTime } -> {
            }
            else -> {
                return stringBuilder.toString()
            }
        }

        if (room != null) {
            stringBuilder.append(ByteStringUtil.decode(room.roomname))
            val building = room.buildingname
            // Parentheses are added when the building or the floor is non-empty, and the dash only
            // when both are. For example, room R, building B and floor 3 give "R(B-3)".
            if (building?.isNotEmpty() == true || room.floorname?.isNotEmpty() == true) {
                stringBuilder.append("(")
                    .append(building?.let { ByteStringUtil.decode(it) })
                val floor = room.floorname
                if (building?.isNotEmpty() == true && floor?.isNotEmpty() == true) {
                    stringBuilder.append("-")
                }
                stringBuilder.append(floor?.let { ByteStringUtil.decode(it) })
                stringBuilder.append(")")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Null or blank subjects become the localized no-subject string; any other subject is returned
     * unchanged, surrounding spaces included.
     */
    fun formatSubject(subject: String?): String {
        return if (subject.isNullOrBlank()) {
            WwUtil.getStringRes(StringResources.mail_no_subject)
        } else {
            subject
        }
    }
}
