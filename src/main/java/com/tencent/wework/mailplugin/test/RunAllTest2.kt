/*
 * Delay step that discards the incoming Boolean and returns a timer stream.
 */
package com.tencent.wework.mailplugin.test

import java.util.concurrent.TimeUnit
import unnamed.AccountRefresh
import unnamed.TaskObservable

internal object RunAllTest2: (Boolean) -> AccountRefresh<out Long> {

    override fun invoke(ret: Boolean): AccountRefresh<out Long> {
        val instance = XmtlsTest.instance
        // Uses randomLongDelay, unlike the other timer steps, which use randomShortDelay; the
        // value is read as milliseconds.
        return TaskObservable.timer(
            instance.randomLongDelay(),
            TimeUnit.MILLISECONDS
        )
    }

}
