package unnamed

/** Calendar book types the reminder list treats apart: the phone's own calendar, whose reminders are never merged. */
enum class CalendarBookType(val value: Int) {
    SKIPPED(CalendarBook.ResultType.getTypeCode())
}
