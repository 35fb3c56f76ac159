package com.tencent.wework.mailplugin.test

import unnamed.Logger

internal class MarkReadMail3(
    private val isUnread: Boolean,
): (Throwable) -> Unit {

    /**
     * Logs the failure together with the isUnread flag captured when this was built.
     */
    override fun invoke(t: Throwable) {
        Logger.logWithThrowable(6, XmtlsTest.instance.getLogTag(), "markReadMail isUnread: $isUnread error", t)
    }
}
