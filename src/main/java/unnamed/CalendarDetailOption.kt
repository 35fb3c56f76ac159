package unnamed

/** What an opener hands the calendar event detail screen beside its parameters. */
interface CalendarDetailOption
