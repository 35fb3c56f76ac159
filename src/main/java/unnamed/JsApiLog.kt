package unnamed

/** The JS APIs' log. */
object JsApiLog {
    @JvmStatic
    fun logDebug(tag: String, vararg args: Any?) = WwLog.logDebug(tag, *args)
}
