/*
 * Forwards view, touch-up and page events to the single optional ViewCaptureListener and does
 * nothing while it is unset. View and page events also carry the last touch time from
 * ViewTouchManager and the current time as activityResumeTime.
 */
package unnamed

import android.view.View
import com.tencent.wework.autoreport.WindowType

object ViewCaptureReporter {

    val NO_ID = -1
    val INVALID_ID = -2
    val BACK_BUTTON_ID = "back_button"
    val HOME_BUTTON_ID = "home_button"
    private const val TAG = "DecorViewCapture"
    @JvmField
    var listener: ViewCaptureListener? = null
    internal const val MAX_DEPTH = 8

    fun reportViewEvent(
        view: View,
        eventType: Int,
        windowType: WindowType,
    ) {
        // Logs whether a listener is set, so a missing report can be traced.
        AppLogger.logDebug(TAG, "mScreenShotListener == null", listener == null)
        listener?.onViewEvent(
            view = view,
            event = eventType,
            clickTime = ViewTouchManager.lastTouchTime,
            windowType = windowType,
            activityResumeTime = System.currentTimeMillis(),
        )
    }

    fun reportTouchUp(touchUpTime: Long, windowType: WindowType) {
        listener?.onTouchUp(touchUpTime, windowType)
    }

    fun reportEvent(type: String, eventType: Int) {
        listener?.onEvent(
            page = type,
            event = eventType,
            clickTime = ViewTouchManager.lastTouchTime,
            activityResumeTime = System.currentTimeMillis(),
        )
    }
}
