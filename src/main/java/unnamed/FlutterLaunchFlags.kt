package unnamed

/** How a page's Flutter screens are started: in a task of their own when the page's screen runs in one. */
object FlutterLaunchFlags {
    fun isEnabled(pageInfo: WebViewBridge.PageInfo): Boolean = pageInfo.inNewTask
}
