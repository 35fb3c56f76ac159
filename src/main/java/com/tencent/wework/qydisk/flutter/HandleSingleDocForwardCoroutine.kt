/*
 * Runs handleSingleDocForward on the picker result and logs the Boolean before returning it
 * unchanged; handleSingleForwardResult uses it for doc files.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent
import com.tencent.wework.foundation.model.pb.Tcntdoc
import unnamed.QyDiskFile
import unnamed.WwLog

/**
 * 处理文档转发
 */
internal suspend fun handleSingleDocForwardCoroutine(activity: Activity, qyDiskFile: QyDiskFile, resultCode: Int, intent: Intent?, qqDocItem: Tcntdoc.QQDocItem?): Boolean{
    val result = FileForwardHelper.handleSingleDocForward(activity, qyDiskFile, resultCode, intent, qqDocItem).apply {
        WwLog.logDebug("ForwardFileHelper", "handleSingleDocForward -> $this")
    }
    return result
}
