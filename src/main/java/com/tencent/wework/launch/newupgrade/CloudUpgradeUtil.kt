package com.tencent.wework.launch.newupgrade

import android.os.Build
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.ApkDownloadFile
import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.launch.newupgrade.download.task.GetUpgradeFileBaseTask
import com.tencent.weworklocal.foundation.logic.Util
import java.io.File
import unnamed.WwLog

/** Checks and helpers of the cloud upgrade: is a config usable, is it a patch, is this app already there, install. */
object CloudUpgradeUtil {
    private const val TAG = "CloudUpgradeUtil"

    val instance: CloudUpgradeUtil
        get() = this

    /** The running app's version name. */
    fun getCurrentVersion(): String {
        return try {
            val context = WwUtil.appContext
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Upgrade types 1 to 5 with a version, a target version and a URL to fetch from. */
    fun isValidConfig(info: Upgrade.AndroidUpgradeInfo?): Boolean {
        return info != null && info.upgradeVersion > 0 && info.targetVersion.isNotEmpty() &&
            info.downloadUrl.isNotEmpty() && info.upgradeType in 1..5
    }

    fun isTinkerConfig(info: Upgrade.AndroidUpgradeInfo?): Boolean =
        info?.packageType == ApkDownloadFile.PACKAGE_TYPE_TINKER

    /** True when the app already runs the config's target version or a later one. */
    fun isCurrentVersionHigher(info: Upgrade.AndroidUpgradeInfo?): Boolean {
        if (info == null) return false
        return Util.CompareVersion(getCurrentVersion(), info.targetVersion) >= 0
    }

    fun is32BitDevice(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isEmpty()

    fun toLogString(info: Upgrade.AndroidUpgradeInfo): String =
        "{upgradeVersion=${info.upgradeVersion}, targetVersion=${info.targetVersion}, upgradeType=${info.upgradeType}, " +
            "packageType=${info.packageType}, silent=${info.silentDownload}, redPoint=${info.redPoint}, url=${info.downloadUrl}}"

    fun describe(info: Upgrade.AndroidUpgradeInfo): String = toLogString(info)

    fun formatUpgradeInfo(info: Upgrade.AndroidUpgradeInfo?): String = info?.let { toLogString(it) } ?: "null"

    fun formatUpgradeInfoRsp(rsp: Upgrade.UpGradeInfoRsp): String =
        "{appversion=${String(rsp.appversion)}, upgradetype=${rsp.upgradetype}, upgradeConfigVersion=${rsp.upgradeConfigVersion}, " +
            "hasCloud=${rsp.cloudUpgradeInfo != null}}"

    /** Where the package stands: a running task says DOWNLOADING, else the downloaded file's own state. */
    fun getDownloadState(data: CloudUpgradeData, task: GetUpgradeFileBaseTask?): DownloadState {
        if (task?.getState() == DownloadState.DOWNLOADING) {
            return DownloadState.DOWNLOADING
        }
        return data.downloadFile?.downloadState ?: DownloadState.DOWNLOAD_NONE
    }

    /** Like getDownloadState, but a finished package whose file is gone or broken counts as a failed download. */
    fun checkDownloadState(data: CloudUpgradeData, task: GetUpgradeFileBaseTask?): DownloadState {
        val state = getDownloadState(data, task)
        if (state == DownloadState.DOWNLOAD_FINISH && data.downloadFile?.isValid() != true) {
            return DownloadState.DOWNLOAD_ERROR
        }
        if (state == DownloadState.DOWNLOAD_NONE && data.downloadFile == null && task != null) {
            return task.getState()
        }
        return state
    }

    fun getNotificationTitle(): String = WwUtil.getAppDisplayName()

    /** Hands the package to the system installer. */
    fun installApk(path: String?, targetVersion: String?) {
        WwLog.logInfo(TAG, "installApk", path, targetVersion)
        if (path.isNullOrEmpty() || !File(path).exists()) {
            WwLog.logWarn(TAG, "installApk no file", path)
            return
        }
        WwUtil.installApk(path)
    }
}
