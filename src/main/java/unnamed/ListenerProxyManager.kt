package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Keeps the registered listener proxies, one per listener type; a later one replaces the earlier. */
object ListenerProxyManager {
    private val listeners = ConcurrentHashMap<Int, ListenerProxy>()

    @JvmStatic
    fun addListener(proxy: ListenerProxy) {
        listeners[proxy.getListenerType()] = proxy
    }

    @JvmStatic
    fun getListener(type: Int): ListenerProxy? = listeners[type]

    @JvmStatic
    fun removeListener(type: Int) {
        listeners.remove(type)
    }
}
