/*
 * Builds a create-meeting request from a conversation's members and remote id and sends it through
 * the meeting plugin service. It reports success to the wrapper with the reply's schedule id and
 * meeting code, and failure with the error.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.util.MediaSetMeetingCallbackWrapper
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Conversation

/** Makes a meeting of a conversation's members (its kind of media set given), titled as given. */
object MediaSetMeetingHelper {
    @JvmStatic
    fun startMediaSetMeeting(conv: Conversation?, title: String?, mediaSetType: Int, callback: MediaSetMeetingCallbackWrapper) {
        val req = TencentMeetingProtocol.CreateTxhyMeetingReq()
        // A null conversation or member list gives an empty selection. Each member's vid comes
        // from wrapping the member in GroupMember.
        req.selectItems = conv?.members.orEmpty().map { member ->
            TencentMeetingProtocol.SelectedItem().apply { vid = GroupMember(member).vid }
        }.toTypedArray()
        // Without a conversation or its info, the source id is 0.
        req.convidCreatefrom = conv?.info?.remoteId ?: 0L
        // The title and media set type are only logged here; the request carries neither.
        WwLog.logDebug("MediaSetMeetingHelper", "startMediaSetMeeting", title, mediaSetType, req.selectItems.size)
        MeetingPluginService.getService().CreateMeeting(req)
            .done { rsp -> callback.onCgiResponsed(null, rsp.scheduleId, rsp.meetingCode, null) }
            .fail { error -> callback.onCgiError(error) }
    }
}
