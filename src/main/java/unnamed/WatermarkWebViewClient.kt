package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tencent.wework.common.utils.FileUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Draws the watermark page, once loaded, into a w by h bitmap and writes it to the renderer's file
 * cache ("imagecache/watermark/" + hash of the key), where the renderer's next call reads it.
 */
class WatermarkWebViewClient(
    private val w: Int,
    private val h: Int,
    private val renderer: WatermarkTextRenderer,
    private val bitmapKey: String
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        renderer.webView = null
        if (w <= 0 || h <= 0) {
            return
        }
        kotlin.runCatching {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File(FileUtil.getSubDirPath("imagecache/watermark"))
            dir.mkdirs()
            FileOutputStream(File(dir, FileHasher.hash(bitmapKey))).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            WwLog.logDebug("TextToBitmapHelper", "buildWaterMarkTextBitmap saved", bitmapKey, renderer)
        }
    }
}
