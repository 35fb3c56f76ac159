package unnamed

import android.view.MotionEvent
import android.view.View
import com.tencent.wework.autoreport.WindowType

/** Told when a window (activity, dialog, pop-up) is made and when it gets a touch. */
interface WindowEventListener {
    fun onWindowCreated(decorView: View?, windowType: WindowType)

    fun onTouchEvent(event: MotionEvent, decorView: View?, windowType: WindowType)
}
