package unnamed

import android.app.Activity
import com.tencent.wework.common.views.TopBarView

/** Gives a screen's top bar, and the status bar above it, one colour. */
object TopBarStyleHelper {
    @JvmStatic
    fun applyStyle(topBar: TopBarView, activity: Activity, color: Int) {
        topBar.setBackgroundColor(color)
        activity.window?.statusBarColor = color
    }
}
