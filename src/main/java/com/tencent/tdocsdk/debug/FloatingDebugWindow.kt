/*
 * A started service that, on creation, adds a non-focusable translucent text view to the top end
 * of the screen through WindowManager and starts a refresh loop on the main handler. Each tick
 * asks for the runtime status, shows it as indented JSON on the UI thread and schedules the next
 * tick. onDestroy cancels the pending tick and removes the view. The companion flag records
 * whether the window is up.
 */
package com.tencent.tdocsdk.debug

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.utils.ThreadManager
import org.json.JSONObject

/** Debug builds: a small window over the app with the SDK's runtime status, refreshed every 2 s. */
class FloatingDebugWindow : Service() {
    private var view: TextView? = null
    /**
     * Reposts itself every 2000 ms whether or not the previous status has arrived. Only the
     * removeCallbacks call in onDestroy stops the chain.
     */
    private val refresh = object : Runnable {
        override fun run() {
            // The status can arrive after onDestroy has cleared view, so the safe call skips the
            // update then.
            OfflineSDK.getOfflineRuntimeStatus { status -> ThreadManager.runOnUiThread { view?.text = JSONObject(status).toString(1) } }
            ThreadManager.mainHandler.postDelayed(this, 2000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Uses TYPE_APPLICATION_OVERLAY from API 26 on and the phone type before that. Without the
        // draw-over-other-apps permission, addView throws.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        view = TextView(this).apply {
            setBackgroundColor(0xCC000000.toInt())
            setTextColor(Color.WHITE)
            textSize = 10f
        }
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        // Set only after addView returns, so a failed add leaves the flag false.
        showing = true
        refresh.run()
    }

    override fun onDestroy() {
        // The refresh is cancelled first so that no tick runs against the removed view.
        ThreadManager.mainHandler.removeCallbacks(refresh)
        view?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        view = null
        showing = false
        super.onDestroy()
    }

    companion object {
        @Volatile
        private var showing = false

        fun isShowing(): Boolean = showing

        /**
         * Returns the same flag as isShowing.
         */
        fun canShowFloatingWindow(): Boolean = showing

        fun start(context: Context) {
            context.startService(Intent(context, FloatingDebugWindow::class.java))
        }

        fun showFloatingWindow(context: Context) = start(context)
    }
}
