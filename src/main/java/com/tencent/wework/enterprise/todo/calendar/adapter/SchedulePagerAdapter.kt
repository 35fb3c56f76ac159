package com.tencent.wework.enterprise.todo.calendar.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import unnamed.CalendarItem
import unnamed.CalendarTimeUtils
import unnamed.DayScheduleAdapter
import unnamed.ScheduleDayListener

/**
 * The month view's pages of days under the grid: a page's position is its day number, and each page lists the
 * day's events, server and phone calendar together ([DayScheduleAdapter]). The day maps given (the calendar loaders'
 * live ones) are read afresh each time the pages are told of a change.
 */
class SchedulePagerAdapter(private val listener: ScheduleDayListener) : PagerAdapter() {
    private var serverDays: Map<Int, ArrayList<CalendarItem>> = emptyMap()
    private var systemDays: Map<Int, ArrayList<CalendarItem>> = emptyMap()

    fun setDayData(serverDayMap: Map<Int, ArrayList<CalendarItem>>, systemDayMap: Map<Int, ArrayList<CalendarItem>>) {
        serverDays = serverDayMap
        systemDays = systemDayMap
        notifyDataSetChanged()
    }

    fun dayToPosition(dayPos: Int): Int = dayPos

    fun positionToDay(position: Int): Int = position

    override fun getCount(): Int = CalendarTimeUtils.DateConverter.getTodayDayPos() + 3650

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val dayPos = positionToDay(position)
        val list = RecyclerView(container.context)
        list.tag = dayPos
        list.layoutManager = LinearLayoutManager(container.context)
        list.adapter = DayScheduleAdapter().apply {
            setScheduleListener(listener)
            setSelectedDayPos(dayPos)
            setTimedEvents(serverDays[dayPos])
            setAllDayEvents(systemDays[dayPos])
            refreshEvents()
        }
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Every page is built again on a change, so each shows its day's events as they are now. */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
