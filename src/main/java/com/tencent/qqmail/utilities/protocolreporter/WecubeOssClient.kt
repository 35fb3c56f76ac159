/*
 * Buffers report lines in files through a LogUploadHandler and uploads them in batches over HTTP
 * POST. Callers add lines with recordMessage and start an upload with scheduleUpload, which posts
 * an UploadTask. The task flushes the handler, renames live files to "tmp", merges "merge" and
 * "tmp" files into one new merge file, reads it back and sends its valid lines. A task that cannot
 * get the upload guard is parked in pendingUpload and re-posted when the running upload releases
 * the guard. Merged files are deleted only after a successful request, so a failed batch stays on
 * disk for the next run.
 */
package com.tencent.qqmail.utilities.protocolreporter

import android.os.SystemClock
import android.text.TextUtils

import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.BaseOssClient
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkClient
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

import rx.Observable
import rx.functions.Action1

import unnamed.AppConfig3
import unnamed.BackgroundExecutor
import unnamed.ErrorReporter2
import unnamed.FeatureFlags
import unnamed.LogUploadHandler
import unnamed.SchedulerProvider

/**
 * 日志批量上报到微瓜后台的客户端类
 */
object WecubeOssClient : BaseOssClient() {

    private const val TAG = "WecubeOssClient"

    private val logPrefix: String = AppConfig3.getInstance().getLogFilePrefix()
    private val normalHandler: LogUploadHandler = LogUploadHandler(logPrefix)

    private var uploadCount: Int = 0

    /**
     * Holds at most one task that is waiting for the guard. Any task replaces a parked instant
     * task, but a parked non-instant task is kept, so a full rename-and-merge run is not lost.
     */
    private var pendingUpload: UploadTask? = null

    /**
     * Every scheduleUpload posts this one shared non-instant instance.
     */
    private val delayedUploadTask: UploadTask = UploadTask(false)

    fun recordMessage(message: String) {
        normalHandler.writeLine(message, false, false)
    }

    fun flush() {
        normalHandler.flush()
    }

    fun scheduleUpload() {
        uploadCount = 0
        // The task runs on the background executor after 100 ms.
        BackgroundExecutor.postDelayed(delayedUploadTask, 100L)
    }

    class UploadTask(val instant: Boolean) : Runnable {

        override fun run() {
            // If acquireUpload returns false, another upload holds the guard, and this run is only
            // recorded in pendingUpload.
            if (!normalHandler.acquireUpload()) {
                // 上传资源被占用时, 若没有等待中的定时上传任务, 则将本任务记录为待上传任务
                if (pendingUpload == null || pendingUpload!!.instant) {
                    pendingUpload = this
                }

                return
            }

            val uploadStartTime = SystemClock.elapsedRealtime()

            QMLog.log(
                4,
                TAG,
                "start to upload wecube log, instant: $instant"
            )

            // Flushing first puts buffered lines on disk before the files are renamed and read.
            normalHandler.flush()

            if (!instant) {
                // Only non-instant tasks move the live log files aside as "tmp". Instant tasks
                // upload only files already in that state.
                normalHandler.renameFilesWithSuffix("tmp")
            }

            // "merge" files left over from earlier failed requests are merged again together with
            // the new "tmp" files.
            val mergeWaitingUploadFiles = normalHandler.getFileListBySuffixes("merge", "tmp")
            if (mergeWaitingUploadFiles.isEmpty()) {
                // 可以上传的文件为空, 释放上传资源
                releaseUploadAndRunPending()
                return
            }

            try {
                mergeFiles(mergeWaitingUploadFiles)
            } catch (e: Exception) {
                // 合并失败时保留源文件, 释放上传资源
                releaseUploadAndRunPending()
                return
            }
            // The sources are deleted only after mergeFiles returns normally. The new merge file
            // was created after this list was taken, so it is not deleted here.
            LogUploadHandler.deleteFiles(mergeWaitingUploadFiles)

            val mergeUploadFilesPass = normalHandler.getFileListBySuffixes("merge")
            if (mergeUploadFilesPass.isEmpty()) {
                // 没有可以上传的文件, 释放上传资源
                releaseUploadAndRunPending()
                return
            }

            val reportItems = mutableListOf<String>()
            for (uploadFile in mergeUploadFilesPass) {
                var bufferedReader: BufferedReader? = null
                try {
                    bufferedReader = BufferedReader(FileReader(uploadFile))
                    var line: String?
                    while (true) {
                        line = bufferedReader.readLine()
                        if (line == null) break

                        // Trailing empty fields are dropped, so "a,b,," gives 2 items, and
                        // trailing commas do not count toward the 18-field minimum.
                        val items = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (hasRequiredFields(items)) {
                            reportItems.add(line)

                            QMLog.log(
                                4,
                                TAG,
                                "upload wecube line:\n$line"
                            )

                            continue
                        }

                        // Short non-empty lines are logged and reported. Blank lines are skipped
                        // without a report.
                        if (!TextUtils.isEmpty(line)) {
                            val errorMessage = "upload illegal wecube log: $line"
                            QMLog.log(5, TAG, errorMessage)
                            ErrorReporter2.report(errorMessage, false)
                        }
                    }
                } catch (e: IOException) {
                    // 读取失败时保留文件, 留待下次上传
                    releaseUploadAndRunPending()
                    return
                } finally {
                    try {
                        bufferedReader?.close()
                    } catch (e: IOException) {
                        // ignore error
                    }
                }
            }

            // 日志文件读取结束, 记录本次读取的耗时
            val readCost = SystemClock.elapsedRealtime() - uploadStartTime
            val requestStartTime = SystemClock.elapsedRealtime()

            // If isSuccess is false, for example when the feature flag is off, the merge files
            // stay on disk. The guard is released in either case.
            sendRequest(reportItems).subscribe(Action1<Boolean> { isSuccess ->
                QMLog.log(
                    4,
                    TAG,
                    "upload wecube log result: $isSuccess, read: ${readCost}ms" +
                        ", request: ${SystemClock.elapsedRealtime() - requestStartTime}ms" +
                        ", total: ${SystemClock.elapsedRealtime() - uploadStartTime}ms"
                )

                if (isSuccess) {
                    // 上传成功, 删除上传的文件
                    LogUploadHandler.deleteFiles(mergeUploadFilesPass)
                    uploadCount = 0
                }

                releaseUploadAndRunPending()
            }, Action1<Throwable> {
                QMLog.log(6, TAG, "send wecube request failed")
            })
        }
    }

