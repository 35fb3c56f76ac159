package unnamed

/** What a calendar event screen is opened for: the kind of event (21: a meeting). */
class CalendarEventParams {
    var type: Int = 0
}
