/*
 * Waits until the given epoch-millisecond timestamp, then starts the download and clears
 * delayDownloadJob. A timestamp already in the past starts the download at once.
 */
package com.tencent.wework.launch.newupgrade

import java.util.Calendar

import kotlinx.coroutines.delay

import unnamed.WwLog

// 延迟下载
internal suspend fun CloudUpgradeManager.executeDelayedTask0(timestamp: Long) {
    // 当前时间
    val curTime = Calendar.getInstance().timeInMillis
    // 距离可执行时间的间隔
    val delay = timestamp - curTime
    WwLog.logInfo("CloudUpgradeManager","executeDelayedTask mDelayDownloadJob=$delayDownloadJob, timestamp=$timestamp，${delay}毫秒后可以执行")
    // For example, a timestamp 1000 ms before now gives delay -1000, so the download starts
    // without suspending.
    if (delay <= 0) {
        WwLog.logWarnDev("CloudUpgradeManager","executeDelayedTask, delay小于零，可以直接开始")
        startDownload()
        delayDownloadJob=null
        return
    }
    // If the coroutine is cancelled during this wait, delay throws, so startDownload is not
    // reached and delayDownloadJob is not cleared.
    delay(delay)
    WwLog.logWarnDev("CloudUpgradeManager", "executeDelayedTask ，任务执行，当前时间戳： ${Calendar.getInstance().timeInMillis}")
    startDownload()
    delayDownloadJob=null
}
