package unnamed

/** Hears a document page's loading in its web view: started, finished, a resource that failed, and when its mask may go. */
interface OfficeWebViewContainerListener {
    fun onPageStarted(url: String)

    fun onPageFinished(url: String)

    fun onResourceError(error: com.tencent.smtt.export.external.interfaces.WebResourceError)

    fun onResourceError(error: com.tencent.xweb.WebResourceError)

    fun dismissLoadingAndMask()
}
