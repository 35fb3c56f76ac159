/*
 * Measures how much disk the app uses in three buckets (downloaded files, clearable cache and the
 * rest of the app's data) and deletes the cache on request. Many coroutines add sizes into three
 * MutableStateFlows through compare-and-set loops. The UI reads sampled copies and a combined
 * total, and a main-thread Handler moves a progress value forward once a second during a scan.
 * setStoragePermission starts countSizes, which waits for the download manager's finish callback,
 * then walks the cache roots, then the app data folder, and marks each stage in finishState.
 * clearCache deletes the entries the cache count covers and sets the cache total to zero, and
 * release cancels the count and detaches the listeners.
 */
package com.tencent.wework.setting.controller

import android.annotation.SuppressLint
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.StatFs
import android.os.storage.StorageManager
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.launchWithTimeLog
import com.tencent.wework.foundation.logic.FileRegisterService
import com.tencent.wework.statistics.SS
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AccountDirs
import unnamed.AppLogger
import unnamed.ConfigManager
import unnamed.DownloadFileManager
import unnamed.JobManager
import unnamed.ProfileManager
import unnamed.ScanCallbacks
import unnamed.StorageScanState
import unnamed.Strings
import unnamed.WwLog
import unnamed.WxAppManager

class SettingStorageHelper2 {
    
    // 使用Flow优化更新频率
    private val fileUpdateFrequency = 30L
    
    /**
     * Running total of downloaded-file bytes: the size listener in awaitStorageListener adds to
     * it, or sets it to zero when a reset arrives.
     */
    private val fileSizeFlow = MutableStateFlow(0L)
    /**
     * sample(30) emits at most the latest value per 30 ms window, so a burst of small adds from a
     * scan reaches collectors as one update per window.
     */
    val fileSizeSampleFlow: Flow<Long> = fileSizeFlow.sample(fileUpdateFrequency)
    /**
     * Bytes of entries that clearCache would delete; clearCache and setStoragePermission both set
     * it back to 0.
     */
    private val cacheSizeFlow = MutableStateFlow(0L)
    val cacheSizeSampleFlow: Flow<Long> = cacheSizeFlow.sample(fileUpdateFrequency)
    /**
     * Filled by resultListOf, which is called from scanOtherSpace and from the last stage of
     * countSizes.
     */
    private val otherSizeFlow = MutableStateFlow(0L)
    val otherSizeSampleFlow: Flow<Long> = otherSizeFlow.sample(fileUpdateFrequency)
    /**
     * Combines the unsampled sources, so the total changes on every add; with other 100, files 50
     * and cache 20 it emits 170. It emits at once, because each StateFlow always holds a value.
     */
    val totalSizeFlow: Flow<Long> = combine(otherSizeFlow, fileSizeFlow, cacheSizeFlow) { t1, t2, t3 ->
        t1 + t2 + t3 // 返回总的长度
    }
    
    /**
     * Percent shown to the UI, written by Handler ticks, by scanAllChatFile and by the download
     * manager's progress listener, and every write goes through updatePercent.
     */
    val progressFlow = MutableStateFlow(0.0)
    /**
     * Has no replay and no buffer, so emit suspends until current subscribers have taken the
     * value, and a collector that subscribes later misses it.
     */
    val statsFlow = MutableSharedFlow<StorageScanState>()
    
    /**
     * One mutable instance whose scanDone and cleanDone flags are only ever set to true here, so
     * once a scan and a clear have both run, later emissions carry both flags.
     */
    private val cleanStats = StorageScanState()
    
    /**
     * appDir and sdDir are the roots whose direct children clearCache deletes and countSizes
     * counts, except entries listed in scanDirs.
     */
    private val appDir: File = File(FileUtil.getBaseDirPath())
    private val sdDir: File = File(FileUtil.getSdBaseDir())
    private val imageCacheDir: File = File(FileUtil.getSubDirPath("imagecache"))
    private val fileCacheDir: File = File(FileUtil.getSubDirPath("filecache"))
    private val voiceDir: File = File(FileUtil.getSubDirPath("voicemsg"))
    private val emojiDir: File = File(FileUtil.getSubDirPath("emoji"))
    private val searchExpressionDir: File = File(FileUtil.getSubDirPath("wxSearchExpressionImage"))
    
    // sdcard目录下
    private val imageCacheOutDir: File = File(FileUtil.getSdBaseDir() + "imagecache/")
    /**
     * The folder name is appended to getSdBaseDir() with no separator added here.
     */
    private val fileCacheOutDir: File = File(FileUtil.getSdBaseDir() + "filecache/")
    private val voiceOutDir: File = File(FileUtil.getSdBaseDir() + "voicemsg/")
    private val emojiOutDir: File = File(FileUtil.getSdBaseDir() + "emoji/")
    private val searchExpressionOutDir: File = File(FileUtil.getSdBaseDir() + "wxSearchExpressionImage/")
    
    private val ocrTranslatedDir: File = File(FileUtil.getSubDirPath("wwocrtranslated"))
    /**
     * Built once at construction with the vid current at that moment, so it stays bound to that
     * profile for the helper's lifetime.
     */
    private val ocrTranslatedVidDir: File = File(FileUtil.getSubDirPath("wwocrtranslated") + "/" + ProfileManager.getInstance().currentVid + "/")
    
