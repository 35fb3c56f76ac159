/*
 * This is the XWeb twin of WebNativeAPI, and it shares NativeLock with it, so one host's lock is
 * the same whichever engine asks.
 */
package unnamed

import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandlerForXWeb
import com.tencent.xweb.WebView
import org.json.JSONObject

/** The XWeb pages' calls into the app (as WebNativeAPI). */
class WebNativeApi {
    fun callClient(json: String) = OfflineFeatureChannel.callClient(json)

    fun notifyNative(json: String) = OfflineFeatureChannel.notifyNative(json)

    fun clientMutexLock(callHandler: JSBridgeCallHandlerForXWeb?, args: Array<out String>, webview: WebView, host: String) {
        // The holder is the web view's hashCode, so only the same web view that took a host's lock
        // can release it. A null callHandler still changes the lock but sends the page no answer.
        val locked = NativeLock.apply(args, host, webview.hashCode())
        callHandler?.processCall(webview, "clientMutexLock", args) { JSBridgeCallHandlerForXWeb.Response(JSONObject().put("locked", locked)) }
    }
}
