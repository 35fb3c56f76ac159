package com.tencent.wework.enterprise.todo.trid.view

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCalendar
import unnamed.ColorIds

/** An event's block in a day column of the three-day timeline: its subject on the event's colour, placed by the column. */
class TridCalEventView(context: Context) : FrameLayout(context) {
    private val subject = TextView(context)

    init {
        subject.setTextColor(Color.WHITE)
        subject.textSize = 12f
        val pad = WwUtil.dpToPxInt(2f)
        subject.setPadding(pad, pad, pad, pad)
        addView(subject)
    }

    /** Height and width (pixels), and its left and top in the day column. */
    fun setAttr(height: Int, width: Int, left: Float, top: Float) {
        layoutParams = LayoutParams(width, height)
        translationX = left
        translationY = top
    }

    fun setData(occurrence: WwCalendar.CalOccurrence?) {
        subject.text = StringUtil.bytesToStringOrEmpty(occurrence?.event?.subject)
        val color = occurrence?.color ?: 0
        setBackgroundColor(if (color != 0) 0xff000000.toInt() or color else WwUtil.getColorFallback(ColorIds.eventBlock))
    }
}
