package com.tencent.wework.mailplugin

import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.model.mail.QMMailManager

/** The unread counts of the plug-in's protocol accounts (their inboxes' unread mails), kept until reset. */
object MailPluginUnreadHelper {
    private val counts = HashMap<Int, Long>()

    @JvmStatic
    fun getProtocolUnreadNum(accountId: Int, accountType: Int): Long = synchronized(counts) {
        counts.getOrPut(accountId) {
            val inbox = QMFolderManager.sharedInstance().getInboxFolder(accountId) ?: return@getOrPut 0L
            QMMailManager.sharedInstance().getMailListCursor(accountId, inbox.id).let { c ->
                var n = 0L
                for (i in 0 until c.count) if (c.getItem(i)?.status?.isUnread == true) n++
                n
            }
        }
    }

    @JvmStatic
    fun reset() = synchronized(counts) { counts.clear() }

    /** The member looked at the mail tab: the kept counts go, to be counted again from the inboxes. */
    @JvmStatic
    fun clearUnreadCount() = reset()
}
