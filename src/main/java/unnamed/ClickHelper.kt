package unnamed

import android.os.SystemClock
import android.view.View

/** Click listeners that let one tap through at a time: a second tap within CLICK_INTERVAL ms is dropped. */
object ClickHelper {
    private const val CLICK_INTERVAL = 500L

    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) {
        var lastClick = -CLICK_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= CLICK_INTERVAL) {
                lastClick = now
                action()
            }
        }
    }
}
