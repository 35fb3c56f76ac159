/*
 * Shows three day columns starting at firstDay, each fed the server and phone-calendar items held
 * for its day. onCreateView builds the titles and columns, then runs setupLayout, setupDefaults,
 * an immediate showDays and a forced reload. Load callbacks and setDayEvents replace the day maps
 * and call showDays, which rebuilds every title and column from those maps. ensureDayVisible moves
 * firstDay only when the target day falls outside the shown window.
 */
package com.tencent.wework.enterprise.todo.trid

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.todo.calendar.AbsCalendarFragment
import com.tencent.wework.enterprise.todo.trid.view.TridDayLayout
import unnamed.CalendarCache
import unnamed.CalendarItem
import unnamed.CalendarTimeUtils
import unnamed.CalendarViewType
import unnamed.DateConverter
import unnamed.LayoutIds
import unnamed.OccurrenceCallback
import unnamed.SectionLoadCallback
import unnamed.SystemCalendarManager
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

/**
 * The three-day timeline: three day columns ([TridDayLayout]) from the day it opens on, each with its timed
 * events, server and phone calendar together, placed by their hours.
 */
class CalendarTridFragment : AbsCalendarFragment() {
    /**
     * Kept parallel with titleViews: index i in each list is the column and the title for day
     * firstDay + i.
     */
    private val dayViews = ArrayList<TridDayLayout>()
    private val titleViews = ArrayList<TextView>()
    /**
     * Day positions are integers, and firstDay + i is taken as the day of column i.
     */
    private var firstDay = CalendarTimeUtils.DateConverter.getTodayDayPos()
    /**
     * Keyed by day position. Each load callback swaps in a whole new map rather than merging into
     * the old one.
     */
    private var serverDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()
    private var systemDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = inflater.inflate(LayoutIds.fragment_trid_calendar, null)
        val bar: TopBarView = mainView.findViewById(ViewIds2.top_bar_view)
        setupTopBar(bar)
        val days: LinearLayout = mainView.findViewById(ViewIds2.tridDays)
        val titles: LinearLayout = mainView.findViewById(ViewIds2.tridTitles)
        for (i in 0 until DAYS) {
            val title = TextView(requireContext())
            title.gravity = Gravity.CENTER
            titles.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            titleViews.add(title)
            val day = TridDayLayout(requireContext())
            day.setTridDayLayoutListener(object : TridDayLayout.ClickListener {
                // A tap on any column redraws all three columns from the stored maps; no load is
                // started.
                override fun onClick() = showDays()
            })
            days.addView(day)
            dayViews.add(day)
        }
        // A default day from the base class replaces today only when it is positive.
        if (getDefaultDayPos() > 0) firstDay = getDefaultDayPos()
        setupLayout()
        setupDefaults()
        // Draws the columns at once from whatever maps are already held, before the reload below
        // answers.
        showDays()
        reloadCalendar()
        return mainView
    }

    private fun showDays() {
        for (i in dayViews.indices) {
            val dayPos = firstDay + i
            titleViews[i].text = DateConverter.formatDayTitle(dayPos)
            val items = ArrayList<CalendarItem>()
            // Server items come before phone-calendar items in each column's list; a day missing
            // from both maps gives an empty list.
            serverDays[dayPos]?.let { items.addAll(it) }
            systemDays[dayPos]?.let { items.addAll(it) }
            dayViews[i].setData(dayPos, items)
        }
    }

    private fun load(force: Boolean, withSystem: Boolean) {
        // Both loads ask for the month that holds firstDay; columns on later days show whatever
        // the returned maps hold for them.
        val day = CalendarTimeUtils.instance.toCalendarDay(firstDay)
        CalendarCache.loader.loadMonth(getViewType(), day.year(), day.month(), force, object : OccurrenceCallback {
            override fun onLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
                serverDays = dayMap
                // isAdded skips drawing when a callback arrives after the fragment has left its
                // activity.
                if (isAdded) showDays()
            }
        })
        // refreshCalendar passes false, so it re-reads only server data and keeps systemDays as
        // they were.
        if (!withSystem) return
        SystemCalendarManager.loadBySection(getViewType(), day.year(), day.month(), force, object : SectionLoadCallback {
            override fun onLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
                systemDays = dayMap
                if (isAdded) showDays()
            }
        })
    }

    override fun setDefaultDayPos(dayPos: Int) {
        super.setDefaultDayPos(dayPos)
        // A day position of zero or below means today.
        ensureDayVisible(if (dayPos > 0) dayPos else CalendarTimeUtils.DateConverter.getTodayDayPos())
    }

    override fun ensureDayVisible(dayPos: Int) {
        // Days already in the window change nothing: with firstDay 100, days 100 to 102 return
        // here, while day 103 moves the window to start at 103.
        if (dayPos >= firstDay && dayPos < firstDay + DAYS) return
        firstDay = dayPos
        // Before onCreateView has built the columns, only firstDay changes; nothing is drawn or
        // loaded.
        if (dayViews.isNotEmpty()) {
            showDays()
            // This load is not forced and includes the phone calendar.
            load(false, true)
        }
    }

    override fun getViewType(): Int = CalendarViewType.ViewTypeConstants.getTridType()

    override fun getFirstDayPos(): Int = firstDay

    override fun setDayEvents(serverDayMap: HashMap<Int, ArrayList<CalendarItem>>, systemDayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        serverDays = serverDayMap
        systemDays = systemDayMap
        showDays()
    }

    override fun reloadCalendar() = load(true, true)

    override fun refreshCalendar() = load(true, false)

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    companion object {
        private const val DAYS = 3

        /**
         * With a null param, no arguments bundle is set.
         */
        fun newInstance(paramBean: TodoListFragment_ToDoListParam?): CalendarTridFragment = CalendarTridFragment().apply {
            paramBean?.let { bean ->
                arguments = Bundle().apply { putParcelable(AbsCalendarFragment.getParamKey(), bean) }
            }
        }
    }
}
