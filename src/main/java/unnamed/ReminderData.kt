package unnamed

/** One reminder of a phone calendar event: minutes before its start, its row id and its method. */
class ReminderData(val minutes: Int, val id: Long, val method: Int)
