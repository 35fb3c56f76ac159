package unnamed

/** Launch stages: init runs in Application.onCreate, delayed once the first activity resumes. */
object TaskState {
    @JvmStatic
    fun initStage(): Int = 1

    @JvmStatic
    fun delayedStage(): Int = 2
}
