/*
 * Coordinates receiving and installing a patch. init reports how the last patch load ended,
 * deletes the report directory and, in the main process, removes patch_version entries from other
 * builds. It must run before installTinkerPatch, because createInstaller reads appContext.
 * installTinkerPatch checks a config and its file hash, claims it as pendingConfig and reports it
 * if it differs from the installed patch. When the installer wants it, it hands the config to
 * installPatch on a worker thread, which installs under installLock only if no newer install has
 * taken the counter meanwhile.
 */
package unnamed

import android.content.Context
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.decodeBase64
import com.tencent.wework.patch.report.PatchReporter
import com.tencent.wework.statistics.SS
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

object PatchManager {

    private const val TAG = "PatchManager"

    /**
     * Guards pendingConfig; installLock instead is held across the whole installer.install call,
     * so installs started here run one at a time.
     */
    private val lock = Any()

    private val installLock = Any()

    // install 被调用的次数，主要用于防止过期补丁安装
    private val installCounter = AtomicInteger(0)

    // 待安装的 config
    private var pendingConfig: PatchConfig? = null

    private val reporter = PatchReporter()

    private var initialized = false

    /**
     * Assigned in init; createInstaller, and so installTinkerPatch, fails before that.
     */
    private lateinit var appContext: Context

    private fun isConfigValid(config: PatchConfig): Boolean {
        // 校验配置
        if (config.md5.isEmpty()) {
            LaunchLog.v(TAG, "config patch_md5 is empty")
            return false
        }
        if (config.path.isEmpty()) {
            LaunchLog.v(TAG, "config patch_path is empty")
            return false
        }
        return true
    }

    /**
     * Hashes the whole file with FileHasher.md5 and compares by exact, case-sensitive string
     * equality.
     */
    private fun isFileMd5Match(filePath: String, md5: String): Boolean {
        val tmpFile = File(filePath)
        val tmpFileMd5 = FileHasher.md5(tmpFile)
        return tmpFileMd5 == md5
    }

    // 上报补丁加载结果
    private fun reportLoadStatus() {
        if (TinkerStatus.instance.isTinkerLoadSuccess()) {
            val currTinkerVersion = TinkerStatus.instance.getCurrTinkerVersion()
            if (!currTinkerVersion.isNullOrEmpty()) {
                reporter.report(1L, currTinkerVersion)
                SS.addCount(79506360, "wwlocal_android_finish_jmapply", 1)
            }
        } else if (TinkerStatus.instance.isTinkerLoadFailed()) {
            val patchInstaller = PatchInstallerImpl(WwUtil.APPLICATION_CONTEXT)
            val installedConfig = patchInstaller.installedInfo()
            // installedInfo 的返回值可能为 null 需要处理
            val tmpPatchMd5 = installedConfig?.md5 ?: ""
            if (!StringUtil.isEmpty(tmpPatchMd5)) {
                reporter.report(2L, tmpPatchMd5)
            }
        } else {
            var tmpPatchVersion: String? = null
            val sharePatchInfo = TinkerInfoLoader.loadSharePatchInfo()
            val newVersion = sharePatchInfo?.newVersion
            if (sharePatchInfo != null && !newVersion.isNullOrEmpty() && VersionChecker.isValidVersion(newVersion)) {
                tmpPatchVersion = newVersion
                if (!StringUtil.isEmpty(tmpPatchVersion)) {
                    reporter.report(5L, newVersion!!)
                }
            }

            // 尝试一次发送缓存数据
            val states = reporter.reportState()
            // properties may be null; a missing cache_report or an empty decode means nothing is
            // resent.
            val stateProps = states.properties
            val reportStr = stateProps?.getProperty("cache_report")
            var reportBytes: ByteArray? = null
            if (reportStr != null) {
                reportBytes = reportStr.decodeBase64()
            }
            if (reportBytes != null && reportBytes.isNotEmpty()) {
                // Parse or send errors are only logged, so init carries on.
                try {
                    val reportRequest = ReportRequest.parse(reportBytes)
                    // 缓存中与刚上报版本相同的数据不再发送
                    if (reportRequest.version.text != tmpPatchVersion) {
                        reporter.send(reportRequest)
                    }
                } catch (throwable: Throwable) {
                    LaunchLog.v(TAG, throwable)
                }
            }
        }
        // Runs after every branch; failures are logged rather than thrown.
        clearPatchDir()
    }

    private fun clearPatchDir() {
        try {
            val patchDir: File = PatchReporter.getPatchDir()
            patchDir.deleteRecursively()
        } catch (th: Throwable) {
            LaunchLog.v(TAG, th)
        }
    }

