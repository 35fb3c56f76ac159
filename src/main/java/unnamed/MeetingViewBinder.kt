/*
 * Hides both meeting views on every bind, then shows at most one of them from the event's source
 * info. The txmeeting view takes precedence. The meeting-param view is used only when there is no
 * txmeeting and the meeting id is nonzero.
 */
package unnamed

import android.view.View
import com.tencent.wework.enterprise.todo.calEventDetail.views.meeting.CalEventTencentMeetingView
import com.tencent.wework.enterprise.todo.calEventDetail.views.meeting.CalEventWeMeetingView
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Shows an event's meeting card: the video meeting's, or the app meeting's, or none. */
class MeetingViewBinder(private val weMeetingView: CalEventWeMeetingView?, private val tencentMeetingView: CalEventTencentMeetingView?) {
    fun bind(
        event: CalendarCgi.ScheduleDetail?, book: CalendarBook?, isSystemEvent: Boolean, fromEmailShare: Boolean,
        chatHelper: EventChatHelper,
    ) {
        // Both views start hidden, so a card from a previously bound event never stays visible
        // when the new event has none.
        weMeetingView?.visibility = View.GONE
        tencentMeetingView?.visibility = View.GONE
        val source = event?.sourceInfo
        // System events, events opened from an email share, and calendars that show only busy time
        // get no card.
        if (source == null || isSystemEvent || fromEmailShare || CalendarApi.isBusyOnly(book)) return
        val tx = source.txmeeting
        if (tx != null && tencentMeetingView != null) {
            tencentMeetingView.visibility = View.VISIBLE
            tencentMeetingView.setData(tx, StringUtil2.bytesToString(event.scheduleId), event.attendees, ScheduleInfoHelper.getCreatorVid(event))
            // Once the txmeeting card is shown, the meeting-param card is not considered.
            return
        }
        val meeting = source.meetingParam
        // A meeting id of 0 counts as no meeting, so no card is shown.
        if (meeting != null && meeting.meetingId != 0L && weMeetingView != null) {
            weMeetingView.visibility = View.VISIBLE
            // The lambda passed to the card hands control to chatHelper.enterChat().
            weMeetingView.setData(meeting.meetingId) { chatHelper.enterChat() }
        }
    }
}
