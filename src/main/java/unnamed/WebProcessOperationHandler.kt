package unnamed

import org.json.JSONObject

/** The main process' side of the background pages when they run in the web process. */
interface WebProcessOperationHandler {
    fun callPreload(domain: String, functionCall: String, callback: (result: String) -> Unit)

    fun summonToFront(domain: String, callback: (webView: com.tencent.xweb.WebView) -> Unit)

    fun syncCookies(cookies: List<Map<String, String>>)

    fun isConnected(): Boolean

    fun onNetworkChanged(isAvailable: Boolean)

    fun reset()

    fun start()

    fun sendCommand(domain: String, command: String)

    fun addPreloadTask(domain: String, tasks: JSONObject)
}
