package unnamed

/** Times how long the remote meeting service takes from start to connection. */
class StartupTimer {
    @Volatile
    var startTime: Long = 0
        private set

    /** time from the last markStart to the connection, -1 until measured */
    @Volatile
    var elapsed: Long = -1
        private set

    fun markStart(uptime: Long) {
        startTime = uptime
        elapsed = -1
    }

    fun setElapsed(ms: Long) {
        elapsed = ms
    }

    companion object {
        @JvmStatic
        val instance = StartupTimer()
    }
}
