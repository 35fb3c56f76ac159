package unnamed

import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.multitalk.model.BaseTalkModel

/**
 * The meeting's state line on a call screen: how many members are in the call and whether the
 * account's microphone is on. reset() shows it again from the call.
 */
class MeetingStateViewModel(private val voip: BaseTalkModel, private val showMembers: Boolean) {
    private var stateView: TextView? = null

    fun bind(view: TextView?) {
        stateView = view
        reset()
    }

    fun stateText(): String {
        val members = if (showMembers) voip.getMeetingMemberList().size else 0
        val mic = WwUtil.getStringRes(if (voip.isAudioOn()) ErrorCodes.meeting_video_mic_on else ErrorCodes.meeting_video_mic_off)
        return if (showMembers) "$members · $mic" else mic
    }

    fun reset() {
        stateView?.text = stateText()
    }
}
