package unnamed

import com.tencent.wework.msg.model.MessageItem

/** Which kind of attachment a message's content type holds, as the message brief labels them. */
class MsgContentTypes {
    companion object {
        private val VIDEO_TYPES = setOf(5, 17, 22, 23, 51, 103)
        private val FILE_TYPES = setOf(8, 15, 20, 34, 49, 102, 221)

        fun isImageType(contentType: Int): Boolean = MessageItem.isImageMessage(contentType)

        fun isVideoType(contentType: Int): Boolean = contentType in VIDEO_TYPES

        fun isFileType(contentType: Int): Boolean = contentType in FILE_TYPES
    }
}
