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
}
