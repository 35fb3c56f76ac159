package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

/** One row of an event's attendees: a contact, or a mail address with its name. */
class AttendeeItem(
    val attendee: CalendarCgi.Attendees?,
    val user: User?,
    val name: String?,
    val email: String?,
)
