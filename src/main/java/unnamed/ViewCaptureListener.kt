package unnamed

import android.view.View
import com.tencent.wework.autoreport.WindowType

/** Receives the clicks, touches and page events that the capture reporter hands on. */
interface ViewCaptureListener {
    fun onViewEvent(view: View, event: Int, clickTime: Long, windowType: WindowType, activityResumeTime: Long)

    fun onTouchUp(touchUpTime: Long, windowType: WindowType)

    fun onEvent(page: String, event: Int, clickTime: Long, activityResumeTime: Long)
}
