/*
 * Chain step that calls setErrorSid on the shared instance, then returns
 * observeComposeMail(false); the Long input is unused.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest15: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        // Runs at invoke time, before the returned stream is built or subscribed.
        instance.setErrorSid()
        return instance.observeComposeMail(false)
    }
}
