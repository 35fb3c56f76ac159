package unnamed

/** The call module's log lines. */
object VoipLogger {
    @JvmStatic
    fun logInfo(tag: String, vararg args: Any?) = WwLog.logInfo(tag, *args)
}
