/*
 * A single shared RxJava Consumer that accepts any step's value. It writes the value to the mail
 * log at level 4 and shows it in a short toast on the application context.
 */
package com.tencent.wework.mailplugin.test

import android.widget.Toast
import com.tencent.wework.common.utils.WwUtil
import io.reactivex.functions.Consumer
import unnamed.MailLog

/** A self-test step's result: logged and shown. */
internal object XmtlsTestRequestNext : Consumer<Any?> {
    override fun accept(result: Any?) {
        MailLog.log(4, XmtlsTest.logTag, "request result: $result")
        // The string template turns a null result into the text "null" here, as it does in the log
        // line.
        Toast.makeText(WwUtil.appContext, "result: $result", Toast.LENGTH_SHORT).show()
    }
}
