package unnamed

/** Build switches of this build. */
object BuildFlags {
    /** The light version leaves out the settings module. */
    @JvmStatic
    fun isLightVersion(): Boolean = false

    @JvmField
    var workbenchComponentEnabled: Boolean = true

    /** Records each launch task's cost for the timing log (see LaunchEnv.isTimingEnabled). */
    @JvmField
    var recordTaskCost: Boolean = true
}
