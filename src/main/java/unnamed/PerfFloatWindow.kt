/*
 * Shows a draggable performance overlay, a FloatUi, in its own system window. On API 23 and later,
 * tryShow checks the overlay permission and asks for it through RequestPermissionDialog at most
 * twice per instance. Then show creates the view once, fades it in, and adds it to the
 * WindowManager or updates its layout. DragTouchListener moves the window by editing its
 * LayoutParams, and the gesture listener toggles FloatUi's right panel on a single tap and opens
 * UIController on a double tap. isShowing keeps tryShow from showing twice until hide clears it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.apm.ui.FloatUi
import com.tencent.wework.apm.ui.RequestPermissionDialog
import com.tencent.wework.apm.ui.UIController

class PerfFloatWindow(context: Context) {
    private val textViewMap = HashMap<String, TextView>()
    private var floatView: LinearLayout? = null
    private var rightUiVisible = false
    private var windowManager: WindowManager?
    private lateinit var mContext: Context
    /**
     * Never reset, so after two prompts on API 23 and later, tryShow does nothing until permission
     * is granted.
     */
    private var retryCount = 0

    /**
     * Set true at the end of show and false in hide, and tryShow returns early while it is true.
     */
    @Volatile
    private var isShowing = false
    /**
     * Each call builds new LayoutParams, so showing an attached view again moves it back to x 20,
     * y 120 and installs a new DragTouchListener.
     */
    fun show() {
        if (floatView == null) {
            createFloatView(mContext)
        }
        floatView!!.alpha = 0.0f
        floatView!!.animate().alpha(1.0f).setDuration(200).setListener(null)
        floatView!!.visibility = View.VISIBLE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,  // 窗口宽度
            WindowManager.LayoutParams.WRAP_CONTENT,  // 窗口高度
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

        // 设置窗口类型
        params.type =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        // With END gravity, x is measured from the right edge, which is why DragTouchListener
        // subtracts the horizontal finger movement.
        params.gravity = Gravity.END or Gravity.TOP // 设置窗口初始停靠位置.
        params.x = 20
        params.y = 120

        // 不会阻塞其他应用获取焦点，或触发窗口拖动事件时以摸屏方式操作窗口
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE


        // 将悬浮窗控件添加到WindowManager，已添加时只更新布局
        if (floatView!!.isAttachedToWindow) {
            windowManager!!.updateViewLayout(floatView, params)
        } else {
            windowManager!!.addView(floatView, params)
        }

        //设置拖动监听器
        val gestureDetector = GestureDetector(floatView!!.context, gestureListener)
        floatView!!.setOnTouchListener(DragTouchListener(params, windowManager, gestureDetector))

        //关闭触感反馈
        floatView!!.isHapticFeedbackEnabled = false
        isShowing = true
    }

    /**
     * Below API 23 the window shows with no permission check. From 23 on it shows only if
     * Settings.canDrawOverlays passes; otherwise it may prompt and return, so the window appears
     * only on a later tryShow call.
     */
    fun tryShow() {
        if (isShowing) {
            return
        }
        val canShow: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canShow = Settings.canDrawOverlays(mContext)
            if (canShow) {
                show()
            } else {
                if (retryCount < 2) {
                    retryCount++
                    RequestPermissionDialog.Companion.show("性能浮窗显示需要悬浮窗权限. ", AppContext.currentActivity(), object: RequestPermissionDialog.OnClickCallback{
                        override fun onClick() {
                            val intent =
                                Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                            try {
                                // The package: URI opens the settings screen for this app. Nothing
                                // starts when there is no current activity, and any failure to
                                // start it is ignored.
                                intent.data = Uri.parse("package:" + mContext.packageName)
                                AppContext.currentActivity()?.apply {
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    })
                }
            }
        } else {
            show()
        }
    }

    fun remove() {
        hide(true)
    }

    /**
     * isDestroy false only sets GONE and keeps the view attached, so a later show just updates its
     * layout. true also removes the view, but floatView stays non-null and show adds it again. If
     * anything throws, isShowing keeps its old value.
     */
    fun hide(isDestroy: Boolean) {
        try {
            floatView?.visibility = View.GONE
            if (isDestroy) {
                floatView?.apply {
                    windowManager?.removeView(this)
                }
            }
            isShowing = false
        } catch (e: Exception) {
        }
    }

    /**
     * Moves the overlay by the finger's raw movement since ACTION_DOWN, written into the
     * LayoutParams shared with show.
     */
    class DragTouchListener(
        private val paramsF: WindowManager.LayoutParams,
        private val windowManager: WindowManager?,
        private val gestureDetector: GestureDetector
    ) : View.OnTouchListener {
        private var startX = 0
        private var startY = 0
        private var touchX = 0f
        private var touchY = 0f
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = paramsF.x
                    startY = paramsF.y
                    touchX = event.rawX
                    touchY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: start x 100 and a 30 px move right give x 70, and with END gravity
                    // the window moves 30 px toward the right edge. y adds the movement because
                    // gravity is TOP.
                    paramsF.x = startX - (event.rawX - touchX).toInt()
                    paramsF.y = startY + (event.rawY - touchY).toInt()
                    windowManager!!.updateViewLayout(v, paramsF)
                }
            }
            // Each event goes to the gesture detector first and is never marked consumed here.
            return false
        }

    }

    fun createFloatView(context: Context) {
        floatView = FloatUi(context)
    }

    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val app = AppContext
                if (app.currentActivity() != null) {
                    if (app.currentActivity() != null) {
                        UIController.show(app.currentActivity()!!)
                    }
                }
                return super.onDoubleTap(e)
            }

            // rightUiVisible starts false, so the first confirmed tap shows the right panel and
            // the next one hides it.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                rightUiVisible = !rightUiVisible
                (floatView as FloatUi).setRightUiVisible(rightUiVisible)
                return super.onSingleTapConfirmed(e)
            }
        }

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        this.mContext = context
    }

    companion object
}
