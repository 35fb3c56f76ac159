package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

/** One row of an event's attendees: a contact, or a mail address with its name. */
class AttendeeItem @JvmOverloads constructor(
    val attendee: CalendarCgi.Attendees?,
    val user: User?,
    val name: String?,
    val email: String?,
    /** Whether the attendee joined from the meeting app rather than as a contact of the corp. */
    val fromTm: Boolean = false,
)
