package unnamed

/**
 * Whether this is a debug build (DebugConfig), for the Compose helpers that fail loudly there and quietly otherwise.
 */
object DebugUtil {
    @JvmStatic
    fun isDebug(): Boolean = DebugConfig.isDebugBuild()
}
