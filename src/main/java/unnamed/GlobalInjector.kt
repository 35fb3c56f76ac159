package unnamed

/** Holds the module services that every part reads through one place, given at start. */
object GlobalInjector {
    @Volatile
    var ipcService: IpcServiceImpl? = null
        private set

    @JvmStatic
    fun injectModuleService(service: IpcServiceImpl) {
        ipcService = service
    }
}
