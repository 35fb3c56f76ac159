package com.tencent.wework.common.views.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A window that rises from the bottom of the activity. Subclasses build its content once (initContentView) and
 * refresh it on each show (updateContentView).
 */
abstract class CommonBottomPopupWindow(protected val activity: Activity) {

    /** A touch outside the window closes it. */
    open var touchOutsideToCancel: Boolean = false

    private var contentView: View? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null
    private var window: PopupWindow? = null

    abstract fun initContentView(): View

    abstract fun updateContentView(contentView: View)

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        dismissListener = listener
        window?.setOnDismissListener(listener)
    }

    val isShowing: Boolean
        get() = window?.isShowing == true

    fun show() {
        if (activity.isFinishing || isShowing) {
            return
        }
        val view = contentView ?: initContentView().also { contentView = it }
        updateContentView(view)
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            if (getFullScreen()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = touchOutsideToCancel
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.setOnDismissListener(dismissListener)
        window = popup
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun hide() {
        window?.dismiss()
        window = null
    }

    /** The window takes the whole height of the screen (its list fills what is left). */
    open fun getFullScreen(): Boolean = false

    /** The window's content, built on first use. */
    fun getContentView(): View = contentView ?: initContentView().also { contentView = it }
}
