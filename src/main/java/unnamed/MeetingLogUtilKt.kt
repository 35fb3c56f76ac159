package unnamed

/** The meeting code's log calls, handed on to the program's log. */
object MeetingLogUtilKt {
    @JvmStatic
    fun logDebug(tag: String, vararg args: Any?) = WwLog.logDebug(tag, *args)

    @JvmStatic
    fun logInfo(tag: String, vararg args: Any?) = WwLog.logInfo(tag, *args)

    @JvmStatic
    fun logWarnDev(tag: String, vararg args: Any?) = WwLog.logWarnDev(tag, *args)

    @JvmStatic
    fun logAssert(tag: String, vararg args: Any?) = WwLog.logAssert(tag, *args)
}
