/*
 * Passes the batch picker result to handleFileForwardBatch and returns its Boolean unchanged.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent

/**
 * 处理多个文件转发
 */
internal suspend fun handleResultCoroutine(intent: Intent?, activity: Activity, resultCode: Int): Boolean {
    return FileForwardHelper.handleFileForwardBatch(intent, activity, resultCode)
}
