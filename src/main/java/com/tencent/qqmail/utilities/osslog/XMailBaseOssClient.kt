/*
 * Collects report lines into a store and uploads them in batches. Lines sharing the same key
 * columns are merged by summing their count column into a "_merge" file, then parsed into
 * ReportItems and sent in one ReportReq. Control runs from scheduleNormalUpload or
 * scheduleInstantUpload through a posted Runnable to upload, then uploadFiles, then an
 * asynchronous network callback, and finally finishUpload. finishUpload releases the store and
 * replays any request recorded in the shared pendingInstantUpload while the store was unavailable.
 * Subclasses supply the tag, function id, key width, the two stores and the line parser.
 */
package com.tencent.qqmail.utilities.osslog

import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.xmail.datasource.model.VidAccount
import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import com.tencent.qqmail.xmail.datasource.net.exception.XMailLoginException
import com.tencent.qqmail.xmail.datasource.net.model.info.ReportItem
import com.tencent.qqmail.xmail.datasource.net.model.info.ReportReq
import unnamed.AccountManager
import unnamed.BackgroundExecutor
import unnamed.DeviceInfo
import unnamed.ImageStatistics
import unnamed.LogUploadHandler
import unnamed.QimeiHelper
import unnamed.TaskObservable
import unnamed.TaskSchedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * Base class for OSS clients that merge report files and upload them through [VidAccount].
 */
abstract class XMailBaseOssClient : BaseOssClient() {

    /**
     * Holds a request made while the store was unavailable: null means none, true means instant
     * and false means normal. A normal request overwrites a pending instant one, but an instant
     * request never overwrites a pending normal one. finishUpload reads and clears it.
     */
    var pendingInstantUpload: Boolean? = null

    /**
     * Kept as fields so the same instances can be posted, checked with hasPending and removed with
     * removeCallbacks.
     */
    val normalUploadTask = Runnable {
        upload(instant = false)
    }

    val instantUploadTask = Runnable {
        upload(instant = true)
    }

    abstract val logTag: String
    abstract val funcId: Int
    /**
     * Number of leading comma-separated columns that form a line's merge key; the column at this
     * index holds the count.
     */
    abstract val reportColumnIndex: Int

    abstract val ossStore: LogUploadHandler?
    abstract val fallbackStore: LogUploadHandler?

    abstract fun parseReportItem(logLine: String): ReportItem?

    fun mergeReportFiles(logFileList: List<File>) {
        // Example with reportColumnIndex 3: the lines "1,2,3,5" and "1,2,3,4" share the key
        // "1,2,3" and sum to 9. A non-numeric count adds 0. Columns after the count column are
        // neither part of the key nor written back. A line that is too short throws, which ends
        // that file but keeps the sums already added from it.
        val map = mutableMapOf<String, Int>()
        logFileList.forEach { file ->
            try {
                file.forEachLine { logLine ->
                    val lineList = logLine.split(",")
                    val lineKey = lineList.slice(
                        0..reportColumnIndex - 1
                    ).joinToString(",")
                    val lineValue = lineList[reportColumnIndex].toIntOrNull() ?: 0
                    val oldValue = map[lineKey] ?: 0
                    map[lineKey] = oldValue + lineValue
                }
            } catch (e: Exception) {
                QMLog.logThrowable(6, logTag, "merge report file failed!", e)
            }
        }
        // When no line was read, no merge file is created.
        if (map.isNotEmpty()) {
            try {
                // The "_merge" suffix is what the later listFiles("merge") call in upload selects
                // for sending.
                val mergeFile = File(
                    activeStore?.getFilePathPrefix() +
                            "_" + currentTimeSeconds() +
                            "_merge"
                )
                BufferedWriter(
                    OutputStreamWriter(FileOutputStream(mergeFile), Charsets.UTF_8),
                    DEFAULT_BUFFER_SIZE,
                ).use {
                    map.forEach { (key, value) ->
                        val item = key.split(",").toMutableList()
                        // Puts the summed count back at its column, so the key "1,2,3" with a
                        // total of 9 is written as "1,2,3,9".
                        item.add(reportColumnIndex, value.toString())
                        it.write(item.joinToString(","))
                        it.newLine()
                    }
                }
            } catch (e: Exception) {
                QMLog.logThrowable(6, logTag, "write merge report file failed!", e)
            }
        }
    }

