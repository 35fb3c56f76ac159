package unnamed

import com.tencent.wework.common.utils.WwUtil

/** Facts of this install: whether it was installed over an earlier version, and which version that was. */
object InstallState {
    /** True when the app was updated over an earlier install (its first install time differs from its last update). */
    @JvmStatic
    fun isOverwriteInstallation(): Boolean {
        val context = WwUtil.appContext
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return info.firstInstallTime != info.lastUpdateTime
    }

    /** The version the app ran as before this install, kept as "lastVersion" in "user_info"; "" when none. */
    @JvmStatic
    fun lastVersion(): String =
        WwUtil.appContext.getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE).getString("lastVersion", "") ?: ""
}
