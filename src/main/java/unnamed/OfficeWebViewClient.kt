package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * The document pages' client: web addresses stay in the page; other schemes (tel:, mailto: …) go to the app that
 * handles them. The listener (null: none) hears the page start, finish and the resources that fail.
 */
open class OfficeWebViewClient(private val listener: OfficeWebViewContainerListener? = null) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = OfficeLinks.openOutside(view.context, url)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        listener?.onPageStarted(url ?: "")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        WwLog.logDebug("TenOffice.WebViewClient", "page finished", url)
        listener?.onPageFinished(url ?: "")
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        listener?.onResourceError(error)
    }
}

internal object OfficeLinks {
    fun openOutside(context: android.content.Context, url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "data") return false
        return runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        }.getOrDefault(false)
    }
}
