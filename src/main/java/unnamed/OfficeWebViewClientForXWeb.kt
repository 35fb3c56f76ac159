/*
 * A web view client for the XWeb engine that sends links with non-web schemes to outside apps
 * through OfficeLinks and logs each finished page.
 */
package unnamed

import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient

/** The XWeb document pages' client (as OfficeWebViewClient). */
open class OfficeWebViewClientForXWeb : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = OfficeLinks.openOutside(view.context, url)

    override fun onPageFinished(view: WebView?, url: String?) {
        WwLog.logDebug("TenOffice.WebViewClient", "page finished", url)
    }
}