    private fun buildRequest(reportItems: List<String>): QMNetworkRequest {
        // Lines are joined as they are, without quotes, so the lines x and y become "[x,y]".
        val reportItemsStr = reportItems.joinToString(",", "[", "]")
        val body = "report_items=" + reportItemsStr

        val r = QMNetworkRequest(
            "https://report.example/cube/report/reportbizdata?f=json",
            QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST
        )
        r.setBodyString(body)
        return r
    }

    private fun sendRequest(reportItems: List<String>): Observable<Boolean> {

        // With the flag off, the result is false and no request is built.
        if (!FeatureFlags.isWecubeReportEnabled()) {
            // 关闭开关的情况下, 不再向微瓜上传日志
            return Observable.just(false)
        }

        // The first observeOn makes fetchAsync start on the network scheduler. The second delivers
        // the boolean on the result scheduler.
        return Observable.just(buildRequest(reportItems))
            .observeOn(SchedulerProvider.networkScheduler())
            .flatMap {
                QMNetworkClient.fetchAsync(it)
            }.onErrorReturn {
                QMLog.log(6, TAG, "send wecube request failed")
                null
            }.observeOn(SchedulerProvider.resultScheduler())
            .map { response: QMNetworkResponse? -> response != null }
    }

    private fun hasRequiredFields(items: Array<String>): Boolean {
        // A line is valid only if splitting it on commas yields at least 18 items.
        return items.size >= 18
    }

    /**
     * pendingUpload is cleared before the task is re-posted. If the guard is taken again, the
     * re-posted task can record itself once more.
     */
    private fun releaseUploadAndRunPending() {
        normalHandler.releaseUpload()
        val task = pendingUpload ?: return
        pendingUpload = null
        BackgroundExecutor.postDelayed(task, 0L)
    }

    private fun mergeFiles(fileList: List<File>?) {
        if (fileList == null || fileList.isEmpty()) {
            // 没有需要合并的文件, 则直接返回
            return
        }

        // The name ends in "merge" and uses epoch seconds, so the task's later "merge" lookup
        // finds this file.
        val mergeTime = System.currentTimeMillis() / 1000
        val outputFile = File("${logPrefix}_${mergeTime}_merge")

        val logMsg = StringBuilder("merge: {")
        var totalSize = 0

        var bw: BufferedWriter? = null
        var br: BufferedReader?
        try {
            bw = BufferedWriter(FileWriter(outputFile))
            var num = 0
            for (file in fileList) {
                num++

                totalSize += file.length().toInt()

                if (num > 1) {
                    logMsg.append(", ")
                }
                logMsg.append(file.name)
                logMsg.append(" : ").append(file.length()).append("bytes")

                br = null
                try {
                    br = BufferedReader(FileReader(file))
                    var line: String?
                    while (true) {
                        line = br.readLine()
                        if (line == null) break

                        val items = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Only lines with enough fields are copied. Invalid lines are left out of
                        // the merged file and are lost when the sources are deleted.
                        if (hasRequiredFields(items)) {
                            bw.write(line)
                            bw.newLine()
                            continue
                        }

                        if (!TextUtils.isEmpty(line)) {
                            val errorMessage = "merge illegal wecube log: $line"
                            QMLog.log(5, TAG, errorMessage)
                            ErrorReporter2.report(errorMessage, false)
                        }
                    }
                } finally {
                    try {
                        br?.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
            logMsg.append(", total: ").append(totalSize).append("bytes}")
        } catch (e: Exception) {
            QMLog.logWithThrowable(
                5, TAG, "merge file error!!", e
            )
            ErrorReporter2.reportException("merge file error!!", false, e)
            outputFile.delete()
            throw e
        } finally {
            try {
                bw?.close()
            } catch (ignored: Exception) {
            }
            // This runs even after a failure. The output file was deleted by then, so its length
            // is logged as 0.
            logMsg.append(", to: {").append(outputFile.name).append(" : ").append(outputFile.length()).append("bytes}")
            QMLog.log(4, TAG, logMsg.toString())
        }
    }
}
