/*
 * Tracks exposure of registered list item views: a view counts as exposed once it is shown and
 * clearly visible, and the listeners paired with it fire once until it leaves the screen.
 * registerView adds a view and its listener; checkAllViews, directly or through the delayed
 * scheduleCheck, runs each registered view through checkExpose. pause suppresses checks and resume
 * runs one at once. exposedViews blocks repeat notifications and is cleared per view when it turns
 * invisible, or entirely through clearExposed.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.BaseAdapter

abstract class ListViewExposeAdapter : BaseAdapter() {

    private val TAG = "ListViewItemExposeListenAdapter"

    private val visibleViews = mutableSetOf<View>()
    private val exposedViews = mutableSetOf<View>()
    /**
     * A list of pairs, so one view may carry several listeners and each one is notified.
     */
    private var exposeListeners = mutableListOf<Pair<View, ExposeListener>>()

    open fun checkExpose(view: View) {
        if (paused) {
            return
        }
        val r = Rect()
        val visible = view.getLocalVisibleRect(r)
        // Visible height over full height, e.g. 40 visible of 100 gives 0.4, below both
        // thresholds; 90 of 100 passes either one.
        val verticalVisibility = (r.bottom - r.top) * 1.0 / view.height
        // a view whose visible part starts at its top needs only half of its height shown
        val visibilityThredhold = if (r.top == 0) 0.5 else 0.85

        val isClearlyVisible = verticalVisibility > visibilityThredhold
        val widthVisibility = (r.right - r.left) * 1.0 / view.width
        val isHorizonClearlyVisible = widthVisibility > 0.8
        "check expose, shown: ${view.isShown}, visible: $visible, width: ${view.width}/$isHorizonClearlyVisible, height: ${view.height}/$isClearlyVisible, rect: $r"
        if (visible and view.isShown) {
            // Only registered views that are not yet exposed are reported, so a view stays silent
            // while it remains on screen.
            if (isClearlyVisible && isHorizonClearlyVisible && visibleViews.contains(view) && !exposedViews.contains(view)) {
                exposedViews.add(view)
                // Only the listeners paired with this view are notified.
                exposeListeners.filter { it.first == view }.forEach {
                    it.second.onExposed(view)

                    "exposeListeners onExposed, shown: ${view.isShown}, visible: $visible, width: ${view.width}/$isHorizonClearlyVisible, height: ${view.height}/$isClearlyVisible, rect: $r"
                }
            }
        } else {
            // Forgetting the exposure here lets the view report again when it scrolls back into
            // sight.
            exposedViews.remove(view)
        }
    }

    private val checkRunnable = Runnable {
        checkAllViews()
    }

    private var paused = false

    fun checkAllViews() {
        if (paused) {
            return
        }
        visibleViews.forEach {
            checkExpose(it)
        }
    }

    fun scheduleCheck() {
        // Runs 100 ms later on the main thread, reusing one runnable.
        BackgroundExecutor.postDelayed(checkRunnable, 100)
    }

    open fun pause() {
        paused = true
    }

    open fun resume() {
        paused = false
        checkAllViews()
    }

    fun registerView(view: View, listener: ExposeListener) {
        visibleViews.add(view)
        exposeListeners.add(Pair(view, listener))
    }

    fun unregisterView(view: View) {
        visibleViews.remove(view)
        val remaining = exposeListeners.filterNot {
            it.first == view
        }
        // The kept pairs are copied back into the same list instead of assigning a new one.
        exposeListeners.clear()
        exposeListeners.addAll(remaining)
    }

    fun clearExposed() {
        exposedViews.clear()
    }

    fun interface ExposeListener {
        fun onExposed(view: View)
    }
}
