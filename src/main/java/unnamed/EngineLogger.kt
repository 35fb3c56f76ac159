/*
 * Sends every message to WwLog at info level, unchanged.
 */
package unnamed

/** The engines' log. */
object EngineLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        WwLog.logInfo(tag, message)
    }
}
