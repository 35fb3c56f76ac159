package unnamed

import io.reactivex.Observable

/**
 * The proxy each web-view core's pages go through: set (host:port, with the domains that go direct) only on a core
 * that is initialised; a failed set is the proxy status the error page shows. The local proxy enabled is the one the
 * app's own web requests use.
 */
object ProxyManager2 {
    @Volatile
    var x5Proxy: String? = null
        private set

    @Volatile
    var xwebProxy: String? = null
        private set

    @Volatile
    var bypassDomains: List<String> = emptyList()
        private set

    @Volatile
    var localProxy: String? = null
        private set

    @JvmStatic
    fun setX5Proxy(host: String, port: Int, whiteList: List<String>): Observable<Boolean> = Observable.fromCallable {
        val ok = CoreManager.get().hasX5Inited()
        if (ok) {
            x5Proxy = "$host:$port"
            bypassDomains = whiteList.filter { it.isNotBlank() }
        } else {
            ProxyManager.get().currentProxyStatus = ProxyManager.ProxyStatus.X5_SET_PROXY_FAILED
        }
        ok
    }

    @JvmStatic
    fun clearX5Proxy(): Observable<Boolean> = Observable.fromCallable {
        x5Proxy = null
        true
    }

    @JvmStatic
    fun setXWebProxy(host: String, port: Int, whiteList: List<String>): Observable<Boolean> = Observable.fromCallable {
        val ok = CoreManager.get().hasXWebInited()
        if (ok) {
            xwebProxy = "$host:$port"
            bypassDomains = whiteList.filter { it.isNotBlank() }
        } else {
            ProxyManager.get().currentProxyStatus = ProxyManager.ProxyStatus.XWEB_SET_PROXY_FAILED
        }
        ok
    }

    @JvmStatic
    fun clearXWebProxy(): Observable<Boolean> = Observable.fromCallable {
        xwebProxy = null
        true
    }

    @JvmStatic
    fun enableLocalProxy(host: String, port: Int) {
        localProxy = "$host:$port"
    }

    /** The proxy of the app's own web requests, for other modules. */
    @JvmStatic
    fun getProxyManager(): IProxy = object : IProxy {
        override fun getLocalProxy(): String? = localProxy
    }
}
