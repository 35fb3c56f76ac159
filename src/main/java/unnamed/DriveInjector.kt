package unnamed

/** Joins the drive (disk) module at start; inject() runs once per process. */
object DriveInjector {
    @Volatile
    var injected = false
        private set

    @JvmStatic
    @Synchronized
    fun inject() {
        if (injected) return
        injected = true
        WwLog.logInfo("DriveInjector", "drive module injected")
    }
}
