package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.common.web.api.FusionJsInterface
import com.tencent.weworklocal.foundation.callback.LocalOcrCallback
import com.tencent.wwl.youtuocr.OcrParam

/**
 * JS API "localOcr": reads a card of the kind ocrType names (one of LocalOcrHelper's types) from a picture the
 * camera scan takes. The picture is uploaded and read on the server, the member checks what was read on the
 * result screen, and the page gets it.
 */
class JsLocalOcr @JvmOverloads constructor(handler: JsApiHandler?, event: String = "localOcr") : FusionJsInterface(handler, event) {

    override fun invoke(handler: JsApiHandler?, callbackId: String?, args: Bundle?) {
        report()
        val ocrType = args?.getString("ocrType") ?: ""
        if (!LocalOcrHelper.isSupportedType(ocrType)) {
            notifyFail(callbackId, "invalid ocrType")
            return
        }
        val activity = api.getUI() as? Activity ?: ActivityHolder.getCurrentActivity()
        if (activity == null) {
            notifyFail(callbackId, "no activity")
            return
        }
        LocalOcrHelper.clearCache()
        val param = OcrParam()
        param.ocrType = ocrType
        LocalOcrHelper.openCameraScan(activity, param, object : ResultCallback<Intent?> {
            override fun call(result: Intent?) {
                val shot = result?.getSerializableExtra("OcrParam") as? OcrParam
                if (shot == null || shot.imagePath.isEmpty()) {
                    notifyCancel(callbackId)
                    return
                }
                LocalOcrHelper.uploadImage(ocrType, shot.imagePath, LocalOcrCallback { errorCode, text ->
                    if (errorCode != 0) {
                        notifyFail(callbackId, errorCode, "ocr failed")
                        return@LocalOcrCallback
                    }
                    shot.result = text
                    LocalOcrHelper.openDistinguish(activity, shot, object : ResultCallback<Intent?> {
                        override fun call(result: Intent?) {
                            notifySuccess(callbackId, mapOf<String, Any>("result" to text))
                        }

                        override fun onCancel() {
                            notifyCancel(callbackId)
                        }
                    })
                })
            }

            override fun onCancel() {
                notifyCancel(callbackId)
            }
        })
    }
}
