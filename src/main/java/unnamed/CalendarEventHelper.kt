package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.utils.DecideStatus
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.model.User
import kotlin.math.abs

/** Rules on one event as the signed-in member sees it: creator, attendee, repeat, all-day, join. */
object CalendarEventHelper {
    private const val DAY_SECONDS = 24L * 3600L

    private fun selfVid(): Long = AccountManager3.get().getVid()

    /** All-day: flag bit 1, or an index span of exactly one day. */
    @JvmStatic
    fun isAllDayEvent(event: CalendarCgi.ScheduleDetail?): Boolean {
        if (event == null) return false
        if (WwUtil.hasFlag(event.flag, 1L)) return true
        val idx = event.idxinfo ?: return false
        return abs(idx.endtime - idx.starttime) + 1L == DAY_SECONDS
    }

    /** Reply status 1 is undecided, 2 and 3 accepted (all or one occurrence), 4 refused. */
    @JvmStatic
    fun toDecideStatus(status: Int): DecideStatus? = when (status) {
        1 -> DecideStatus.UNDECIDE
        2, 3 -> DecideStatus.ACCEPT
        4 -> DecideStatus.REFUSE
        else -> null
    }

    fun isEventCreator(event: CalendarCgi.ScheduleDetail?): Boolean =
        event != null && checkCreator(selfVid(), event)

    fun checkCreator(vid: Long, event: CalendarCgi.ScheduleDetail?): Boolean =
        event != null && vid != 0L && ScheduleInfoHelper.getCreatorVid(event) == vid

    fun isEventAttendance(event: CalendarCgi.ScheduleDetail?): Boolean {
        val self = selfVid()
        return event?.attendees?.any { it.vid == self } == true
    }

    /** Flag bit 8 marks a repeating event, which carries its repeat rule. */
    fun isRepeatEvent(event: CalendarCgi.ScheduleDetail?): Boolean =
        event != null && WwUtil.hasFlag(event.flag, 8L) && event.extrainfo?.repeatinfo != null

    fun isRecurringOccurrence(occurrence: WwCalendar.CalOccurrence?): Boolean =
        occurrence != null && (isRepeatEvent(occurrence.event) || !occurrence.rrule.isNullOrEmpty())

    /** Reminders show to the creator and the attendees only. */
    fun canShowRemind(event: CalendarCgi.ScheduleDetail?, book: CalendarBook?): Boolean =
        isEventCreator(event) || isEventAttendance(event)

    /** An event may be joined while it is neither cancelled (bit 4) nor deleted (bit 4096). */
    fun isJoinable(event: CalendarCgi.ScheduleDetail?): Boolean =
        event != null && !WwUtil.hasFlag(event.flag, 4L) && !WwUtil.hasFlag(event.flag, 4096L)

    /** A creator who left the attendee list may join back. */
    fun canCreatorJoin(event: CalendarCgi.ScheduleDetail?): Boolean =
        event != null && isEventCreator(event) && !isEventAttendance(event)

    /** Made from a mail: its source names the mail it came from. */
    fun isFromEmail(event: CalendarCgi.ScheduleDetail?): Boolean =
        !event?.sourceInfo?.relativeId.isNullOrEmpty()

    /** Moves a repeating event's index to the occurrence that starts at [startMillis], keeping its length. */
    fun fixEventTime(event: CalendarCgi.ScheduleDetail?, startMillis: Long) {
        val idx = event?.idxinfo ?: return
        if (startMillis <= 0L) return
        val length = idx.endtime - idx.starttime
        idx.starttime = startMillis / 1000L
        idx.endtime = idx.starttime + length
    }

    /** Names the creator from the event, then looks the creator up among the contacts. */
    fun loadCreatorInfo(vid: Long, event: CalendarCgi.ScheduleDetail?, callback: CreatorInfoCallback) {
        if (event == null) return
        val creatorVid = if (vid != 0L) vid else ScheduleInfoHelper.getCreatorVid(event)
        val name = when {
            !WwUtil.isEmptyBytes(event.creatorName) -> StringUtil2.bytesToString(event.creatorName)
            event.extrainfo != null && !WwUtil.isEmptyBytes(event.extrainfo.createName) ->
                StringUtil2.bytesToString(event.extrainfo.createName)
            else -> null
        }
        val user: User? = if (creatorVid == 0L) null else UserService.get().findUsers(longArrayOf(creatorVid))?.firstOrNull()
        callback.onCreatorLoaded(name ?: user?.getDisplayName(), user)
        if (user != null) callback.onHeadUrlLoaded(user.getHeadUrl())
    }
}
