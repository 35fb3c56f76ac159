package com.tencent.wework.launch.init.task.main

import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import pb.AppReport
import unnamed.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The server's answer to SearchLogReport: a log request found is handed to the task (which checks it, keeps it as
 * the next request and schedules a run); this run then ends with no request of its own (null).
 */
class SearchLogReportCallback(
    private val continuation: Continuation<SearchLogReportTask.LogInfo?>,
    private val task: SearchLogReportTask
) : ICommonResultDataCallback {
    override fun onResult(errorCode: Int, data: ByteArray?) {
        AppLogger.logWarn("SearchLogReportTask", "SearchLogReport error_code: $errorCode, size: ${data?.size ?: 0}")
        if (errorCode == 0 && data != null) {
            try {
                task.onReceiveLogInfo(AppReport.RetrieveLocalLog.parseFrom(data))
            } catch (e: Exception) {
                AppLogger.logInfo("SearchLogReportTask", "SearchLogReport parseFrom error: ${e.message}")
            }
        }
        continuation.resume(null)
    }
}
