/*
 * Logs the boolean outcome of the search test at info level under XmtlsTest's tag.
 */
package com.tencent.wework.mailplugin.test

import android.util.Log
import unnamed.MailLog

object XmtlsTestSearchResultLog : Function1<Boolean, Unit> {
    override fun invoke(ret : Boolean) {
        MailLog.log(Log.INFO, XmtlsTest.instance.logTag, "testSearch ret: $ret")
    }
}
