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
) {
    /** The attendee's calendar entry (an empty one when it has none). */
    val member: CalendarCgi.Attendees get() = attendee ?: CalendarCgi.Attendees()

    fun getContact(): CalendarCgi.Attendees = member

    /** The attendee's picture: the contact's, or the one given by the meeting app for who joined from it. */
    var customAvatarUrl: String? = null
    val avatarUrl: String? get() = user?.headUrl ?: customAvatarUrl
    val imageUrl: String? get() = customAvatarUrl

    /** A mail address with no picture shows the default one. */
    val useDefaultAvatar: Boolean get() = user == null && customAvatarUrl.isNullOrEmpty()
}
