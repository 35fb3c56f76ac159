package unnamed

/** Colour ids of the calendar's lists. */
object ColorResources {
    val scheduleListBackground = com.tencent.wework.R.color.calendar_day_background
}
