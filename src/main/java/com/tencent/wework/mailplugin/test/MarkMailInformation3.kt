/*
 * Stateless error callback that hands each Throwable to Logger.logThrowable under the shared
 * XmtlsTest tag, at a different level from the result callback.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Logger

internal object MarkMailInformation3: (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Logger.logThrowable(6, XmtlsTest.instance.logTag, "markMailInformation error", t)
    }
}
