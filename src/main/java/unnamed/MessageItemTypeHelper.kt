package unnamed

import com.tencent.wework.msg.model.MessageItem

/** What kind of attachment a message's content type is, as the message list tells them apart. */
object MessageItemTypeHelper {
    fun isFile(contentType: Int): Boolean = MessageItem.isFileMessage(contentType)

    fun isImage(contentType: Int): Boolean = MessageItem.isImageMessage(contentType)

    fun isVideo(contentType: Int): Boolean = MessageItem.isVideoMessage(contentType)
}
