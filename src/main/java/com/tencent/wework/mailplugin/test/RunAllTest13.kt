/*
 * Chain step that ignores its Long input and returns the mark-read stream with isUnread set to
 * true, without calling setErrorSid first.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest13: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        return instance.observeMarkReadMail(
            isUnread = true,
        )
    }
}
