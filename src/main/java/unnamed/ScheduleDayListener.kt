package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar

/**
 * What the day's schedule list tells its screen: a day picked, an event tapped (its screens name this onEventClick or
 * onOccurrenceClick, the list onScheduleClick) or a new entry asked for (onAddSchedule, the list onNewScheduleClick).
 */
interface ScheduleDayListener {
    fun onDaySelected(selectedDayPos: Int) {}

    fun onAddSchedule(dayPos: Int) {}

    fun onEventClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {}

    fun onOccurrenceClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {}

    fun onScheduleClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {
        onEventClick(isFromSystem, occurrence)
        onOccurrenceClick(isFromSystem, occurrence)
    }

    fun onNewScheduleClick(dayPos: Int) {
        onAddSchedule(dayPos)
    }
}