    /**
     * The fallback path triggers an instant upload after its write callback. The default path
     * writes to ossStore when it exists and schedules nothing.
     */
    fun writeLog(log: String, allowMain: Boolean, flush: Boolean, useFallback: Boolean) {
        if (useFallback) {
            fallbackStore?.writeWithCallback(log, allowMain, flush) {
                scheduleInstantUpload()
            }
        } else {
            activeStore?.write(log, allowMain, flush)
        }
    }

    fun scheduleInstantUpload() {
        // An instant upload is skipped while a normal one is queued, because a normal upload moves
        // the files of both stores.
        if (!BackgroundExecutor.hasPending(normalUploadTask)) {
            BackgroundExecutor.postDelayed(instantUploadTask, 1000)
        }
    }

    fun scheduleNormalUpload() {
        // Replaces any queued instant upload with the normal one; both run after 1000 ms.
        BackgroundExecutor.removeCallbacks(instantUploadTask)
        BackgroundExecutor.postDelayed(normalUploadTask, 1000)
    }

    fun upload(instant: Boolean) {
        // When the store is not ready, the request is recorded instead of run and is rescheduled
        // by the next finishUpload.
        if (!isStoreAvailable()) {
            if (pendingInstantUpload == null || !instant) {
                QMLog.log(
                    5,
                    logTag,
                    "nextUploadTask, instant: $instant"
                )
                pendingInstantUpload = instant
            }
            return
        }

        QMLog.log(
            4,
            logTag,
            "start to upload xmail log, instant: $instant"
        )

        // Move cached files to tmp
        fallbackStore?.let {
            // Fallback files are always moved to tmp, but ossStore files only on a normal upload,
            // so an instant upload carries only fallback-path data.
            it.flush()
            it.moveFilesTo("tmp")
        }
        if (!instant) {
            ossStore?.let {
                it.flush()
                it.moveFilesTo("tmp")
            }
        }

        // Check log tmp file
        var tmpFileList = activeStore?.listFiles("merge", "tmp")
        // Every early exit goes through finishUpload so that the store is released and any pending
        // request still runs.
        if (tmpFileList.isNullOrEmpty()) {
            QMLog.log(
                5,
                logTag,
                "tmpFileList is empty, abort to upload",
            )
            finishUpload()
            return
        }

        // Add report tmp file
        writeTmpReport()

        // Update tmp file list with the report file
        if (this is XMailReportOssClient) {
            // Only the report client adds a file in writeTmpReport, so only that client lists the
            // files again.
            tmpFileList = activeStore?.listFiles(
                "merge", "tmp"
            )
            if (tmpFileList.isNullOrEmpty()) {
                QMLog.log(
                    5,
                    logTag,
                    "tmpFileList is empty after add report, abort to upload",
                )
                finishUpload()
                return
            }
        }

        // Merge log tmp files
        mergeReportFiles(tmpFileList)

        // Once the inputs are deleted, the "_merge" files hold the only copy of these counts until
        // a send succeeds.
        LogUploadHandler.deleteFiles(tmpFileList)

        // Upload
        val fileList = activeStore?.listFiles("merge")
        if (fileList.isNullOrEmpty()) {
            QMLog.log(
                5,
                logTag,
                "fileList is empty, abort to upload",
            )
            finishUpload()
            return
        }

        // This call returns before the send completes; finishUpload is called from its callbacks.
        uploadFiles(fileList)
    }

