// Stand-in for the meeting SDK's common helpers: an installed app's icon, and share sheet entries.
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

object CommonUtil {
    /** The icon of the installed app of that package; null when it is not installed. */
    @JvmStatic
    fun getAppDrawable(context: Context, packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun createShareActionSheetItem(label: String, iconRes: Int, enabled: Boolean, action: Int): ShareActionSheetItem =
        ShareActionSheetItem(label, iconRes, enabled, action)
}
