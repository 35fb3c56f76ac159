/*
 * Runs local OCR and opens the OCR screens. uploadImage uploads the picture, compressing large
 * ones into the cache path first, then asks the OpenAPI service to recognise the returned file id,
 * reporting through LocalOcrCallback. The open methods start the album picker, camera scan,
 * preview and distinguish screens, each carrying OcrParam under the "OcrParam" key and delivering
 * its result through ActivityLauncher. cacheDir, fileName and imagePath are fixed when the object
 * is first initialised, so every compression in the process writes the same file, which clearCache
 * deletes along with the other files there.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.weworklocal.foundation.callback.LocalOcrCallback
import com.tencent.weworklocal.foundation.logic.AttendanceService
import com.tencent.weworklocal.foundation.logic.OpenApiService
import com.tencent.wwl.youtuocr.OcrParam
import com.tencent.wwl.youtuocr.views.OcrCameraScanActivity
import com.tencent.wwl.youtuocr.views.OcrDistinguishActivity
import com.tencent.wwl.youtuocr.views.OcrPreViewActivity
import java.io.File

object LocalOcrHelper {
    private const val TAG = "OcrUtil"

    private val OCR_TYPES = arrayOf(
        "IDCardOCR",
        "BankCardOCR",
        "DriverLicenseOCR",
        "LicensePlateOCR",
        "VehicleLicenseOCR",
        "VatInvoiceOCR"
    )

    private val cacheDir = WwUtil.APPLICATION_CONTEXT.cacheDir.toString() + "/localOcr"

    /**
     * The timestamp is taken once at object initialisation, so a later compression overwrites the
     * file of an earlier one.
     */
    private val fileName = "ocr_" + System.currentTimeMillis() + ".jpg"

    private val imagePath = "$cacheDir/$fileName"

    fun isSupportedType(ocrType: String): Boolean {
        // Exact, case-sensitive match against the six names above.
        return OCR_TYPES.contains(ocrType)
    }

    fun clearCache() {
        val dir = File(cacheDir)
        if (dir.exists() && dir.isDirectory) {
            for (entry in dir.list()) {
                // Only plain files are deleted; subdirectories and their contents are left.
                val file = File("$cacheDir/$entry")
                if (file.isFile) {
                    file.delete()
                }
            }
        }
    }

    fun uploadImage(ocrType: String, imagePath: String, callback: LocalOcrCallback) {
        // Before compression the size is checked on the caller's file; after it the size is
        // measured again only for the log.
        var fileSize = FileUtil.getFileLength(imagePath)
        Logger3.log(TAG, "ocrType: $ocrType imagePath: $imagePath fileSize: $fileSize")

        var newImagePath = imagePath
        // Files over 4194304 bytes (4 MiB) are compressed once from the original into the shared
        // cache path. Smaller files are uploaded
        // unchanged.
        if (fileSize > 4194304L) {
            // Qualified with the object name because the parameter imagePath shadows the cached
            // path.
            newImagePath = LocalOcrHelper.imagePath
            ImageUtils.compressFile(imagePath, newImagePath, 1.0f)
            fileSize = FileUtil.getFileLength(newImagePath)
            Logger3.log(TAG, "image compress fileSize: $fileSize newImagePath: $newImagePath")
        }

        AttendanceService.getService().uploadImages(arrayOf(newImagePath)) { errorCode, fileids ->
            Logger3.log(TAG, "uploadImages errorCode: $errorCode urls: $fileids")
            // OCR is requested only when the upload succeeded and returned at least one id. Only
            // the first id is used; otherwise the callback hears the failure.
            if (errorCode == 0 && !fileids.isNullOrEmpty()) {
                val req = WwOpenapi.LocalOcrReq()
                req.ocrType = ocrType
                req.fileid = fileids.first()
                OpenApiService.getService().localOcr(req, callback)
            } else {
                // A nonzero upload error is passed through unchanged; a success without ids is
                // reported as -1, always with an empty string.
                callback.onResult(if (errorCode != 0) errorCode else -1, "")
            }
        }
    }

    fun openAlbum(
        activity: Activity,
        param: OcrParam,
        onActivityResult: ResultCallback<Intent?>
    ) {
        // The album is set up for one picture only, without camera or video entries, and marked as
        // opened for OCR.
        val intent = Intent(activity, MessageHelper.getInstance().getCustomAlbumActivityClass())
        intent.putExtra("extra_key_set_select_max", 1)
        intent.putExtra("extra_key_compresse_mode", 1)
        intent.putExtra("extra_key_has_camera", false)
        intent.putExtra("extra_key_select_text", WwUtil.getStringRes(R.string.selectText))
        intent.putExtra("extra_key_has_video", false)
        intent.putExtra("extra_key_insert_sort", true)
        intent.putExtra("extra_key_has_mark", true)
        intent.putExtra("extra_key_is_show_bottom_view", false)
        intent.putExtra("extra_key_is_from_youtu_ocr", true)
        intent.putExtra("OcrParam", param)
        ActivityLauncher.start(activity, intent, onActivityResult)
    }

    fun openCameraScan(
        activity: Activity,
        param: OcrParam,
        onActivityResult: ResultCallback<Intent?>
    ) {
        val intent = Intent(activity, OcrCameraScanActivity::class.java)
        intent.putExtra("OcrParam", param)
        ActivityLauncher.start(activity, intent, onActivityResult)
    }

    fun openPreview(activity: Activity, param: OcrParam, onActivityResult: ResultCallback<Intent?>) {
        val intent = Intent(activity, OcrPreViewActivity::class.java)
        intent.putExtra("OcrParam", param)
        ActivityLauncher.start(activity, intent, onActivityResult)
    }

    fun openDistinguish(activity: Activity, param: OcrParam, onActivityResult: ResultCallback<Intent?>) {
        val intent = Intent(activity, OcrDistinguishActivity::class.java)
        intent.putExtra("OcrParam", param)
        ActivityLauncher.start(activity, intent, onActivityResult)
    }

    fun getCacheDir(): String {
        return cacheDir
    }

    fun getImagePath(): String {
        return imagePath
    }
}
