/*
 * Listens to window-creation and touch events from WindowHookDispatcher and acts only outside
 * production or published builds. When either ViewHookConfig flag is on, each created window gets
 * a layout listener that reapplies the accessibility delegate for its window type across the view
 * tree. When screenshot-on-click is enabled, each touch-up records lastTouchTime and reports it to
 * ViewCaptureReporter. The three delegates are shared by all windows of the same type.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.autoreport.WindowType
import com.tencent.wework.foundation.annotation.Export

@Export(types = ["mail", "local"])
object ViewTouchManager : WindowEventListener {
    private val tag = "ViewTouchManager"

    private val activityDelegate = WindowAccessibilityDelegate(WindowType.Activity)
    private val popWindowDelegate = WindowAccessibilityDelegate(WindowType.PopWindow)
    private val dialogDelegate = WindowAccessibilityDelegate(WindowType.Dialog)

    /**
     * Registration runs once, on first access to the object, so the object has to be touched
     * before it can receive hook events.
     */
    init {
        WindowHookDispatcher.register(this)
    }

    var lastTouchTime = 0L
        private set

    override fun onWindowCreated(decorView: View?, windowType: WindowType) {
        if (AppEnv.isProductionBuild()) {
            //生产环境不处理
            return
        }
        if (ViewHookConfig.isOperationEventEnabled() || ViewHookConfig.isClickScreenShotEnabled()) {
            // The listener reapplies delegates after every layout pass, so views added to the
            // window later also get the delegate.
            decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                applyDelegate(decorView, windowType)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent, decorView: View?, windowType: WindowType) {
        if (AppEnv.isPublish) {
            return
        }
        if (ViewHookConfig.isClickScreenShotEnabled()) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Only touch-up events update lastTouchTime and are reported, while every event is
                // logged while the flag is on.
                lastTouchTime = System.currentTimeMillis()
                ViewCaptureReporter.reportTouchUp(lastTouchTime, windowType)
            }
            WwLog.logDebug(tag, "onTouchEvent: ", event, lastTouchTime)
        }
    }

    private var attachCount = 0
    /**
     * Sets the delegate for the window type on rootView, then recurses into each child.
     */
    fun applyDelegate(rootView: View, windowType: WindowType) {
        val delegate = when (windowType) {
            WindowType.Activity -> {
                activityDelegate
            }

            WindowType.PopWindow -> {
                popWindowDelegate
            }

            WindowType.Dialog -> {
                dialogDelegate
            }
        }
        rootView.setAccessibilityDelegate(delegate)
        attachCount++
        val className = rootView::class.java.simpleName
        // A view whose class simple name ends with UiContainer gets the delegate itself, but its
        // children are not visited.
        if (className.endsWith("UiContainer")) {
            return
        }
        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                val child = rootView.getChildAt(i)
                applyDelegate(child, windowType)
            }
        }
    }
}
