package unnamed

import android.content.Context
import android.widget.PopupWindow
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/**
 * What the meeting's join check needs: the meeting (id, code), where the join starts (scene, fromScene, joinFlag),
 * the server's answer once known (joinCheckRsp, its limitMsg) and who hears the outcome (callback: the action the
 * user chose, or MeetingCommonUtil.MEETING_JoinError).
 */
open class MeetingJoinParam {
    lateinit var context: Context
    var scene: Int = 0
    var meetingId: Long = 0L
    var meetingCode: String? = null
    var fromScene: Int = 0
    var joinFlag: Int = 0
    var isInnerMeeting: Boolean = false
    var joinCheckRsp: TencentMeetingProtocol.TmMeetingJoinCheckRsp? = null
    var limitMsg: TencentMeetingProtocol.MeetingLimitMsg? = null
    var callback: Callback? = null
    var onDismissListener: PopupWindow.OnDismissListener? = null

    fun interface Callback {
        fun onResult(action: Int)
    }
}
