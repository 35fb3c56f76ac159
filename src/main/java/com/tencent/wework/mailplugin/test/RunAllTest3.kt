/*
 * Chain step that ignores its Long input and returns the login stream from the shared XmtlsTest
 * instance.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest3: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        return instance.observeLogin()
    }
}
