package unnamed

import android.app.Application
import com.tencent.wework.common.utils.WwUtil

/** Facts of the running process for the launch: which process this is, and whether launch logging is on (settings). */
object LaunchEnv {
    private fun processName(): String = Application.getProcessName() ?: WwUtil.appContext.packageName

    @JvmStatic
    fun isMainProcess(): Boolean = processName() == WwUtil.appContext.packageName

    @JvmStatic
    fun isPushProcess(): Boolean = processName().endsWith(":push")

    @JvmStatic
    fun isSecondaryProcess(): Boolean = !isMainProcess() && !isPushProcess()

    /** Setting "wework.launch.verbose": logs each launch task's end. */
    @JvmStatic
    fun isVerbose(): Boolean = java.lang.Boolean.getBoolean("wework.launch.verbose")

    /** Setting "wework.launch.timing": writes the recorded task costs to the regular log. */
    @JvmStatic
    fun isTimingEnabled(): Boolean = java.lang.Boolean.getBoolean("wework.launch.timing")

    /** What this build starts with: the performance monitor is on with the setting "wework.apm". */
    object Impl {
        fun isApmEnabled(): Boolean = java.lang.Boolean.getBoolean("wework.apm")
    }

    @JvmField
    val impl = Impl
}
