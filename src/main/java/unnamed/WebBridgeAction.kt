package unnamed

import android.app.Activity
import com.tencent.wework.common.views.WwWebView

/** One call a page makes on the app (by its function name); the answer goes back to the page under callbackId. */
interface WebBridgeAction {
    fun handle(
        func: String,
        params: String,
        callbackId: String,
        listener: WebCallbackListener,
        webView: WwWebView,
        url: String,
        context: Activity
    )
}
