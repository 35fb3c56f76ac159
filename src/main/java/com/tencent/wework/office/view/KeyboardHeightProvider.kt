package com.tencent.wework.office.view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells the height of the soft keyboard over the screen: what the window's visible frame lost at the bottom
 * (more than a seventh of the screen counts as the keyboard being open).
 */
class KeyboardHeightProvider(
    private val activity: Activity,
    private val rootView: View,
    private val listener: OnKeyboardHeightChangedListener,
) {
    interface OnKeyboardHeightChangedListener {
        fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean)
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val screenHeight = activity.window.decorView.rootView.height
        val height = (screenHeight - frame.bottom).coerceAtLeast(0)
        listener.onKeyboardHeightChanged(height, height > screenHeight / 7)
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun release() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
