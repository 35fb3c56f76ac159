/*
 * Builds the chat panel's title row in code and hands out its buttons so callers attach their own
 * click handling; the bar keeps no state beyond view visibility. Children go left to right: back,
 * a title that takes the leftover width, the notice button with its dot overlaid in a frame,
 * settings, then close.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R

/** The chat panel's title row: back and close (panel buttons), the title, notice and settings. */
class ChatPanelTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val backButton = ImageView(context).apply { setImageResource(R.drawable.meeting_chat_back) }
    private val closeButton = ImageView(context).apply { setImageResource(R.drawable.meeting_chat_close) }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val noticeButton = ImageView(context).apply { setImageResource(R.drawable.meeting_chat_notice) }
    /**
     * A small red oval, hidden until setNoticeRedDot(true) is called.
     */
    private val noticeDot = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFFA5151.toInt())
        }
        visibility = GONE
    }
    private val settingButton = ImageView(context).apply { setImageResource(R.drawable.meeting_chat_setting) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Buttons are 40dp square, converted to pixels by screen density; at density 3 that is 120
        // px.
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(backButton, LayoutParams(size, size))
        // Width 0 with weight 1 makes the title fill whatever the fixed-size buttons leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val notice = FrameLayout(context)
        notice.addView(noticeButton, FrameLayout.LayoutParams(size, size))
        val dot = (8 * resources.displayMetrics.density).toInt()
        // The 8dp dot sits in the top end corner, over the notice icon.
        notice.addView(noticeDot, FrameLayout.LayoutParams(dot, dot, Gravity.TOP or Gravity.END))
        addView(notice)
        addView(settingButton, LayoutParams(size, size))
        addView(closeButton, LayoutParams(size, size))
        // Back and close start hidden, so callers must show them.
        setPanelButtonsVisible(false)
    }

    fun getBackButton(): ImageView = backButton

    fun getCloseButton(): ImageView = closeButton

    fun getNoticeButton(): ImageView = noticeButton

    fun getSettingButton(): ImageView = settingButton

    fun getTitleText(): CharSequence = title.text

    fun setTitleText(text: String) {
        title.text = text
    }

    fun setNoticeRedDot(show: Boolean) {
        noticeDot.visibility = if (show) VISIBLE else GONE
    }

    /**
     * The answer is read from the dot's visibility, so it always matches the last setNoticeRedDot
     * call.
     */
    fun isNoticeRedDotShown(): Boolean = noticeDot.visibility == VISIBLE

    /** back and close show only while the panel is shown as a stacked panel */
    fun setPanelButtonsVisible(visible: Boolean) {
        val v = if (visible) VISIBLE else GONE
        backButton.visibility = v
        closeButton.visibility = v
    }
}
