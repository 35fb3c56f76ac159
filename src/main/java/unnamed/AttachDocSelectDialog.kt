package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.tencent.wework.common.utils.utf8String
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi

/** The meeting's attached files by name; the one tapped is handed to [onPick]. */
class AttachDocSelectDialog(
    private val activity: Activity,
    item: TencentMeetingProtocol.TmMeetingRecordItem,
    private val onPick: (WwOpenapi.RichTextMsgAttach) -> Unit,
) {
    /** The attaches that are files (a disk file, 29, or a safe file, 38). */
    val attaches: List<WwOpenapi.RichTextMsgAttach> = WwOpenapi.RichTextMsgAttachList.parseFrom(item.attach).attach
        .filter { it != null && (it.type == 29 || it.type == 38) }

    private fun nameOf(attach: WwOpenapi.RichTextMsgAttach): String =
        if (attach.type == 38) attach.safeFileAttach?.name.utf8String()
        else AudioManagerHolder.get().getRichTextMsgAttachName(attach) ?: ""

    fun show() {
        if (attaches.isEmpty()) return
        AlertDialog.Builder(activity)
            .setItems(attaches.map { nameOf(it) }.toTypedArray()) { _, which -> onPick(attaches[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
