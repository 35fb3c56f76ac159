package com.tencent.wework.mailplugin

/** The mail conversations the member opened to manage, by mail id, kept until reset (a corp switch). */
object MailPluginManageMailConversationHelper {
    private val opened = LinkedHashSet<Long>()

    @JvmStatic
    fun open(mailId: Long) = synchronized(opened) { opened.add(mailId) }

    @JvmStatic
    fun isOpened(mailId: Long): Boolean = synchronized(opened) { mailId in opened }

    /** The mail tab's red point for a new week report of the corp's mail, shown until the report is entered. */
    @Volatile
    @JvmStatic
    var weekReportRedPoint = false

    @JvmStatic
    fun clearRedPoint() {
        weekReportRedPoint = false
    }

    @JvmStatic
    fun reset() = synchronized(opened) { opened.clear() }
}
