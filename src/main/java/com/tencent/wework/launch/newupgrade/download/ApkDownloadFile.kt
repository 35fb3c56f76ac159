/*
 * Streams the package from the URL into the target file, then judges the result only after both
 * streams are closed, so the check reads the whole file. A failed transfer or a file that fails
 * isValid is deleted and ends as DOWNLOAD_ERROR; a good file ends as DOWNLOAD_FINISH, or as
 * MERGE_ERROR for a patch.
 */
package com.tencent.wework.launch.newupgrade.download

import java.io.File
import java.net.URL
import unnamed.DownloadProgressListener
import unnamed.WwLog

/**
 * A package fetched from the config's URL to [filePath], telling [listener] how far it got. A patch package
 * (packageType 2) would still have to be merged into a full package, which this build can't do: it ends as
 * MERGE_ERROR.
 */
class ApkDownloadFile(
    private val url: String,
    filePath: String,
    expectedMd5: String?,
    private val listener: DownloadProgressListener?
) : DownloadFile(filePath, expectedMd5) {

    override fun doStartProcess() {
        downloadState = DownloadState.DOWNLOADING
        val target = File(filePath)
        try {
            target.parentFile?.mkdirs()
            val connection = URL(url).openConnection()
            val total = connection.contentLengthLong
            var done = 0L
            // Starting at -1 means the first chunk is always reported, even at 0%.
            var lastPercent = -1
            connection.getInputStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // Integer division: with total 200000 and 16384 bytes read, this gives 8.
                        // When the server sends no length, it stays 0, so only one 0% report is
                        // made.
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            listener?.onProgress(percent, done, total, false)
                        }
                    }
                }
            }
            // The last report always says 100, and falls back to the bytes read as the total when
            // the length was unknown.
            listener?.onProgress(100, done, if (total > 0) total else done, false)
        } catch (e: Exception) {
            WwLog.logWarn(TAG, "download fail", url, e)
            // A partial file is removed, because a partial file with no MD5 named would otherwise
            // pass isValid later.
            target.delete()
            downloadState = DownloadState.DOWNLOAD_ERROR
            return
        }
        downloadState = when {
            !isValid() -> {
                target.delete()
                DownloadState.DOWNLOAD_ERROR
            }
            // packageType is whatever the file's owner set; the default 0 counts as a full
            // package.
            packageType == PACKAGE_TYPE_PATCH -> DownloadState.MERGE_ERROR
            else -> DownloadState.DOWNLOAD_FINISH
        }
    }

    /**
     * These match AndroidUpgradeInfo.packageType, as isTinkerConfig and getDownloadSource compare
     * them.
     */
    companion object {
        private const val TAG = "ApkDownloadFile"
        const val PACKAGE_TYPE_FULL = 1
        const val PACKAGE_TYPE_PATCH = 2
        const val PACKAGE_TYPE_TINKER = 3
    }
}
