package unnamed

/** The program's log, as the Kotlin files call it by tag. */
fun logInfo(tag: String, vararg args: Any?) = WwLog.logInfo(tag, *args)

fun logError(tag: String, vararg args: Any?) = WwLog.logError(tag, *args)
