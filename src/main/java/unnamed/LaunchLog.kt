package unnamed

/** The log of what runs while the app starts (patches, launch tasks). */
object LaunchLog {
    @JvmStatic
    fun v(tag: String, message: String) = Logger3.logVerbose(tag, message)

    @JvmStatic
    fun v(tag: String, throwable: Throwable) = Logger3.logError(tag, throwable)

    @JvmStatic
    fun e(tag: String, vararg args: Any?) = Logger3.logWarnDev(tag, *args)

    @JvmStatic
    fun log(tag: String, vararg args: Any?) = Logger3.logInfo(tag, *args)

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable) = Logger3.logWarnDev(tag, message, throwable)
}
