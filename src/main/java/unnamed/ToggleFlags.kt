package unnamed

/** Build toggles read at run time; each can be set as a setting (system property). */
object ToggleFlags {
    /** A published (release) build. */
    @JvmStatic
    val isPublish: Boolean
        get() = unnamed.isPublish

    /** A production build: published and not a debug build. */
    @JvmStatic
    fun isProductionBuild(): Boolean = unnamed.isPublish && !unnamed.isDebugBuild

    /** The debug float (the monitor's overlay) is hidden: in published builds unless "wework.debugFloat" is set. */
    @JvmStatic
    fun getHideDebugFloat(): Boolean = !java.lang.Boolean.getBoolean("wework.debugFloat") && unnamed.isPublish

    /** Not the special (restricted-feature) edition (the build's own switch, DebugToggles). */
    @JvmStatic
    fun isNotSpecialVersion(): Boolean = DebugToggles.isNotSpecialVersion()

    /** The group manager entry of the group settings: on unless "wework.groupManagerOff" is set. */
    @JvmField
    val groupManagerEnabled: Boolean = !java.lang.Boolean.getBoolean("wework.groupManagerOff")

    /** Date pickers step by the minute (else by the quarter hour): on unless "wework.minuteStepOff" is set. */
    @JvmField
    val toggle23: Boolean = !java.lang.Boolean.getBoolean("wework.minuteStepOff")
}
