/*
 * Sets the app's launcher badge count for one device brand through a content provider call, using
 * a lazily created singleton. setBadge looks up the launch activity of the calling package, puts
 * the package, class and count into a Bundle, and calls change_badge on the launcher settings
 * provider.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.os.Bundle

/**
 * Wiko角标实现类.
 */
class WikoBadgeProvider : BaseBadgeProvider() {

    private val TAG = "WIKOMfr"

    private val brand = "wiko"

    companion object {
        private var instance: WikoBadgeProvider? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): WikoBadgeProvider {
            return instance ?: WikoBadgeProvider().also { instance = it }
        }
    }

    override fun setBadge(
        context: Context?,
        badgeCount: Int,
        notificationId: Int,
        notification: Notification?,
    ) {
        // Any Throwable, including one from a failing provider call, is logged and not rethrown.
        try {
            AppLogger.logWarn(TAG, "setBadge start.")

            // 获取Intent
            val intent = context?.packageManager?.getLaunchIntentForPackage(context.packageName)
            // Null when the package has no launch intent, in which case the class extra is also
            // null.
            val componentName = intent?.component

            // 获取包名和类名
            val packageName = context?.packageName
            val className = componentName?.className

            // 设置属性
            val extras = Bundle()
            extras.putString("package", packageName)
            extras.putString("class", className)
            extras.putInt("badgenumber", badgeCount)

            // 获取ContentResolver
            val resolver = context?.contentResolver

            // 设置消息数
            resolver?.call(
                UrlHelper.parse("content://com.huawei.android.launcher.settings/badge/").toUri(),
                "change_badge",
                null,
                extras
            )

            AppLogger.logWarn(
                TAG,
                "setBadge package is " + packageName +
                                ", class is " + className +
                                ", badgenumber is " + badgeCount + "."
            )
        } catch (e: Throwable) {
            AppLogger.logError(TAG, "setBadge Throwable is ", e)
        }
    }

    /**
     * 获取品牌名
     *
     * @return 品牌名.
     */
    override fun getBrandName(): String {
        // Returns the fixed brand string.
        return brand
    }
}
