package com.tencent.wework.mailplugin.test

import android.widget.Toast
import com.tencent.wework.common.utils.WwUtil
import io.reactivex.functions.Consumer
import unnamed.MailLog

/** A self-test step that failed: its error logged and shown. */
internal object XmtlsTestRequestError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        MailLog.log(6, XmtlsTest.logTag, "request error: $error")
        Toast.makeText(WwUtil.appContext, "error: ${error.message}", Toast.LENGTH_SHORT).show()
    }
}
