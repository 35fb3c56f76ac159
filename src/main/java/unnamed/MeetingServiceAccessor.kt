package unnamed

import com.tencent.wecomponent.MK
import com.tencent.wework.meeting.api.IMeeting

/** The meeting module's API, as the calendar reaches it. */
object MeetingServiceAccessor {
    @JvmStatic
    fun get(): IMeeting = MK.service(IMeeting::class.java)
}
