package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

/** The status bar of a page: its colour and whether its icons are dark (for a light bar). */
class StatusBarStyle(val color: Int, val darkIcons: Boolean) {

    fun applyTo(activity: Activity) {
        val window = activity.window ?: return
        window.statusBarColor = color
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (darkIcons) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    companion object {
        /** A white bar with dark icons; in dark mode a black bar with light icons. */
        @JvmStatic
        fun defaultStyle(): StatusBarStyle {
            val dark = com.tencent.wework.common.utils.WwUtil.isDarkMode()
            return StatusBarStyle(if (dark) Color.BLACK else Color.WHITE, !dark)
        }
    }
}
