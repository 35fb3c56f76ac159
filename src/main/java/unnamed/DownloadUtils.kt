/*
 * Starts file downloads from a `DownloadFileToPathParam` whose byte field holds serialized CDN or
 * FTN parameters, chosen by `downloadType` (1 means CDN, any other value means FTN).
 * `downloadFileToPath` sends the request through `FileTransferEngine`, but hands off to
 * `downloadFileViaService` when the file id is a local file key. `downloadFileViaService` uses
 * `FileService`. Its result handlers encrypt the downloaded file into the cache directory, record
 * a decrypt entry when that works, and write the file path back into `savePath` before calling
 * back. A null param, a logged-out account or a parse failure leads to one posted result of code 1
 * with an empty string after 5 ms.
 */
package unnamed

import com.tencent.wework.common.encript.WwFileCrypto
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback
import com.tencent.wework.foundation.model.pb.WwFile.CdnDownloadParam
import com.tencent.wework.foundation.model.pb.WwFile.FtnDownloadParam
import com.tencent.weworklocal.foundation.logic.FileService

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

object DownloadUtils {
    /**
     * 下载文件
     */
    @JvmStatic
    fun downloadFileToPath(
        param: DownloadFileToPathParam?,
        progressCallback: IFtnProgressCallback,
        downloadCallback: IFtnDownloadCallback
    ) {
        // Set only when the `let` block runs; it stays false when param is null or the account is
        // logged out, and then the failure is posted below.
        var done = false
        param?.takeIf { AccountManager2.isLoggedIn() }?.let { downloadParam ->
            val parsedParam = try {
                // Only a byte value of 1 selects CDN; 0 or any other value is parsed as FTN.
                when (downloadParam.downloadType) {
                    1.toByte() -> {
                        LogUtil.debug("DownloadUtils", "downloadFileToPath cdn")
                        CdnDownloadParam.parseFrom(downloadParam.downloadParam)
                    }

                    else -> {
                        LogUtil.debug("DownloadUtils", "downloadFileToPath ftn")
                        FtnDownloadParam.parseFrom(downloadParam.downloadParam)
                    }
                }
            } catch (e: Exception) {
                LogUtil.error("DownloadUtils", "downloadFileToPath", e)
                null
            }
            LogUtil.debug("DownloadUtils", "downloadFileToPath param", param)

            when (parsedParam) {
                is CdnDownloadParam -> {
                    LogUtil.info("DownloadUtils", "downloadFileToPath CdnDownloadFileToPath", parsedParam.fileId)
                    // The `return` inside the inline `let` leaves `downloadFileToPath` itself,
                    // which skips both `done = true` and the trailing check, so no extra failure
                    // is posted.
                    if (FileTransferEngine.isLocalFileKey(parsedParam.fileId)) {
                        downloadFileViaService(downloadParam, progressCallback, downloadCallback)
                        return
                    }
                    // The AES key is passed as Base64 text and the byte-string keys as plain
                    // strings; `CdnDownloadCallback` gets both caller callbacks.
                    val callback = CdnDownloadCallback(progressCallback, downloadCallback)
                    FileTransferEngine.getInstance()
                        .startFileDownloadRequest(
                            parsedParam.fileId,
                            Base64Util.encode(parsedParam.aesKey),
                            parsedParam.cdnFileType,
                            parsedParam.fileSize,
                            parsedParam.filePath,
                            ByteStringUtil.bytesToString(parsedParam.encryptKey),
                            ByteStringUtil.bytesToString(parsedParam.randomKey),
                            ByteStringUtil.bytesToString(parsedParam.sessionId),
                            "",
                            "",
                            callback
                        )
                }

                is FtnDownloadParam -> {
                    LogUtil.info("DownloadUtils", "downloadFileToPath FtnDownloadFileToPath", parsedParam.fileId)
                    if (FileTransferEngine.isLocalFileKey(parsedParam.fileId)) {
                        downloadFileViaService(downloadParam, progressCallback, downloadCallback)
                        return
                    }
                    // The FTN request saves to the caller's `savePath`, passes the encrypt key as
                    // Base64 and reports through `onFtnDownloadBytes`.
                    FileTransferEngine.getInstance()
                        .downloadFileWithAes(
                            parsedParam.fileId,
                            parsedParam.fileSize,
                            parsedParam.fileUrl,
                            downloadParam.savePath,
                            Base64Util.encode(parsedParam.encryptKey),
                            { statusCode, fileId ->
                                onFtnDownloadBytes(downloadCallback, statusCode, fileId)
                            },
                            progressCallback
                        )
                }

                else -> ThreadUtil.postDelayed({
                    notifyDownloadFailed(downloadCallback)
                }, 5L)
            }
            done = true
        }
        if (!done) ThreadUtil.postDelayed({
            notifyDownloadFailedDelayed(downloadCallback)
        }, 5L)
    }

