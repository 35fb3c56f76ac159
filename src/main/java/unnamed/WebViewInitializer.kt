package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The pages' init locks ("web_<host>" -> the web view that holds it: one page of a host sets up its storage at a
 * time) and the web views seen starting pages (their user agents, which carry the engine version).
 */
object WebViewInitializer {
    val instance: WebViewInitializer
        get() = this

    @get:JvmName("lockMap")
    val locks: MutableMap<String, Int> = ConcurrentHashMap()

    val webDict: MutableMap<Int, String> = ConcurrentHashMap()

    fun getLocks(): Map<String, Int> = HashMap(locks)

    fun getWebViewsVersions(): Map<Int, String> = HashMap(webDict)

    /** True when the holder has the host's lock (now or already). */
    fun tryLock(host: String, holder: Int): Boolean = (locks.putIfAbsent("web_$host", holder) ?: holder) == holder

    fun isLocked(host: String): Boolean = locks.containsKey("web_$host")

    fun unlock(host: String) {
        locks.remove("web_$host")
    }

    fun onPageStarted(webView: com.tencent.smtt.sdk.WebView) {
        webDict[webView.hashCode()] = webView.settings.userAgentString ?: ""
    }

    fun initialize(webView: com.tencent.xweb.WebView) {
        webDict[webView.hashCode()] = webView.settings.userAgentString ?: ""
    }
}
