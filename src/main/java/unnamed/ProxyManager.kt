package unnamed

/** The web proxy of the app's web views; it waits for the XWeb core before it sets a proxy on it. */
class ProxyManager private constructor() {
    @Volatile
    var isXWebInited = false
        private set

    /** Told when the XWeb core's initialisation has ended, with whether the core is usable. */
    fun notifyXWebIsInited(inited: Boolean) {
        isXWebInited = inited
        Logger3.info("ProxyManager", "notifyXWebIsInited $inited")
        if (inited && currentProxyStatus == ProxyStatus.OK) {
            notifyProxyReady()
        }
    }

    companion object {
        private val instance = ProxyManager()

        @JvmStatic
        fun get(): ProxyManager = instance

        @JvmStatic
        fun getInstance(): ProxyManager = instance
    }

    /** The state of the web views' proxy; its code goes to the error page and the reports. */
    enum class ProxyStatus(val code: Int) {
        OK(0), LOCAL_PROXY_INIT_FAILED(1), X5_INIT_FAILED(2), X5_SET_PROXY_FAILED(3), XWEB_INIT_FAILED(4),
        XWEB_SET_PROXY_FAILED(5), XWEB_INITING(6), XWEB_UPDATING(7), XWEB_UPDATE_SUCCESS(8), XWEB_UPDATE_FAILED(9)
    }

    /** Set by whoever sets the proxy up on a web view core; OK while no proxy step failed. */
    @Volatile
    var currentProxyStatus = ProxyStatus.OK

    /** Sets the web views' proxy up (after sign-in): the local proxy, the cores, then each core's proxy. */
    fun tryInitProxyTask() {
        com.tencent.proxy.ProxyTaskManager.start()
    }

    private val proxyReadyObservers = java.util.concurrent.CopyOnWriteArrayList<ProxyInitObserver>()

    /** [observer] is told (once) when the proxy becomes ready; at once when it is. */
    fun addObserverForProxyReady(observer: ProxyInitObserver) {
        proxyReadyObservers.addIfAbsent(observer)
        if (currentProxyStatus == ProxyStatus.OK && isXWebInited && proxyReadyObservers.remove(observer)) {
            observer.notified()
        }
    }

    fun removeObserverForProxyReady(observer: ProxyInitObserver?) {
        proxyReadyObservers.remove(observer)
    }

    /** Tells the waiting observers the proxy is ready. */
    fun notifyProxyReady() {
        for (observer in proxyReadyObservers) {
            if (proxyReadyObservers.remove(observer)) {
                observer.notified()
            }
        }
    }

    /** The local proxy's port on this device (setting "proxy.local_port"), 0 when none runs. */
    fun getLocalProxyPort(): Int = stubs.engine.EngineStore.get().getLong("proxy.local_port", 0).toInt()

    /** The proxies the mail connections use: none set means a direct connection. */
    @Volatile
    private var mailProxies: List<java.net.Proxy> = listOf(java.net.Proxy.NO_PROXY)

    val proxySelector: java.net.ProxySelector = object : java.net.ProxySelector() {
        override fun select(uri: java.net.URI?): List<java.net.Proxy> = mailProxies

        override fun connectFailed(uri: java.net.URI?, sa: java.net.SocketAddress?, ioe: java.io.IOException?) {
        }
    }

    /** Back to direct connections. */
    fun reset() {
        mailProxies = listOf(java.net.Proxy.NO_PROXY)
    }

    /** At sign-out: the web views' proxy is taken off the cores and the proxy state starts over. */
    fun clearProxy() {
        com.tencent.proxy.ProxyTaskManager.clear()
        currentProxyStatus = ProxyStatus.OK
        reset()
    }
}
