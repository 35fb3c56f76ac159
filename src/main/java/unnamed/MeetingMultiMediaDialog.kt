package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.MeetingMediaItem

/** A meeting's recordings and media, one at a time from the one tapped: its title, length and who may see it; play opens it. */
class MeetingMultiMediaDialog(private val activity: Activity, private val items: Array<MeetingMediaItem>?, private var index: Int) {

    /** The text of the item shown. */
    fun text(item: MeetingMediaItem): String {
        val minutes = item.mediaDuration / 60
        val seconds = item.mediaDuration % 60
        return String.format(java.util.Locale.ROOT, "%d:%02d", minutes, seconds) +
            (item.mediaAuthTypeText?.takeIf { it.isNotEmpty() }?.let { " · $it" } ?: "")
    }

    fun show() {
        val list = items ?: return
        if (index !in list.indices) return
        val item = list[index]
        val builder = AlertDialog.Builder(activity).setTitle(item.mediaTitle).setMessage(text(item))
        if (!item.mediaUrl.isNullOrEmpty()) {
            builder.setPositiveButton("Play") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.mediaUrl)))
            }
        }
        if (index + 1 < list.size) {
            builder.setNeutralButton("Next") { _, _ ->
                index++
                show()
            }
        }
        builder.setNegativeButton(android.R.string.cancel, null).show()
    }
}
