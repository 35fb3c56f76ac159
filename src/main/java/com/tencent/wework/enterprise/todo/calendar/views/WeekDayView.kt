/*
 * Builds a row of the week list once in init, and bind refills it for a day each time the row is
 * reused. bind sets the month title, the date line and its tap, and passes the day's two item
 * lists to its own DayScheduleAdapter, which merges them. The host reads dayPos and getEvents from
 * the bound row and drives setMonthTxtAlpha as it scrolls.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import unnamed.CalendarItem
import unnamed.CalendarTimeUtils
import unnamed.DayScheduleAdapter
import unnamed.ScheduleDayListener
import unnamed.ViewIds2
import java.util.Calendar

/**
 * A day of the week list: the month's title (on the month's first day), the day's date and weekday (tapping it
 * chooses the day), and the day's events, server and phone calendar together (tapping one opens it).
 */
class WeekDayView(context: Context) : LinearLayout(context) {
    private val monthText = TextView(context)
    private val dayText = TextView(context)
    private val events = RecyclerView(context)
    /**
     * One adapter lives for the life of this view and is reloaded by every bind.
     */
    private val eventAdapter = DayScheduleAdapter()
    /**
     * Only bind sets dayPos. It holds the day last bound.
     */
    var dayPos = 0
        private set

    init {
        orientation = VERTICAL
        // The id lets the host find the month title inside a row.
        monthText.id = ViewIds2.monthTxt
        monthText.textSize = 18f
        monthText.setTextColor(Color.rgb(0x22, 0x22, 0x22))
        addView(monthText)
        dayText.textSize = 13f
        dayText.setPadding(WwUtil.dpToPxInt(16f), WwUtil.dpToPxInt(8f), 0, WwUtil.dpToPxInt(4f))
        addView(dayText)
        events.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is off, so only the outer week list scrolls and the inner list shows
        // every event at full height.
        events.isNestedScrollingEnabled = false
        events.adapter = eventAdapter
        addView(events, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // This view is a row of a RecyclerView, so it needs RecyclerView.LayoutParams: full width,
        // and height from its content.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun bind(dayPos: Int, serverItems: ArrayList<CalendarItem>?, systemItems: ArrayList<CalendarItem>?, listener: ScheduleDayListener?) {
        this.dayPos = dayPos
        val day = CalendarTimeUtils.DateConverter.convert(dayPos)
        // The month title is shown only on the first of the month but is set every time. The month
        // is zero-based, hence the +1.
        monthText.visibility = if (day.day == 1) VISIBLE else GONE
        monthText.text = "${day.year}-${day.month + 1}"
        // A Calendar at the day's time gives the short weekday name in the device's locale.
        val calendar = Calendar.getInstance().apply { timeInMillis = CalendarTimeUtils.DateConverter.dayPosToTime(dayPos) }
        val weekday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, resources.configuration.locale)
        dayText.text = "${day.month + 1}-${day.day} $weekday"
        // Today's date is drawn blue and every other day grey.
        val today = dayPos == CalendarTimeUtils.DateConverter.getTodayDayPos()
        dayText.setTextColor(if (today) Color.rgb(0x1F, 0x6F, 0xEB) else Color.rgb(0x66, 0x66, 0x66))
        // The tap is rebound on each bind, so it reports the day now shown. With a null listener
        // the tap does nothing.
        dayText.setOnClickListener { listener?.onDaySelected(dayPos) }
        // A null listener keeps whatever listener the adapter already had.
        listener?.let { eventAdapter.setScheduleListener(it) }
        eventAdapter.setSelectedDayPos(dayPos)
        // Server items go in as timed and phone-calendar items as all-day. refreshEvents then
        // merges them for display.
        eventAdapter.setTimedEvents(serverItems)
        eventAdapter.setAllDayEvents(systemItems)
        eventAdapter.refreshEvents()
    }

    /** Fades the month's title in as it slides under the list's top (0: hidden, 1: shown). */
    fun setMonthTxtAlpha(alpha: Float) {
        monthText.alpha = alpha
    }

    /** The day's events shown, in their order. */
    fun getEvents(): List<CalendarItem> = eventAdapter.getMergedEvents() ?: emptyList()
}
