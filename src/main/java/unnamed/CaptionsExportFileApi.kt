/*
 * Handles a web-page call that exports captions as a file and previews it. The call builds a file
 * name from the input `fileName` plus an extension taken from `contentType`, works out the local
 * download path, and then starts a download of `url` through `FileDownloadManager`. The returned
 * deferred stays pending until the download callback runs. On status 0 the callback opens a
 * preview of the decrypted file and resolves; on any other status it rejects. The download path is
 * worked out before the download starts because the completion lambda captures it and needs it for
 * the preview.
 */
package unnamed

import android.app.Activity
import com.tencent.wework.common.encript.WwFileCrypto
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import org.jdeferred.Promise
import org.json.JSONObject

class CaptionsExportFileApi : FusionJsApiBase() {
    /**
     * Used only as the tag for the log calls; the name the bridge registers comes from `getName`.
     */
    val apiName = "FusionJsApiCaptionsExportFile"

    override fun execute(
        handler: JsApiHandler?,
        inputData: JSONObject
    ):Promise<PromiseResult, PromiseProgress, Void?> {
        val deferred = Deferred2<PromiseResult, PromiseProgress, Void?>()
        val fileName = inputData.optString("fileName")
        val contentType = inputData.optString("contentType")
        // An unmatched content type gives an empty extension, so a fileName of "notes" becomes
        // "notes." with a trailing dot.
        val extensionName = getFileExtension(contentType)
        val fileNameWithExt = "$fileName.$extensionName"
        val fileUrl = inputData.optString("url")
        JsApiLog.logDebug(apiName, "inputData", inputData, "fileName", fileNameWithExt)
        // A blank or missing url rejects at once, before any path is worked out or any download
        // starts.
        if (fileUrl.isBlank()) {
            reject(deferred, "url is blank")
            return deferred
        }

        // The size given to `joinFileSizeAndExtName` is 0, and the same name goes to
        // `downloadFile` below, so the preview can look for the file at this path.
        val downloadPath = FileTransferEngine.getDownloadPathOrDecrypt(
            fileUrl,
            FileDownloadManager.getInstance().joinFileSizeAndExtName(fileNameWithExt, 0),
            false
        )
        JsApiLog.logDebug(apiName, "path", downloadPath)
        // The deferred is settled only in `onDownloadComplete`, which this lambda calls with the
        // download's status and message.
        FileDownloadManager.getInstance().downloadFile(
            fileUrl,
            fileNameWithExt,
            null,
            fileUrl,
            "",
            fileUrl,
            0,
            null,
            null,
            null,
            "",
            null,
            1,
            { statusCode, errorMsg -> onDownloadComplete(downloadPath, handler, this@CaptionsExportFileApi, deferred, statusCode, errorMsg) },
            null
        )

        return deferred
    }

    /**
     * Checks are case-sensitive substring matches tried in this order, so a type holding both
     * "pdf" and "word" maps to "pdf", and "application/msword" maps to "docx".
     */
    fun getFileExtension(contentType: String): String {
        return when {
            contentType.contains("txt") -> "txt"
            contentType.contains("pdf") -> "pdf"
            contentType.contains("word") -> "docx"
            else -> ""
        }
    }

    override fun getName() = "wwapp.meeting.captionsExportFile"

    companion object {
        private fun onDownloadComplete(
            downloadPath: String,
            handler: JsApiHandler?,
            api: CaptionsExportFileApi,
            deferred: Deferred2<PromiseResult, PromiseProgress, Void?>,
            statusCode: Int,
            errorMsg: String?
        ) {
            // Only status 0 counts as success. On any other status the reject carries the fixed
            // text, and `errorMsg` is not passed on.
            if (statusCode == 0) {
                previewUnknownFile(handler, downloadPath, api, deferred)
            } else {
                api.reject(deferred, "download fail")
            }
        }

        @JvmStatic
        private fun previewUnknownFile(
            handler: JsApiHandler?,
            downloadPath: String,
            api: CaptionsExportFileApi,
            deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
        ) {
            // The preview opens the decrypted copy under the file cache directory, not the raw
            // download path.
            val path = WwFileCrypto.getFileDecryptPath(downloadPath, FileUtil.getFileCacheDir())
            FileDownloadManager.getInstance().previewUnknownFile(
                (handler?.ui ?: WwUtil.getTopActivity()) as Activity,
                path,
                0,
                0,
                0
            )
            // Resolves right after asking for the preview, without waiting for the preview to show
            // or close.
            api.resolve(deferred)
        }
    }
}
