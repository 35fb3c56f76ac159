package unnamed

/** The launch log: the start's steps, under their task's tag. */
object LaunchLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        AppLogger.logInfo(tag, msg)
    }
}
