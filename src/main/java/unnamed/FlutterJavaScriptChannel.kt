package unnamed

import android.webkit.JavascriptInterface
import io.flutter.plugin.common.MethodChannel

/** The page's window.<name>.postMessage(message), handed to the Flutter page ("javascriptChannelMessage": channel, message). */
class FlutterJavaScriptChannel(private val name: String, private val channel: MethodChannel) {
    @JavascriptInterface
    fun postMessage(message: String?) {
        ThreadUtil.runOnUiThread {
            channel.invokeMethod("javascriptChannelMessage", mapOf("channel" to name, "message" to (message ?: "")))
        }
    }
}
