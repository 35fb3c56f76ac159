package unnamed

/** Process kinds a launch task can target. */
object LaunchType2 {
    @JvmStatic
    fun allProcesses(): Int = 0

    @JvmStatic
    fun mainProcess(): Int = 1

    @JvmStatic
    fun secondaryProcess(): Int = 2

    @JvmStatic
    fun pushProcess(): Int = 3

    @JvmStatic
    fun otherProcess(): Int = 4

    @JvmStatic
    fun nonPushProcesses(): Int = 5
}
