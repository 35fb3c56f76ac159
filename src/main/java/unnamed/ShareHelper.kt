package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCalendar
import java.text.DateFormat
import java.util.Date

/** Shares an event as text: its subject and time, and its schedule id when it may be joined from the share. */
class ShareHelper(private val activity: Activity, private val occurrence: WwCalendar.CalOccurrence?) {
    fun share(withInvitation: Boolean) {
        val event = occurrence?.event ?: return
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        val lines = mutableListOf(
            StringUtil2.bytesToString(event.subject),
            format.format(Date(occurrence.starttime * 1000L)) + " - " + format.format(Date(occurrence.endtime * 1000L)),
        )
        if (withInvitation && !WwUtil.isEmptyBytes(event.scheduleId)) lines.add(StringUtil2.bytesToString(event.scheduleId))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, lines.joinToString("\n"))
        activity.startActivity(Intent.createChooser(send, null))
    }

    companion object {
        /** Shares a page's link to a WeChat chat (or to Moments), with its title, description and image. */
        @JvmStatic
        fun shareToWechat(activity: Activity?, link: String?, title: String?, desc: String?, imageUrl: String?,
                          icon: android.graphics.Bitmap?, toMoments: Boolean,
                          callback: com.tencent.wework.wxapi.WXSDKEngine.WxSdkCallback?): Boolean =
            VersionChecker2.shareLinkToWechat(activity, link, title, desc, imageUrl, icon, toMoments, callback)
    }
}
