/*
 * Adds itself to the WindowManager as an overlay on show and removes itself on dismiss; isShowing
 * tracks whether it is attached.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/** A small window that floats over the screens while its room goes on: shown in the top end corner, dismissed when done. */
open class FloatView(context: Context) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    var isShowing = false
        private set

    open fun show() {
        // Keeps a second show from adding the same view twice.
        if (isShowing) return
        val type = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // 120 dp wide and 16:9 tall: at density 2.0 that is 240 by 426 px, since 3840/9 rounds
        // down.
        val size = (resources.displayMetrics.density * 120).toInt()
        // Not focusable, so key input stays with the app behind the window.
        val params = WindowManager.LayoutParams(size, size * 16 / 9, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(this, params)
        isShowing = true
    }

    open fun dismiss() {
        if (!isShowing) return
        windowManager.removeViewImmediate(this)
        isShowing = false
    }
}
