package unnamed

/** A debug log line of tag and the values (WwLog.logDebug). */
fun logDebug(tag: String, vararg args: Any?) {
    WwLog.logDebug(tag, *args)
}
