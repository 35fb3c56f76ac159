package com.tencent.wework.launch.init.task.main

import com.tencent.weworklocal.foundation.logic.ConversationService
import unnamed.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The answer of a log file upload: on success the request keeps the file's id and key, and the step succeeds. */
class UploadLogFileCallback(
    private val isSaaS: Boolean,
    private val continuation: Continuation<Boolean>,
    private val curLogInfo: SearchLogReportTask.LogInfo
) : ConversationService.ILogFileUploadCallback {
    override fun onResult(errorCode: Int, fileId: ByteArray?, fileAes: ByteArray?) {
        AppLogger.logWarn("SearchLogReportTask", "uploadFile isSaaS: $isSaaS, error_code: $errorCode")
        if (errorCode == 0 && fileId != null && fileAes != null) {
            curLogInfo.fileId = fileId
            curLogInfo.fileAes = fileAes
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }
}
