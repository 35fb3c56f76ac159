package unnamed

/** A phone calendar event instance whose reminders, once read, are added to [remindList], one entry a reminder. */
class EventRemindItem(
    private val eventId: Long, private val instanceId: Long, private val title: String?, private val description: String?,
    private val location: String?, private val startTime: Long, private val allDay: Int, private val endTime: Long,
    private val hasAlarm: Int, private val ownerAccount: String?, private val remindList: ArrayList<AlarmTimeData>
) : RemindersCallback() {
    override fun onResult(reminders: ArrayList<ReminderData>) {
        for (reminder in reminders) {
            remindList.add(AlarmTimeData(eventId, reminder.id, reminder.minutes.toLong(), startTime, endTime, ownerAccount, 0))
        }
    }
}
