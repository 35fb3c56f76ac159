/*
 * Handles the positive button by reading the current download state and acting on it. It starts a
 * download, hides the dialog or re-shows the downloading view, or installs the finished APK. Every
 * path reports one click statistic: the hide path reports and returns early, and all other paths
 * report at the end.
 */
package com.tencent.wework.launch.newupgrade

import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.launch.newupgrade.ui.UpgradeDialogManager

import unnamed.WwLog

internal suspend fun CloudUpgradeManager.onPosClick0() {

    val downloadState = CloudUpgradeUtil.getDownloadState(upgradeData, downloadTask)

    WwLog.logInfo("CloudUpgradeManager", "onPosClick, downloadState=$downloadState")

    when (downloadState) {
        // None, download error and merge error all lead to a fresh download. The flag and the
        // downloading view are set before startDownload is tried.
        DownloadState.DOWNLOAD_NONE, DownloadState.DOWNLOAD_ERROR, DownloadState.MERGE_ERROR -> {
            WwLog.logInfo("CloudUpgradeManager", "onPosClick startDownload")
            downloadStarted = true
            currentDialog?.showDownloading()

            // 重新获取下载状态，已在下载时不重复触发下载
            if (CloudUpgradeUtil.getDownloadState(upgradeData, downloadTask) == DownloadState.DOWNLOADING) {
                WwLog.logWarnDev("CloudUpgradeManager", "onPosClick startDownload 手动点击下载时，已经存在下载任务，不重复触发下载")
            } else {
                startDownload()
            }
        }

        DownloadState.DOWNLOADING -> {
            val dialogRule = upgradeData.dialogShowRule

            // 弹框规则类型为2且正在下载时，点击隐藏弹框
            if (dialogRule?.type == 2 && currentDialog != null && currentDialog!!.isDownloadRunning) {
                WwLog.logInfo("CloudUpgradeManager", "onPosClick dismissDialog")
                dismissDialog()
                UpgradeDialogManager.reportClickStat(downloadState, upgradeData.androidUpgradeInfo?.upgradeType)
                return
            }

            WwLog.logWarnDev("CloudUpgradeManager", "onPosClick err case")
            downloadStarted = true
            currentDialog?.showDownloading()
        }

        DownloadState.DOWNLOAD_FINISH -> {
            WwLog.logInfo("CloudUpgradeManager", "onPosClick installApk")
            val downloadFile = upgradeData.downloadFile
            val filePath = downloadFile?.filePath
            CloudUpgradeUtil.installApk(filePath, upgradeData.androidUpgradeInfo?.targetVersion)

            // 强制升级，点击去安装后弹框不消失
            val upgradeInfo = upgradeData.androidUpgradeInfo
            val upgradeType = upgradeInfo?.upgradeType ?: 0
            // Type 1 keeps the dialog open after installation starts. Missing upgrade info counts
            // as type 0, so the dialog closes.
            if (upgradeType != 1) {
                // 非强制升级，关闭弹框
                dismissDialog()
            } else {
                WwLog.logInfo("CloudUpgradeManager", "onPosClick installApk, 强制更新弹窗不消失")
            }
        }

        else -> {
        }
    }
    // This reports downloadState as it was read on entry, not the state after the click was
    // handled.
    UpgradeDialogManager.reportClickStat(downloadState, upgradeData.androidUpgradeInfo?.upgradeType)
}
