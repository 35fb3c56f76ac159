package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Texts of a schedule's repeat rule. */
object RecurrenceHelper {
    /** The last day of a repeat, "yyyy-MM-dd" of [repeatUntil] (seconds). */
    fun formatRepeatUntil(repeatUntil: Long): String {
        return TimeFormatUtil.formatDate(repeatUntil * 1000L)
    }

    /**
     * The repeat type's label (CalendarParamsConvertUtil.formatRepeatType); a weekly repeat (type 1) adds the weekday
     * of [viewDate] (ms), a monthly one (type 2) its day of the month.
     */
    fun formatRepeatRule(repeat: CalendarCgi.ScheduleRepeat, viewDate: Long): String {
        val label = CalendarParamsConvertUtil.formatRepeatType(repeat)
        return when (repeat.repeattype) {
            1 -> label + " " + SimpleDateFormat("EEEE", Locale.getDefault()).format(Date(viewDate))
            2 -> {
                val day = Calendar.getInstance().apply { timeInMillis = viewDate }.get(Calendar.DAY_OF_MONTH)
                "$label $day"
            }
            else -> label
        }
    }
}
