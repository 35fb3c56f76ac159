package unnamed

/** What a calendar event screen is opened for: the kind of event (21: a meeting). */
class CalendarEventParams {
    var type: Int = 0
    /** The day (start, milliseconds) the event is made for, its kind and where the calendar was opened from. */
    var date: Long = 0
    var eventType: Int = 0
    var fromType: Int = -1
    /** The timeline's names for the event's start ([date]) and its kind ([eventType], 13: made from the three-day timeline). */
    var startTime: Long
        get() = date
        set(value) { date = value }
    var sourceType: Int
        get() = eventType
        set(value) { eventType = value }
    /** A new event's end (milliseconds), its title, the scene it is made in and the room picked for it. */
    var endTime: Long = 0
    var title: String = ""
    var scene: Int = 0
    var bookResult: com.tencent.wework.enterprise.bookmeeting.api.BookRoomToScheduleResult? = null
    /** A modify: the occurrence it opens with, that it opens to change it, and where it is opened from. */
    var occurrence: Any? = null
    var isModify: Boolean = false
    var source: Int = 0
}

/** The meeting screens' name for the event params. */
typealias MeetingScheduleParams = CalendarEventParams
