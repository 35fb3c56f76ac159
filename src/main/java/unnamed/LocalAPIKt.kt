package unnamed

/**
 * Registers the module APIs (the *ApiImpl classes) where the code looks them up. Each part adds its own
 * registration to [injectAllServices].
 */
object LocalAPIKt {
    @Volatile
    var injected = false
        private set

    @JvmStatic
    @Synchronized
    fun injectAllServices() {
        if (injected) return
        injected = true
    }
}