    /**
     * Keeps only the patch_version entry named after the current build code, e.g. with build code
     * 1234 the entry 1234 stays and 1200 is deleted; a missing directory makes listFiles return
     * null and nothing happens.
     */
    private fun cleanOldVersions() {
        val buildCode = WwUtil.getBuildCode().toString()
        getPatchVersionDir()
            .listFiles()?.forEach {
                if (it.name != buildCode) {
                    it.deleteRecursively()
                }
            }
    }

    /**
     * The body runs once; reportLoadStatus uses the application context from WwUtil, so it does
     * not need appContext set yet.
     */
    fun init(context: Context) {
        if (initialized) return
        initialized = true
        LaunchLog.e(TAG, "init..")
        reportLoadStatus()
        appContext = context.applicationContext
        // 清除旧版本的 patch
        if (WwUtil.isMainProcess()) {
            cleanOldVersions()
        }
    }

    private fun createInstaller(): PatchInstaller {
        return PatchInstallerImpl(appContext)
    }

    fun getPatchVersionDir(): File {
        return File(WwUtil.APPLICATION_CONTEXT.filesDir, "patch_version")
    }

    /**
     * Matches by md5 only: a config with the pending md5 returns false and is dropped, anything
     * else replaces pendingConfig and makes a still-queued older config stale.
     */
    private fun tryUpdatePendingConfig(config: PatchConfig): Boolean {
        synchronized(lock) {
            // 检查是否正在安装和准备安装的补丁要过期
            if (pendingConfig?.md5 != config.md5) {
                pendingConfig = config
                return true
            }
        }
        return false
    }

    /**
     * Compares the whole config with ==, so a newer config that replaced it is left alone and
     * PatchCleaner.clean runs only if this one was still pending.
     */
    private fun clearPendingConfig(config: PatchConfig) {
        synchronized(lock) {
            if (config == pendingConfig) {
                pendingConfig = null
                PatchCleaner.clean()
            }
        }
    }

    /**
     * A bad config or hash mismatch returns before pendingConfig is touched. Value 3 is reported
     * whenever nothing is installed or the installed md5 differs, even if shouldInstall then
     * declines. Any exception clears the claim so the same md5 can be tried again.
     */
    fun installTinkerPatch(config: PatchConfig) {
        LaunchLog.log(TAG, "installTinkerPatch ", config.path)
        if (!isConfigValid(config) || !isFileMd5Match(config.path, config.md5)) {
            LaunchLog.log(TAG, "patch config is invalid, or file and md5 not match")
            return
        }
        try {
            val needInstall = tryUpdatePendingConfig(config)
            if (!needInstall) {
                LaunchLog.log(TAG, "patch config is updating now")
                return
            }

            PatchCleaner.prepare()

            val installer = createInstaller()
            val installedInfo = installer.installedInfo()
            LaunchLog.e(TAG, "installer tag: ${installer.tag}")
            if (installedInfo == null || installedInfo.md5 != config.md5) {
                reporter.report(3L, config.md5)
                LaunchLog.e(TAG, "report patch received：${config.md5}")

            }
            val shouldInstall = installer.shouldInstall(config)
            if (!shouldInstall) {
                LaunchLog.log(TAG, "don't need to install patch:${config.md5}")
                clearPendingConfig(config)
            } else {
                // pendingConfig stays set until installPatch claims it on the worker thread, so a
                // repeat of the same md5 meanwhile is dropped.
                ThreadUtil.execute { installPatch(config.path, config, installer) }
            }
        } catch (th: Throwable) {
            clearPendingConfig(config)
            LaunchLog.logError(TAG, "installTinkerPatch err ", th)
        }
    }

    fun installPatch(filePath: String, config: PatchConfig, installer: PatchInstaller) {
        SS.addCount(79506360, "wwlocal_android_finish_jminstall_start", 1)
        LaunchLog.e(TAG, "start install patch")
        // Stays -1 when a newer config replaced this one before the worker ran.
        var counter: Int = -1
        synchronized(lock) {
            if (config == pendingConfig) {
                pendingConfig = null
                counter = installCounter.incrementAndGet()
            } else {
                LaunchLog.e(TAG, "overdue patch")
            }
        }
        synchronized(installLock) {
            // Another installPatch may claim a newer config between the two locks; the counter
            // then has moved on and this call skips installing. Example: A claims 1, B claims 2, A
            // enters installLock, reads 2 and returns.
            if (counter == installCounter.get()) {
                val startSuccess =
                    installer.install(File(filePath), config)
                if (startSuccess) {
                    LaunchLog.e(
                        TAG,
                        "patch is installing in process, version:",
                        config.md5,
                        config.path
                    )
                }
                else {
                    LaunchLog.e(
                        TAG,
                        "patch install failed:",
                        config.md5,
                        config.path
                    )
                    PatchCleaner.clean() // 安装失败，需要清理资源
                }
            }
        }
    }
}
