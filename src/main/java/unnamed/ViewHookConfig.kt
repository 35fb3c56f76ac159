/*
 * Reads on/off switches for debug view hooks from the shared preferences of MeetingSettings, each
 * stored under one of the key constants below. isAnyHookEnabled combines them with a
 * short-circuiting OR.
 */
package unnamed

import com.tencent.wework.foundation.annotation.Export

@Export(types = arrayOf("mail", "local"))
object ViewHookConfig {

    const val TAG = "ViewHookConfig"

    const val KEY_NOTIFY_DATA_CHANGED = "key_open_hook_notify_data_changed"
    const val KEY_CLICK_SCREENSHOT = "key_open_hook_clickevent_screenshoot"
    const val KEY_OPERATION_EVENT = "key_open_hook_operation_event"

    const val KEY_VIEWGROUP_HELPER = "key_open_hook_viewgroup_helper"

    // Always off in production builds or when the debug float is hidden
    fun isClickScreenShotEnabled(): Boolean {
        val settings = MeetingSettings.getInstance().getSharedPreferences()
        // If the key has never been set, the default is AppBuildFlags.covtest. The value is logged
        // before the build checks below override it.
        val result = settings.getBoolean(KEY_CLICK_SCREENSHOT, AppBuildFlags.covtest)
        AppLogger.logDebug(
            TAG,
            "isClickAndScreenShotOpen: ",
            AppBuildFlags.isProductionBuild(),
            AppBuildFlags.hideDebugFloat(),
            result
        )
        return if (AppBuildFlags.isProductionBuild()) {
            false
        } else {
            if (AppBuildFlags.hideDebugFloat()) {
                false
            } else {
                result
            }
        }
    }

    /**
     * Stops at the first enabled switch, so any checks after it, including the screenshot log
     * line, are not run.
     */
    fun isAnyHookEnabled(): Boolean {
        return isNotifyDataChangedEnabled() ||
                isClickScreenShotEnabled() ||
                isOperationEventEnabled() ||
                isViewGroupHelperEnabled()
    }

    /**
     * Returns false until the preference key is stored.
     */
    fun isViewGroupHelperEnabled(): Boolean {
        return MeetingSettings.getInstance().getSharedPreferences().getBoolean(KEY_VIEWGROUP_HELPER, false)
    }

    fun isNotifyDataChangedEnabled(): Boolean {
        return MeetingSettings.getInstance().getSharedPreferences().getBoolean(KEY_NOTIFY_DATA_CHANGED, false)
    }

    fun isOperationEventEnabled(): Boolean {
        AppBuildFlags.hideDebugFloat()
        return false
    }
}
