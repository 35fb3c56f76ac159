package unnamed

import android.util.LongSparseArray
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

/** Where each attendee of a schedule was picked from, kept by vid. */
object AttendeeSourceHelper {
    /** The sources of the attendees, in their order; one never picked through the contact list counts as typed in (0). */
    @JvmStatic
    fun buildAttendeeSourceList(users: List<User>, sources: LongSparseArray<CalendarCgi.AttendeeSource>): Array<CalendarCgi.AttendeeSource> =
        users.map { user ->
            sources.get(user.remoteId) ?: CalendarCgi.AttendeeSource().apply { vid = user.remoteId }
        }.toTypedArray()

    /** Adds the picked items' sources (their item type) to the map, replacing a vid's older one. */
    @JvmStatic
    fun mergeAttendeeSources(scheduleId: ByteArray?, items: Array<out IContactItem>, sources: LongSparseArray<CalendarCgi.AttendeeSource>):
        LongSparseArray<CalendarCgi.AttendeeSource> {
        for (item in items) {
            val vid = item.user?.remoteId ?: item.itemId
            sources.put(vid, CalendarCgi.AttendeeSource().apply { this.vid = vid; sourceType = item.type })
        }
        return sources
    }
}
