package unnamed

import com.tencent.wework.common.utils.WwUtil
import kotlin.math.abs

/** Rules on calendar items that the day views share. */
object CalendarItems {
    /** All-day: the event's flag bit 1 is set, or it spans exactly one day (0 to 86399 s). */
    @JvmStatic
    fun isAllDay(item: CalendarItem): Boolean {
        val occurrence = item.occurrence ?: return false
        val flag = occurrence.event?.flag ?: 0L
        return WwUtil.hasLongBits(flag, 1L) || abs(occurrence.endtime - occurrence.starttime) + 1L == 24L * 3600L
    }
}
