/*
 * Forwards XWeb page events to an optional listener: start and finish, with a null URL turned into
 * an empty string, and resource errors through the XWeb overload of onResourceError. Links with
 * non-web schemes leave through OfficeLinks.
 */
package unnamed

import android.graphics.Bitmap
import com.tencent.xweb.WebResourceError
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient

/** The document pages' client in the XWeb engine (as OfficeWebViewClient). */
open class OfficeXWebViewClient(private val listener: OfficeWebViewContainerListener? = null) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = OfficeLinks.openOutside(view.context, url)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        listener?.onPageStarted(url ?: "")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        listener?.onPageFinished(url ?: "")
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        listener?.onResourceError(error)
    }
}
