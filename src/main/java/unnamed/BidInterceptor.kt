package unnamed

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.InputStream

/** First in the chain: holds the page's bid and serves the package's files for the page's own addresses. */
class BidInterceptor : BidHolder, ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    @Volatile
    private var bid = ""

    override fun setBid(bid: String) {
        this.bid = bid
    }

    override fun getBid(): String = bid

    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        OfflineResources.serveFromPackage(url, bid, respond, onlyGivenPackage = true)
}
