/*
 * Chain step that ignores its Long input and returns the search stream from the shared instance,
 * with no setErrorSid call.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest21: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        return instance.observeSearch()
    }
}
