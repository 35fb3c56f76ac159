// Stand-in for the meeting SDK's tip bubble: a popup with a text next to an anchor view,
// dismissed by tap or after a timeout.
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

class ArrowTipsBubbleToolbar(
    private val context: Context,
    private val gravity: Int,
    layoutId: Int,
    private val outsideTouchable: Boolean,
) {
    private val content: View = LayoutInflater.from(context).inflate(layoutId, null)
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var marginLeft = 0
    private var marginTop = 0
    private var marginRight = 0
    private var marginBottom = 0
    private var timeoutMs = 0L
    private val dismissTask = Runnable { dismiss() }

    init {
        popup.isOutsideTouchable = outsideTouchable
    }

    private fun textView(): TextView? = content as? TextView ?: content.findViewWithTag<TextView>("text")

    val text: CharSequence?
        get() = textView()?.text

    val isShowing: Boolean
        get() = popup.isShowing

    fun setWindowMargin(left: Int, top: Int, right: Int, bottom: Int) {
        marginLeft = left
        marginTop = top
        marginRight = right
        marginBottom = bottom
    }

    fun setText(text: CharSequence?) {
        textView()?.text = text
    }

    fun setTextColor(color: Int) {
        textView()?.setTextColor(color)
    }

    /** milliseconds; 0 or less keeps the bubble until dismissed */
    fun setAutoDismissTimeout(timeout: Long) {
        timeoutMs = timeout
    }

    fun setOnDismissListener(listener: () -> Unit) {
        popup.setOnDismissListener { listener() }
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        content.setOnClickListener { listener(it) }
    }

    fun show(anchor: View) {
        if (anchor.windowToken == null) return
        val yOff = if (gravity == Gravity.BOTTOM) marginTop - marginBottom else -(anchor.height + marginBottom)
        if (popup.isShowing) {
            popup.update(anchor, marginLeft - marginRight, yOff, -1, -1)
        } else {
            popup.showAsDropDown(anchor, marginLeft - marginRight, yOff)
        }
        content.removeCallbacks(dismissTask)
        if (timeoutMs > 0) content.postDelayed(dismissTask, timeoutMs)
    }

    fun dismiss() {
        content.removeCallbacks(dismissTask)
        if (popup.isShowing) popup.dismiss()
    }
}
