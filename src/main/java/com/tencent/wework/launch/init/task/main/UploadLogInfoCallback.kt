package com.tencent.wework.launch.init.task.main

import com.tencent.weworklocal.foundation.callback.ICommonResultCallback
import unnamed.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The answer of UploadLogInfo: the step succeeds when the server took the info. */
class UploadLogInfoCallback(
    private val isSaaS: Boolean,
    private val continuation: Continuation<Boolean>
) : ICommonResultCallback {
    override fun onResult(errorCode: Int) {
        AppLogger.logWarn("SearchLogReportTask", "uploadLogInfo isSaaS: $isSaaS, error_code: $errorCode")
        continuation.resume(errorCode == 0)
    }
}
