package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** The meeting card's time line: the start with its date and time, then the end (its time alone on the same day). */
object MeetingTimeFormatter {
    @JvmStatic
    fun formatTime(detail: CalendarCgi.ScheduleDetail?, startSec: Int, endSec: Int): String? {
        if (detail == null || startSec <= 0) {
            return null
        }
        val start = startSec * 1000L
        val text = TimeFormatUtil.formatTime(start, false, true, true, false)
        if (endSec <= startSec) {
            return text
        }
        val end = endSec * 1000L
        val sameDay = TimeFormatUtil.format("yyyyMMdd", start) == TimeFormatUtil.format("yyyyMMdd", end)
        return text + " - " + if (sameDay) TimeFormatUtil.format("HH:mm", end)
        else TimeFormatUtil.formatTime(end, false, true, true, false)
    }
}