    fun uploadFiles(fileList: List<File>) {
        // Lines for which parseReportItem returns null are dropped. A read error skips the rest of
        // that file but keeps the items already collected.
        val itemList = arrayListOf<ReportItem>()
        fileList.forEach { file ->
            try {
                file.forEachLine { logLine ->
                    parseReportItem(logLine)?.let { itemList.add(it) }
                }
            } catch (e: Exception) {
                QMLog.logThrowable(6, logTag, "read report file failed!", e)
            }
        }
        val streamLog = StringBuilder("upload xmail log\n")
        // Optional fields are logged with a leading comma only when non-null, and expand only when
        // it is also non-empty.
        itemList.forEach { item ->
            streamLog.append(item.logid)
                .append(item.sublogid?.let { ",${item.sublogid}" } ?: "")
                .append(item.itemname?.let { ",${item.itemname}" } ?: "")
                .append(item.xmuin?.let { ",${item.xmuin}" } ?: "")
                .append(",${item.value}")
                .append(item.expand?.let { if (it.isNotEmpty()) ",${item.expand}" else "" } ?: "")
                .append("\r\n")
        }
        QMLog.log(4, logTag, streamLog.toString())
        val reportReq = ReportReq().apply {
            func = this@XMailBaseOssClient.funcId
            device = 2
            // The dotted code version is packed into a number, as parseVersionCode shows.
            clientversion = parseVersionCode(BaseOssClient.codeVersion2)
            vid = VidAccount.instance.getVid()
            qimei = QimeiHelper.getQimei()
            system = BaseOssClient.client
            items = itemList
        }
        // On success the merge files are deleted. On error they are kept for a later upload, and
        // finishUpload is delayed by 60000 ms, which also delays the store release and any pending
        // request.
        if (VidAccount.instance.useNoSessionReport()) {
            VidAccount.service.reportNoSession(reportReq)
                .observeOn(TaskSchedulers.callbackScheduler())
                .subscribe(
                    {
                        QMLog.log(
                            4,
                            logTag,
                            "report with no session success"
                        )
                        LogUploadHandler.deleteFiles(fileList)
                        finishUpload()
                    },
                    { e: Throwable ->
                        QMLog.logThrowable(
                            5,
                            logTag,
                            "report with no session error",
                            e
                        )
                        BackgroundExecutor.runDelayed(
                            {
                                finishUpload()
                            },
                            60000L,
                        )
                    }
                )
        } else {
            VidAccount.service.reportWithSession(reportReq)
                .observeOn(TaskSchedulers.callbackScheduler())
                .onErrorResumeNext { e: Throwable ->
                    if (e is XMailLoginException) {
                        QMLog.logThrowable(
                            5,
                            logTag,
                            "report with session error, try no session",
                            e
                        )
                        VidAccount.service.reportNoSession(reportReq)
                    } else {
                        TaskObservable.error(e)
                    }
                }.subscribe(
                    {
                        QMLog.log(
                            4,
                            logTag,
                            "report success"
                        )
                        LogUploadHandler.deleteFiles(fileList)
                        finishUpload()
                    },
                    { e: Throwable ->
                        QMLog.logThrowable(5, logTag, "report error", e)
                        BackgroundExecutor.runDelayed(
                            {
                                finishUpload()
                            },
                            60000L,
                        )
                    }
                )
        }
    }

    /**
     * Returns the id unchanged when it names an XMailAccount. Otherwise it returns VidAccount's
     * account id if any account exists, and 0 when there are none.
     */
    fun resolveAccountId(accountId: Int): Int {
        val account = AccountManager.getInstance().getAccountList().getAccount(accountId)
        if (account is XMailAccount) {
            return accountId
        } else if (AccountManager.getInstance().getAccountList().size() > 0) {
            return VidAccount.instance.getAccountId()
        } else {
            return 0
        }
    }

