/*
 * Runs a download to a path when executed, handing the shared DownloadProgressCallback object and
 * a result callback built from the parameters, the continuation awaiting an EmlCardInfo, and the
 * optional account.
 */
package com.tencent.qqmail.readmail.viewmodel

import com.tencent.wework.common.model.DownloadFileToPathParam
import kotlin.coroutines.Continuation
import unnamed.DownloadUtils
import unnamed.MailAccount

class DownloadRunnable(
    private val param: DownloadFileToPathParam,
    private val continuation: Continuation<ReadMailViewModel.EmlCardInfo>,
    private val account: MailAccount?
) : Runnable {

    override fun run() {
        DownloadUtils.downloadFileToPath(param, DownloadProgressCallback, DownloadResultCallback(param, continuation, account))
    }

}
