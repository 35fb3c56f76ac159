package unnamed

/** A phone calendar event instance with one of its reminders (times in milliseconds). */
class AlarmTimeData(
    val eventId: Long, val alarmId: Long, val minutes: Long, val startTime: Long, val endTime: Long,
    val accountName: String?, val color: Int
)
