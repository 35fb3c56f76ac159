package unnamed

/** Hears each launch task: prepared (its dependencies ended), started, ended after waiting dw ms and dw + running ms in all (df). */
interface TaskListener {
    fun onTaskPrepared(task: LaunchTask?)

    fun onTaskStart(task: LaunchTask?)

    fun onTaskEnd(task: LaunchTask, dw: Long, df: Long)
}
