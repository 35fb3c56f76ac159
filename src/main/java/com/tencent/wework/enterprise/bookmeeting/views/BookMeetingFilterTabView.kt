package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of the meeting-room filter bar: its title and a ▾ mark. Setting [mIsSelected] opens (▴, highlighted) or
 * closes it and tells the listener; a chosen filter value shows as a highlighted title.
 */
class BookMeetingFilterTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(isSelected: Boolean)
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setSingleLine()
    }
    private val arrowView = TextView(context).apply { text = "\u25BE" }
    private var listener: OnTabSelectedListener? = null
    private var valueChosen = false

    var mIsSelected: Boolean = false
        set(value) {
            field = value
            arrowView.text = if (value) "\u25B4" else "\u25BE"
            refreshColor()
            listener?.onTabSelected(value)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(arrowView)
        refreshColor()
    }

    fun setMOnBookMeetingFilterTabListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /** The tab's own name (no value chosen). */
    fun setDefaultTitle(title: CharSequence?) {
        valueChosen = false
        titleView.text = title
        refreshColor()
    }

    /** A chosen filter value in place of the name. */
    fun setSelectedTitle(title: CharSequence?) {
        valueChosen = true
        titleView.text = title
        refreshColor()
    }

    private fun refreshColor() {
        val color = if (mIsSelected || valueChosen) Color.rgb(0x1A, 0x73, 0xE8) else Color.rgb(0x33, 0x33, 0x33)
        titleView.setTextColor(color)
        arrowView.setTextColor(color)
    }
}
