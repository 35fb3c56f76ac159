package unnamed

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.TopBarView

/** A screen's top bar, and the status bar above it, in the colour given; a theme without one (0) leaves both. */
object TopBarTheme {
    @JvmStatic
    fun apply(topBar: TopBarView, activity: SuperActivity?, color: Int) {
        if (color == 0) return
        topBar.setBackgroundColor(color)
        StatusBarHelper.setStatusBarColor(activity, color)
    }
}
