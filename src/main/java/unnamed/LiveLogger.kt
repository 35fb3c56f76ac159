package unnamed

/** The live broadcasts' log lines. */
object LiveLogger {
    @JvmStatic
    fun log(tag: String, vararg values: Any?) {
        WwLog.logDebug(tag, *values)
    }
}
