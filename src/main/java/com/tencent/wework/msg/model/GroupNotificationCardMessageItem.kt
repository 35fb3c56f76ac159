/*
 * Message item for group notification cards, whose payload is a RoomDocNotice protobuf decoded by
 * parseMessage. doRefreshContent caches the decoded notice in roomDocNotice and builds both the
 * summary and the content from it. getSummary, getPreviewContent and getMessageRaw therefore
 * depend on a refresh having run first. In external conversations the summary and preview show a
 * not-supported string instead of the notice.
 */
package com.tencent.wework.msg.model

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto
import unnamed.ConversationManager
import unnamed.RefreshResult
import unnamed.H5MessageInfo
import unnamed.GroupNotificationCardHelper
import unnamed.Strings

class GroupNotificationCardMessageItem : MessageItem<RoomDocNoticeProto.RoomDocNotice>() {

    @JvmField
    var roomDocNotice: RoomDocNoticeProto.RoomDocNotice? = null

    override fun doRefreshContent(): RefreshResult {
        // Must come before getSummary, which reads roomDocNotice; without it the helper receives
        // null items.
        this.roomDocNotice = getMessageEntity()
        val result = RefreshResult()
        val summary = getSummary()
        result.setSummary(summary)
        val summary2 = getSummary()
        setContent(summary2)
        return result
    }

    override fun getSummary(): CharSequence {
        val conversationId = this.getConversationId()
        var hit: CharSequence
        if (ConversationManager.getInstance().isExternal(conversationId)) {
            hit = WwUtil.getString(Strings.message_not_support)
        } else {
            val roomDocNotice = this.roomDocNotice
            hit = GroupNotificationCardHelper.instance.buildSummary(roomDocNotice?.items)
        }
        return hit
    }

    override fun getPreviewContent(): CharSequence {
        val conversationId = this.getConversationId()
        var hit: CharSequence
        // Same rule and text as getSummary.
        if (ConversationManager.getInstance().isExternal(conversationId)) {
            hit = WwUtil.getString(Strings.message_not_support)
        } else {
            val roomDocNotice = this.roomDocNotice
            hit = GroupNotificationCardHelper.instance.buildSummary(roomDocNotice?.items)
        }
        return hit
    }

    /**
     * Ignores both arguments and returns the summary text.
     */
    override fun getH5RepresentString(msgStatic: H5MessageInfo, invalidPicCnt: Int): String = getSummary().toString()

    override fun isCanBatchFavorite(): Boolean = true

    override fun isSupportMergeForward(): Boolean {
        return true
    }

    override fun isSupportOriginalMergeForward(): Boolean {
        return true
    }

    override fun getViewType(isOutgoing: Boolean): Int {
        val v: Int
        // Chosen from the item's own isOutgoing(): 279 for outgoing cards, 278 for incoming ones.
        if (isOutgoing()) {
            v = 279
        } else {
            v = 278
        }
        return v
    }

    @Throws(InvalidProtocolBufferNanoException::class)
    override fun parseMessage(originalData: ByteArray): MessageNano = RoomDocNoticeProto.RoomDocNotice.parseFrom(originalData)

    /**
     * Returns the notice cached by doRefreshContent, or null before the first refresh.
     */
    fun getMessageRaw(): RoomDocNoticeProto.RoomDocNotice? {
        return this.roomDocNotice
    }

    companion object {
        private val TAG = "GroupNotificationCardMessageItem"
    }

}