    /**
     * Per-account thumbnail folder under the app cache dir; countSizes counts its children as
     * cache and clearCache deletes them.
     */
    private val videoThumbDir: File = File((WwUtil.appContext.cacheDir.toString() + "/" + AccountDirs.getCurrentDirName()) + "/" + "video_thumb/")

    /**
     * Concurrent set, because scan coroutines and the main-thread register callback both add to it
     * and clearCache drains it.
     */
    private val downloadCacheSet: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Multi-corp counterpart of downloadCacheSet, filled by scanMultiOtherDownloadFiles and
     * emptied by clearCache.
     */
    private val multiCorpDownloadCacheSet: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
    
    /**
     * Counts scanned entries whose path is in deepDirPaths, and feeds the percent formula in
     * scanAllChatFile.
     */
    private var matchedFileCount = AtomicInteger(0)
    /**
     * Goes up by one per Handler tick and stops at 6: a tick at 5 still raises it and reschedules,
     * and the tick that sees 6 stops. It is also added to the scan percent as a base offset.
     */
    private var retryCount = AtomicInteger(0)
    /**
     * The file scan's share of progress: once every deep dir has been matched, the formula gives
     * 0.1 × 100 = 10 percent.
     */
    private var totalPercentWeight = 0.1
    
    private var percentMsgWhat = 0
    /**
     * Incremented on every scanAllChatFile call and logged every tenth Handler tick and every
     * thousandth call.
     */
    private var scanFileCount = AtomicInteger(0)
    private var folderSizeCallCount = AtomicInteger(0)

    // 清理缓存时跳过的目录
    private val scanDirs = listOf(
        imageCacheDir, fileCacheDir, 
        imageCacheOutDir, fileCacheOutDir, 
        voiceDir, voiceOutDir, 
        emojiDir, emojiOutDir, 
        searchExpressionDir, searchExpressionOutDir, 
        ocrTranslatedDir, 
        File(FileUtil.getSubDirPath("gyoos")), File(FileUtil.getSubDirPath("gyoospb"))
    )

    /**
     * resultListOf passes these to getFolderSize as intercepted folders, so their contents add
     * nothing to the other-data total.
     */
    private val outerDirs = listOf(
        File(WwUtil.appContext.applicationInfo.dataDir, "files/TencentOffice")
    )

    /**
     * clearCache deletes every file in this set and then empties it.
     */
    private val otherCacheSet: MutableSet<File> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Sizes of the second-level folders that resultListOf finds in its ignoredDeepDir set, keyed
     * by File; a repeat overwrites the earlier value and logSecondDirSizes prints them.
     */
    private val dirSizeMap = mutableMapOf<File, Long>()

    /**
     * 判断文件是否位于 outerDirs 中的某个目录下
     */
    fun isUnderOuterDir(otherFile: File): Boolean {
        // File.startsWith compares whole path components, so a sibling folder whose name only
        // begins with the same letters does not match.
        return outerDirs.any { otherFile.startsWith(it) }
    }

