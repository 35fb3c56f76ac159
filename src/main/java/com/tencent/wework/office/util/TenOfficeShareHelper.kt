/*
 * Asks CollectUrlChecker to turn the document into a link message. If the result code is not zero,
 * it logs the docid and stops. Otherwise it wraps the link in a new message item of content type
 * 13. With a conversation id, the item goes straight to that conversation. Without one, the
 * forward picker opens with the document's title, and the item goes to whoever is chosen once the
 * picker returns OK.
 */
package com.tencent.wework.office.util

import android.app.Activity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import unnamed.CollectUrlChecker
import unnamed.ContactChooseService
import unnamed.MessageHelper
import unnamed.SendOptions
import unnamed.WwLog

/** Shares an online document into conversations as its link message. */
object TenOfficeShareHelper {
    /** Into the conversation given, or (0) into those the user picks in the forward picker. */
    fun shareDoc(activity: Activity, docItem: Tcntdoc.QQDocItem, conversationId: Long = 0L) {
        CollectUrlChecker.get().buildLinkMessage(docItem) { result, message ->
            if (result != 0) {
                WwLog.logInfo("TenOfficeShareHelper", "shareDoc no link", docItem.docid)
                return@buildLinkMessage
            }
            val item = MessageHelper.get().initMsgItem()
            item.setContentType(13)
            item.setLinkMessages(message)
            // 0 is the "no conversation" value, so the default argument sends the flow to the
            // picker.
            if (conversationId != 0L) {
                MessageHelper.get().forwardMessage(activity, conversationId, item, SendOptions())
                return@buildLinkMessage
            }
            // A null title becomes an empty string in the picker.
            val title = String(docItem.title ?: ByteArray(0), Charsets.UTF_8)
            val picker = ContactChooseService.getInstance().obtainSelectForMsgForward(activity, 1, 0L, 0L, "", null, title, null, 0, 0)
            ActivityNavigator.FOR(activity).startActivityForResult(picker) { code, data ->
                if (code == Activity.RESULT_OK && data != null) {
                    MessageManager.forwardMessages(activity, data, listOf(MessageItem.safeCast(item)), false,
                        ContactChooseService.get().getForwardOpTypeFromIntent(data))
                }
            }
        }
    }
}
