/*
 * Error callback that hands each Throwable to Logger.logThrowable, with the isUnread flag fixed at
 * construction included in the message text.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Logger

internal class MarkReadMail3(
    private val isUnread: Boolean,
): (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Logger.logThrowable(6, XmtlsTest.instance.logTag, "markReadMail isUnread: $isUnread error", t)
    }
}
