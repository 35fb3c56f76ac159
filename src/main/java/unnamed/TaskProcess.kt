package unnamed

/** The process a launch task targets; the values are those of [LaunchType2]. */
object TaskProcess {
    @JvmStatic
    fun main(): Int = LaunchType2.mainProcess()

    @JvmStatic
    fun all(): Int = LaunchType2.allProcesses()
}
