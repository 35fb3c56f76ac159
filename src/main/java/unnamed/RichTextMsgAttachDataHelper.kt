package unnamed

import com.tencent.wework.foundation.model.pb.WwOpenapi

/** An event's attachments as a card shows them. */
class RichTextMsgAttachDataHelper {
    companion object {
        /** The name of the first attachment; "" when there is none or it names no file. */
        fun getFirstAttachName(items: Array<WwOpenapi.RichTextMsgAttach?>?): String {
            val file = items?.firstOrNull()?.safeFileAttach ?: return ""
            return StringUtil2.bytesToString(file.name)
        }
    }
}
