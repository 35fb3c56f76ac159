package unnamed

/** Holds the notification module given at start. */
object NotificationInjector {
    @Volatile
    var service: NotificationServiceImpl? = null
        private set

    @JvmStatic
    fun injectModuleService(service: NotificationServiceImpl) {
        this.service = service
    }
}
