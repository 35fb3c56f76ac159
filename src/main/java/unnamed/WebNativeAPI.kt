package unnamed

import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandler
import org.json.JSONObject

/**
 * The pages' calls into the app: callClient and notifyNative go to the app's offline feature channel;
 * clientMutexLock takes ({"lock": true}) or gives back the page host's init lock.
 */
class WebNativeAPI {
    fun callClient(json: String) = OfflineFeatureChannel.callClient(json)

    fun notifyNative(json: String) = OfflineFeatureChannel.notifyNative(json)

    fun lockClient(callHandler: JSBridgeCallHandler?, args: Array<out String>, webview: WebView, host: String) {
        val locked = NativeLock.apply(args, host, webview.hashCode())
        callHandler?.processCall(webview, "clientMutexLock", args) { JSBridgeCallHandler.Response(JSONObject().put("locked", locked)) }
    }
}

internal object NativeLock {
    /** Whether the caller holds the lock afterwards. */
    fun apply(args: Array<out String>, host: String, holder: Int): Boolean {
        val lock = args.firstOrNull()?.let { JSONObject(it).optBoolean("lock", true) } ?: true
        if (lock) return WebViewInitializer.tryLock(host, holder)
        if (WebViewInitializer.locks["web_$host"] == holder) WebViewInitializer.unlock(host)
        return false
    }
}
