/*
 * Handles a successful remote mail search. It logs the remote result count, which prints as null
 * when the list is null, then emits true and completes the emitter.
 */
package com.tencent.wework.mailplugin.test

import android.util.Log
import com.tencent.qqmail.search.SearchManager
import unnamed.MailEmitter
import unnamed.MailLog

class XmtlsTestSearchSuccess(val emitter : MailEmitter<Boolean>) : Function1<SearchManager.RemoteSearchResult, Unit> {
    override fun invoke(result: SearchManager.RemoteSearchResult) {
        MailLog.log(Log.INFO, XmtlsTest.instance.logTag,
                "searchMail success, keyworkd: 测试, remoteSize: ${result.list?.size}")
       emitter.onNext(true)
        emitter.onComplete()
    }
}
