/*
 * Logs an error from the search test at error level under XmtlsTest's tag.
 */
package com.tencent.wework.mailplugin.test

import android.util.Log
import unnamed.MailLog

object XmtlsTestSearchErrorLog : Function1<Throwable, Unit> {
    override fun invoke(e : Throwable) {
        MailLog.logThrowable(Log.ERROR, XmtlsTest.instance.logTag, "testSearch error", e)
    }
}
