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
    }

    companion object {
        private val instance = ProxyManager()

        @JvmStatic
        fun get(): ProxyManager = instance
    }
}
