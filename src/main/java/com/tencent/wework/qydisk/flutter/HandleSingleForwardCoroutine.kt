/*
 * Runs handleSingleFileForward on the picker result and logs the Boolean;
 * handleSingleForwardResult uses it for non-doc entries.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent
import unnamed.QyDiskFile
import unnamed.WwLog

/**
 * 处理文件转发
 */
internal suspend fun handleSingleForwardCoroutine(activity: Activity, qyDiskFile: QyDiskFile, resultCode: Int, intent: Intent?) : Boolean {
    val result = FileForwardHelper.handleSingleFileForward(activity, qyDiskFile, resultCode, intent).apply {
            WwLog.logDebug("ForwardFileHelper", "handleSingleForward -> $this")
        }
    return result
}
