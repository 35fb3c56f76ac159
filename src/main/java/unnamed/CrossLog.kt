package unnamed

/** A warning of the cross-module code, its parts joined by spaces. */
object CrossLog {
    @JvmStatic
    fun logWarn(tag: String, vararg parts: Any?) {
        WwLog.warn(tag, parts.joinToString(" "))
    }
}