    /**
     * Counts Handler ticks so that scanFileCount is logged on every tenth one.
     */
    private var preloadCount = AtomicInteger(0)
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the helper has to
     * be built on a thread that has one, normally the main thread.
     */
    private val percentHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == percentMsgWhat) {
                preloadCount.set(preloadCount.get() + 1)
                if (preloadCount.get() >= 10) {
                    preloadCount.set(0)
                    AppLogger.logDebug("SettingStorageHelper2", "PERLOAD_FILE", scanFileCount.get())
                }
                // Each tick raises retryCount, publishes it as progress and queues the next tick
                // one second later, so from 0 the progress climbs to 6 over about six seconds
                // unless startScan removes the pending message first.
                if (retryCount.get() <= 5) {
                    retryCount.set(retryCount.get() + 1)
                    updatePercent(progressFlow, retryCount.get().toDouble())
                    // Mirrors the same value into the companion's scanPercent, which
                    // getScanPercent exposes to the later message scan.
                    scanPercent.set(retryCount.get().toDouble())
                    addPercentDelayed()
                }
            }
        }
    }

    /**
     * Reset at the start of each scan; only scanMultiOtherDownloadFiles adds to it.
     */
    private val scannedBytes = AtomicLong(0L)

    // 仅在 log 开启时记录目录大小
    private val recordedDirSizes = LinkedHashMap<File, Long>()
    /**
     * While this is false, recordDirSize and logTotalSizes return at once and recordedDirSizes
     * stays empty.
     */
    private var logEnabled: Boolean = false

    // 保存监听器
    private var storageListener: ScanCallbacks.Listener? = null

    /**
     * 记录目录或文件的大小（仅在 log 开启时生效）
     */
    fun recordDirSize(file: File, size: Long) {
        if (!logEnabled) return
        // A second record for the same file replaces the first.
        recordedDirSizes[file] = size
    }

    /**
     * 打印二级目录的大小（按从大到小排序）
     */
    fun logSecondDirSizes() {
        // Sorts a copied list of pairs, so dirSizeMap itself keeps its order; entries of 3M and
        // 10M print as 10M first.
        dirSizeMap.map { it.key to it.value }
            .sortedByDescending { it.second }
            .forEach { (file, size) ->
                AppLogger.logWarn("SettingStorageHelper2", "second-dir-size ${formatSize(size)} ${file.absolutePath}")
            }
    }

    /**
     * 打印所有记录的目录大小（按从大到小排序）
     */
    private fun logTotalSizes() {
        if (!logEnabled) return
        // Sorted largest first, whatever order the entries were recorded in.
        val sorted = recordedDirSizes.map { it.key to it.value }
            .sortedByDescending { it.second }
        for ((file, size) in sorted) {
            AppLogger.logWarn("CacheLog", "${formatSize(size)} ${file.absolutePath}")
        }
        // The total line uses the live cache total, not the sum of the recorded entries above it.
        AppLogger.logWarn("CacheLog", "total ${formatSize(cacheSizeFlow.value)}")
        // Cleared after printing, so the next log lists only what the next scan records.
        recordedDirSizes.clear()
    }

    /**
     * 格式化文件大小为字符串（例如 "10M"）
     */
    private fun formatSize(size: Long): String {
        // Integer division truncates: 1,572,864 bytes prints as 1M, and anything under 1 MiB
        // prints as 0M.
        return "${size / 1024 / 1024}M"
    }

    // 使用协程的扫描方法
    fun startScan(scanOutDir: Boolean) {
        // The enterprise count and the config flag are read on the calling thread; the scan then
        // runs on GlobalScope so it outlives the caller, and JobManager holds its Job.
        val startScanTime = System.currentTimeMillis()

        val scanOutDirFinal: Boolean = scanOutDir
        val enterpriseCount = ProfileManager.getInstance().myEnterpriseList.size
        val disableMultiThreadScan = ConfigManager.getInstance().getConfigOptionBooleanValue("disable_use_multi_thread_scan_mode")

        JobManager.add(GlobalScope.launch {
            AppLogger.logWarn("SettingStorageHelper2", "start scan")

            // Counters are reset before any work starts; deepDirPaths and scanTaskCount live in
            // the companion, so every instance shares them.
            scanTaskCount.set(0)
            matchedFileCount.set(0)
            retryCount.set(0)
            deepDirPaths.clear()
            scannedBytes.set(0L)
            isScanFinished.set(false)
            // Starts the once-a-second progress ticks, so the percent moves while the deep dirs
            // are collected.
            addPercentDelayed()

            // With level 0 and maxLevel 1, each call records the folders three levels below the
            // root (root/a/b/c) as deep dirs; see collectDeepDirs.
            collectDeepDirs(imageCacheDir, 0, 1)
            collectDeepDirs(fileCacheDir, 0, 1)
            collectDeepDirs(voiceDir, 0, 1)
            collectDeepDirs(emojiDir, 0, 1)
            collectDeepDirs(searchExpressionDir, 0, 1)
            if (scanOutDirFinal) {
                collectDeepDirs(imageCacheOutDir, 0, 1)
                collectDeepDirs(fileCacheOutDir, 0, 1)
                collectDeepDirs(voiceOutDir, 0, 1)
                collectDeepDirs(emojiOutDir, 0, 1)
                collectDeepDirs(searchExpressionOutDir, 0, 1)
            }

            // Stops the tick loop before the task scan; the retryCount reached so far stays and is
            // added as an offset in scanAllChatFile.
            percentHandler.removeMessages(percentMsgWhat)
            AppLogger.logDebug("SettingStorageHelper2", "startScan set: ", deepDirPaths.size)

            // join suspends until the returned job and its children finish, and only then is
            // isScanFinished set, which getFilePathCacheReady also reports.
            val jobs = launchWithTimeLog(this, "SettingStorageHelper2", "all scan task") {
                scanAllTasks(scanOutDirFinal, enterpriseCount, disableMultiThreadScan)
            }

            // 等待所有协程完成
            jobs.join()
            AppLogger.logWarn("SettingStorageHelper2", "all join ok")
            isScanFinished.set(true)

            // 异步执行，不阻塞主流程
            launch {
                logSecondDirSizes()
            }

            // Whole seconds by integer division: 2,900 ms is reported as 2.
            val totalTime = (System.currentTimeMillis() - startScanTime) / 1000
            AppLogger.logDebug("SettingStorageHelper2", "total time", totalTime)
            SS.report(79506035, "setting_storage_calculate_suc", totalTime)
            cleanStats.scanDone = true
            statsFlow.emit(cleanStats.copy())
            
            launch {
                logTotalSizes()
            }
        })
    }

    private fun scanAllTasks(
        scanOutDirFinal: Boolean,
        enterpriseCount: Int,
        disableMultiThreadScan: Boolean
    ) {
    }

    /**
     * Removing before sending keeps at most one pending tick, so repeated calls never stack ticks;
     * each tick fires after 1000 ms.
     */
    private fun addPercentDelayed() {
        percentHandler.removeMessages(percentMsgWhat)
        percentHandler.sendEmptyMessageDelayed(percentMsgWhat, 1000L)
        AppLogger.devLog("SettingStorageHelper2", "doAddPercent")
    }

    /**
     * 清理缓存
     */
    fun clearCache(activity: SuperActivity) {
        // The progress dialog is shown on the calling thread, the deletion runs on GlobalScope's
        // default dispatcher, and the dismissal returns to Main.
        AppLogger.logWarn("SettingStorageHelper2", "clearCache")
        val s = System.currentTimeMillis()
        activity.showProgress(WwUtil.getString(Strings.clearing_cache))
        var cleanSize = 0L
        GlobalScope.launch {
            // File.equals compares path strings, so an entry is kept only when its listed path
            // equals a scanDirs path exactly; anything else at the top level is deleted whole. A
            // null listFiles (missing or unreadable folder) skips the loop.
            appDir.listFiles()?.forEach { file ->
                if (scanDirs.contains(file)) {
                    AppLogger.logWarn("SettingStorageHelper2", "white list，skip $file")
                } else {
                    cleanSize += file.length()
                    FileUtil.deleteFile(file, null)
                    AppLogger.logDebug("SettingStorageHelper2", "delete dir:$file")
                }
            }
            sdDir.listFiles()?.forEach { file ->
                if (scanDirs.contains(file)) {
                    AppLogger.logWarn("SettingStorageHelper2", "white list，skip$file")
                } else {
                    cleanSize += file.length()
                    FileUtil.deleteFile(file, null)
                    AppLogger.logDebug("SettingStorageHelper2", "delete dir:$file")
                }
            }
            // The set is emptied after the loop whatever each delete returned, so leftovers are
            // found again only by a later scan.
            downloadCacheSet.forEach { path ->
                cleanSize += File(path).length()
                AppLogger.logDebug("SettingStorageHelper2", "delete:$path")
                File(path).delete()
            }
            downloadCacheSet.clear()
            // Thumbnails are deleted but are not added to cleanSize.
            videoThumbDir.listFiles()?.forEach { file ->
                FileUtil.deleteFile(file, null)
                WwLog.i("SettingStorageHelper2", "delete dir:$file")
            }
            multiCorpDownloadCacheSet.forEach { path ->
                cleanSize += File(path).length()
                AppLogger.logDebug("SettingStorageHelper2", "multiCorpDownloadCacheSet delete:$path")
                File(path).delete()
            }
            multiCorpDownloadCacheSet.clear()
            otherCacheSet.forEach { file ->
                cleanSize += file.length()
                AppLogger.logDebug("SettingStorageHelper2", "delete:$file")
                file.delete()
            }
            otherCacheSet.clear()
            // The cache total is set to zero straight away instead of being recounted; the file
            // and other-data totals are left as they are.
            cacheSizeFlow.emit(0L)
            cleanStats.cleanDone = true
            statsFlow.emit(cleanStats.copy())
            // Dismissing the dialog touches the UI, so it runs on Main, after all deletions above.
            launch(Dispatchers.Main) {
                activity.dismissProgress()
                AppLogger.logWarn("SettingStorageHelper2", "clearCache ${formatSize(cleanSize)} cost ${System.currentTimeMillis() - s} ms")
            }
        }
    }

    /**
     * Queries StorageStatsManager for the app's uid on the volume holding its data folder and logs
     * apk, data and cache bytes. If any step throws, the error is logged and info stays null.
     */
    private fun logAppSize(context: Context) {
        val packageName = context.packageName
        var info: AppSpaceInfo? = null
        try {
            val storageStatsManager = context.getSystemService("storagestats") as StorageStatsManager
            val storageManager = context.getSystemService("storage") as StorageManager
            // The data folder path is rebuilt from its parent and the package name; when it does
            // not exist, info is null.
            val path = File(context.dataDir.parent, packageName)
            info = if (path.exists()) {
                val uuid: UUID = storageManager.getUuidForPath(path)
                val uid = context.packageManager.getApplicationInfo(packageName, 128).uid
                val stats: StorageStats = storageStatsManager.queryStatsForUid(uuid, uid)
                AppSpaceInfo(stats.appBytes, stats.dataBytes, stats.cacheBytes).also {
                    it.packageName = packageName
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            AppLogger.logError("SettingStorageHelper2", "getAppSizeTop26", e)
        }
        AppLogger.logWarn("SettingStorageHelper2", info?.toString())
    }

    /**
     * Launches one coroutine per child, so the walk fans out across scope and this call returns
     * before its children are scanned; the caller must wait on the scope to know the walk is done.
     */
    private fun scanAllChatFile(file: File, scope: CoroutineScope) {
        // Checked before the increment, so the very first call (count 0) logs too.
        if (scanFileCount.get() % 1000 == 0) {
            AppLogger.logDebug("SettingStorageHelper2", "scanAllChatFile", scanFileCount.get())
        }
        scanFileCount.set(scanFileCount.get() + 1)
        if (file.isDirectory) {
            file.listFiles()?.forEach { child ->
                scope.launch {
                    scanAllChatFile(child, scope)
                }
            }
        } else {
            // Regular files are cached as path → length in the companion map that all instances
            // share.
            fileSizeCache[file.absolutePath] = file.length()
        }
        // Reaching a folder that collectDeepDirs recorded counts as progress: with 40 deep dirs
        // and 10 matched, 0.1 / 40 × 10 × 100 = 2.5, and with a retryCount of 6 the published
        // value is 8.5.
        if (deepDirPaths.contains(file.absolutePath)) {
            matchedFileCount.incrementAndGet()
            val percent = totalPercentWeight / deepDirPaths.size * matchedFileCount.get() * 100
            AppLogger.devLog("SettingStorageHelper2", "scanAllChatFile percent ${"%.2f".format(percent)}%", matchedFileCount)
            updatePercent(progressFlow, percent + retryCount.get())
            scanPercent.set(percent + retryCount.get())
        }
    }

    /**
     * Sizes three roots into the other-data total: the apk's folder, the data folder and the
     * parent of the external files dir; a null root becomes an empty path.
     */
    private suspend fun scanOtherSpace(scope: CoroutineScope) {
        val context = WwUtil.appContext
        val apkDirPath = File(context.applicationInfo.sourceDir).parentFile
        val externalFilesDir = context.getExternalFilesDir(null)?.parentFile
        val paths = mapOf(
            "appData" to apkDirPath?.absolutePath,
            "userData" to File(context.applicationInfo.dataDir).absolutePath,
            "externalData" to externalFilesDir?.absolutePath
        )

        val startIndexTime = System.currentTimeMillis()

        // The first-level subfolders of these roots and of dataDir/files form ignoredDeepDir,
        // whose sizes resultListOf stores in dirSizeMap.
        val paths0 = paths.values.mapNotNull { it?.let { File(it) } }.toMutableList()
        paths0.add(File(context.applicationInfo.dataDir, "files"))

        val ignoredDeepDir = mutableSetOf<File>()
        paths0.forEach {
            it.listFiles()?.filter { it.isDirectory }?.forEach {
                ignoredDeepDir.add(it)
            }
        }

        // 逐个目录计算，等待上一个完成后再开始下一个
        val resultList = paths.map { (key, value) ->
            val path = value ?: ""
            AppLogger.logDebug("SettingStorageHelper2", "scanOtherSpace name", key, "path: ", path)
            scope.async {
                resultListOf(path, ignoredDeepDir, scope)
            }.await()
        }

        AppLogger.logWarn("SettingStorageHelper2", "scanOtherSpace cost ${(System.currentTimeMillis() - startIndexTime) / 1000} s")

        // mapOf keeps insertion order, and resultList follows the same order, so an index pairs
        // each size with its name.
        val names = paths.keys.toList()
        resultList.forEachIndexed { index, size ->
            AppLogger.logWarn("SettingStorageHelper2", "scanOtherSpace ${names.getOrNull(index)} ==> ${formatSize(size)}",
                "other", formatSize(otherSizeFlow.value)
            )
        }
    }

    /**
     * Sizes one root with outerDirs intercepted, records second-level folder sizes and returns the
     * total. Sizes are added to otherSizeFlow only while scope is active, so a cancelled count
     * stops changing the flow even though the walk itself runs to its end.
     */
    private fun resultListOf(
        value: String,
        ignoredDeepDir: MutableSet<File>,
        scope: CoroutineScope
    ): Long {
        val file = File(value)
        return getFolderSize(
            file = file,
            dirInterceptor = { d1 -> isUnderOuterDir(d1) },
            onDirSizeAdd = { dir, size ->
                // 记录二级目录大小
                if (ignoredDeepDir.contains(dir)) {
                    this.dirSizeMap[dir] = size
                }
            }
        ) { _, size ->
            if (scope.isActive) addToFlow(otherSizeFlow, size)
        }
    }

    /**
     * Depth-first walk that records the folders found below maxLevel + 1 levels and does not
     * descend into them; a null, non-folder, empty or unreadable input does nothing.
     */
    private fun collectDeepDirs(file: File?, level: Int, maxLevel: Int) {
        if (file == null || !file.isDirectory) return
        val files = file.listFiles()
        if (files.isNullOrEmpty()) return
        for (f1 in files) {
            if (f1.isDirectory) {
                // Past maxLevel the folder is recorded and skipped, so a path is never recorded
                // together with its descendants.
                if (level > maxLevel) {
                    deepDirPaths.add(f1.absolutePath)
                    continue
                }
                collectDeepDirs(f1, level + 1, maxLevel)
            }
        }
    }

    /**
     * 扫描多企业下载目录中未登记的文件
     */
    private fun scanMultiOtherDownloadFiles(scope: CoroutineScope, extDir: File, exceptPath: Set<String>) {
        // Every regular file under extDir that is not in exceptPath counts as cache. The walk is
        // synchronous; only the size updates are launched.
        AppLogger.logDebug("SettingStorageHelper2", "scanMultiOtherDownloadFileImpl", extDir.absolutePath)
        extDir.walk().filter { it.isFile }.forEach { file ->
            if (!exceptPath.contains(file.absolutePath)) {
                val fileLen = file.length() // 获取文件大小
                AppLogger.devLog(
                    "SettingStorageHelper2", "scanMultiOtherDownloadFileImpl",
                    "vid unknown file, ${formatSize(fileLen)} as cache:$file, path: ${file.absolutePath}}"
                )
                // The path enters the set synchronously, while the flow update runs in a launched
                // coroutine, so when this returns the set is complete but the cache total may
                // still be catching up.
                scope.launch {
                    addToFlow(cacheSizeFlow, fileLen)
                    scannedBytes.addAndGet(fileLen)
                    recordDirSize(file, fileLen)
                }
                multiCorpDownloadCacheSet.add(file.absolutePath)
            }
        }
    }

    /**
     * 扫描下载目录中未登记的文件
     */
    private fun scanOtherDownloadFiles(
        scope: CoroutineScope,
        extDir: File,
        exceptPath: Set<String>
    ) {
        // Same rule as the multi-corp variant, but the sizes are not added to scannedBytes and the
        // paths go to downloadCacheSet.
        extDir.walk().filter { it.isFile }.forEach { file ->
            if (!exceptPath.contains(file.absolutePath)) {
                val fileLen = file.length() // 获取文件大小
                AppLogger.logDebug("SettingStorageHelper2", "progressListener", "unknown file, ${formatSize(fileLen)} as cache:$file")
                scope.launch {
                    addToFlow(cacheSizeFlow, fileLen)
                    recordDirSize(file, fileLen)
                }
                downloadCacheSet.add(file.absolutePath)
            } else {
                AppLogger.logDebug("SettingStorageHelper2", "progressListener", "known file,skip:$file")
            }
        }
    }

    /**
     * 扫描注册到数据库的文件
     */
    private suspend fun scanRegisteredFileDownloaded(scope: CoroutineScope) {
        // Turns the service's callback into a suspend call: the request is made on Main, the
        // coroutine resumes with the list's size (0 for a null list), and it stays suspended until
        // the callback runs.
        suspendCoroutine<Int> { continuation ->
            AppLogger.logInfo("SettingStorageHelper2", "scanRegisteredFileDownloaded start")
            scope.launch(Dispatchers.Main) {
                FileRegisterService.getService().getRegisterHomeworkFileToClear { list ->
                    if (!list.isNullOrEmpty()) {
                        for (file in list) {
                            val path = file.filePath
                            // Blank paths are skipped; the rest are queued for clearCache.
                            if (path.isNotBlank()) {
                                downloadCacheSet.add(path)
                                AppLogger.logInfo("SettingStorageHelper2", "to clear path: " + path)
                            }
                        }
                    }
                    continuation.resume(list?.size ?: 0)
                }
            }
        }
    }

    private fun unregisterHomeworkFiles() {
        // Passes registerId, which is 0 unless something sets it.
        FileRegisterService.getService().unRegisterHomeworkFileToClearDB(registerId)
    }

    private fun clearWxAppStorage() {
        WxAppManager.getInstance().clearWxAppLocalStorage("YOUR_WX_APP_ID")
    }

    fun clearFileSizeCache() {
        // Empties the companion cache shared by every instance, so callers of getFileSizeCache see
        // it empty too.
        fileSizeCache.clear()
    }

    /**
     * 扫描图片文件和文件缓存文件
     */
    suspend fun scanUnknownChatFile(scanOutDir: Boolean) = coroutineScope {
    }

    /**
     * 扫描多企业的图片文件和文件缓存文件
     */
    private suspend fun scanMultiCorpUnknownChatFile(scanOutDir: Boolean) = coroutineScope {
    }

    /**
     * 获取某个目录下的文件大小
     */
    fun getFolderSize(
        file: File,
        dirInterceptor: (File) -> Boolean = { false },
        onDirSizeAdd: ((File, Long) -> Unit)? = null,
        onSizeAdd: (File, Long) -> Unit
    ): Long {
        // Depth-first: onSizeAdd fires for each regular file, onDirSizeAdd fires after a folder's
        // children with that folder's total. For folder d holding files of 10 and 20 and subfolder
        // s with a file of 5, onDirSizeAdd(s, 5) then (d, 35) fire and 35 is returned.
        var size: Long = 0
        // addAndGet keeps the call count exact across threads; every thousandth call is logged.
        if (folderSizeCallCount.addAndGet(1) % 1000 == 0) {
            AppLogger.logDebug("SettingStorageHelper2", "getFolderSize", folderSizeCallCount)
        }
        if (file.isDirectory) {
            // The interceptor applies only to folders: an intercepted folder returns 0 with no
            // callbacks, while a file passed directly is always measured.
            if (dirInterceptor(file)) {
                return 0
            }
            // An unreadable folder lists as null, adds nothing and still reports a size of 0
            // through onDirSizeAdd.
            val fileList = file.listFiles()
            fileList?.forEach { f1 ->
                val dirSize = if (f1.isDirectory) {
                    val dirSize = getFolderSize(f1, dirInterceptor, onDirSizeAdd, onSizeAdd)
                    dirSize
                } else {
                    val length = f1.length()
                    onSizeAdd(f1, length)
                    length
                }
                size += dirSize
            }
            onDirSizeAdd?.invoke(file, size)
        } else {
            // A path that is neither a folder nor an existing file gives length 0, and onSizeAdd
            // is still called with it.
            size = file.length()
            onSizeAdd(file, size)
        }
        return size
    }

    /**
     * 获取手机的总空间大小（外部存储加系统分区）
     */
    fun getPhoneTotalSize(): Long {
        Environment.getExternalStorageState()
        var externalTotalSize: Long = 0
        // getExternalFilesDirs can hold null entries for volumes that aren't available; these are
        // skipped, and a volume whose StatFs throws counts as 0.
        val externalStorageVolumes: Array<File> =
            WwUtil.appContext.getExternalFilesDirs(null)
        for (volume in externalStorageVolumes) {
            if (volume != null) {
                var externalSize: Long
                externalSize = try {
                    getStatTotalBytes(
                        StatFs(volume.path)
                    )
                } catch (ignored: Exception) {
                    AppLogger.logError("SettingStorageHelper2", "getPhoneTotalSize", ignored)
                    0
                }
                externalTotalSize += externalSize
            }
        }

        // 获取手机内存
        val f = Environment.getRootDirectory()
        val blockSize: Long

        val st = StatFs(f.path)
        blockSize = getStatTotalBytes(st)
        return externalTotalSize + blockSize
    }

    /**
     * Total bytes = block size × block count, e.g. 4096 × 1,000,000 = 4,096,000,000.
     */
    @SuppressLint("NewApi")
    private fun getStatTotalBytes(sf: StatFs): Long {
        return sf.blockSizeLong * sf.blockCountLong
    }

    /**
     * 以 CAS 方式设置进度值
     */
    private fun updatePercent(stateFlow: MutableStateFlow<Double>, newValue: Double) {
        // The loop retries until no other write comes between the read and the set; the result is
        // still a plain overwrite, so the last writer wins rather than the largest value.
        var currentValue: Double
        do {
            currentValue = stateFlow.value
        } while (!stateFlow.compareAndSet(currentValue, newValue))
    }

    /**
     * Atomic add: two coroutines adding 100 and 200 to 0 always end at 300, because a lost race
     * re-reads and tries again.
     */
    private fun addToFlow(stateFlow: MutableStateFlow<Long>, delta: Long) {
        var currentSize: Long
        do {
            currentSize = stateFlow.value
        } while (!stateFlow.compareAndSet(currentSize, currentSize + delta))
    }

    companion object {
        private val poolSize = 8
        /**
         * Shared by every instance and handed out as the live map, so callers can read and change
         * it.
         */
        private val fileSizeCache: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()

        private val deepDirPaths = HashSet<String>() // 经常执行 contains 方法 set 更快
        private val isScanning = AtomicBoolean(false) // 是否正在扫描
        private val scanTaskCount = AtomicInteger(0)  // 扫描任务数量
        private val isScanFinished = AtomicBoolean(false)  // 扫描是否完成

        @JvmStatic
        fun getFileSizeCache(): ConcurrentHashMap<String, Long> {
            return fileSizeCache
        }

        /**
         * Returns the live set rather than a copy; startScan clears it and refills it on each run.
         */
        fun getDeepDirPaths(): HashSet<String> {
            return deepDirPaths
        }

        fun getScanningFlag(): AtomicBoolean {
            return isScanning
        }

        fun getScanTaskCount(): AtomicInteger {
            return scanTaskCount
        }

        fun getScanFinishedFlag(): AtomicBoolean {
            return isScanFinished
        }

        /** Java callers reach the companion as SettingStorageHelper2.INSTANCE. */
        @JvmField
        val INSTANCE = this

        /** The file scan's own progress (percent), for the message scan that runs after it. */
        private val scanPercent = com.google.common.util.concurrent.AtomicDouble(0.0)

        /** Set by the message scan when it ran short of memory. */
        private val lowMemory = AtomicBoolean(false)

        fun getScanPercent(): com.google.common.util.concurrent.AtomicDouble {
            return scanPercent
        }

        fun getLowMemory(): AtomicBoolean {
            return lowMemory
        }

        /** The file-size cache is filled once the scan has finished. */
        fun getFilePathCacheReady(): AtomicBoolean {
            // The same object that getScanFinishedFlag returns.
            return isScanFinished
        }
    }

    private var registerId: Long = 0

    /**
     * This resumes when onFinish is called. A second onFinish is ignored. In the size
     * listener, a reset replaces the file size outright and any other call adds to it.
     */
    private suspend fun awaitStorageListener(): Unit = suspendCoroutine { continuation ->
        val resumed = AtomicBoolean(false)
        // Kept in a field and registered with DownloadFileManager below.
        storageListener = object : ScanCallbacks.Listener {
            override fun onFinish() {
                if (resumed.compareAndSet(false, true)) {
                    continuation.resume(Unit)
                }
            }
        }
        DownloadFileManager.getInstance().addListener(storageListener)
        DownloadFileManager.getInstance().setSizeListener(object : DownloadFileManager.SizeListener {
            override fun onSizeChanged(size: Long, isReset: Boolean) {
                // 更新文件大小
                if (isReset) {
                    fileSizeFlow.value = 0L
                } else {
                    addToFlow(fileSizeFlow, size)
                }
            }
        })
        DownloadFileManager.getInstance().setProgressListener(object : DownloadFileManager.ProgressListener {
            override fun onProgress(progress: Double) {
                // The download manager's progress overwrites whatever percent the Handler or the
                // scan set last.
                updatePercent(progressFlow, progress)
            }
        })
        // All three listeners are set before startLoad, so no callback from the load can arrive
        // before they are in place.
        DownloadFileManager.getInstance().startLoad()
    }

    /**
     * Collects every path from the file records of each entry in the download manager's data. A
     * multi-corp lookup runs on IO inside coroutineScope, which waits for it, so lookups still
     * happen one at a time; the synchronized set covers the write from the IO thread.
     */
    suspend fun getDownloadFileSet(): Set<String> {
        val totalSet = Collections.synchronizedSet(HashSet<String>())
        val list = DownloadFileManager.getInstance().data
        AppLogger.logDebug("SettingStorageHelper2", "getDownloadFileSet", "dataList:${list.size}")
        for (info in list) {
            if (info.isMultiCorp()) {
                coroutineScope {
                    launch(Dispatchers.IO) {
                        DownloadFileManager.getInstance().getFileRecords(info.getCorpId())?.forEach {
                            it?.let { f1 ->
                                totalSet.addAll(f1.getPathList())
                            }
                        }
                    }
                }
                continue
            }
            DownloadFileManager.getInstance().getFileRecords(info.getCorpId())?.forEach {
                it?.let { f1 ->
                    totalSet.addAll(f1.getPathList())
                }
            }
        }
        AppLogger.logDebug("SettingStorageHelper2", "getDownloadFileSet", "set:${totalSet.size}", "set content:  ", totalSet)

        return totalSet
    }

    /**
     * Inner, so toString can use the outer formatSize; the total it prints is the sum of the three
     * byte counts.
     */
    inner class AppSpaceInfo(var apkBytes: Long, var dataBytes: Long, var cacheByte: Long) {
        var packageName: String? = null

        override fun toString(): String {
            return "AppSpaceInfo(apkBytes=${formatSize(apkBytes)}, dataBytes=${formatSize(dataBytes)}, cacheByte=${formatSize(cacheByte)},合计:${formatSize(apkBytes + dataBytes + cacheByte)})"
        }
    }


    /** Whether the shared storage may be read: its folders are then counted too. */
    private var storagePermission = false

    /**
     * Holds the three stage flags, which countSizes sets in order: files, cache, then the rest.
     */
    private val finishState = MutableStateFlow(unnamed.StorageFinishState())

    private var countJob: kotlinx.coroutines.Job? = null

    /** Which counts are done (files, cache, the rest). */
    val finishStateFlow: Flow<unnamed.StorageFinishState> = finishState

    /**
     * Unsampled total, so it can update more often than the three sampled flows.
     */
    val totalUsageSizeFlow: Flow<Long> = totalSizeFlow

    val currentPercentFlow: Flow<Double> = progressFlow

    /** The downloaded files the app keeps. */
    val firstSizeFlow: Flow<Long> = fileSizeSampleFlow

    /** The cache: what [clearCache] deletes. */
    val secondSizeFlow: Flow<Long> = cacheSizeSampleFlow

    /** The rest of the app's data. */
    val thirdSizeFlow: Flow<Long> = otherSizeSampleFlow

    /** The phone's storage in bytes. */
    fun totalStorageSize(): Long = getPhoneTotalSize()

    /** The permission is known: the count starts (files, then cache, then the rest). */
    fun setStoragePermission(granted: Boolean) {
        // A running count is cancelled before the cache and other totals are zeroed, so the new
        // count starts from 0. The file total is left to the size listener's reset.
        storagePermission = granted
        countJob?.cancel()
        cacheSizeFlow.value = 0L
        otherSizeFlow.value = 0L
        countJob = GlobalScope.launch(Dispatchers.IO) { countSizes() }
    }

    /**
     * Stages run in a fixed order, and each flag is set only after its stage returns.
     */
    private suspend fun countSizes() = coroutineScope {
        // The cache and other-data stages start only after the download manager calls onFinish.
        awaitStorageListener()
        finishState.value = finishState.value.copy(isFirstFinish = true)
        // the entries clearCache deletes (the shared folder only with the permission)
        val roots = appDir.listFiles().orEmpty().toList() +
            (if (storagePermission) sdDir.listFiles().orEmpty().toList() else emptyList())
        // Matches clearCache's skip rule, so the counted cache is what clearCache deletes; appDir
        // itself is also dropped if it shows up among the listed entries.
        roots.filter { !scanDirs.contains(it) && it != appDir }.forEach { file ->
            getFolderSize(file) { _, size -> if (isActive) addToFlow(cacheSizeFlow, size) }
        }
        videoThumbDir.listFiles()?.forEach { file ->
            getFolderSize(file) { _, size -> if (isActive) addToFlow(cacheSizeFlow, size) }
        }
        // Sizes the whole data folder into the other total. The empty set leaves dirSizeMap
        // untouched, and passing this scope stops the adds once the count is cancelled.
        finishState.value = finishState.value.copy(isSecondFinish = true)
        resultListOf(File(WwUtil.appContext.applicationInfo.dataDir).absolutePath, mutableSetOf(), this)
        finishState.value = finishState.value.copy(isThirdFinish = true)
    }

    /** The page is gone: the count stops, the listeners are dropped. */
    fun release() {
        // Cancels the count, removes any pending progress tick and detaches the size and progress
        // listeners from DownloadFileManager.
        countJob?.cancel()
        percentHandler.removeMessages(percentMsgWhat)
        DownloadFileManager.getInstance().setSizeListener(null)
        DownloadFileManager.getInstance().setProgressListener(null)
    }
}
