/*
 * Runs one cloud upgrade at a time: upgradeFormCloud compares the incoming info with the stored
 * CloudUpgradeData, stops the previous run when the upgrade version differs, and startUpgradeTask
 * then either shows the dialog and red point or schedules a silent download at a random later
 * time. A download goes startDownload → getDownloadFile → onDownloadFinish, which leads to
 * onDownloadSuccess (install if the user already tapped install, then the red point) or
 * onDownloadFail (retry counters). All state lives in this singleton: localInfo, the task and job
 * handles, the dialog and userClicked. The non-suspend entry points launch on GlobalScopeForLocal
 * with Dispatchers.Main, and the dialog functions switch to Main, so this state is mostly touched
 * from the main dispatcher.
 */
package com.tencent.wework.launch.newupgrade

import android.content.DialogInterface
import android.view.View
import com.tencent.luggage.util.isNotNull
import com.tencent.luggage.util.isNull
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.DownloadAppDialog
import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.DownloadFile
import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.launch.newupgrade.download.UpgradeDownloadManager
import com.tencent.wework.launch.newupgrade.download.task.GetUpgradeFileBaseTask
import com.tencent.wework.launch.newupgrade.ui.DialogShowRule
import com.tencent.wework.launch.newupgrade.ui.UpgradeDialogManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.GlobalScopeForLocal
import java.util.Calendar
import java.util.Random
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.CloudUpgradeDataFactory
import unnamed.DownloadProgressListener
import unnamed.FeatureSwitch2
import unnamed.UpgradeCallback
import unnamed.UpgradeNotifier
import unnamed.UpgradeResIds
import unnamed.WwLog

/**
 * 云端升级管理：下载升级包、展示弹窗和红点，支持按配置随机延时的静默下载
 */
object CloudUpgradeManager {

    private const val TAG = "CloudUpgradeManager"

    /**用户是否点击过 Dialog 安装按钮，每次 startUpgradeTask 时重置为 false*/
    internal var userClicked = false

    /**云更新信息的本地数据*/
    private var localInfo: CloudUpgradeData =
        CloudUpgradeDataFactory.create(CloudUpgradeDataType.EXPLICIT_NORMAL)

    /**下载任务*/
    internal var downloadTask: GetUpgradeFileBaseTask? = null

    /**下载任务所在的协程*/
    private var downloadJob: Job? = null

    /**下载弹窗*/
    private var downloadDialog: DownloadAppDialog? = null

    /**下载进度监听器*/
    private var progressListener: DownloadProgressListener? = null

    /**按配置随机时间，延时执行静默下载的协程*/
    internal var delayDownloadJob: Job? = null

    /**
     * Returns the live localInfo object itself, the same one upgradeData, upgradeData() and
     * getData() return, so changes made through any of them are seen everywhere.
     */
    fun getCloudUpgradeData(): CloudUpgradeData = localInfo

    /**
     * 启动延时协程，到达下载时间后开始下载
     */
    private suspend fun executeDelayedTask(downloadTime: Long) {
        // 如果有上一次的下载协程，先停止
        stopDelayedTask()

        // The job is stored so stopDelayedTask, called above and from stopCurrentTask, can cancel
        // it; a cancel while delay() is suspended ends the coroutine before startDownload runs,
        // and at most one delayed download is pending.
        delayDownloadJob = GlobalScopeForLocal.launch(Dispatchers.Main) {
            WwLog.logInfo(
                TAG,
                "delayOnceDownload start, downloadTime=$downloadTime"
            )

            // 应用启动时间可能已晚于下载时间，按到期时间计算剩余延时
            val duration = downloadTime - System.currentTimeMillis()
            // 提前 100 毫秒
            val millis = if (duration > 1000) duration - 100 else duration

            WwLog.logInfo(
                TAG,
                "delayOnceDownload, duration=$duration, millis=$millis"
            )

            // 延迟不足 1 秒或已到达下载时间，直接进行下载即可
            if (millis > 1000L) {
                // Examples: a ready time 10 minutes ahead gives duration 600000 and millis 599900,
                // so it waits; a duration of 1050 gives millis 950, and a past time gives a
                // negative value, and both download at once.
                WwLog.logInfo(TAG, "delayOnceDownload 启动延时 $duration ms")
                delay(millis)
            }

            WwLog.logInfo(
                TAG,
                "delayOnceDownload, 准备开始下载, localData=$localInfo"
            )

            // startDownload runs inside this launched coroutine, so getDownloadFile records this
            // same job as downloadJob and cancelling either handle stops the download.
            startDownload()
        }
    }

