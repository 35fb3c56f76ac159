package unnamed

import com.tencent.wecomponent.MK
import com.tencent.wework.tencent_meeting.api.ITencentMeeting

/** The meeting SDK's module API, as the SDK's request handlers reach it. */
object MeetingEngine {
    @JvmStatic
    fun getInstance(): ITencentMeeting =
        MK.service(ITencentMeeting::class.java) ?: throw IllegalStateException("no meeting module")
}
