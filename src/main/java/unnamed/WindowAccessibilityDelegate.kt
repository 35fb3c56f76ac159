/*
 * Filters a view's accessibility events. Clicks, long clicks and focus events go to
 * ViewCaptureReporter, tagged with the window type the delegate was built for; every other event
 * type is dropped after the first debug log.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.tencent.wework.autoreport.WindowType

class WindowAccessibilityDelegate(val windowType: WindowType) : View.AccessibilityDelegate() {

    companion object {
        const val TAG = "XAccessibilityDelegate"
        const val labelText = "结束录制"
    }

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        /*1:TYPE_VIEW_CLICKED
         *8:TYPE_VIEW_FOCUSED
         *2:TYPE_VIEW_LONG_CLICKED*/
        AppLogger.logDebug(TAG, "AccessibilityEvent-Type:$eventType " + " view!=null->${host != null}")
        // This check runs before the type filter, so a TextView showing labelText in a Dialog
        // window is never reported for any event type.
        if (host is TextView && windowType == WindowType.Dialog && host.text == labelText) {
            AppLogger.logDebug(TAG, "AccessibilityEvent-Type:$eventType pass", windowType, host.text)
            return
        }
        if (eventType != 1 && eventType != 2 && eventType != 8) {
            return
        }
        AppLogger.logDebug(TAG, "AccessibilityEvent-Type:$eventType", windowType)
        ViewCaptureReporter.reportViewEvent(host, eventType, windowType)
    }
}
