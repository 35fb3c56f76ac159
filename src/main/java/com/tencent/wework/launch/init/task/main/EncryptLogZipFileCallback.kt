package com.tencent.wework.launch.init.task.main

import com.tencent.weworklocal.foundation.logic.ConversationService
import unnamed.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The answer of EncryptLogZipFile: on success the request keeps the encrypted file's path and the key for the local server. */
class EncryptLogZipFileCallback(
    private val curLogInfo: SearchLogReportTask.LogInfo,
    private val continuation: Continuation<Boolean>
) : ConversationService.IEncryptLogCallback {
    override fun onResult(errorCode: Int, encryptFilePath: String?, aesKey: ByteArray?) {
        AppLogger.logWarn("SearchLogReportTask", "EncryptLogZipFile error_code: $errorCode")
        if (errorCode == 0 && !encryptFilePath.isNullOrEmpty() && aesKey != null) {
            curLogInfo.encryptFilePath = encryptFilePath
            curLogInfo.aesKeyForLocalServer = aesKey
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }
}
