package unnamed

import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import java.io.InputStream

/** The XWeb chain's first step: holds the page's bid and serves the package's files for it. */
class RouteTracker : BidHolder, ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    @Volatile
    private var bid = ""

    override fun setBid(bid: String) {
        this.bid = bid
    }

    override fun getBid(): String = bid

    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        OfflineResources.serveFromPackage(url, bid, respond, onlyGivenPackage = true)
}
