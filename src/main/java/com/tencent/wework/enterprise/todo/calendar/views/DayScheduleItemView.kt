/*
 * Lays out a fixed row in init: a colour bar, then a column with the subject and time. bind fills
 * it from one item and can be called again when the view is reused, since it overwrites every
 * field it sets. The selectedDayPos passed to bind is not used in the text.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import unnamed.CalendarItem
import unnamed.CalendarItems
import unnamed.StringResources
import unnamed.TimeFormatUtil

/**
 * One event of the day's schedule list: a bar in the event's colour, its subject, its time ("All day", or the
 * start and end) and its calendar's label.
 */
class DayScheduleItemView(context: Context) : LinearLayout(context) {
    private val colorBar = View(context)
    private val subjectView = TextView(context)
    private val timeView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = WwUtil.dpToPxInt(12f)
        setPadding(pad, pad, pad, pad)
        // The bar is 4 dp wide and 36 dp tall.
        addView(colorBar, LayoutParams(WwUtil.dpToPxInt(4f), WwUtil.dpToPxInt(36f)))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.setPadding(pad, 0, 0, 0)
        texts.addView(subjectView)
        texts.addView(timeView)
        // Zero width with weight 1 lets the text column take all the width left after the bar.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun bind(item: CalendarItem, selectedDayPos: Int) {
        val occurrence = item.occurrence
        // OR-ing in full alpha makes a colour given without alpha visible, e.g. 0x3A7BE0 becomes
        // 0xFF3A7BE0.
        colorBar.setBackgroundColor(0xff000000.toInt() or item.color)
        subjectView.text = StringUtil.bytesToStringOrEmpty(occurrence?.event?.subject)
        // An item with no occurrence also shows the all-day label, since it has no times to
        // format.
        val time = if (CalendarItems.isAllDay(item) || occurrence == null) {
            WwUtil.getString(StringResources.calendar_all_day)
        } else {
            // Start and end are stored in seconds and converted to milliseconds for formatting.
            TimeFormatUtil.format("HH:mm", occurrence.starttime * 1000L) + " - " +
                    TimeFormatUtil.format("HH:mm", occurrence.endtime * 1000L)
        }
        // The item's content, when present, follows the time after two spaces.
        timeView.text = if (item.content.isNullOrEmpty()) time else "$time  ${item.content}"
    }
}
