package unnamed

import org.json.JSONObject

/** A document page's side of its screen: what page it is, and events sent to it (window.<event>). */
class WebViewBridge(private val host: JsBridgeHost, private val inNewTask: Boolean = false) {
    /** The page shown: its address, and whether its screen runs in a task of its own. */
    class PageInfo(val url: String, val inNewTask: Boolean)

    fun getPageInfo(): PageInfo = PageInfo(host.getUrl(), inNewTask)

    fun sendEvent(name: String, data: JSONObject) {
        host.callbackToWeb(name, 0, "ok", data)
    }
}
