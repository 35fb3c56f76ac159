/*
 * Handles a web page's request to update the user's moments signature, cover image, or both, and
 * reports the outcome through the callback id saved in invoke. invoke checks login and permission
 * and resolves an Activity; handleArguments then routes the request. A signature is saved first,
 * and its success callback continues with the image step. The image step downloads the URL and
 * checks it is an image. It then crops a small non-square image, compresses a large one, or uses
 * it as is. Finally it uploads the file, sets it as cover, and on success opens the moments index
 * list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle

import com.tencent.wework.common.launch.CustomPicCorp_Param
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.api.FusionJsInterface
import com.tencent.wework.common.web.jsapi.JsShareToExternalMomentsUtil
import com.tencent.wework.foundation.model.pb.Wxtimeline
import com.tencent.wework.moments.api.MomentsIndexActivity_Param
import com.tencent.wework.ui.tools.InputTextLengthFilter
import com.tencent.weworklocal.foundation.logic.WxTimelineService

class JsUpdateMomentsSetting @JvmOverloads constructor(handler: JsApiHandler?, event: String = "updateMomentsSetting") : FusionJsInterface(handler, event), ActivityResultListener {
    /**
     * Saved by invoke and used by every later asynchronous callback; a new invoke replaces it,
     * even if an earlier request is still running.
     */
    private var callbackId: String? = ""
    private var activity: Activity? = null
    private fun handleArguments(args: Bundle?) {
        WwLog.log(TAG, "handleAttachments run...")
        val signature = args?.getString(PARAM_SIGNATURE)
        val imgUrl = args?.getString(PARAM_IMGURL)
        // At least one argument is required: a signature that is present, even if empty, or a
        // non-empty imgUrl.
        if (signature == null && StringUtil.isNullOrEmpty(imgUrl)) {
            notifyFail(callbackId, "missing arguments")
            return
        }
        // A null signature means image only, and an empty one clears the signature; any other
        // value has its length checked first. Both signature paths continue to the image step only
        // after the server call succeeds.
        if (signature == null) {
            applyImageUrl(imgUrl)
        } else if (signature == "") {
            changeSignature("", imgUrl)
        } else {
            // Length is measured by InputTextLengthFilter, not String.length; anything above 32 is
            // rejected before any request is sent.
            if (InputTextLengthFilter.getTextLength(signature) > 32) {
                notifyFail(callbackId, "invalid signature size")
                return
            }
            changeSignature(signature, imgUrl)
        }
    }

    private fun applyImageUrl(imgUrl: String?) {
        // With no image to apply, e.g. after a signature-only request, the moments index opens and
        // success is reported at once.
        if (StringUtil.isNullOrEmpty(imgUrl)) {
            MomentsUtil.get().start_MomentsIndexListActivity(activity, MomentsIndexActivity_Param().also {
                it.setEnabled(false)
            })
            notifySuccess(callbackId, mapOf<String, Any>())
        } else {
            try {
                FileTransferEngine.getInstance().downloadUrlToFile(imgUrl, MediaStoreHelper.getDownloadDir(), object : FileTransferEngine.DownloadCallback {
                    override fun onDownloading(progress: Int) {}
                    override fun onDownloadSuccess(filePath: String) {
                        if (isValidImage(filePath)) {
                            WwLog.log(TAG, "downloadHttpImage success", imgUrl, filePath, FileUtil.getFileLength(filePath))
                            // Processing is posted through ThreadUtil rather than run inside the
                            // download callback.
                            ThreadUtil.post { processLocalImage(filePath, callbackId) }
                        } else {
                            WwLog.log(TAG, "invalid imgUrl!!")
                            notifyFail(callbackId, "invalid imgUrl")
                        }
                    }

                    override fun onDownloadFailed(isHttpFailed: Boolean, e: Throwable) {
                        WwLog.log(TAG, "downloadHttpImage fail", imgUrl)
                        ToastUtil.showText("imgUrl下载失败")
                        notifyFail(callbackId, "invalid imgUrl")
                    }
                })
            } catch (e: Exception) {
                // An exception while starting the download is reported the same way as a failed
                // download.
                notifyFail(callbackId, "invalid imgUrl")
                return
            }
        }
    }

    private fun isValidImage(filePath: String): Boolean {
        try { //创建解析图片配置对象
            val options = BitmapFactory.Options()
            // Only the header is decoded, so the size is read without allocating pixels; a width
            // of 0 or -1 means the file could not be read as an image.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val width = options.outWidth
            if (width != 0 && width != -1) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    override fun isEnabled(): Boolean {
        return true
    }

    private fun processLocalImage(localImgPath: String, callbackId: String?) {
        WwLog.log(TAG, "innerHandler run... ")
        if (localImgPath.isEmpty()) {
            return
        }
        // Files under the size limit are cropped to a square only when needed; larger files are
        // compressed and used without any square check.
        if (isSmallImage(localImgPath)) {
            if (!isSquareImage(localImgPath)) {
                // A non-square small image goes to a crop screen with cropRatio 1. The cropped Uri
                // reaches changeCover through p.callback, and this object is registered for
                // activity results so that a cancel can be reported.
                val p = CustomPicCorp_Param()
                p.cropRatio = 1f
                p.uri = Uri.parse(localImgPath)
                p.callback = object : ConversationListProvider<Uri?>() {
                    override fun onResult(rsp: Uri?) {
                        rsp?.let {
                            changeCover(it.toString())
                        }
                    }
                }
                (activity as ActivityObservable).addActivityCallbacks(this@JsUpdateMomentsSetting)
                WwUtil.startActivityForResultSafely(activity!!, REQ_CUSTOM_PIC_CROP_AVATAR, MessageHelper.get().getCustomPicCropIntent(activity!!, p))
            } else {
                changeCover(localImgPath)
            }
        } else {
            val compressImgPath = JsShareToExternalMomentsUtil.buildCompressedImagePath(localImgPath)
            MomentsUtil.get().compressImage(localImgPath, compressImgPath, Point(1125, 1125))
            // An empty or missing compressed file counts as a failed compression.
            if (FileUtil.getFileLength(compressImgPath) > 0) {
                changeCover(compressImgPath)
            } else {
                ToastUtil.show("图片压缩失败")
                WwLog.log(TAG, "compress image fail")
                notifyFail(callbackId, "invalid image size")
            }
        }
    }

    private fun isSquareImage(filePath: String): Boolean {
        val size = ImageUtils.getBitmapSizeFromFile(filePath)
        return size.x == size.y
    }

    private fun isSmallImage(filePath: String): Boolean {
        return FileUtil.getFileLength(filePath) < JsShareToExternalMomentsUtil.getMaxImageSize()
    }

    private fun changeCover(path: String) {
        WwLog.log(TAG, "doChangeCover")
        // The file is uploaded first, because the returned file id and MD5 are needed to build the
        // cover request.
        FileTransferEngine.getInstance().fetchFileInfos(101, arrayOf(path)) { retCode, fileIds, fileData, fileMd5s -> changeCover_callback(path, retCode, fileIds, fileData, fileMd5s) }
    }

    private fun changeCover_callback(path: String, retCode: Int, fileIds: Array<String>?, fileData: Array<ByteArray>?, fileMd5s: Array<String>?) {
        // Only the first id and MD5 are used, so both arrays must be non-empty.
        if (retCode != 0 || WwUtil.isArrayEmpty(fileIds) || WwUtil.isArrayEmpty(fileMd5s)) {
            WwToast.showText("ftn 图片上传失败", 0, 1, null)
            notifyFail(callbackId, "upload image fail")
            return
        }
        val req = Wxtimeline.SetSnsCoverPersonReq()
        val fileInfo = Wxtimeline.SnsMediaInfo()
        fileInfo.fileid = ByteStringUtil.fromString(fileIds!![0])
        fileInfo.storeType = 0
        fileInfo.type = 1
        // Size and dimensions are read from the local file that was uploaded.
        fileInfo.size = FileUtil.getFileLength(path).toInt()
        val imageSize = ImageUtils.getBitmapSizeFromFile(path)
        fileInfo.width = imageSize.x
        fileInfo.height = imageSize.y
        fileInfo.md5 = ByteStringUtil.fromString(fileMd5s!![0])
        req.cover = fileInfo
        WxTimelineService.Companion.getWxTimelineService().SetSnsPersonCover(req) { retCode, errMsg, rsp -> setCoverCallback(retCode, errMsg, rsp) }
    }

    private fun setCoverCallback(retCode: Int, errMsg: String?, rsp: Wxtimeline.SetSnsCoverPersonRsp?) {
        if (retCode != 0 || rsp == null) {
            WwToast.showRes(StringRes6.errorTip, 0, 1, null)
            notifyFail(callbackId, "set cover fail")
            return
        }
        // Success is reported before the moments index list opens.
        notifySuccess(callbackId, mapOf<String, Any>())
        MomentsUtil.get().start_MomentsIndexListActivity(activity, MomentsIndexActivity_Param().also {
            it.setEnabled(false)
        })
    }

    private fun changeSignature(signature: String, imgUrlString: String?) {
        WwLog.log(TAG, "doChangeSignature")
        val req = Wxtimeline.SetSnsSignReq()
        req.sign = signature
        // The image URL is carried into the callback, so the image step runs only after the
        // signature has been saved.
        WxTimelineService.Companion.getWxTimelineService().SetSnsSign(req) { retCode, errMsg, rsp -> setSignatureCallback(imgUrlString, retCode, errMsg, rsp) }
    }

    private fun setSignatureCallback(imgUrlString: String?, retCode: Int, errMsg: String, rsp: Wxtimeline.SetSnsSignRsp?) {
        if (retCode != 0 || rsp == null) {
            WwToast.showRes(StringRes6.errorTip, 0, 1, null)
            notifyFail(callbackId, "set signature fail")
            return
        }
        applyImageUrl(imgUrlString)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        (activity as? ActivityObservable)?.removeActivityCallbacks(this)
        // Only a cancelled crop is reported here; other results return true, and the outcome comes
        // from the crop callback.
        if (requestCode == REQ_CUSTOM_PIC_CROP_AVATAR && resultCode == Activity.RESULT_CANCELED) {
            notifyCancel(callbackId)
            return false
        }
        return true
    }

    override fun needCheckJSAPIFreq(): Boolean {
        return true
    }

    override fun invoke(handler: JsApiHandler?, callbackId: String?, args: Bundle?) {
        WwLog.log(TAG, "invoke run... ")
        report()
        // The login and permission checks fail before the callbackId field is set, so they report
        // through the parameter.
        if (!SaasLoginManager.get().isSaasRealLogin()) {
            SaasLoginManager.get().checkSaasLoginWithSence(api.getUI(), 1600, null)
            notifyFail(callbackId, "need_saas_login")
            return
        }
        if (!MomentsUtil.get().MomentsUtil_checkMomentsPermitAuth()) {
            WwLog.log(TAG, "user no permission ")
            notifyFail(callbackId, "no permission")
            return
        }
        this.callbackId = callbackId
        activity = api.getUI() as? Activity
        // Falls back to the current activity when the host UI is not an Activity; if neither
        // exists, the method returns and no callback is sent.
        if (activity == null) {
            activity = ActivityHolder.getCurrentActivity()
        }
        if (activity == null) {
            return
        }
        handleArguments(args)
    }

    companion object {
        private const val TAG = "JsFuncUpdateMomentsSetting"
        private const val PARAM_SIGNATURE = "signature"
        private const val PARAM_IMGURL = "imgUrl"
        private const val REQ_CUSTOM_PIC_CROP_AVATAR = 150
    }
}
