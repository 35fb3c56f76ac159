package unnamed

/** The meeting reminders' items: the calendar's reminder items. */
typealias CalendarOccurrenceItem = CalEventRemindItem
