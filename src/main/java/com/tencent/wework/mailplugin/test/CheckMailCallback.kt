package com.tencent.wework.mailplugin.test

import com.tencent.qqmail.model.MailManagerDelegate
import unnamed.MailEmitter
import unnamed.MailLog

/** The check-mail step's answer: true once the inbox was checked, false on an error. */
internal class CheckMailCallback(private val emitter: MailEmitter<Boolean>) : MailManagerDelegate() {
    override fun handleSuccess(result: Any?, extra: Any?) {
        MailLog.log(4, XmtlsTest.logTag, "checkMail success, new: $result")
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun handleError(error: Any?) {
        MailLog.log(6, XmtlsTest.logTag, "checkMail error: $error")
        emitter.onNext(false)
        emitter.onComplete()
    }
}
