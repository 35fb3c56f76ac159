package unnamed

import android.app.AlertDialog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi

/** One meeting at a time: a new iLink meeting may start only while no meeting runs; otherwise the user is told. */
object ExclusiveDialogHelper {
    @JvmStatic
    fun isMakeIlinkMtAvailable(): Boolean = !TencentMeetingPluginApi.isInMeeting() && !ILinkMeetingPluginApi.isInILinkMeeting()

    /** Tells the user, over the screen in front, that a meeting is running; true when it did (and nothing new starts). */
    @JvmStatic
    fun checkAndStartExclusiveDialog(): Boolean {
        if (isMakeIlinkMtAvailable()) return false
        val top = WwUtil.getTopActivity() ?: return true
        AlertDialog.Builder(top).setMessage("You are in a meeting. Leave it first.").setPositiveButton(android.R.string.ok, null).show()
        return true
    }
}
