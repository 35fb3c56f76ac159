/*
 * Handles a failed mail search by logging the throwable, then emitting false and completing, so
 * the error ends the stream as a normal result.
 */
package com.tencent.wework.mailplugin.test

import android.util.Log
import unnamed.MailEmitter
import unnamed.MailLog

class XmtlsTestSearchError(val emitter : MailEmitter<Boolean>) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        MailLog.logThrowable(Log.ERROR, XmtlsTest.instance.logTag,
                "searchMail error, keyworkd: 测试", error)
        emitter.onNext(false)
        emitter.onComplete()
    }
}
