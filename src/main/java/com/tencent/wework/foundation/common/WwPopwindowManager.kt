package com.tencent.wework.foundation.common

import android.widget.PopupWindow
import java.lang.ref.WeakReference

/**
 * Knows which pop-up windows are on screen, so that they can be closed together.
 */
object WwPopwindowManager {

    private val showing = mutableListOf<WeakReference<PopupWindow>>()

    fun onShow(window: PopupWindow) {
        prune()
        if (showing.none { it.get() === window }) {
            showing.add(WeakReference(window))
        }
    }

    fun onDismiss(window: PopupWindow) {
        showing.removeAll { it.get() == null || it.get() === window }
    }

    fun showingWindows(): List<PopupWindow> {
        prune()
        return showing.mapNotNull { it.get() }
    }

    /**
     * Dismisses every window still showing; each one reports back through onDismiss.
     */
    fun dismissAll() {
        showingWindows().forEach { it.dismiss() }
    }

    private fun prune() {
        showing.removeAll { it.get() == null }
    }
}
