package com.tencent.wework.launch.newupgrade.download

import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.task.ApkDownloadTask
import com.tencent.wework.launch.newupgrade.download.task.GetUpgradeFileBaseTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadProgressListener

/** Makes the task that gets an upgrade package; packages go to the app's cache ("upgrade" in java.io.tmpdir). */
object UpgradeDownloadManager {
    @JvmStatic
    var downloadDir: File = File(System.getProperty("java.io.tmpdir") ?: ".", "upgrade")

    @JvmStatic
    fun createDownloadTask(
        info: Upgrade.AndroidUpgradeInfo,
        isManual: Boolean,
        isRetryLimitReached: Boolean,
        listener: DownloadProgressListener?
    ): GetUpgradeFileBaseTask =
        ApkDownloadTask(info, isManual, isRetryLimitReached, listener, Dispatchers.IO, downloadDir)
}
