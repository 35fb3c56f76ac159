package unnamed

/** Whether any of the app's activities is started; the monitor hears each start and stop. */
object AppBackgroundState {
    private var startedActivities = 0

    @Volatile
    private var background = false

    @Volatile
    private var backgroundStartTime = System.currentTimeMillis()

    fun isBackground() = background

    /** When the app last went to the background (ms since the epoch). */
    fun getBackgroundStartTime() = backgroundStartTime

    /** A new application has no activity started yet. */
    @Synchronized
    fun reset() {
        startedActivities = 0
        background = false
    }

    /** True where this start brings the app back from the background. */
    @Synchronized
    fun onActivityStarted(): Boolean {
        startedActivities++
        val back = background
        background = false
        return back
    }

    /** True where this stop sends the app to the background. */
    @Synchronized
    fun onActivityStopped(): Boolean {
        startedActivities = maxOf(0, startedActivities - 1)
        if (startedActivities == 0 && !background) {
            background = true
            backgroundStartTime = System.currentTimeMillis()
            return true
        }
        return false
    }
}