    /**创建下载任务并等待下载结束，返回下载好的文件*/
    private suspend fun getDownloadFile(): DownloadFile? {
        val data = localInfo.getAndroidUpgradeInfo()
        // With no Android upgrade info, downloadTask becomes null, download is never called, and
        // the method returns null, so startDownload stores no file.
        downloadTask = data?.let {
            // Each progress report is reposted as its own coroutine on the main dispatcher before
            // it reaches onDownloadProgress, so dialog updates stay on Main.
            val listener = DownloadProgressListener { percent, current, total, holding ->
                GlobalScopeForLocal.launch(Dispatchers.Main) {
                    onDownloadProgress(percent, current, total, holding)
                }
            }
            progressListener = listener
            UpgradeDownloadManager.createDownloadTask(
                it,
                localInfo.isManualCheckUpgrade(),
                localInfo.isRetryLimitReached(),
                listener
            )
        }

        WwLog.logInfo(
            TAG,
            "getDownloadFile startProcess, mDownloadTask=$downloadTask, androidUpgradeInfo=${
                localInfo.getAndroidUpgradeInfo()?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )

        localInfo.markDownloadStart()

        // Remembers the job of whichever coroutine called startDownload; stopDownload cancels that
        // whole coroutine, which is suspended in download below, so onDownloadFinish never runs
        // for a cancelled download.
        downloadJob = coroutineContext[Job]
        val task = downloadTask?.let {
            it.download(
                localInfo.getDownloadTimeout(),
                localInfo.getMaxRetryCount()
            )
        }

        // The handles are cleared as soon as download returns, so the checkDownloadState calls in
        // onDownloadFinish and onDownloadFail receive a null task, and a later startDownload no
        // longer sees a DOWNLOADING state.
        downloadTask = null
        progressListener = null

        return task
    }

    /**传入分钟数，返回从现在起该分钟数内的一个随机时间戳*/
    fun getRandomFutureTimestamp(xMinute: Int): Long {
        val now = Calendar.getInstance()
        // nextInt(xMinute) yields 0 to xMinute-1; for 120 minutes the offset is 0..119, and zero
        // or a negative count gives an offset of 0, meaning now.
        val randomMinutes = if (xMinute > 0) Random().nextInt(xMinute) else 0
        now.add(Calendar.MINUTE, randomMinutes)
        val timestamp = now.timeInMillis

        WwLog.logInfo(
            TAG,
            "getRandomFutureTimestamp minute=$xMinute randomMinutes=$randomMinutes, time=${now.time}"
        )
        // Reports the chosen offset in minutes.
        SS.report(
            79506360,
            "wwlocal_silent_random_delay_time",
            randomMinutes
        )
        return timestamp
    }

    /**从云端检查后，明确当前无需升级业务*/
    suspend fun noUpgradeFromCloud() {
        // Everything, including localInfo, is reset by stopCurrentTask, so the next cloud info
        // starts from an empty state.
        WwLog.logWarnDev(TAG, "noUpgradeFormCloud")
        // 取消当前下载、移除下载文件等
        stopCurrentTask()
    }

    /**下载失败时回调*/
    private suspend fun onDownloadFail() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logAssert(
            TAG,
            "onDownloadFail, androidUpgradeInfo=${info?.let { CloudUpgradeUtil.toLogString(it) }}"
        )

        // 更新对话框界面下载失败状态
        downloadDialog?.let {
            // Only a dialog that is on screen is switched to the failure state, and the failure
            // notification is shown only in that case.
            if (it.isShowing) {
                val progress = if (downloadDialog.isNull) 0 else it.getProgress()
                it.showDownloadFail(progress)
                // Makes the retry button visible next to the failure state.
                val btn = it.findViewById<View>(UpgradeResIds.retry_btn)
                btn?.visibility = View.VISIBLE
                // 显示失败通知
                UpgradeNotifier.showFailNotification(WwUtil.appContext)
            }
        }

