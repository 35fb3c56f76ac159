package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** The performance monitor's switches: build facts, and local switches kept in the "app_switches" settings. */
object AppSwitches {
    /** A switch kept under its key; [setEnabled] keeps the new value. */
    class Switch(private val key: String, private val def: Boolean) {
        private fun prefs() = WwUtil.appContext.getSharedPreferences("app_switches", Context.MODE_PRIVATE)

        fun isEnabled(): Boolean = prefs().getBoolean(key, def)

        fun setEnabled(enabled: Boolean) {
            prefs().edit().putBoolean(key, enabled).apply()
        }
    }

    /** A coverage-test build (setting "wework.covtest"). */
    @JvmField
    var covtest: Boolean = java.lang.Boolean.getBoolean("wework.covtest")

    /** Whether the block stack collection is on, as configureFromCorpInfo last decided. */
    @JvmField
    var toggle145: Boolean = false

    /** Leaks are dumped by hand instead of forked and analysed. */
    @JvmField
    val isMemoryLeakManualDump = Switch("memory_leak_manual_dump", false)

    /** The monitor's panel in the app. */
    @JvmField
    val enableWeworkApmUi = Switch("enable_wework_apm_ui", false)

    /** The stack, thread, memory, cpu and fd monitors, whatever the corp's values; turned on after repeated OOMs. */
    @JvmField
    val enableWeworkApmStackMonitor = Switch("enable_wework_apm_stack_monitor", false)

    @JvmStatic
    fun isDebugBuild(): Boolean = unnamed.isDebugBuild

    @JvmStatic
    fun isProductionBuild(): Boolean = ToggleFlags.isProductionBuild()

    @JvmStatic
    fun getHideDebugFloat(): Boolean = ToggleFlags.getHideDebugFloat()

    /** Group invites show their own wording; when off, an invite gets the generic invite tip (setting "wework.inviteWording"). */
    @JvmField
    var enabled: Boolean = java.lang.Boolean.getBoolean("wework.inviteWording")
}
