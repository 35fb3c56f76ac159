package com.tencent.wework.launch.newupgrade.download

import java.io.File
import java.security.MessageDigest

/**
 * The upgrade package on disk and how getting it went. [doStartProcess] fetches it; the file counts as good once
 * its MD5 matches the one the config names (or no MD5 is named and the file is not empty).
 */
abstract class DownloadFile(@JvmField val filePath: String, private val expectedMd5: String?) {
    val reportData = DownloadReportData()
    var packageType: Int = 0
    var upgradeVersion: Int = 0
    var downloadState: DownloadState = DownloadState.DOWNLOAD_NONE

    fun getPath(): String = filePath

    /** Fetches the package and sets [downloadState] to how that went. */
    abstract fun doStartProcess()

    /** Fills the report with what only the finished file tells. */
    fun reportDownloadDataBlock() {
        reportData.fileSize = File(filePath).let { if (it.exists()) it.length() else 0L }
    }

    fun isValid(): Boolean {
        val file = File(filePath)
        if (!file.isFile || file.length() == 0L) {
            return false
        }
        return expectedMd5.isNullOrEmpty() || expectedMd5.equals(md5(file), ignoreCase = true)
    }

    fun delete(): Boolean = File(filePath).delete()

    override fun toString(): String = "DownloadFile(path=$filePath, state=$downloadState, version=$upgradeVersion)"

    companion object {
        @JvmStatic
        fun md5(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
