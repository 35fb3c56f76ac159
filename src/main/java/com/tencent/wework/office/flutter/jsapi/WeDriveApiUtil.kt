/*
 * Wraps two callback-style operations as suspend functions for the Flutter RPC layer. downloadFile
 * copies a URL's stream into a file under the app's Download directory on an IO coroutine. It
 * resumes with code 0, or with -1 and the exception message. fetchFileItem hands the doc item to
 * the link checker and resumes when LinkMessageCallback fires.
 */
package com.tencent.wework.office.flutter.jsapi

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.qydisk.proto.QyDiskProto
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.ApiResult2
import unnamed.CollectUrlChecker
import unnamed.WwLog

object WeDriveApiUtil {
    /**
     * Main-thread scope shared by every download; each launch switches to Dispatchers.IO for the
     * blocking copy.
     */
    private val scope = MainScope() + CoroutineName("WeDriveApiUtil")

    suspend fun downloadFile(fileUrl: String, fileName: String): ApiResult2<QyDiskProto.FileItem> =
        suspendCoroutine { continuation ->
            WwLog.logWarnDev("TenOfficeFlutter.WeDriveApiUtil", "fileUrl: ", fileUrl)
            if (fileUrl.isNotEmpty()) {
                val inputStream = Ref.ObjectRef<BufferedInputStream>()
                // Assigned before the coroutine starts, so the finally block has a stream object
                // to close even when opening the URL throws.
                inputStream.element = BufferedInputStream(null)
                val outputStream = Ref.ObjectRef<FileOutputStream>()
                val downloadFilePath = FileUtil.getFilesDirPath() + "/Download/"
                scope.launch(Dispatchers.IO) {
                    val result: ApiResult2<QyDiskProto.FileItem> = try {
                        val baseDir = File(downloadFilePath).canonicalFile
                        val file = File(baseDir, fileName).canonicalFile
                        // Both paths are canonicalised, and the file must start with the base path
                        // plus a separator, which keeps it inside Download. For example, fileName
                        // "../x" resolves to files/x, fails the check, and yields code -1 with
                        // "invalid file name". An empty name resolves to the base directory itself
                        // and fails too.
                        if (!file.path.startsWith(baseDir.path + File.separator)) {
                            throw IllegalArgumentException("invalid file name")
                        }
                        inputStream.element = BufferedInputStream(URL(fileUrl).openStream())
                        file.parentFile?.mkdirs()
                        outputStream.element = FileOutputStream(file)
                        inputStream.element.copyTo(outputStream.element)
                        ApiResult2(0, "")
                    } catch (e: Exception) {
                        // Any failure, whether network, path or write, becomes code -1 with the
                        // exception message, or an empty string if it has none.
                        ApiResult2(-1, e.message.orEmpty())
                    } finally {
                        inputStream.element.close()
                        outputStream.element?.close()
                    }
                    // Resumed from the IO coroutine only after both streams are closed.
                    continuation.resumeSafely(result)
                }
            } else {
                WwLog.logWarnDev("TenOfficeFlutter.WeDriveApiUtil", "UrlIsNull")
                continuation.resumeSafely(ApiResult2(-1, "url is empty"))
            }
        }

    suspend fun fetchFileItem(docItem: Tcntdoc.QQDocItem):
            ApiResult2<QyDiskProto.FileItem> =
        suspendCoroutine<ApiResult2<QyDiskProto.FileItem>> { callback ->
            CollectUrlChecker.getInstance().buildLinkMessage(docItem, LinkMessageCallback(callback))
        }
}