    /**
     * The engine reports the file id as bytes; they are decoded as UTF-8 before being passed to
     * the caller.
     */
    private fun onFtnDownloadBytes(
        downloadCallback: IFtnDownloadCallback,
        i: Int,
        bs: ByteArray
    ) {
        LogUtil.debug("DownloadUtils", "downloadFileToPath FtnDownloadFileToPath onResult errorcode", i, "fileId", bs)
        downloadCallback.onResult(i, String(bs, Charsets.UTF_8))
    }

    private fun onFtnProgress(callback: IFtnProgressCallback?, s: String?, l: Long, l1: Long) {
        LogUtil.verbose("DownloadUtils", "downloadFileToPath FtnDownloadFileToPath onnow", l, "total", l1, "fileId", s)
        if (callback != null) {
            callback.onProgress(s, l, l1)
        }
    }

    /**
     * `o1` must be the `FtnDownloadParam` that the service request was made with, because the cast
     * throws for any other type.
     */
    private fun onFtnDownloadResult(
        o1: Any?,
        param: DownloadFileToPathParam,
        callback: IFtnDownloadCallback?,
        i: Int,
        s: String?
    ) {
        LogUtil.debug("DownloadUtils", "downloadFileToPath FtnDownloadFileToPath onResult errorcode", i, "fileId", s)
        val param1 = o1 as FtnDownloadParam
        val fileEncryptPath =
            WwFileCrypto.getFileEncryptPath(param1.filePath, FileUtil.getFileCacheDir())
        // A decrypt entry for the file id is recorded only when encrypting into the cache path
        // succeeds.
        if (WwFileCrypto.encryptFileBlockingPath(param1.filePath, fileEncryptPath)) {
            WwFileCrypto.updateDecryptEntry(param1.fileId, param1.filePath)
        }
        // `savePath` is replaced with the parsed file path whatever the encryption result, and
        // before the callback, so the callback reads the updated path. The status code is
        // forwarded unchanged.
        param.savePath = param1.filePath
        if (callback != null) {
            callback.onResult(i, s)
        }
    }

    private fun onCdnProgress(
        callback: IFtnProgressCallback?,
        s: String?,
        l: Long,
        l1: Long
    ) {
        LogUtil.verbose("DownloadUtils", "now", l, "total", l1, "fileId", s)
        if (callback != null) {
            callback.onProgress(s, l, l1)
        }
    }

    /**
     * Same steps as the FTN handler, but the cast is to `CdnDownloadParam`; a failed encryption
     * still updates `savePath` and forwards the status.
     */
    private fun onCdnDownloadResult(
        o1: Any?,
        param: DownloadFileToPathParam,
        callback: IFtnDownloadCallback?,
        i: Int,
        s: String?
    ) {
        LogUtil.debug("DownloadUtils", "downloadFileToPath CdnDownloadFileToPath onResult errorcode", i, "fileId", s)
        val param1 = o1 as CdnDownloadParam
        val fileEncryptPath =
            WwFileCrypto.getFileEncryptPath(param1.filePath, FileUtil.getFileCacheDir())
        if (WwFileCrypto.encryptFileBlockingPath(param1.filePath, fileEncryptPath)) {
            WwFileCrypto.updateDecryptEntry(param1.fileId, param1.filePath)
        }
        param.savePath = param1.filePath
        if (callback != null) {
            callback.onResult(i, s)
        }
    }

