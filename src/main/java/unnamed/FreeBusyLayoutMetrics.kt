package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.logic.CalendarService
import kotlin.math.roundToInt

/**
 * Where the picked span sits on the free/busy day column, in pixels: the gap above it, the gap below it and its
 * height (top + height + bottom = the day's height).
 */
class MoveLocation(var topMargin: Int, var bottomMargin: Int, var height: Int) {
    constructor(other: MoveLocation) : this(other.topMargin, other.bottomMargin, other.height)

    companion object {
        /** The whole span moves. */
        const val actionMove = 0
        /** Its top edge moves (the bottom stays). */
        const val actionScaleUp = 1
        /** Its bottom edge moves (the top stays). */
        const val actionScaleDown = 2
    }
}

/** Sizes of the free/busy day column. */
object FreeBusyDimens {
    @JvmStatic fun minutesPerHour() = 60
    @JvmStatic fun hourHeight() = WwUtil.dpToPxInt(56f)
    @JvmStatic fun halfHourHeight() = hourHeight() / 2
    @JvmStatic fun quarterHeight() = hourHeight() / 4
    @JvmStatic fun dayHeight() = hourHeight() * 24
    @JvmStatic fun timeAxisWidth() = WwUtil.dpToPxInt(56f)
    /** Where the day column starts below the members' header. */
    @JvmStatic fun contentTop() = WwUtil.dpToPxInt(88f)
}

/** Times and pixels of the free/busy day column. */
object FreeBusyHelper {
    @JvmStatic fun quarterSeconds() = 15 * 60
    @JvmStatic fun daySeconds() = 24 * 3600

    @JvmStatic fun secondsToPixel(seconds: Int): Float = seconds.toFloat() / daySeconds() * FreeBusyDimens.dayHeight()

    @JvmStatic fun secondsToPixel(seconds: Long): Float = secondsToPixel(seconds.toInt())

    /**
     * The span put on the quarter-hour grid and kept inside the day: a move or a new span snaps its top, a scale up
     * snaps its top edge with the bottom kept, a scale down snaps its bottom edge with the top kept.
     */
    @JvmStatic
    fun adjustLocation(location: MoveLocation, action: Int = MoveLocation.actionMove, isNew: Boolean = false): MoveLocation? {
        val day = FreeBusyDimens.dayHeight()
        val quarter = FreeBusyDimens.quarterHeight()
        fun snap(px: Int) = ((px.toFloat() / quarter).roundToInt() * quarter).coerceIn(0, day)
        val height = maxOf(location.height, quarter)
        return when (action) {
            MoveLocation.actionScaleUp -> {
                val bottom = location.bottomMargin.coerceIn(0, day - quarter)
                val top = snap(location.topMargin).coerceAtMost(day - bottom - quarter)
                MoveLocation(top, bottom, day - bottom - top)
            }
            MoveLocation.actionScaleDown -> {
                val top = location.topMargin.coerceIn(0, day - quarter)
                val end = snap(top + height).coerceAtLeast(top + quarter)
                MoveLocation(top, day - end, end - top)
            }
            else -> {
                val h = if (isNew) maxOf(snap(height), quarter) else height.coerceAtMost(day)
                val top = snap(location.topMargin).coerceAtMost(day - h)
                MoveLocation(top, day - top - h, h)
            }
        }
    }

    /** The busy spans of the vids between start and end (seconds), the event scheduleId (being edited) left out. */
    @JvmStatic
    fun getBusyStatus(vids: LongArray, start: Long, end: Long, scheduleId: String?, sources: CalendarCgi.AttendeeSourceList,
                      callback: (Int, CalendarService.BusyStatusRsp?) -> Unit) {
        CalendarService.getService().getBusyStatus(vids, start, end, scheduleId) { errCode, rsp -> callback(errCode, rsp) }
    }

    /** The spans by start, overlapping or touching ones joined. */
    @JvmStatic
    fun normalizeIntervals(intervals: List<CalendarCgi.TimeInterval>): List<CalendarCgi.TimeInterval> {
        val result = ArrayList<CalendarCgi.TimeInterval>()
        for (interval in intervals.sortedBy { it.startTime }) {
            val last = result.lastOrNull()
            if (last != null && interval.startTime <= last.endTime) {
                last.endTime = maxOf(last.endTime, interval.endTime)
            } else {
                result.add(CalendarCgi.TimeInterval().apply { startTime = interval.startTime; endTime = interval.endTime })
            }
        }
        return result
    }
}
