package com.tencent.wework.launch.init.task.main

import com.tencent.wework.common.utils.WwUtil
import kotlinx.coroutines.CoroutineScope
import unnamed.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the app's log files (files/log, every file below it) into "<zipPath>.zip" and gives that file's path; "" when
 * the zip could not be written.
 */
class ZipFileContentBlock(private val zipPath: String) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val logDir = File(WwUtil.appContext.filesDir, "log")
        val zipFile = File("$zipPath.zip")
        return try {
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(FileOutputStream(zipFile)).use { out ->
                logDir.walkTopDown().filter { it.isFile }.forEach { file ->
                    out.putNextEntry(ZipEntry(file.relativeTo(logDir).path))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            zipFile.path
        } catch (e: Exception) {
            AppLogger.logInfo("SearchLogReportTask", "zip log failed: ${e.message}")
            zipFile.delete()
            ""
        }
    }
}
