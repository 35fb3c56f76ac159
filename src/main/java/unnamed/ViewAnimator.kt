package unnamed

import android.view.View
import android.view.ViewGroup

/** Slides a bar in from the bottom edge and out again, taking it off its parent at the end. */
object ViewAnimator {
    @JvmStatic
    fun animateIn(view: View, duration: Long) {
        view.translationY = view.resources.displayMetrics.heightPixels.toFloat()
        view.animate().translationY(0f).setDuration(duration).start()
    }

    @JvmStatic
    fun animateOut(view: View, duration: Long) {
        view.animate().translationY(view.height.toFloat().coerceAtLeast(1f) * 2).setDuration(duration)
            .withEndAction { (view.parent as? ViewGroup)?.removeView(view) }.start()
    }
}
