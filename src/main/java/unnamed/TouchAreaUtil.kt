package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Widens where a small view takes touches. */
object TouchAreaUtil {
    /** The view takes touches up to extra pixels around it, through its parent's touch delegate. */
    fun expandTouchArea(view: View?, extra: Int) {
        val parent = view?.parent as? View ?: return
        parent.post {
            val area = Rect()
            view.getHitRect(area)
            area.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(area, view)
        }
    }
}
