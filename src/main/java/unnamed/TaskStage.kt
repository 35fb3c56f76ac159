package unnamed

/** When a launch task runs: in the application's start (foreground) or after the first screen shows (background). */
object TaskStage {
    @JvmStatic
    fun foreground(): Int = TaskState.initStage()

    @JvmStatic
    fun background(): Int = TaskState.delayedStage()
}