    /**
     * Has the same gating and parsing as `downloadFileToPath`, but always goes through
     * `FileService` and accepts null callbacks.
     */
    fun downloadFileViaService(
        param: DownloadFileToPathParam?,
        progressCallback: IFtnProgressCallback?,
        downloadCallback: IFtnDownloadCallback?
    ) {
        var done = false
        param?.takeIf { AccountManager2.isLoggedIn() }?.let { downloadParam ->
            val parsedParam = try {
                when (downloadParam.downloadType) {
                    1.toByte() -> CdnDownloadParam.parseFrom(downloadParam.downloadParam)
                    else -> FtnDownloadParam.parseFrom(downloadParam.downloadParam)
                }
            } catch (e: Exception) {
                LogUtil.error("DownloadUtils", "downloadFileToPath", e)
                null
            }
            LogUtil.debug("DownloadUtils", "downloadFileToPath param", param)

            when (parsedParam) {
                is CdnDownloadParam -> {
                    LogUtil.debug("DownloadUtils", "downloadFileToPath CdnDownloadFileToPath")
                    // Replaces the AES key with the bytes of its Base64 text before the service
                    // call. This changes only this freshly parsed object, not the bytes stored in
                    // `param`. The FTN branch passes its keys through unchanged.
                    parsedParam.aesKey = ByteStringUtil.stringToBytes(Base64Util.encode(parsedParam.aesKey))
                    FileService.getService()
                        .CdnDownloadFileToPath(
                            parsedParam,
                            { statusCode, fileId ->
                                onCdnDownloadResult(
                                    parsedParam,
                                    downloadParam,
                                    downloadCallback,
                                    statusCode,
                                    fileId
                                )
                            },
                            { fileId, now, total ->
                                onCdnProgress(
                                    progressCallback,
                                    fileId,
                                    now,
                                    total
                                )
                            }
                        )
                }

                is FtnDownloadParam -> {
                    LogUtil.debug("DownloadUtils", "downloadFileToPath FtnDownloadFileToPath")
                    FileService.getService()
                        .FtnDownloadFileToPath(
                            parsedParam,
                            { statusCode, fileId ->
                                onFtnDownloadResult(
                                    parsedParam,
                                    downloadParam,
                                    downloadCallback,
                                    statusCode,
                                    fileId
                                )
                            },
                            { fileId, now, total ->
                                onFtnProgress(
                                    progressCallback,
                                    fileId,
                                    now,
                                    total
                                )
                            }
                        )
                }

                else -> ThreadUtil.postDelayed({
                    notifyCallbackFailed(downloadCallback)
                }, 5L)
            }
            done = true
        }
        if (!done) ThreadUtil.postDelayed({
            notifyCallbackFailedNow(downloadCallback)
        }, 5L)
    }

    /**
     * Code 1 with an empty string is the failure result used throughout; the two nullable variants
     * below skip a null callback.
     */
    private fun notifyDownloadFailed(downloadCallback: IFtnDownloadCallback) {
        downloadCallback.onResult(1, "")
    }

    private fun notifyDownloadFailedDelayed(downloadCallback: IFtnDownloadCallback) {
        downloadCallback.onResult(1, "")
    }

    private fun notifyCallbackFailed(callback: IFtnDownloadCallback?) {
        if (callback != null) {
            callback.onResult(1, "")
        }
    }

    private fun notifyCallbackFailedNow(callback: IFtnDownloadCallback?) {
        if (callback != null) {
            callback.onResult(1, "")
        }
    }
}