    /**
     * For the report client this writes a "_tmp" file of four-value lines that each end in 1;
     * upload's second listing picks the file up for merging.
     */
    fun writeTmpReport() {
        if (this is XMailReportOssClient) {
            try {
                val reportFile = File(
                    activeStore?.getFilePathPrefix() +
                            "_report_" + currentTimeSeconds() +
                            "_tmp"
                )
                BufferedWriter(
                    OutputStreamWriter(FileOutputStream(reportFile), Charsets.UTF_8),
                    DEFAULT_BUFFER_SIZE,
                ).use {
                    it.write(
                        listOf(
                            118055,
                            10,
                            XMailReportOssClient.instance.resolveAccountId(0),
                            1,
                        ).joinToString(",")
                    )
                    it.newLine()
                    // The first matching category picks the sub key, and the two extra lines are
                    // written only when some category matches.
                    val uiSubKey: Int? = if (DeviceInfo.isCategory11Primary() || DeviceInfo.isCategory11Secondary()) {
                        11
                    } else if (DeviceInfo.isCategory12Primary() || DeviceInfo.isCategory12Secondary()) {
                        12
                    } else if (DeviceInfo.isCategory13Primary() || DeviceInfo.isCategory13Secondary()) {
                        13
                    } else if (DeviceInfo.isCategory14Primary() || DeviceInfo.isCategory14Secondary()) {
                        14
                    } else {
                        null
                    }
                    uiSubKey?.let { subKey ->
                        it.write(
                            listOf(
                                118055,
                                subKey,
                                XMailReportOssClient.instance.resolveAccountId(0),
                                1,
                            ).joinToString(",")
                        )
                        it.newLine()
                        it.write(
                            listOf(
                                118938,
                                54,
                                XMailReportOssClient.instance.resolveAccountId(0),
                                1,
                            ).joinToString(",")
                        )
                        it.newLine()
                    }
                }
            } catch (e: Exception) {
                QMLog.logThrowable(
                    6, logTag,
                    "write tmp report file failed!", e
                )
            }
        } else {
            // Clients other than the report client report the same category checks through
            // ImageStatistics instead of a file.
            ImageStatistics.reportCategory10(0)
            if (DeviceInfo.isCategory11Primary() || DeviceInfo.isCategory11Secondary()) {
                ImageStatistics.reportCategory11(0)
            } else if (DeviceInfo.isCategory12Primary() || DeviceInfo.isCategory12Secondary()) {
                ImageStatistics.reportCategory12(0)
            } else if (DeviceInfo.isCategory13Primary() || DeviceInfo.isCategory13Secondary()) {
                ImageStatistics.reportCategory13(0)
            } else if (DeviceInfo.isCategory14Primary() || DeviceInfo.isCategory14Secondary()) {
                ImageStatistics.reportCategory14(0)
            }
            ImageStatistics.reportSummary(0)
        }
    }

    fun finishUpload() {
        QMLog.log(4, logTag, "finishUpload")
        activeStore?.release()
        // The value is cleared before scheduling, so a new request recorded later is not lost.
        val instant = pendingInstantUpload
        pendingInstantUpload = null
        if (instant == true) {
            QMLog.log(4, logTag, "finishUpload, run next instant task")
            scheduleInstantUpload()
        } else if (instant == false) {
            QMLog.log(4, logTag, "finishUpload, run next normal task")
            scheduleNormalUpload()
        }
    }

    /**
     * Only flushes both stores without uploading; BaseOssClient.pauseAll calls this.
     */
    fun clearCache() {
        ossStore?.flush()
        fallbackStore?.flush()
    }

    /**
     * ossStore wins whenever it is non-null; fallbackStore is used only in its absence.
     */
    val activeStore: LogUploadHandler?
        get() = ossStore ?: fallbackStore

    fun isStoreAvailable(): Boolean {
        return activeStore?.isAvailable() == true
    }

    /**
     * Example: "6.5.12.345678" becomes "6" + "05" + "12" + "5678" = 605125678. Parts after the
     * fourth are ignored, and a non-numeric result gives 0.
     */
    fun parseVersionCode(version: String): Long {
        val codeVersion2String = StringBuilder()
        version.split(".").forEachIndexed { index, item ->
            var version = item
            when (index) {
                0 -> codeVersion2String.append(version)
                1, 2 -> codeVersion2String.append(
                    if (version.length == 1) "0$version" else version
                )

                3 -> codeVersion2String.append(version.takeLast(4))
            }
        }
        return codeVersion2String.toString().toLongOrNull() ?: 0L
    }

    /**
     * Whole seconds, used to name merge and report files.
     */
    fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }
}
