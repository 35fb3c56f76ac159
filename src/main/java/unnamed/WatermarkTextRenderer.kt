/*
 * Turns watermark text and a colour into a bitmap. It looks first in a one-entry memory cache,
 * then in a file named by a hash of the text and colour, and otherwise starts an off-screen
 * WebView load of the text as HTML. That load is handed to WatermarkWebViewClient with the size,
 * this renderer and the key, so renderTextBitmap returns at once, usually with null. The companion
 * keeps a weak reference to the newest instance and a shared activity provider, which must be set
 * before any WebView load can start.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import com.tencent.wework.common.utils.FileUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class WatermarkTextRenderer {
    /**
     * The one-entry cache pairs the last key with its bitmap; a new key replaces it.
     */
    private var cachedBitmap: Pair<String, Bitmap?> = "" to null

    private fun getCachePath(bitmapKey: String): String {
        var dirPath = FileUtil.getSubDirPath("imagecache/watermark")
        // 路径不是目录时重建目录
        File(dirPath).takeIf { !it.isDirectory }?.let {
            it.delete()
            it.mkdir()
            WwLog.logDebug("TextToBitmapHelper", "buildWaterMarkTextBitmap mkdir")
        }
        // The file name is a hash of the key, so the same text and colour map to the same file.
        return dirPath + FileHasher.hash(bitmapKey)
    }

    internal var webView: WebView? = null

    /**
     * 将文本渲染成 Bitmap
     *
     * @param text 目标文本
     * @param color 文本颜色
     */
    fun renderTextBitmap(text: CharSequence?, w: Int, h: Int, color: Int): Bitmap? {
        return kotlin.runCatching {
            val content = text?.toString() ?: ""
            // Null text counts as empty; text "abc" with colour -1 gives the key "abc_-1".
            val bitmapKey = content + "_$color"
            cachedBitmap.takeIf { it.first.contentEquals(bitmapKey) }
                ?.second?.let {
                    // runCatching is inline, so this return leaves renderTextBitmap directly with
                    // the cached bitmap.
                    return it//已缓存最新生成好的bitmap
                }
            val path = getCachePath(bitmapKey)
            // A bitmap read from disk also becomes the memory entry, so the next call for the same
            // key skips the file.
            var remoteBitmap: Bitmap? = BitmapUtil.decodeFile(path, Int.MAX_VALUE)?.apply {
                cachedBitmap = bitmapKey to this
                WwLog.logDebug(
                    "TextToBitmapHelper",
                    "buildWaterMarkTextBitmap read file cache",
                    path, "size", FileUtil.getFileLength(path)
                )
            }
            if (remoteBitmap != null) {
                return remoteBitmap
            }
            // Returns null when there is no activity, the text is blank, or a WebView is still
            // rendering. Only one WebView renders at a time per renderer.
            val activity = activityProvider?.onResult()
                ?.takeIf { webView == null && !content.isNullOrBlank() }
                ?: return null
            val webView = WebView(activity).also {
                this.webView = it
            }
            // Colour 0 makes the background fully transparent, so only the text is drawn.
            webView.setBackgroundColor(0)
            val defaultEncoder = "utf-8"
            webView.settings.defaultTextEncodingName = defaultEncoder
            // 72.96 rounds to a text zoom of 73 percent.
            webView.settings.textZoom = 72.96000000000001.roundToInt()
            // The WebView is not attached to a window here, so it is measured and laid out by hand
            // at exactly w by h.
            val measuredSpecW = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
            val measuredSpecH = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            webView.measure(measuredSpecW, measuredSpecH)
            webView.layout(0, 0, w, h)
            // The client receives the size, this renderer and the key, which ties the page load to
            // this request.
            webView.webViewClient = WatermarkWebViewClient(w, h, this, bitmapKey)
            val htmlContent = generateHtmlContent(content, color)
            webView.loadDataWithBaseURL(
                null,
                "<!DOCTYPE html><html><body>$htmlContent</body></html>",
                "text/html",
                defaultEncoder, null
            )
            //异步的生成一个水印图以供本地文件缓存
            return cachedBitmap.takeIf { it.first.contentEquals(bitmapKey) }?.second
        }.getOrNull()
    }

    /**
     * Colour 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128/255, printed as 0.50. The
     * colour is widened to Long before masking so that the top byte reads as 0 to 255 even for a
     * negative Int.
     */
    private fun generateHtmlContent(content: String, textColor: Int): String {
        val red = textColor shr 16 and 0xFF
        val green = (textColor shr 8) and 0xFF
        val blue = textColor and 0xFF
        val alpha = ((textColor.toLong() and 0xFF000000) shr 24) / 255f
        val html =
            String.format("<div style=\"color:rgba(%1\$d, %2\$d, %3\$d, %4\$.2f)\">%5\$s</div>", red, green, blue, alpha, content.replace(TextUtil.Companion.lineBreak(), "<br/>"))
        WwLog.logDebug("TextToBitmapHelper", "buildWaterMarkTextBitmap content", html)
        return html
    }

    companion object {
        /**
         * init points this at the newest instance. Because the reference is weak, it does not keep
         * that instance alive, and getInstance returns the reference rather than the instance.
         */
        private var instanceRef: WeakReference<WatermarkTextRenderer?> = WeakReference(null)

        fun getInstance() = instanceRef
        /**
         * The provider is shared by all instances; if it is missing or returns null, no WebView
         * load starts.
         */
        private var activityProvider: ActivityProvider? = null

        fun setActivityProvider(provider: ActivityProvider?) {
            activityProvider = provider
        }

        interface ActivityProvider {
            fun onResult(): Activity?
        }
    }

    init {
        instanceRef = WeakReference(this)
    }
}
