package unnamed

/**
 * Loads the meeting native libraries a class needs before its first use. The libraries ship with
 * the meeting SDK, which is not part of this build, so a load is recorded and not performed.
 */
object NativeLibraryLoader {
    private val requested = java.util.concurrent.CopyOnWriteArrayList<String>()

    @JvmStatic
    fun load(requester: String) {
        if (!requested.contains(requester)) requested.add(requester)
    }

    @JvmStatic
    fun requesters(): List<String> = requested
}
