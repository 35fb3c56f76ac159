package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wework.enterprise.todo.calEventDetail.views.CalEventDetailChatMeetingLayout
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** The "from a chat" row of an event made in a chat: the chat's name, opening the chat when tapped. */
class ChatSourceViewBinder(
    private val fromLayout: ViewGroup,
    private val fromText: TextView,
    private val chatMeetingLayout: CalEventDetailChatMeetingLayout,
) {
    fun bind(activity: Activity, event: CalendarCgi.ScheduleDetail?, conversationRemoteId: Long) {
        val convId = event?.sourceInfo?.convId?.takeIf { it > 0L } ?: conversationRemoteId
        val item = if (convId > 0L) ConversationManager.get().getConversationItemByRemoteId(convId) else null
        if (item == null) {
            fromLayout.visibility = View.GONE
            return
        }
        fromLayout.visibility = View.VISIBLE
        fromText.text = item.name
        fromLayout.setOnClickListener {
            MessageHelper.get().startActivityById_MessageListActivity(activity, item.localId, -1L, null, false)
        }
        // The chat is reached from this row, so the chat button below is not shown twice.
        chatMeetingLayout.setChatBtnVisible(false)
    }
}
