package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTest25: (Long) -> AccountRefresh<out Boolean> {

    /**
     * isInfomation = false counterpart of RunAllTest23, run without calling setErrorSid first.
     */
    override fun invoke(second: Long): AccountRefresh<out Boolean> {
        val instance = XmtlsTest.instance
        return instance.observeMarkMailInformation(
            isInfomation = false,
        )
    }
}
