/*
 * Passes the progress values unchanged to updateDownloadProgress on the same manager.
 */
package com.tencent.wework.launch.newupgrade

internal suspend fun CloudUpgradeManager.updateDownloadProgress0(progress: Int, downloadedLength: Long, totalLength: Long, holding: Boolean) {
    updateDownloadProgress(progress, downloadedLength, totalLength, holding)
}
