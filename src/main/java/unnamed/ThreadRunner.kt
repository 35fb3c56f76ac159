package unnamed

/** Runs a task off the main thread, on the app's worker threads. */
object ThreadRunner {
    @JvmStatic
    fun run(runnable: Runnable) {
        ThreadUtil.execute(runnable)
    }
}
