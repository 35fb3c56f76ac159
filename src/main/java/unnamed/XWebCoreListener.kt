package unnamed

/** Hears the XWeb core: its initialisation starting and ending, and a kernel update's progress and end. */
interface XWebCoreListener {
    fun onInitStart()

    fun onInitFinished(success: Boolean)

    fun onUpdateProgress(progress: Int)

    fun onUpdateFinished(success: Boolean)
}
