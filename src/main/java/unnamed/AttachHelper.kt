package unnamed

import com.tencent.wework.foundation.model.pb.WwOpenapi

/** The attachments of a booked meeting as the list shows them: the files' names, joined. */
class AttachHelper {
    fun getAttachSummary(items: Array<WwOpenapi.RichTextMsgAttach>?): String =
        items.orEmpty().mapNotNull { it.ftnfile?.fileName?.let { name -> String(name, Charsets.UTF_8) } }
            .joinToString(", ")

    companion object {
        @JvmStatic
        val instance = AttachHelper()
    }
}
