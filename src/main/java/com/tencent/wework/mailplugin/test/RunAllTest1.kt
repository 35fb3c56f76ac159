/*
 * Chain step that ignores its Long input and returns the login-error stream from the shared
 * XmtlsTest instance.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest1: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        return instance.observeLoginError()
    }
}
