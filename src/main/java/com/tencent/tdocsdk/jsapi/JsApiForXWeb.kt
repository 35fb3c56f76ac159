/*
 * The XWeb twin of JsApi, typed for com.tencent.xweb.WebView and JSBridgeCallHandlerForXWeb.
 * Subclasses implement doHandleJsRequest, and callers use handleJsRequest, which logs and times
 * each call. A thrown exception is logged rather than propagated, and the call is still reported
 * as handled.
 */
package com.tencent.tdocsdk.jsapi

import android.os.RemoteException
import android.os.SystemClock
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.xweb.WebView
import org.json.JSONException
import unnamed.logTag
import java.net.MalformedURLException

abstract class JsApiForXWeb {

    class JsApiException(val code: Int, message: String?, ex: Exception?): Exception(message, ex)

    @Throws(RemoteException::class, MalformedURLException::class, JSONException::class)
    abstract fun doHandleJsRequest(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        url: String,
        method: String,
        args: Array<String>
    ): Boolean

    fun handleJsRequest(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        url: String,
        method: String,
        args: Array<String>
    ): Boolean {
        // Start time for the cost log, taken from the monotonic uptime clock.
        val startTime = SystemClock.uptimeMillis()
        // Catches any Throwable from the subclass, including undeclared ones such as index errors
        // on args.
        val result = runCatching {
            OfflineSDK.logger.i("tdoc_${logTag()}", "handleJsRequest : $method ")
            doHandleJsRequest(callHandler, webview, url, method, args)
        }
        val ex = result.exceptionOrNull()
        if (ex == null) {
            val handled = result.getOrThrow()
            OfflineSDK.logger.d(
                "tdoc_${logTag()}",
                "${javaClass.simpleName}" +
                        " method:$method handled: $handled cost: ${SystemClock.uptimeMillis() - startTime}ms"
            )
            return handled
        }
        // A failure while logging is swallowed too. The true return marks the failed request as
        // handled, so no other handler is tried by a caller that checks the result.
        runCatching { OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", ex, "$method failed") }
        return true
    }

    companion object {
    }


}
