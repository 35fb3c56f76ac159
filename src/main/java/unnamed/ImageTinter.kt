package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Touch helpers of small views. */
object ImageTinter {
    /** Grows the view's touch area by extra pixels on each side (through its parent's touch delegate), once laid out. */
    fun expandTouchArea(view: View?, extra: Int) {
        val parent = view?.parent as? View ?: return
        parent.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(bounds, view)
        }
    }
}
