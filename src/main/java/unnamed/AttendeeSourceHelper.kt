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

    /** Source of an attendee taken from a single chat, and from a group chat. */
    const val SOURCE_SINGLE_CHAT = 5
    const val SOURCE_GROUP_CHAT = 6

    @JvmStatic
    fun toSourceArray(list: CalendarCgi.AttendeeSourceList): Array<CalendarCgi.AttendeeSource> = list.source ?: arrayOf()

    /** The sources with each item's source (its item type) put in, replacing a vid's older one. */
    @JvmStatic
    fun mergeContactItems(scheduleId: ByteArray?, items: Array<out IContactItem>, sources: Array<CalendarCgi.AttendeeSource>):
        Array<CalendarCgi.AttendeeSource> {
        val map = LongSparseArray<CalendarCgi.AttendeeSource>()
        for (source in sources) map.put(source.vid, source)
        mergeAttendeeSources(scheduleId, items, map)
        return Array(map.size()) { map.valueAt(it) }
    }

    /** The sources of the vids, in their order (typed in, 0, for one without). */
    @JvmStatic
    fun buildSourceList(vids: LongArray, sources: Array<CalendarCgi.AttendeeSource>): CalendarCgi.AttendeeSourceList =
        CalendarCgi.AttendeeSourceList().apply {
            source = vids.map { vid -> sources.firstOrNull { it.vid == vid } ?: CalendarCgi.AttendeeSource().apply { this.vid = vid } }
                .toTypedArray()
        }

    /** The sources of the vids only. */
    @JvmStatic
    fun filterByVids(vids: LongArray, list: CalendarCgi.AttendeeSourceList): CalendarCgi.AttendeeSourceList =
        CalendarCgi.AttendeeSourceList().apply { source = toSourceArray(list).filter { vids.contains(it.vid) }.toTypedArray() }

    /** The members of a single chat, taken from it. */
    @JvmStatic
    fun buildSingleChatSourceList(conversationId: Long): CalendarCgi.AttendeeSourceList {
        val members = ConversationManager.get().getConversationItem(conversationId)?.memberIds ?: emptyList()
        return chatSources(members.toLongArray(), SOURCE_SINGLE_CHAT)
    }

    /** The vids, taken from the group chat (its remote id). */
    @JvmStatic
    fun buildGroupChatSourceList(vids: LongArray, scheduleId: ByteArray?, groupRemoteId: Long): CalendarCgi.AttendeeSourceList =
        chatSources(vids, SOURCE_GROUP_CHAT)

    private fun chatSources(vids: LongArray, type: Int) = CalendarCgi.AttendeeSourceList().apply {
        source = vids.map { vid -> CalendarCgi.AttendeeSource().apply { this.vid = vid; sourceType = type } }.toTypedArray()
    }
}
