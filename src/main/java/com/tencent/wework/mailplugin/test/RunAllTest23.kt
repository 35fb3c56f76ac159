/*
 * Chain step that ignores its Long input and returns the mark-mail-information stream with
 * isInfomation set to true.
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest23: (Long) -> AccountRefresh<out Boolean> {

    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        // setErrorSid is called before observeMarkMailInformation(isInfomation = true) is called.
        instance.setErrorSid()
        // Because setErrorSid runs when invoke is called, whatever it sets is already in place
        // when this stream is created.
        return instance.observeMarkMailInformation(
            isInfomation = true,
        )
    }
}
