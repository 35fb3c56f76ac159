package unnamed

import com.tencent.wecomponent.MK
import com.tencent.wework.launch.api.ILaunch

/** The launch module's switches that the meeting reminders read. */
object MeetingGrayAccessor {
    @JvmStatic
    fun get(): ILaunch = MK.service(ILaunch::class.java)
}
