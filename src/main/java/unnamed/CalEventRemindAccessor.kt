package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar

/** Makes the reminder items that the calendar's reminder dialogs list. */
class CalEventRemindAccessor {
    fun initCalEventRemindItem(occurrence: WwCalendar.CalOccurrence?, remindTime: Long): CalEventRemindItem =
        CalEventRemindItem(occurrence, remindTime)

    companion object {
        private val instance = CalEventRemindAccessor()

        @JvmStatic
        fun get() = instance
    }
}