        // 用户已点击安装时不再累计重试次数
        if (userClicked) {
            // When the user tapped install, neither retry counter changes.
            return
        }

        // 判断失败类型
        val downloadState = CloudUpgradeUtil.checkDownloadState(localInfo, downloadTask)
        // Only DOWNLOAD_ERROR and MERGE_ERROR add to a counter; any other state leaves both
        // unchanged.
        WwLog.logWarnDev(TAG, "onDownloadFail, downloadState=$downloadState")

        // 下载失败或合并失败时分别累加重试次数，超过上限后改走显式下载
        if (downloadState == DownloadState.DOWNLOAD_ERROR) {
            localInfo.setDownloadRetryCount(localInfo.getDownloadRetryCount() + 1)
            WwLog.logWarnDev(
                TAG,
                "onDownloadFail, downloadRetryCount++, downloadRetryCount=${localInfo.getDownloadRetryCount()}"
            )
        } else if (downloadState == DownloadState.MERGE_ERROR) {
            localInfo.setMergeRetryCount(localInfo.getMergeRetryCount() + 1)
            WwLog.logWarnDev(
                TAG,
                "onDownloadFail, mergeRetryCount++, mergeRetryCount=${localInfo.getMergeRetryCount()}"
            )
        }
    }

    /**下载完成时回调*/
    private suspend fun onDownloadFinish() {
        WwLog.logInfo(
            TAG,
            "onDownloadFinish, downloadFile=${localInfo.getDownloadFile()}"
        )

        // DOWNLOAD_FINISH leads to the success path; every other result, including whatever
        // checkDownloadState returns for a null task, is handled as a failure.
        val downloadState = CloudUpgradeUtil.checkDownloadState(localInfo, downloadTask)
        if (downloadState == DownloadState.DOWNLOAD_FINISH) {
            onDownloadSuccess()
        } else {
            onDownloadFail()
        }
    }

    private suspend fun onDownloadSuccess() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logInfo(
            TAG,
            "onDownloadSuccess, userClick=$userClicked, androidUpgradeInfo=${
                info?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )

        // 用户已点击安装按钮时，直接处理下载好的文件
        if (userClicked) {
            // With a prior tap on install, the finished file is installed at once, then the
            // progress dialog is closed and a completion notification is posted.
            CloudUpgradeUtil.installApk(
                localInfo.getDownloadFile()?.getPath(),
                localInfo.getAndroidUpgradeInfo()?.targetVersion
            )
            // 关闭进度弹窗
            dismissDialog()

            // 显示下载完成通知
            UpgradeNotifier.showNotification(
                100,
                WwUtil.appContext,
                localInfo.getDownloadFile()?.getPath(),
                CloudUpgradeUtil.getNotificationTitle()
            )
        }

        // 检查并更新红点状态
        updateRedPointShow()

        // Reported for each successful download, whether or not the user tapped install.
        SS.report(
            79506360,
            "wwlocal_success_donwload", 1
        )
    }

    /**开始下载，下载结束后回调，并检查文件如果无问题，更新提示*/
    internal suspend fun startDownload() {
        WwLog.logInfo(
            TAG,
            "startDownload, androidUpgradeInfo=${
                localInfo.getAndroidUpgradeInfo()?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )

        // downloadTask is non-null only while getDownloadFile is in progress, so this guard turns
        // away only a second call made while a download is running.
        if (downloadTask?.getState() == DownloadState.DOWNLOADING) {
            val info = localInfo.getAndroidUpgradeInfo()
            WwLog.logWarnDev(
                TAG,
                "startDownload, but already running, androidUpgradeInfo=${
                    info?.let { CloudUpgradeUtil.toLogString(it) }
                }"
            )
            return
        }

        // 统计开始下载
        SS.report(79506360, "wwlocal_start_download", 1)

        // 先清空已有的下载文件
        localInfo.setDownloadFile(null)
        // Because the old reference is cleared first, an install tap during the download finds no
        // path and calls startDownload, which this method's DOWNLOADING guard then stops.
        localInfo.setDownloadFile(getDownloadFile())

        // 下载结束后检查结果
        onDownloadFinish()
    }

    /**非立即更新的云端包下载判断，支持静默下载*/
    suspend fun startDownloadAtRandomTime() {
        // With this switch on, the random delay is skipped and the download starts right away in
        // the calling coroutine.
        if (FeatureSwitch2.CLOSE_RANDOM_TIME_DOWNLOAD.get()) {
            WwLog.logAssert(
                TAG,
                "startDownloadAtRandomTime 调试开关开启，跳过下载散列逻辑，直接下载"
            )
            startDownload()
            return
        }

        // 如果已经设置过下载时间，不需要刷新时间
        if (localInfo.getDownloadReadyTime() <= 0) {
            // 设置静默时间
            val configTimeInHours: Int = WwUtil.appService.getSilentDownloadHours().toInt()
            // Hours are turned into minutes: a setting of 24 gives 1440, so the ready time falls 0
            // to 1439 minutes from now. It is kept in localInfo, so later calls reuse it until it
            // is reset to 0 or less.
            localInfo.setDownloadReadyTime(getRandomFutureTimestamp(configTimeInHours * 60))
            WwLog.logWarnDev(
                TAG,
                "startDownloadAtRandomTime, configTimeInHours=$configTimeInHours" +
                        ", 生成随机时间downloadReadyTime=${localInfo.getDownloadReadyTime()}"
            )
        }

        // executeDelayedTask launches its coroutine and returns, so this method does not wait for
        // the download; a ready time already past downloads at once.
        executeDelayedTask(localInfo.getDownloadReadyTime())
    }

    /**
     * 根据云端配置和本地状态开始升级流程
     */
    private suspend fun startUpgradeTask(
        androidUpgradeInfo: Upgrade.AndroidUpgradeInfo,
        isManual: Boolean,
        callback: UpgradeCallback,
    ) {
        // Cleared first so a tap from an earlier run cannot make this run's download install on
        // its own.
        userClicked = false
        localInfo.setManualCheckUpgrade(isManual)
        localInfo.setAndroidUpgradeInfo(androidUpgradeInfo)

        WwLog.logInfo(
            TAG,
            "startUpgradeTask, mCloudUpgradeLocalInfo=$localInfo"
        )

        SS.report(
            79506360,
            "wwlocal_start_cloud_upgrade",
            1
        )

        // A manual check only offers the dialog; no download starts and the red point is left as
        // is.
        if (localInfo.isManualCheckUpgrade()) {
            // 手动检查更新，直接展示弹窗，不更新红点
            WwLog.logInfo(TAG, "startUpgradeTask 手动检查更新，弹窗但不更新红点")
            tryToShowDialog()
            // Every path through this method ends in exactly one onResult(true), the invalid-file
            // branch through its recursive call.
            callback.onResult(true)
            return
        }

        val downloadFile = localInfo.getDownloadFile()
        // A stored path means a download finished earlier; its validity decides between reusing it
        // and starting over.
        if (downloadFile?.getPath().isNotNull) {
            if (localInfo.isDownloadFileValid()) {
                // 有已下载的有效文件，展示弹窗和红点
                WwLog.logInfo(TAG, "startUpgradeTask 文件已下载且校验可用，展示弹窗和红点")
                callback.onResult(true)
                updateRedPointShow()
                tryToShowDialog()
            } else {
                WwLog.logAssert(TAG, "startUpgradeTask 文件已下载但不可用，删除后重新下载")
                SS.report(
                    79506360,
                    "wwlocal_cloud_upgrade_file_invalid",
                    1
                )
                // After deletion the stored file is null, so the recursive call goes to the
                // no-file branch and cannot recurse again; a manual run never gets here because it
                // returned above.
                deleteDownloadFile()
                // 删除文件后，重新走升级流程
                startUpgradeTask(
                    androidUpgradeInfo,
                    false,
                    callback)
            }
        } else {
            if (localInfo.isSilentDownload()) {
                // 下载失败达到上限后，不再进行静默下载，直接展示红点和弹窗
                if (localInfo.isRetryLimitReached()) {
                    callback.onResult(true)
                    WwLog.logWarnDev(
                        TAG,
                        "startUpgradeTask 文件未下载，配置为静默下载，但是超过失败次数上限，走显式下载兜底"
                    )

                    // Reports which kind of failure pushed the flow past its retry limit, download
                    // before merge.
                    if (localInfo.isDownloadMarkFail()) {
                        // 下载失败
                        SS.report(
                            79506360,
                            "wwlocal_download_mark_fail",
                            1
                        )
                    } else if (localInfo.isMergeMarkFail()) {
                        // 合并失败
                        SS.report(
                            79506360,
                            "wwlocal_merge_mark_fail",
                            1
                        )
                    }
                    // 展示红点和弹框，走显式升级流程
                    updateRedPointShow()
                    tryToShowDialog()
                } else {
                    // 文件未下载，则需要走下载流程
                    callback.onResult(true)
                    WwLog.logInfo(
                        TAG,
                        "startUpgradeTask 文件未下载，配置为静默下载，开始静默下载流程"
                    )
                    // The callback has already fired; this only schedules the silent download and
                    // returns.
                    startDownloadAtRandomTime()
                }
            } else {
                callback.onResult(true)
                // 配置为显式更新，直接展示红点，然后走显式更新流程
                WwLog.logInfo(
                    TAG,
                    "startUpgradeTask 配置为非静默下载，直接展示弹窗和红点"
                )
                updateRedPointShow()
                tryToShowDialog()
            }
        }
    }

    /**停止当前升级流程中的任务*/
    private suspend fun stopCurrentTask() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logWarnDev(
            TAG,
            "stopCurrentTask, androidUpgradeInfo=${
                info?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )
        // The order matters: the dialog, the delayed job and the running download are stopped
        // before the file is deleted, and reset runs last because the steps before it read the
        // upgrade info and file from localInfo.
        dismissDialog()
        stopDelayedTask()
        stopDownload()
        deleteDownloadFile()

        localInfo.reset()
    }

    /**停止延时下载任务*/
    fun stopDelayedTask() {
        WwLog.logInfo(TAG, "stopDelayedTask mDelayDownloadJob=$delayDownloadJob")
        delayDownloadJob?.cancel()
        delayDownloadJob = null
    }

    /**停止下载*/
    private suspend fun stopDownload() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logInfo(
            TAG,
            "stopDownload, androidUpgradeInfo=${info?.let { CloudUpgradeUtil.toLogString(it) }}"
        )

        // 只有在下载过程中才需要停止
        val shouldStop = downloadTask?.getState() == DownloadState.DOWNLOADING
        // Outside DOWNLOADING only the handles are dropped; nothing is cancelled.
        if (!shouldStop) {
            downloadTask = null
            progressListener = null
            return
        }

        // Cancels the coroutine that called startDownload, which may be the delayed job itself.
        downloadJob?.cancel()

        downloadTask = null
        progressListener = null
    }

    /**更新红点显示状态*/
    fun updateRedPointShow() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logInfo(
            TAG,
            "updateRedPointShow start, androidUpgradeInfo=${
                info?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )
        // Clearing the pending flag first makes this show the red point and report it once per
        // pending flag, however often it is called.
        if (localInfo.isRedPointEnabled() && localInfo.isRedPointPending()) {
            localInfo.setRedPointPending(false)
            localInfo.setAllRedPoint(true)

            WwLog.logWarnDev(
                TAG,
                "updateRedPointShow after setAllRedPoint true, redPointData=${localInfo.getRedPointData()}" +
                        ", androidUpgradeInfo=${localInfo.getAndroidUpgradeInfo()?.let { CloudUpgradeUtil.toLogString(it) }}"
            )

            SS.report(79506360, "wwlocal_show_redspot", 1)
        }
    }

    /**收到云端升级包信息后的处理
     * @param isManual 此次升级流程入口是否由用户手动触发
     */
    suspend fun upgradeFormCloud(
        newInfo: Upgrade.AndroidUpgradeInfo,
        isManual: Boolean,
        callback: UpgradeCallback
    ) {
        WwLog.logInfo(TAG, "upgradeFormCloud start")

        // 本地无升级信息，直接开始升级流程
        val oldInfo = localInfo.getAndroidUpgradeInfo()
        // With no earlier upgrade info there is nothing to stop, so the flow starts directly.
        if (localInfo.getAndroidUpgradeInfo().isNull) {
            startUpgradeTask(
                newInfo,
                isManual,
                callback
            )
            return
        }

        // The same upgradeVersion keeps the stored file, ready time and retry counters, so the run
        // continues where it was.
        if (oldInfo?.upgradeVersion == newInfo.upgradeVersion) {
            // 如果相同的配置下发，就无需中断任务
            WwLog.logWarnDev(
                TAG,
                "upgradeFormCloud，相同配置版本，继续之前的任务" +
                        ", androidUpgradeInfo=${CloudUpgradeUtil.toLogString(newInfo)}"
            )
            startUpgradeTask(
                newInfo,
                isManual,
                callback
            )
            return
        }

        WwLog.logWarnDev(
            TAG,
            "upgradeFormCloud，不同配置版本，需要终止之前的任务" +
                    ", androidUpgradeInfo=${
                        localInfo.getAndroidUpgradeInfo()?.let { CloudUpgradeUtil.toLogString(it) }
                    }"
        )

        SS.report(
            79506360,
            "wwlocal_cloud_upgrade_break",
            1
        )

        // A different version stops the old run and resets localInfo before the new info is
        // stored.
        stopCurrentTask()

        startUpgradeTask(
            newInfo,
            isManual,
            callback
        )
    }

    /**删除已下载的升级文件*/
    private suspend fun deleteDownloadFile() {
        val info = localInfo.getAndroidUpgradeInfo()
        WwLog.logWarnDev(
            TAG, "deleteDownloadFile, androidUpgradeInfo=${
                info?.let { CloudUpgradeUtil.toLogString(it) }
            }"
        )
        // The file is removed through localInfo first, then the reference is cleared so
        // startUpgradeTask sees no path.
        localInfo.deleteDownloadFile()
        localInfo.setDownloadFile(null)
    }

    /**以下是弹窗显示等相关 logic*/

    /**弹窗按钮点击事件*/
    private suspend fun onDialogClick(dialog: DialogInterface, which: Int): Unit =
        withContext(Dispatchers.Main) {
            // Buttons other than positive and negative are ignored.
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    WwLog.logInfo(
                        TAG,
                        "DownloadDialog.Button.POSITIVE"
                    )
                    onPosClick(dialog)
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    WwLog.logInfo(
                        TAG,
                        "DownloadDialog.Button.NEGATIVE"
                    )
                    onNegClick(dialog)
                }
            }
        }

    /**下载进度监听器回调*/
    private suspend fun onDownloadProgress(
        progress: Int,
        downloadSize: Long,
        fileTotalSize: Long,
        holding: Boolean
    ): Unit = withContext(Dispatchers.Main) {
        // 抛到 main 线程处理，保证下载过程中 dialog 也是主线程操作的
        WwLog.logInfo(
            TAG,
            "onDownloadProgress, progress=$progress, downloadSize=$downloadSize" +
                    ", fileTotalSize=$fileTotalSize, holding=$holding"
        )
        updateDownloadProgress0(progress, downloadSize, fileTotalSize, holding)
    }

    /**弹窗取消按钮点击*/
    private suspend fun onNegClick(dialog: DialogInterface): Unit = withContext(Dispatchers.Main) {
        dialog.dismiss()
    }

    /**弹窗安装按钮点击*/
    private suspend fun onPosClick(dialog: DialogInterface): Unit = withContext(Dispatchers.Main) {
        // Set before either branch, so a download started here installs on success and adds no
        // retry count on failure.
        userClicked = true
        val path = localInfo.getDownloadFile()?.getPath()
        if (path.isNotNull) {
            // An already downloaded file is installed without starting a new download.
            CloudUpgradeUtil.installApk(path, localInfo.getAndroidUpgradeInfo()?.targetVersion)
        } else {
            // Suspends until the download ends, so success or failure is handled inside this call.
            startDownload()
        }
    }

    /**展示下载弹窗*/
    private suspend fun showDialog(showRule: DialogShowRule): Unit = withContext(Dispatchers.Main) {
        WwLog.logInfo(TAG, "showDialog, showRule=$showRule")
        // Shows the current dialog if one exists and does nothing otherwise; showRule is only
        // logged.
        downloadDialog?.show()
    }

    /**符合条件时，尝试展示弹窗*/
    private suspend fun tryToShowDialog(): Unit = withContext(Dispatchers.Main) {
        val dialog = downloadDialog
        // An existing dialog is shown again unless it is visible, so repeated calls never stack
        // windows. Without one, the show rule decides when one is made (at once or after its delay).
        if (dialog != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
            return@withContext
        }
        // The rule and the manual flag go to UpgradeDialogManager; onShow starts a new coroutine
        // on Main, and onSkip only logs.
        UpgradeDialogManager.startShowDialog(localInfo.getDialogShowRule(), localInfo.isManualCheckUpgrade(), object : UpgradeDialogManager.ShowCallback {
            override fun onSkip() {
                WwLog.logInfo(TAG, "tryToShowDialog skipped by the show rule")
            }

            override fun onShow(showRule: DialogShowRule) {
                GlobalScopeForLocal.launch(Dispatchers.Main) { onTimeToShowDialog(showRule) }
            }
        })
    }

    /**关闭弹窗*/
    internal suspend fun dismissDialog(): Unit = withContext(Dispatchers.Main) {
        // Dropping the reference makes the next tryToShowDialog go back to the show rule.
        downloadDialog?.dismiss()
        downloadDialog = null
    }

    /**
     * Returns the object itself.
     */
    val instance: CloudUpgradeManager
        get() = this

    internal val upgradeData: CloudUpgradeData
        get() = localInfo

    internal fun upgradeData(): CloudUpgradeData = localInfo

    fun getData(): CloudUpgradeData = localInfo

    /**
     * Reads and writes the same downloadDialog field as currentDialog() and setDialog; setting
     * null makes tryToShowDialog consult the show rule again.
     */
    internal var currentDialog: DownloadAppDialog?
        get() = downloadDialog
        set(value) {
            downloadDialog = value
        }

    internal fun currentDialog(): DownloadAppDialog? = downloadDialog

    internal fun setDialog(dialog: DownloadAppDialog?) {
        downloadDialog = dialog
    }

    internal fun downloadTask(): GetUpgradeFileBaseTask? = downloadTask

    /** Set once the user asked for the package from the dialog; cleared with the dialog's state. */
    internal var downloadStarted = false

    /** The check found no cloud upgrade to run: whatever the last one left is stopped and forgotten. */
    fun skipCloudUpgrade() {
        // Returns at once; stopping and resetting happen later in the launched coroutine.
        GlobalScopeForLocal.launch(Dispatchers.Main) { noUpgradeFromCloud() }
    }

    /** Runs the cloud upgrade the check found; the callback hears whether there is one to offer. */
    fun startCloudUpgrade(info: Upgrade.AndroidUpgradeInfo, isManual: Boolean, callback: UpgradeCallback) {
        // Returns before the upgrade flow runs, so the callback fires later from the launched
        // coroutine.
        GlobalScopeForLocal.launch(Dispatchers.Main) { upgradeFormCloud(info, isManual, callback) }
    }

    /** A button of the upgrade dialog was tapped. */
    suspend fun handleCancel(dialog: DialogInterface, which: Int) {
        onDialogClick0(which, dialog)
    }

    internal suspend fun onNegativeClick(dialog: DialogInterface?) {
        onNegClick0()
    }

    internal suspend fun onPositiveClick(dialog: DialogInterface?) {
        onPosClick0()
    }

    /**
     * Clears only the two flags; localInfo, the jobs and the dialog stay as they are.
     */
    internal suspend fun resetState() {
        downloadStarted = false
        userClicked = false
    }

    /** Makes the dialog the rule allows and shows it. */
    internal suspend fun scheduleShowDialog(showRule: DialogShowRule): Unit = withContext(Dispatchers.Main) {
        // The package-qualified name calls the top-level showDialog of this package, not this
        // object's private showDialog.
        com.tencent.wework.launch.newupgrade.showDialog(showRule)
        val dialog = downloadDialog
        // Shows the dialog only when one exists and is hidden, so repeated calls do not show it
        // twice.
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /** Shows the running download's progress on the dialog. */
    internal suspend fun updateDownloadProgress(progress: Int, downloadedLength: Long, totalLength: Long, holding: Boolean): Unit =
        withContext(Dispatchers.Main) {
            // Sizes use integer division by 1024: 5242880 of 10485760 bytes shows "5120K/10240K",
            // and progress 50 shows "50%".
            downloadDialog?.updateProgress("${downloadedLength / 1024}K/${totalLength / 1024}K", progress, "$progress%")
        }
}
