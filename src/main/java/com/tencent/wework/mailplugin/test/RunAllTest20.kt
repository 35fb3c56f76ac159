/*
 * Delay step that discards the incoming Boolean and returns a timer stream whose delay comes from
 * randomShortDelay.
 */
package com.tencent.wework.mailplugin.test

import java.util.concurrent.TimeUnit
import unnamed.AccountRefresh
import unnamed.TaskObservable

internal object RunAllTest20: (Boolean) -> AccountRefresh<out Long> {

    override fun invoke(ret: Boolean): AccountRefresh<out Long> {
        val instance = XmtlsTest.instance
        // The delay is read afresh on each invoke and taken as milliseconds.
        return TaskObservable.timer(
            instance.randomShortDelay(),
            TimeUnit.MILLISECONDS
        )
    }

}
