/*
 * Sets the app icon badge count by calling the launcher's badge content provider with the package
 * name, the launch activity class and the count. It logs the start and the outcome, or the
 * failure. obtain() lazily creates one shared instance.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.os.Bundle

class HuaweiBadger : BaseBadger() {
    private val manufacturer = "LianTongMfr"
    private val channelName = "liantong"

    override fun setBadge(context: Context?, badgeCount: Int, mId: Int, notification: Notification?) {
        try {
            AppLogger.logWarn(manufacturer, "setBadge start.")
            // With a null context, every derived value is null and the provider call is skipped,
            // but the outcome log below still runs.
            val launchIntent = context?.packageManager?.getLaunchIntentForPackage(context.packageName)
            val componentName = launchIntent?.component
            val packageName = context?.packageName
            val className = componentName?.className
            val bundle = Bundle().apply {
                putString("package", packageName)
                putString("class", className)
                putInt("badgenumber", badgeCount)
            }
            context?.contentResolver?.call(UrlHelper.parse("content://com.huawei.android.launcher.settings/badge/").toUri(), "change_badge", null, bundle)
            AppLogger.logWarn(manufacturer, "setBadge package is $packageName, class is $className, badgenumber is $badgeCount.")
        } catch (th: Throwable) {
            AppLogger.logError(manufacturer, "setBadge Throwable is ", th)
        }
    }

    override fun getChannelName(): String {
        return channelName
    }

    companion object {
        private var instance: HuaweiBadger? = null

        @JvmStatic
        @Synchronized
        fun obtain(): HuaweiBadger? {
            // @Synchronized keeps concurrent first calls from creating two instances.
            if (instance == null) {
                instance = HuaweiBadger()
            }
            return instance
        }
    }
}
