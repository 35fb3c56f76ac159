/*
 * Chain step that ignores its Long input, calls setErrorSid on the shared instance and returns its
 * load-mail stream.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest11: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        // Runs at invoke time, before anything subscribes to the returned stream.
        instance.setErrorSid()
        return instance.observeLoadMail()
    }
}
