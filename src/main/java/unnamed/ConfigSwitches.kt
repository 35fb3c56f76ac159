package unnamed

/** Feature switches of the voip code, read from the app's settings (off unless set). */
object ConfigSwitches {
    class Switch(private val key: String) {
        fun isOn(): Boolean = stubs.engine.EngineStore.get().getBool(key, false)
    }

    /** keep voip file descriptors for every corp, not just the one the fix was made for */
    @JvmField
    val isVoipFixIgnoreCorpId = Switch("voip.fix_ignore_corpid")
}
