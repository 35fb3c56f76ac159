/*
 * Shows a modal progress dialog while several enterprise-disk files download, and suspends the
 * caller until the batch ends. Callers register each download's id with registerDownload and add
 * its byte size with addTotalSize. showDownloadDialog then starts one download per file, and its
 * listener sums progress across all registered ids and records each finish in completionCodes.
 * When completionCodes has as many entries as progress, the dialog closes and the coroutine
 * resumes with Success, UserCancel or Error. The negative button and cancelling the dialog both
 * stop every registered download through cancelAllDownloads.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.completeWith
import com.tencent.wework.qydisk.controller.QyDiskEngine
import kotlin.coroutines.suspendCoroutine
import unnamed.DialogLayouts
import unnamed.DialogThemeStyles
import unnamed.FileDownloadManager
import unnamed.FileTransferEngine
import unnamed.IdRes
import unnamed.QyDiskFile
import unnamed.ThreadUtil
import unnamed.WwLog

class FileDownloadDialogHelper {
    /**
     * Bytes received per id; its key set is also the set of downloads that must finish and that
     * cancelAllDownloads stops.
     */
    val progress = HashMap<String, Long>()
    /**
     * Error code per finished id, with 0 meaning success; its size is compared with progress to
     * detect the end of the batch.
     */
    val completionCodes = HashMap<String, Long>()
    /**
     * Sum of the sizes added through addTotalSize, used as the denominator of the overall progress
     * bar.
     */
    var totalSize: Long = 0
        private set
    /**
     * Set by cancelAllDownloads so that a batch ending with a failure reports UserCancel rather
     * than Error.
     */
    var userCancelled = false
        private set

    companion object {}

    suspend fun showDownloadDialog(
        context: Context?,
        downloadFileList: List<QyDiskFile>,
        title: String?,
        content: String?,
        tips: String?,
        buttonPositive: String?,
        buttonNegative: String?
    ): ResultType = suspendCoroutine { cont ->
        if (context == null) {
            // Without a context no dialog or download is started and the caller gets Error at
            // once.
            cont.completeWith(ResultType.Error)
            return@suspendCoroutine
        }
        val view: View = LayoutInflater.from(context).inflate(
            DialogLayouts.downloadDialog,
            null
        )
        val tvTitle = view.findViewById<TextView>(
            IdRes.titleText
        )
        tvTitle.text = title
        // Title, content and tips are made visible only when non-empty; otherwise their visibility
        // is left as the layout defines it.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
        }
        val tvContent = view.findViewById<TextView>(
            IdRes.contentText
        )
        tvContent.text = content
        if (!StringUtil.isEmpty(content)) {
            tvContent.visibility = View.VISIBLE
        }
        val tvTips = view.findViewById<TextView>(
            IdRes.tipsText
        )
        tvTips.text = tips
        if (!StringUtil.isEmpty(tips)) {
            tvTips.visibility = View.VISIBLE
        }
        // A button with empty text is hidden, so neither the dismiss nor the cancel action can be
        // reached through it.
        if (!TextUtils.isEmpty(buttonPositive)) {
            (view.findViewById<View>(
                IdRes.positiveButton
            ) as TextView).text = buttonPositive
        } else {
            view.findViewById<View>(
                IdRes.positiveButton
            ).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(buttonNegative)) {
            (view.findViewById<View>(
                IdRes.negativeButton
            ) as TextView).text = buttonNegative
        } else {
            view.findViewById<View>(
                IdRes.negativeButton
            ).visibility = View.GONE
        }
        val progressBar = view.findViewById<View>(
            IdRes.progressBar
        ) as ProgressBar
        val dialog = Dialog(
            context,
            DialogThemeStyles.dialogTheme
        )
        dialog.setCanceledOnTouchOutside(false)
        // The positive button only closes the dialog; downloads keep running and the coroutine
        // still waits for them to finish.
        view.findViewById<View>(
            IdRes.positiveButton
        )
            .setOnClickListener(View.OnClickListener { dialog.dismiss() })
        view.findViewById<View>(
            IdRes.negativeButton
        ).setOnClickListener(
            View.OnClickListener {
                cancelAllDownloads()
                dialog.dismiss()
            }
        )
        // -2 is WRAP_CONTENT for both width and height.
        dialog.setContentView(view, RelativeLayout.LayoutParams(-2, -2))
        dialog.setOnCancelListener(
            DialogInterface.OnCancelListener {
                cancelAllDownloads()
            }
        )
        // A failure to show the dialog is ignored and the downloads are still started.
        try {
            dialog.show()
        } catch (ignored: Exception) {
        }
        // The bar runs from 0 to 1000, so progress is shown in tenths of a percent.
        progressBar.max = 1000
        for (download in downloadFileList) {
            QyDiskEngine.getInstance()
                .downloadFile(
                    download.getFileId(),
                    download.getFileName(),
                    download.getStoreId(),
                    FileTransferEngine.contentTypeToFileType(20),
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    object :
                        FileTransferEngine.DownloadListener {
                        override fun onDownloadProgressChanged(storeId: String?, process: Long, total: Long) {
                            val fileId = storeId ?: ""
                            progress[fileId] = process
                            // Overall progress is the sum over all ids divided by totalSize,
                            // scaled to 1000: with totalSize 1000 and ids at 200 and 300, the bar
                            // shows 500.
                            var totalCurrentSize = 0.0
                            for (entry in progress.entries) {
                                totalCurrentSize += entry.value.toDouble()
                            }
                            val progressValue =
                                (1.0 * totalCurrentSize / totalSize.toDouble() * 1.0.toInt().toDouble() * 1000.0).toInt()
                            WwLog.logDebug(
                                "FileDownloadDialogHelper",
                                "onProgressChanged()",
                                progressValue,
                                fileId,
                                process,
                                total
                            )
                            // The bar is updated only on the main thread, posted from whichever
                            // thread delivers the callback.
                            ThreadUtil.runOnMainThread {
                                progressBar.progress = progressValue
                            }
                        }

                        override fun onFileDownloaded(fileId: String, errorCode: Int) {
                            WwLog.logDebug("FileDownloadDialogHelper", "onDownloadCompleted()", errorCode, fileId)
                            // Success and failure both record the code. The batch ends once every
                            // registered id has a code, and the last file to finish decides the
                            // result: code 0 gives Success, and any other code gives UserCancel or
                            // Error.
                            if (errorCode == 0) {
                                completionCodes[fileId] =
                                    errorCode.toLong()
                                if (WwUtil.getMapSize(completionCodes) == WwUtil.getMapSize(progress)) {
                                    // The dialog is dismissed only if the context is an Activity
                                    // that is neither finishing nor destroyed; the continuation
                                    // resumes either way.
                                    if (context is Activity) {
                                        if (!context.isFinishing() && !(context as Activity).isDestroyed) {
                                            dialog.dismiss()
                                        }
                                    }
                                    cont.completeWith(ResultType.Success)
                                }
                            } else {
                                completionCodes[fileId] =
                                    errorCode.toLong()
                                if (WwUtil.getMapSize(completionCodes) == WwUtil.getMapSize(progress)) {
                                    if (context is Activity) {
                                        if (!context.isFinishing() && !(context as Activity).isDestroyed) {
                                            dialog.dismiss()
                                        }
                                    }
                                    if (userCancelled) {
                                        cont.completeWith(ResultType.UserCancel)
                                    } else {
                                        cont.completeWith(ResultType.Error)
                                    }
                                }
                            }
                        }
                    }
                )
        }
        Unit
    }

    private fun cancelAllDownloads() {
        // Marks the batch as cancelled, then asks the download manager to suspend every id
        // registered in progress, whether or not it has already finished.
        val iterator = progress.entries.iterator()
        userCancelled = true
        while (iterator.hasNext()) {
            val (key) = iterator.next()
            FileDownloadManager.getInstance()
                .suspendDownload_FileDownloadEngine(
                    key,
                    "",
                    FileTransferEngine.contentTypeToFileType(20)
                )
        }
    }

    fun addTotalSize(size: Long) {
        totalSize += size
    }

    /**
     * Returns the recorded code for an id, or null while it has not finished.
     */
    fun getCompletionCodeOf(storeId: String): Int? {
        return completionCodes[storeId]?.toInt()
    }

    /**
     * Registering with 0 bytes adds the id to the set whose completion ends the batch.
     */
    fun registerDownload(storeId: String) {
        progress[storeId] = 0
    }

    enum class ResultType() {
        UserCancel, Error, Success
    }
}
