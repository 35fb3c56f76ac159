package com.tencent.wework.common.views

import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * The calendar's tab: its icon carries a text (today's day number) and follows how far the calendar has scrolled
 * from today (the state, in day heights). While the state is not followed the state stays as set.
 */
class CalendarBottomTabView(context: Context) : MainBottomTabView(context) {
    private val dayTextView = TextView(context)
    private var stateEnabled = true
    private var state = 0f

    init {
        dayTextView.textSize = 9f
        dayTextView.gravity = Gravity.CENTER
        addView(dayTextView, 0)
    }

    /** Shows (or hides) a text on the tab's icon. */
    fun setTabTxt(show: Boolean, text: String?) {
        dayTextView.visibility = if (show) VISIBLE else GONE
        dayTextView.text = text
    }

    fun getTabTxt(): CharSequence = dayTextView.text

    fun setTabTextWidth(width: Int) {
        dayTextView.width = width
    }

    fun setStateEnabled(enabled: Boolean) {
        stateEnabled = enabled
    }

    /** The scroll state from today; the icon tilts with it (up to one day height either way) while followed. */
    fun setState(value: Float) {
        state = value
        imageView.rotation = if (stateEnabled) value.coerceIn(-1f, 1f) * 90f else 0f
    }

    fun getState(): Float = state
}
