package unnamed

import android.app.Activity
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar

/** The group chat of an event's attendees: entered when it exists, else made from the attendees. */
class EventChatHelper(
    private val event: CalendarCgi.ScheduleDetail?,
    private val occurrence: WwCalendar.CalOccurrence?,
    private val activity: Activity,
    private val book: CalendarBook?,
    private val fromEmailShare: Boolean,
) {
    /** Makes a chat of the attendees, named after the event, and opens it. */
    fun createChat(silent: Boolean) {
        val attendees = event?.attendees ?: return
        val users = UserService.get().findUsers(attendees.map { it.vid }.filter { it != 0L }.toLongArray()) ?: return
        val name = event.subject?.let { StringUtil2.bytesToString(it) } ?: ""
        ConversationManager.get().createConversation(users, name) { code, conversation, _ ->
            if (code == 0 && conversation != null && !silent) {
                MessageHelper.get().startActivityById_MessageListActivity(activity, conversation.localId, -1L, null, false)
            }
        }
    }

    /** Opens the event's own chat, or makes one when the event has none. */
    fun enterChat() {
        val convId = event?.sourceInfo?.convId ?: 0L
        val item = if (convId > 0L) ConversationManager.get().getConversationItemByRemoteId(convId) else null
        if (item == null) {
            createChat(false)
            return
        }
        MessageHelper.get().startActivityById_MessageListActivity(activity, item.localId, -1L, null, false)
    }
}
