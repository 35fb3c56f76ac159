package com.tencent.wework.launch.init.task.main

import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import unnamed.AppLogger

/** Logs why a log file upload failed (the upload's own callback ends the step). */
object UploadLogFileErrorCallback : ICommonStringCallback {
    override fun onResult(errCode: Int, errMsg: String?) {
        AppLogger.logWarn("SearchLogReportTask", "uploadFile failed error_code: $errCode, errMsg: $errMsg")
    }
}
