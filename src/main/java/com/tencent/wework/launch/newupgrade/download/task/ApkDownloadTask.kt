/*
 * Builds an ApkDownloadFile for the config at a path fixed by its upgradeVersion. A package
 * already fetched for that version is therefore checked on disk before it is downloaded again.
 */
package com.tencent.wework.launch.newupgrade.download.task

import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.ApkDownloadFile
import com.tencent.wework.launch.newupgrade.download.DownloadFile
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.DownloadProgressListener

/**
 * Gets the package the config names into [dir], as upgrade_<upgradeVersion>.apk. Scene 1 is a download the user
 * asked for, 2 one in the background; source 1 a full package, 2 a patch.
 */
class ApkDownloadTask(
    androidUpgradeInfo: Upgrade.AndroidUpgradeInfo,
    isManual: Boolean,
    isSilentDownloadMarkFail: Boolean,
    progressListener: DownloadProgressListener?,
    dispatcher: CoroutineDispatcher,
    private val dir: File
) : GetUpgradeFileBaseTask(androidUpgradeInfo, isManual, isSilentDownloadMarkFail, progressListener, dispatcher) {

    /**
     * Recomputed on each access: upgradeVersion 42 gives dir/upgrade_42.apk.
     */
    private val target: File
        get() = File(dir, "upgrade_${androidUpgradeInfo.upgradeVersion}.apk")

    override suspend fun prepareFile(): DownloadFile =
        ApkDownloadFile(androidUpgradeInfo.downloadUrl, target.path, androidUpgradeInfo.fileMd5, progressListener)

    override fun getDownloadScene(): Int = if (isManual) 1 else 2

    override fun getDownloadSource(): Int = if (androidUpgradeInfo.packageType == ApkDownloadFile.PACKAGE_TYPE_PATCH) 2 else 1

    /**
     * A throwaway file with no listener, made only to run the size and MD5 check on what is
     * already on disk.
     */
    override suspend fun isFileValid(): Boolean =
        ApkDownloadFile(androidUpgradeInfo.downloadUrl, target.path, androidUpgradeInfo.fileMd5, null).isValid()

    /**
     * Downloads when the file is missing or empty, or when its MD5 differs from fileMd5.
     */
    override suspend fun shouldDownload(): Boolean = !isFileValid()
}
