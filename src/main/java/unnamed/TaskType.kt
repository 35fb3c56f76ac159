package unnamed

/** The thread a launch task runs on. */
object TaskType {
    /** The main thread. */
    @JvmStatic
    fun mainThread(): Int = 1

    @JvmStatic
    fun main(): Int = mainThread()

    /** The main thread, once its queue is idle. */
    @JvmStatic
    fun idle(): Int = 2

    /** A pool thread, beside other parallel tasks. */
    @JvmStatic
    fun parallel(): Int = 3

    @JvmStatic
    fun background(): Int = parallel()

    /** One background thread, one serial task after the other. */
    @JvmStatic
    fun serial(): Int = 4
}
