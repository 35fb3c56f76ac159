/*
 * Chain step that calls setErrorSid on the shared instance, then returns observeComposeMail(true);
 * the Long input is unused.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest27: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        // Runs at invoke time, before the returned stream is built or subscribed.
        instance.setErrorSid()
        return instance.observeComposeMail(true)
    }
}
