package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** An attendee of a meeting counted once by member: two keys with one vid are the same attendee. */
class AttendeeKey(val vid: Long, val attendee: CalendarCgi.Attendees) {
    override fun equals(other: Any?): Boolean = other is AttendeeKey && other.vid == vid

    override fun hashCode(): Int = vid.hashCode()
}
